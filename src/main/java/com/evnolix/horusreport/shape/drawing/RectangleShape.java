/*
 * Draws an axis-aligned rectangle from two corners. startShape stores the anchor and creates a
 * rectangle preview with the chosen stroke, line style and damage colour. Each addPoint replaces
 * the point list with the normalized corner pair.
 */
package com.evnolix.horusreport.shape.drawing;

import android.graphics.PointF;

import com.evnolix.horusreport.drawing.DefectShape;
import com.evnolix.horusreport.drawing.RectangleMark;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.ShapeType;
import com.evnolix.horusreport.models.StrokeWidth;

import java.util.ArrayList;

public class RectangleShape extends Shape {
    public RectangleShape(DamageType damageType, StrokeWidth strokeWidth, String lineStyle, String subsequentId) {
        super(damageType, strokeWidth, lineStyle, subsequentId);
    }

    @Override
    public String getShapeType() {
        return ShapeType.SHAPE_RECTANGLE.getString();
    }

    @Override
    public DefectShape toDefectShape(Defect defect) {
        return new RectangleMark(defect);
    }

    @Override
    public DefectShape addPoint(PointF point) {
        //Normalize the two corners so the first is the top-left
        //and the second the bottom-right one.
        PointF start = new PointF(Math.min(point.x,startPoint.x),Math.min(point.y,startPoint.y));
        // For an anchor at (50,40) dragged to (10,80), min gives (10,40) and max gives (50,80), so
        // a drag in any direction stores the same ordered pair.
        PointF end = new PointF(Math.max(point.x,startPoint.x),Math.max(point.y,startPoint.y));
        // A new list on each call keeps exactly two points, however many moves occur.
        points = new ArrayList<>();
        points.add(start);
        points.add(end);
        shape.setPointList(points);
        return shape;
    }

    @Override
    public DefectShape startShape(PointF startPoint) {
        // Must precede addPoint; points stays null until then, so a tap with no drag fails the
        // base validity check.
        this.startPoint = startPoint;
        shape = new RectangleMark(strokeWidth,lineStyle);
        shape.setColor(damageType.getColor());
        return shape;
    }
}
