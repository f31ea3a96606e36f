/*
 * Plugs the arrow into the factory set. create builds an ArrowShape for live drawing,
 * createDefectShape rebuilds a saved arrow, and matchesShapeType picks this factory for the arrow
 * type string, ignoring case.
 */
package com.evnolix.horusreport.shape.factory;

import com.evnolix.horusreport.drawing.DefectShape;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.ShapeType;
import com.evnolix.horusreport.models.StrokeWidth;
import com.evnolix.horusreport.shape.drawing.ArrowShape;
import com.evnolix.horusreport.shape.drawing.Shape;

public class ArrowFactory implements ShapeFactory {
    @Override
    public Shape create(DamageType damageType, StrokeWidth strokeWidth, String lineStyle, Integer textSize, String textColor,String subsequentId) {
        // Stroke width, line style and text settings are ignored, because the arrow fixes its own
        // style.
        return new ArrowShape(damageType, subsequentId);
    }

    @Override
    public DefectShape createDefectShape(Defect defect) {
        return new com.evnolix.horusreport.drawing.ArrowShape(defect);
    }

    @Override
    public boolean matchesShapeType(String shapeType) {
        // shapeType must not be null, since the call is made on it.
        return shapeType.equalsIgnoreCase(ShapeType.SHAPE_ARROW.getString());
    }
}
