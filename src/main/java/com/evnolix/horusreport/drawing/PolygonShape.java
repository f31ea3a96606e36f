/*
 * Draws a closed outline through the stored points as smoothed quadratic curves, dashed by
 * default, and can fill it. drawShape maps each point and builds the path through startPath and
 * addPoint, which share the path and the last accepted point in fields. It closes the outline by
 * adding the first point again before stroking. Filling happens only when the shape is built
 * through the package-private constructor with drawBackground true, as FilledPathShape does.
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

public class PolygonShape extends DefectShape implements Serializable {

    private float mX, mY;
    private static final float TOUCH_TOLERANCE = 4;

    private SerializablePath mPath;

    private boolean isDrawBackground = false;

    @Override
    protected boolean supportsDash() {
        return true;
    }

    @Override
    protected boolean usesDefectStrokeWidth() {
        return true;
    }

    private void drawBackground(Canvas canvas) {
        if (mPath == null) {
            return;
        }
        // isSkipBackground, a base-class field, turns the fill off even for filled shapes.
        if (isSkipBackground || (!isDrawBackground)) {
            return;
        }
        canvas.drawPath(mPath, fillPaint);
    }

    private void drawClosedPath(Canvas canvas) {
        // Curves end at midpoints, so this line finishes the outline at the last accepted point
        // before it is stroked and filled.
        mPath.lineTo(mX, mY);
        canvas.drawPath(mPath, strokePaint);
        drawBackground(canvas);
        // A highlighted shape is filled a second time, raising the fill's coverage from about 20%
        // to about 35% (1 - 0.8 * 0.8).
        if (highlighted)
            drawBackground(canvas);
        mPath.reset();
    }

    private void addPoint(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Points within 4 px of the last accepted point on both axes are skipped, including the
        // closing first point. In that case the outline ends at the last accepted point, less than
        // 4 px from the start.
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
        ArrayList<PointF> pointFs = new ArrayList<PointF>(scaledPoints);
        for (int i = 0; i < pointFs.size(); i++) {
            PointF nextPoint = mapPoint(pointFs.get(i).x, pointFs.get(i).y, matrix);
            if (i == 0) {
                startPath(nextPoint.x, nextPoint.y);
            } else if (i == pointFs.size() - 1) {
                addPoint(nextPoint.x, nextPoint.y);
                PointF firstPoint = mapPoint(pointFs.get(0).x, pointFs.get(0).y, matrix);
                addPoint(firstPoint.x, firstPoint.y);
                drawClosedPath(canvas);
            } else {
                addPoint(nextPoint.x, nextPoint.y);
            }
        }
        drawBackground(canvas);
        drawIndex(canvas, matrix);
    }

    @Override
    protected PointF getAnchorPoint() {
        if (scaledPoints == null || scaledPoints.size() < 2) {
            return null;
        }
        // The details photo icon is drawn at the last stored point.
        return scaledPoints.get(scaledPoints.size() - 1);
    }

    @Override
    protected String getDefaultLineStyle() {
        return LineStyle.DASHED.toString();
    }

    PolygonShape(Defect defect, boolean drawBackground) {
        super(defect);
        this.isDrawBackground = drawBackground;
    }

    public PolygonShape(Defect defect) {
        super(defect);
    }

    public PolygonShape(StrokeWidth strokeWidth, String lineStyle) {
        super(strokeWidth, lineStyle);
    }
}
