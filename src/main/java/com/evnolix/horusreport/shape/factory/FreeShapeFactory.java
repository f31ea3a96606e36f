/*
 * Supplies polygon shapes. create builds a FreeShape from damage type, stroke width and line
 * style, createDefectShape turns a saved defect back into a polygon, and matchesShapeType claims
 * the free shape type string, ignoring case.
 */
package com.evnolix.horusreport.shape.factory;

import com.evnolix.horusreport.drawing.DefectShape;
import com.evnolix.horusreport.drawing.PolygonShape;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.ShapeType;
import com.evnolix.horusreport.models.StrokeWidth;
import com.evnolix.horusreport.shape.drawing.FreeShape;
import com.evnolix.horusreport.shape.drawing.Shape;

public class FreeShapeFactory implements ShapeFactory {

    @Override
    public Shape create(DamageType damageType, StrokeWidth strokeWidth, String lineStyle, Integer textSize, String textColor, String subsequentId) {
        // Text size and text colour are not passed on; only the line settings matter for a
        // polygon.
        return new FreeShape(damageType,strokeWidth,lineStyle,subsequentId);
    }

    @Override
    public DefectShape createDefectShape(Defect defect) {
        return new PolygonShape(defect);
    }

    @Override
    public boolean matchesShapeType(String shapeType) {
        // shapeType must be non-null, since the comparison is called on it.
        return shapeType.equalsIgnoreCase(ShapeType.SHAPE_FREE_SHAPE.getString());
    }
}
