/*
 * Draws a freehand line through the stored points as a chain of quadratic curves, dashed unless
 * another line style is set. drawShape maps each point through the matrix and feeds the points in
 * order to startPath, addPoint and finishPath, which share the current path and the last accepted
 * point in fields.
 */
package com.evnolix.horusreport.drawing;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.evnolix.horusreport.customviews.SerializablePath;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.LineStyle;
import com.evnolix.horusreport.models.StrokeWidth;

import java.io.Serializable;
import java.util.ArrayList;

import app.util.TcvLog;

public class DashedFreehandShape extends DefectShape implements Serializable {
    private float mX, mY;
    private static final float TOUCH_TOLERANCE = 4;
    private SerializablePath mPath;

    @Override
    protected boolean supportsDash() {
        return true;
    }

    @Override
    protected boolean usesDefectStrokeWidth() {
        return true;
    }

    private void finishPath(Canvas canvas) {
        // Curves end at midpoints, so this straight segment carries the path on to the last
        // accepted point.
        mPath.lineTo(mX, mY);
        TcvLog.log("DASH_SIZE = " + getDashSize() + " / " + scale + " = " + getDashSize() * scale);
        canvas.drawPath(mPath, strokePaint);
        mPath.reset();
    }

    /**
     * Points less than 4 px from the last accepted point on both axes are dropped. For example,
     * after (0,0) the point (10,2) adds a curve with control (0,0) ending at the midpoint (5,1),
     * while a following (12,3) is ignored.
     */
    private void addPoint(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    private void startPath(float x, float y) {
        mPath = new SerializablePath();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    @Override
    public void setColor(String colorString) {
        super.setColor(colorString);
    }

    @Override
    protected void applyScale(Matrix matrix) {
        super.applyScale(matrix);
    }

    @Override
    public void drawShape(Canvas canvas, Matrix matrix) {
        if (scaledPoints == null) {
            return;
        }

        applyScale(matrix);
        applyLineStyle();
        ArrayList<PointF> pointFs = scaledPoints;
        TcvLog.log("pointFs " + pointFs.size());
        // With a single point only startPath runs, so nothing is stroked, though the index label
        // is still drawn.
        for (int i = 0; i < pointFs.size(); i++) {
            PointF nextPoint = mapPoint(pointFs.get(i).x, pointFs.get(i).y, matrix);
            if (i == 0) {
                startPath(nextPoint.x, nextPoint.y);
            } else if (i == pointFs.size() - 1) {
                addPoint(nextPoint.x, nextPoint.y);
                finishPath(canvas);
            } else {
                addPoint(nextPoint.x, nextPoint.y);
            }
        }
        drawIndex(canvas, matrix);
    }

    @Override
    protected PointF getAnchorPoint() {
        if (scaledPoints == null || scaledPoints.size() < 2) {
            return null;
        }
        // The details photo icon is placed at the last point of the stroke.
        return scaledPoints.get(scaledPoints.size() - 1);
    }

    @Override
    protected String getDefaultLineStyle() {
        return LineStyle.DASHED.toString();
    }

    public DashedFreehandShape(Defect defect) {
        super(defect);
    }

    public DashedFreehandShape(StrokeWidth strokeWidth, String lineStyle) {
        super(strokeWidth, lineStyle);
    }
}
