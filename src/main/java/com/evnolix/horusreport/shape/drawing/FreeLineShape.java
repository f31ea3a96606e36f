/*
 * Records a freehand line. startShape opens the point list with the start point and creates a
 * dashed freehand preview using the chosen stroke width, line style and damage colour. Each
 * addPoint appends a point and refreshes the preview with the full list.
 */
package com.evnolix.horusreport.shape.drawing;

import android.graphics.PointF;

import com.evnolix.horusreport.drawing.DashedFreehandShape;
import com.evnolix.horusreport.drawing.DefectShape;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.ShapeType;
import com.evnolix.horusreport.models.StrokeWidth;

import java.util.ArrayList;

public class FreeLineShape extends Shape {
    public FreeLineShape(DamageType damageType, StrokeWidth strokeWidth, String lineStyle, String subsequentId) {
        super(damageType, strokeWidth, lineStyle, subsequentId);
    }


    @Override
    public String getShapeType() {
        return ShapeType.SHAPE_FREE_LINE.getString();
    }

    @Override
    public DefectShape toDefectShape(Defect defect) {
        return new DashedFreehandShape(defect);
    }

    @Override
    public DefectShape addPoint(PointF point) {
        // Depends on startShape having set points and shape; every point is kept, so the list
        // grows with the length of the drag.
        points.add(point);
        shape.setPointList(points);
        return shape;
    }

    @Override
    public DefectShape startShape(PointF startPoint) {
        this.startPoint = startPoint;
        shape = new DashedFreehandShape(strokeWidth, lineStyle);
        points = new ArrayList<>();
        // Seeding the list with the start point means a single addPoint already yields the two
        // points that the base validity check requires.
        points.add(this.startPoint);
        shape.setColor(damageType.getColor());
        return shape;
    }

}
