/*
 * Draws an arrow as a two-point drag. startShape records the anchor and creates the on-screen
 * arrow in the damage type's colour, then each addPoint replaces the point list with the anchor
 * and the latest point. The constructor fixes a medium stroke and a solid line.
 */
package com.evnolix.horusreport.shape.drawing;

import android.graphics.PointF;

import com.evnolix.horusreport.drawing.DefectShape;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.LineStyle;
import com.evnolix.horusreport.models.ShapeType;
import com.evnolix.horusreport.models.StrokeWidth;

import java.util.ArrayList;

public class ArrowShape extends Shape {
    public ArrowShape(DamageType damageType,String subsequentId) {
        super(damageType, StrokeWidth.MEDIUM, LineStyle.SOLID.getValue(),subsequentId);
    }


    @Override
    public String getShapeType() {
        return ShapeType.SHAPE_ARROW.getString();
    }

    @Override
    public DefectShape toDefectShape(Defect defect) {
        // Rebuilds the arrow from a saved defect, not from the live drag state.
        return new com.evnolix.horusreport.drawing.ArrowShape(defect);
    }

    @Override
    public DefectShape addPoint(PointF point) {
        // A fresh two-element list on each move keeps only the anchor and the current end, so
        // moves to (5,5) and then (9,9) leave [start, (9,9)].
        points = new ArrayList<>();
        points.add(startPoint);
        points.add(point);
        shape.setPointList(points);
        return shape;
    }

    @Override
    public DefectShape startShape(PointF startPoint) {
        // Must run before addPoint because it sets both startPoint and shape; points stays null
        // until the first addPoint.
        this.startPoint = startPoint;
        shape = new com.evnolix.horusreport.drawing.ArrowShape();
        shape.setColor(damageType.getColor());
        return shape;
    }


}
