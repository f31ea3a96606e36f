/*
 * Supplies rectangles. create builds a RectangleShape with the chosen damage type, stroke and line
 * style, createDefectShape restores a saved defect as a rectangle mark, and matchesShapeType
 * claims the rectangle type string regardless of case.
 */
package com.evnolix.horusreport.shape.factory;

import com.evnolix.horusreport.drawing.DefectShape;
import com.evnolix.horusreport.drawing.RectangleMark;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.ShapeType;
import com.evnolix.horusreport.models.StrokeWidth;
import com.evnolix.horusreport.shape.drawing.RectangleShape;
import com.evnolix.horusreport.shape.drawing.Shape;

public class RectangleFactory implements ShapeFactory {
    @Override
    public Shape create(DamageType damageType, StrokeWidth strokeWidth, String lineStyle, Integer textSize, String textColor,String subsequentId) {
        // Text size and text colour are ignored for rectangles.
        return new RectangleShape(damageType,strokeWidth,lineStyle,subsequentId);
    }

    @Override
    public DefectShape createDefectShape(Defect defect) {
        return new RectangleMark(defect);
    }

    @Override
    public boolean matchesShapeType(String shapeType) {
        // A null shapeType throws here, so callers must pass a value that is set.
        return shapeType.equalsIgnoreCase(ShapeType.SHAPE_RECTANGLE.getString());
    }
}
