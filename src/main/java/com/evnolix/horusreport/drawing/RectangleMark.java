/*
 * Draws a defect as a rectangle spanned by its first two scaled points, using the defect's stroke
 * width and the dashed or solid line styles DefectShape supports, filling it as well when
 * highlighted and labelling it with its index.
 */
package com.evnolix.horusreport.drawing;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.LineStyle;
import com.evnolix.horusreport.models.StrokeWidth;

import java.io.Serializable;

public class RectangleMark extends DefectShape implements Serializable {
    public RectangleMark(Defect defect) {
        super(defect);
    }

    public RectangleMark(StrokeWidth strokeWidth, String description) {
        super(strokeWidth, description);
    }

    @Override
    protected boolean usesDefectStrokeWidth() {
        return true;
    }

    @Override
    protected boolean supportsDash() {
        return true;
    }

    @Override
    protected String getDefaultLineStyle() {
        return LineStyle.SOLID.toString();
    }

    @Override
    public void drawShape(Canvas canvas, Matrix matrix) {
        // With fewer than two points there is no opposite corner yet, so nothing is drawn, not
        // even the index.
        if (scaledPoints != null && scaledPoints.size() >= 2) {
            applyScale(matrix);

            applyLineStyle();

            PointF pointOrigin = scaledPoints.get(0);
            PointF pointOpposite = mapPoint(pointOrigin.x, pointOrigin.y, matrix);

            PointF pointFill = scaledPoints.get(1);
            PointF pointCenter = mapPoint(pointFill.x, pointFill.y, matrix);
            RectF rect = new RectF(pointOpposite.x, pointOpposite.y, pointCenter.x, pointCenter.y);

            canvas.drawRect(rect, strokePaint);
            if (highlighted) {
                canvas.drawRect(rect, fillPaint);
            }
            drawIndex(canvas, matrix);
        }
    }

    @Override
    protected PointF getAnchorPoint() {
        RectF boundRect = getBoundRect();
        if (boundRect == null) {
            return null;
        }

        // The index label anchors at the top-right corner of the bound rect; with no bound rect
        // there is no anchor.
        return new PointF(boundRect.right, boundRect.top);
    }
}
