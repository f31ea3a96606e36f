/*
 * Computes the bounding box of a point list as a "left,top,right,bottom" string. The other
 * overrides return null, so an instance is only useful for getBounds, which reads no instance
 * state.
 */
package com.evnolix.horusreport.shape.drawing;

import android.graphics.PointF;

import com.evnolix.horusreport.drawing.DefectShape;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.ShapeType;
import com.evnolix.horusreport.models.StrokeWidth;

import java.util.ArrayList;

public class BoundsShape extends Shape {

    public BoundsShape(DamageType damageType, StrokeWidth strokeWidth, String lineStyle, String subsequentId) {
        super(damageType, strokeWidth, lineStyle, subsequentId);
    }

    public String getBounds(int shapeType, ArrayList<PointF> points) {
        // Arrows are handed to the inherited arrowBounds, which widens the right edge by five
        // percent of the arrow length.
        if (shapeType == ShapeType.SHAPE_ARROW.getInt())
            return arrowBounds(points);

        // Folds each point into a running minimum and maximum from these start values. For
        // example, (10,20) and (30,5) give "10.0,5.0,30.0,20.0", and an empty list returns
        // "999999.0,999999.0,0.0,0.0".
        float left = 999999, top = 999999, right = 0, bottom = 0;
        for (PointF point : points) {
            right = Math.max(point.x, right);
            bottom = Math.max(point.y, bottom);
            left = Math.min(point.x, left);
            top = Math.min(point.y, top);
        }
        return left + "," + top + "," + right + "," + bottom;
    }

    @Override
    public String getShapeType() {
        return null;
    }

    @Override
    public DefectShape toDefectShape(Defect defect) {
        return null;
    }

    @Override
    public DefectShape addPoint(PointF point) {
        return null;
    }

    @Override
    public DefectShape startShape(PointF startPoint) {
        return null;
    }


}
