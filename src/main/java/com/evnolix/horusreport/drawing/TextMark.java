/*
 * Draws a defect as a single text label centred on its first scaled point and, when highlighted,
 * paints a translucent padded box over its bound rect in the same colour. Unlike other marks it
 * ignores the defect stroke width and dashes, and it is moved by shifting that one point and
 * rebuilding its bound rect.
 */
package com.evnolix.horusreport.drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.LineStyle;

import java.io.Serializable;

import app.util.StringUtil;

public class TextMark extends DefectShape implements Serializable {

    public TextMark(Defect defect) {
        super(defect);
    }

    public TextMark(Integer number, String text) {
        super(number, text);
    }

    @Override
    protected boolean usesDefectStrokeWidth() {
        return false;
    }

    @Override
    protected boolean supportsDash() {
        return false;
    }

    @Override
    protected String getDefaultLineStyle() {
        return LineStyle.SOLID.toString();
    }

    private void drawBackground(Canvas canvas, Matrix matrix) {
        // Putting two digits after the hash turns a six-digit #RRGGBB colour into an eight-digit
        // #AARRGGBB one, which Color.parseColor reads as the text colour with partial alpha;
        // drawText sets textPaint back to the opaque colour.
        int color = Color.parseColor(getTextColor().replace("#", "#60"));
        textPaint.setColor(color);

        // Padding is added in the bound rect's own coordinates before mapping, so on screen it
        // grows or shrinks with the matrix scale.
        int padding = 10;
        RectF boundRect = getBoundRect();
        PointF pointOrigin = mapPoint(boundRect.left - padding, boundRect.top - padding, matrix);
        PointF pointOpposite = mapPoint(boundRect.right + padding, boundRect.bottom + padding, matrix);

        RectF rect = new RectF(pointOrigin.x, pointOrigin.y, pointOpposite.x, pointOpposite.y);
        canvas.drawRect(rect, textPaint);
    }

    private void drawText(Canvas canvas, Matrix matrix) {
        PointF point = mapPoint(scaledPoints.get(0).x, scaledPoints.get(0).y, matrix);
        textPaint.setColor(Color.parseColor(getTextColor()));
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // Half the measured width shifts the text left to centre it on the point, and a quarter of
        // its height moves the baseline down to sit it near the point vertically.
        int offsetX = (bounds.right - bounds.left) / 2;
        canvas.drawText(text, point.x - offsetX, point.y + ((bounds.bottom - bounds.top) / 4), textPaint);
    }

    public void move(float offsetX, float offsetY) {
        if (scaledPoints != null && !scaledPoints.isEmpty()) {
            scaledPoints.get(0).x += offsetX;
            scaledPoints.get(0).y += offsetY;
            // Rebuilding the bound rect from the moved point keeps the highlight box and the index
            // anchor with the text.
            updateBoundRect(text);
        }
    }

    @Override
    public void drawShape(Canvas canvas, Matrix matrix) {
        // Missing or empty text draws nothing.
        if (scaledPoints != null && !scaledPoints.isEmpty() && !StringUtil.isEmpty(text)) {
            applyScale(matrix);
            drawText(canvas, matrix);
            if (highlighted) {
                drawBackground(canvas, matrix);
            }
        }
    }

    @Override
    protected PointF getAnchorPoint() {
        RectF boundRect = getBoundRect();
        if (boundRect == null) {
            return null;
        }

        return new PointF(boundRect.right, boundRect.top);
    }
}
