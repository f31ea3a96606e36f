/*
 * Places a text label at one point. startShape creates a text mark in the text colour with a
 * single-point list, and setText stores the text for saving and shows it on the mark. Validity
 * then depends on the text being non-empty, because one point never reaches the bounds check.
 */
package com.evnolix.horusreport.shape.drawing;

import android.graphics.PointF;

import com.evnolix.horusreport.drawing.DefectShape;
import com.evnolix.horusreport.drawing.TextMark;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.ShapeType;

import java.util.ArrayList;

public class TextShape extends Shape {

    public TextShape(int textSize, String textColor, String subsequentId) {
        super(textSize, textColor, subsequentId);
    }


    @Override
    public String getShapeType() {
        return ShapeType.SHAPE_TEXT.getString();
    }

    @Override
    public DefectShape toDefectShape(Defect defect) {
        return new TextMark(defect);
    }

    @Override
    public DefectShape addPoint(PointF point) {
        // Text stays at its start point; any further points are ignored.
        return shape;
    }

    @Override
    public DefectShape startShape(PointF startPoint) {
        this.startPoint = startPoint;
        points = new ArrayList<>();
        points.add(this.startPoint);
        shape = new TextMark(textSize, textColor);
        shape.setColor(textColor);
        shape.setPointList(points);
        return shape;
    }

    public void setText(String text) {
        // Shape must already exist, so call this only after startShape.
        this.text = text;
        shape.setText(text);
    }


}
