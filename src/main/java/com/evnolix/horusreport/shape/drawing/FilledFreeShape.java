/*
 * Records a freehand outline that is saved as a filled path. startShape opens a list holding the
 * start point and creates a polygon preview in the damage type's colour. Each addPoint appends the
 * new point and pushes the whole list to that preview.
 */
package com.evnolix.horusreport.shape.drawing;

import android.graphics.PointF;

import com.evnolix.horusreport.drawing.DefectShape;
import com.evnolix.horusreport.drawing.FilledPathShape;
import com.evnolix.horusreport.drawing.PolygonShape;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.ShapeType;
import com.evnolix.horusreport.models.StrokeWidth;

import java.util.ArrayList;

public class FilledFreeShape extends Shape {

    public FilledFreeShape(DamageType damageType, StrokeWidth strokeWidth, String lineStyle, String subsequentId) {
        super(damageType, strokeWidth, lineStyle, subsequentId);
    }


    @Override
    public String getShapeType() {
        return ShapeType.SHAPE_FILLED_FREE_SHAPE.getString();
    }

    @Override
    public DefectShape toDefectShape(Defect defect) {
        // Saved defects come back as a filled path, while the live preview built in startShape is
        // a polygon.
        return new FilledPathShape(defect);
    }

    @Override
    public DefectShape addPoint(PointF point) {
        // Needs startShape first, since points and shape are null before it; each call grows the
        // list by one point.
        points.add(point);
        shape.setPointList(points);
        return shape;
    }

    @Override
    public DefectShape startShape(PointF startPoint) {
        this.startPoint = startPoint;
        shape = new PolygonShape(strokeWidth, lineStyle);
        points = new ArrayList<>();
        points.add(this.startPoint);
        shape.setColor(damageType.getColor());
        return shape;
    }

}
