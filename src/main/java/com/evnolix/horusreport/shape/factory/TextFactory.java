/*
 * Supplies text labels. create builds a TextShape from text size, text colour and subsequent id,
 * createDefectShape restores a saved defect as a text mark, and matchesShapeType claims the text
 * type string, ignoring case.
 */
package com.evnolix.horusreport.shape.factory;

import com.evnolix.horusreport.drawing.DefectShape;
import com.evnolix.horusreport.drawing.TextMark;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.ShapeType;
import com.evnolix.horusreport.models.StrokeWidth;
import com.evnolix.horusreport.shape.drawing.Shape;
import com.evnolix.horusreport.shape.drawing.TextShape;

public class TextFactory implements ShapeFactory {
    @Override
    public Shape create(DamageType damageType, StrokeWidth strokeWidth, String lineStyle, Integer textSize, String textColor,String subsequentId) {
        // Damage type, stroke and line style are unused, and textSize must be non-null because
        // TextShape takes an int.
        return new TextShape(textSize, textColor,subsequentId);
    }

    @Override
    public DefectShape createDefectShape(Defect defect) {
        return new TextMark(defect);
    }

    @Override
    public boolean matchesShapeType(String shapeType) {
        // shapeType must not be null, since the call is made on it.
        return shapeType.equalsIgnoreCase(ShapeType.SHAPE_TEXT.getString());
    }
}
