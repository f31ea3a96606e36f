/*
 * Draws a straight arrow from the first to the second stored point, with a triangular head at the
 * second point. drawShape maps both points through the view matrix and lets the base class set the
 * width and clear any dash. It then replaces the width with one scaled by the arrow's length
 * relative to the canvas diagonal, and draws the shaft, the head and the index label. The arrow
 * ignores the defect's own stroke width and starts from the medium width dimensions.
 */
package com.evnolix.horusreport.drawing;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.LineStyle;
import com.evnolix.horusreport.models.StrokeWidth;

import java.io.Serializable;

public class ArrowShape extends DefectShape implements Serializable {
    private static final int BASE_ZOOMING_FACTOR = 30;

    // Scales the stroke with the arrow length relative to the canvas diagonal, capped at 3
    private float getArrowScale(Canvas canvas, PointF p1, PointF p2) {
        double distance = Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
        double maxDistance = Math.sqrt(Math.pow(canvas.getHeight(), 2) + Math.pow(canvas.getWidth(), 2));

        // For an 800x600 canvas the diagonal is 1000. A 50 px arrow gives 50/1000*30 = 1.5, and
        // any arrow of 100 px or longer hits the cap of 3.
        return (float) Math.min((distance / maxDistance) * BASE_ZOOMING_FACTOR, 3);

    }

    @Override
    protected boolean supportsDash() {
        return false;
    }

    @Override
    protected boolean usesDefectStrokeWidth() {
        return false;
    }

    private void drawArrowHead(Paint paint, Canvas canvas, float startX, float startY, float arrowX, float arrowY) {
        Path path = new Path();

        double originalStrokeWidth = paint.getStrokeWidth();
        double hAngle = Math.PI / 12; // The angle of the arrow hat

        // The half angle is 15 degrees, so the tip lies about 0.93 stroke widths past the end
        // point: for width 10, 5 / tan(15°) / 2 ≈ 9.33 px.
        double horposxn = originalStrokeWidth * 0.5;
        double horpos = horposxn / Math.tan(hAngle) / 2;

        double dx = arrowX - startX;
        double dy = arrowY - startY;
        double len = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));


        double angle = Math.atan2(dy, dx);
        // The paint width is not changed inside this method, so the first ratio is 0 and the base
        // centre stays at the end point. The second ratio is 1, so the tip moves horpos along the
        // arrow's unit direction.
        double ndx = (arrowX - (((originalStrokeWidth - paint.getStrokeWidth()) / originalStrokeWidth) * (horpos / len) * dx));
        double ndxn = (arrowX + ((paint.getStrokeWidth() / originalStrokeWidth) * (horpos / len) * dx));
        double ndy = (arrowY - (((originalStrokeWidth - paint.getStrokeWidth()) / originalStrokeWidth) * (horpos / len) * dy));
        double ndyn = (arrowY + ((paint.getStrokeWidth() / originalStrokeWidth) * (horpos / len) * dy));

        // Half stroke width offsets perpendicular to the arrow direction
        double halfWidthCos = Math.cos(angle) * originalStrokeWidth * 0.5;
        double halfWidthSin = Math.sin(angle) * originalStrokeWidth * 0.5;
        // q1 and q3 sit half a stroke width on either side of the base centre, perpendicular to
        // the shaft, so the base is one stroke wide.
        PointF q1 = new PointF((float) (ndx + halfWidthSin), (float) (ndy - halfWidthCos));

        PointF q2 = new PointF((float) ndxn, (float) ndyn);
        PointF q3 = new PointF((float) (ndx - halfWidthSin), (float) (ndy + halfWidthCos));

        path.rewind();
        path.moveTo(q2.x, q2.y);
        path.lineTo(q3.x, q3.y);
        path.lineTo(q1.x, q1.y);

        path.close();

        // The paint is in stroke style, so the triangle is outlined with the current width rather
        // than filled.
        canvas.drawPath(path, paint);
    }

    @Override
    protected void drawShape(Canvas canvas, Matrix matrix) {
        if (scaledPoints == null || scaledPoints.size() < 2) {
            return;
        }

        PointF p1 = mapPoint(scaledPoints.get(0).x, scaledPoints.get(0).y, matrix);
        PointF p2 = mapPoint(scaledPoints.get(1).x, scaledPoints.get(1).y, matrix);

        // applyScale must run before the width below is set, because it resets the stroke width to
        // the plain normal or highlighted value.
        applyScale(matrix);
        // supportsDash is false, so this clears any dash effect left on the shared paint.
        applyLineStyle();
        float baseWidth = (highlighted ? highlightedStrokeWidth : normalStrokeWidth);
        float scaledWidth = baseWidth * getArrowScale(canvas, p1, p2);
        strokePaint.setStrokeWidth(scaledWidth);
        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, strokePaint);
        drawArrowHead(strokePaint, canvas, p1.x, p1.y, p2.x, p2.y);

        drawIndex(canvas, matrix);
    }

    @Override
    protected String getDefaultLineStyle() {
        return LineStyle.SOLID.toString();
    }

    @Override
    protected PointF getAnchorPoint() {
        // The details photo icon is drawn at the tail point.
        if (scaledPoints == null || scaledPoints.size() < 2) {
            return null;
        }
        return scaledPoints.get(0);
    }

    public ArrowShape(Defect defect) {
        super(defect);
    }

    public ArrowShape() {
        super(StrokeWidth.MEDIUM, LineStyle.SOLID.getValue());
    }
}
