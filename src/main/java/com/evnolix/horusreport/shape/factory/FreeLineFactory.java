/*
 * Supplies freehand lines. create passes damage type, stroke width and line style to a
 * FreeLineShape, createDefectShape restores a saved defect as a dashed freehand shape, and
 * matchesShapeType claims the free line type string, ignoring case.
 */
package com.evnolix.horusreport.shape.factory;

import com.evnolix.horusreport.drawing.DashedFreehandShape;
import com.evnolix.horusreport.drawing.DefectShape;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.ShapeType;
import com.evnolix.horusreport.models.StrokeWidth;
import com.evnolix.horusreport.shape.drawing.FreeLineShape;
import com.evnolix.horusreport.shape.drawing.Shape;

public class FreeLineFactory implements ShapeFactory {
    @Override
    public Shape create(DamageType damageType, StrokeWidth strokeWidth, String lineStyle, Integer textSize, String textColor, String subsequentId) {
        // Text size and text colour are dropped because a line carries no text.
        return new FreeLineShape(damageType,strokeWidth,lineStyle,subsequentId);
    }

    @Override
    public DefectShape createDefectShape(Defect defect) {
        return new DashedFreehandShape(defect);
    }

    @Override
    public boolean matchesShapeType(String shapeType) {
        // The comparison is made on shapeType itself, so it must not be null.
        return shapeType.equalsIgnoreCase(ShapeType.SHAPE_FREE_LINE.getString());
    }
}
