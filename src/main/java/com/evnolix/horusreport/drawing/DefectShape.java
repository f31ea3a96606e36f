/*
 * Holds one defect's drawing (its stored points, paints, line style, text settings and bounding
 * rectangle) and the shared steps subclasses use to render it. A caller invokes draw with the view
 * matrix, or drawOnFullDefectPhoto with a scale ratio. Both fill scaledPoints and scale, then call
 * the subclass's drawShape, which uses mapPoint, applyScale, applyLineStyle and drawIndex on the
 * shared paints. The Defect constructor parses the stored point and bound rectangle strings, and
 * getPointsString and getBoundRectString write them back in the same comma-separated form.
 */
package com.evnolix.horusreport.drawing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.LineStyle;
import com.evnolix.horusreport.models.ShapeType;
import com.evnolix.horusreport.models.StrokeWidth;

import java.util.ArrayList;

import app.util.DateFormatter;
import app.util.StringUtil;

public abstract class DefectShape {

    /**
     * Dash and gap length in pixels for a stroke of the thin width; getDashSize grows it with the
     * stroke width.
     */
    private static final float DASH_SIZE = 10f;
    protected abstract void drawShape(Canvas canvas, Matrix matrix);
    protected abstract String getDefaultLineStyle();
    protected abstract PointF getAnchorPoint();
    protected abstract boolean supportsDash();
    protected abstract boolean usesDefectStrokeWidth();

    Paint strokePaint;

    /**
     * Zoom of the current draw: the matrix x-scale on screen, or the scale ratio when drawing onto
     * the full photo.
     */
    float scale = 1;
    Paint fillPaint;

    String text;
    private Paint indexPaint;

    Paint textPaint;
    private ArrayList<PointF> pointList;

    private RectF boundRect;
    private Integer textSize = 50;
    private String textColor = "#FFFFFF";
    /**
     * Points used by the current draw. In draw this is the same list object as pointList; in
     * drawOnFullDefectPhoto it is a new list of divided copies.
     */
    ArrayList<PointF> scaledPoints;
    private String lineStyle;
    private String subsequentId;
    private String defectId;

    boolean isSkipBackground = false;
    private int index;

    private String dateInMillis;

    private boolean isSkipDrawingIndex;
    private boolean isSkipDrawingDate;
    private boolean isDrawingOnFullDefectPhotoBitmap = false;

    private boolean hasDetailsPhoto = false;

    float normalStrokeWidth;
    float highlightedStrokeWidth;

    boolean highlighted;

    /**
     * The stored string is read as left,top,right,bottom. Text defects instead rebuild the
     * rectangle from their text, which needs pointList already set.
     */
    private void initBoundRect(Defect defect) {
        if (defect.getBoundRectPoints() == null || defect.getBoundRectPoints().isEmpty()) {
            boundRect = new RectF(0, 0, 0, 0);
            return;
        }
        if (defect.isTextType()) {
            updateBoundRect(defect.getText());
            return;
        }
        RectF rect = new RectF();
        String[] values = defect.getBoundRectPoints().split(",");
        rect.set(Float.parseFloat(values[0]), Float.parseFloat(values[1]), Float.parseFloat(values[2]), Float.parseFloat(values[3]));
        boundRect = rect;
    }

    private void drawDetailsPhoto(Canvas canvas, Matrix matrix) {
        Bitmap bitmap = BitmapFactory.decodeResource(HorusReport.getContext().getResources(), R.drawable.ic_camera_bordered);

        PointF anchor = getAnchorPoint();
        PointF mapped = mapPoint(anchor.x, anchor.y, matrix);

        int size = HorusReport.getContext().getResources().getDimensionPixelSize(R.dimen.size_add_defect_details_photo);

        // The icon is centred on the mapped anchor both ways: the top is shifted by half the size
        // here, the left at the draw call.
        float left = mapped.x;
        float top = mapped.y - size / 2f;

        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size, size, false);
        Paint paint = new Paint();
        paint.setAlpha(180);
        canvas.drawBitmap(scaled, left - size / 2f, top, paint);
    }

    private String getIndexText() {
        // An index of 0 counts as no index. With index 3 and a date the result is "3 [date]"; with
        // neither, the result is null and drawIndex draws nothing.
        boolean shouldSkipIndex = (index == 0 || isSkipBackground || isSkipDrawingIndex);
        boolean shouldSkipDate = (isSkipDrawingDate || StringUtil.isEmpty(dateInMillis));
        if (shouldSkipDate && shouldSkipIndex) {
            return null;
        }
        if (shouldSkipIndex) {
            return DateFormatter.formatDateString(dateInMillis);
        }
        if (shouldSkipDate) {
            return "" + index;
        }
        return index + " [" + DateFormatter.formatDateString(dateInMillis) + "]";
    }

    private ArrayList<PointF> parsePoints(String pointsString) {
        ArrayList<PointF> pointFs = new ArrayList<PointF>();
        // The string is a flat x,y,x,y list, so "1,2,3,4,5" yields (1,2) and (3,4) and drops the
        // trailing unpaired value.
        String[] pairs = pointsString.split(",");
        float x = 0f;
        for (int i = 0; i < pairs.length; i++) {
            if (i % 2 == 0) {
                x = Float.parseFloat(pairs[i]);
            } else {
                float y = Float.parseFloat(pairs[i]);
                pointFs.add(new PointF(x, y));
            }
        }
        return pointFs;
    }

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        // A fill alpha of 50 out of 255 keeps filled areas translucent over the photo.
        fillPaint.setAlpha(50);

        indexPaint = new Paint();
        indexPaint.setStyle(Paint.Style.FILL);
        indexPaint.setTextAlign(Paint.Align.CENTER);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(String colorString) {
        strokePaint.setColor(Color.parseColor(colorString));
        fillPaint.setColor(Color.parseColor(colorString));
        // setColor replaces alpha with the color's own, so the translucent fill alpha has to be
        // applied again after it.
        fillPaint.setAlpha(50);
        indexPaint.setColor(Color.parseColor(colorString));
    }

    public void setPointList(ArrayList<PointF> pointF) {
        this.pointList = pointF == null ? new ArrayList<PointF>() : pointF;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setText(String text) {
        // Null becomes empty because updateBoundRect measures the text's length.
        if (text == null) {
            this.text = "";
        } else {
            this.text = text;
        }
        updateBoundRect(this.text);
    }

    public void setTextColor(String textColor) {
        // The raw string is kept even when it can't be parsed; only the paint falls back to white.
        this.textColor = textColor;
        try {
            int color = Color.parseColor(textColor);
            textPaint.setColor(color);
        } catch (Exception e) {
            textPaint.setColor(Color.WHITE);
        }
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        updateBoundRect(text);
    }

    protected float getMatrixScale(Matrix matrix) {
        if (matrix == null) {
            return 1.0F;
        } else {
            float matrixValues[] = new float[9];
            matrix.getValues(matrixValues);
            // Only the horizontal scale entry is read, which matches the zoom for a matrix with
            // equal x and y scale and no rotation.
            return matrixValues[Matrix.MSCALE_X];
        }
    }

    public PointF mapPoint(float x, float y, Matrix matrix) {
        if (matrix == null) {
            return new PointF(x, y);
        }
        float matrixValues[] = {x, y};
        matrix.mapPoints(matrixValues);
        return new PointF(matrixValues[0], matrixValues[1]);
    }

    protected void updateBoundRect(String text) {
        // Stored points take priority; scaledPoints is the fallback when no points were set.
        ArrayList<PointF> points = (pointList != null && !pointList.isEmpty() ? pointList : scaledPoints);
        if (points == null || points.isEmpty()) {
            boundRect = new RectF(0, 0, 0, 0);
            return;
        }
        Paint p = new Paint(textPaint);
        p.setTextSize(textSize);
        PointF anchor = points.get(0);
        Rect rect = new Rect();
        p.getTextBounds(text, 0, text.length(), rect);
        // Text is centred horizontally on the first point and moved down a quarter of its height.
        // Example: bounds (0,-40,100,10) at anchor (200,300) give half width 50 and quarter height
        // 12 by integer division, so the rectangle is (150,272,250,322).
        int textWidthHalf = (rect.right - rect.left) / 2;
        int textHeightQuarter = (rect.bottom - rect.top) / 4;
        boundRect = new RectF
                (
                        rect.left + anchor.x - textWidthHalf,
                        rect.top + anchor.y + textHeightQuarter,
                        rect.right + anchor.x - textWidthHalf,
                        rect.bottom + anchor.y + textHeightQuarter
                );
    }

    void applyLineStyle() {
        if (StringUtil.isEmpty(lineStyle)) {
            // The default is written back, so later calls skip this lookup.
            lineStyle = getDefaultLineStyle();
        }
        if (LineStyle.DASHED.getValue().equalsIgnoreCase(lineStyle) && supportsDash()) {
            // On screen the dash grows with zoom. On the full photo the dash is divided by the
            // ratio instead, to match the divided coordinates: ratio 2 halves a 10 px dash to 5.
            float dashScale = isDrawingOnFullDefectPhotoBitmap ? 1.0F / scale : scale;
            DashPathEffect dash = new DashPathEffect(new float[]{getDashSize() * dashScale, getDashSize() * dashScale}, 0);
            strokePaint.setPathEffect(dash);
            fillPaint.setPathEffect(dash);
        } else {
            // The paints are reused across draws, so a dash from an earlier call must be cleared
            // explicitly.
            strokePaint.setPathEffect(null);
            fillPaint.setPathEffect(null);
        }
    }

    protected void applyScale(Matrix matrix) {
        if (highlighted) {
            strokePaint.setStrokeWidth(highlightedStrokeWidth);
        } else {
            strokePaint.setStrokeWidth(normalStrokeWidth);
        }
        if (textSize != null) {
            // Without a matrix the text size is divided by the full-photo ratio, matching the
            // divided points.
            float matrixScale = (matrix == null ? 1.0F / scale : getMatrixScale(matrix));
            textPaint.setTextSize(textSize * matrixScale);
        }
        indexPaint.setTextSize(32);
    }

    public void draw(Canvas canvas, Matrix matrix) {
        if (pointList == null) {
            return;
        }
        // scaledPoints aliases pointList here, so changes to one show in the other until the next
        // full-photo draw.
        scaledPoints = pointList;
        scale = getMatrixScale(matrix);
        drawShape(canvas, matrix);
        if (hasDetailsPhoto) {
            drawDetailsPhoto(canvas, matrix);
        }
    }

    /**
     * The index, date and skip flags set here stay on the instance after the call; only the
     * full-photo flag is reset. Points are divided by the ratio, so (400,300) at ratio 2 becomes
     * (200,150). No details photo icon is drawn on this path.
     */
    public void drawOnFullDefectPhoto(Canvas canvas, float scaleRatio, boolean ignoreCount, boolean ignoreDate, int count, String defectDate) {
        this.index = count;
        this.dateInMillis = defectDate;
        this.isDrawingOnFullDefectPhotoBitmap = true;
        this.isSkipDrawingIndex = ignoreCount;
        this.isSkipDrawingDate = ignoreDate;
        this.scale = scaleRatio;
        scaledPoints = new ArrayList<PointF>();
        for (PointF point : this.pointList) {
            PointF newPoint = new PointF();
            newPoint.x = point.x / scaleRatio;
            newPoint.y = point.y / scaleRatio;
            scaledPoints.add(newPoint);
        }
        drawShape(canvas, null);
        isDrawingOnFullDefectPhotoBitmap = false;
    }

    void drawIndex(Canvas canvas, Matrix matrix) {
        String indexText = getIndexText();
        if (indexText == null)
            return;

        PointF indexPoint = new PointF();
        // On the full photo the bound rectangle's corner is divided by the ratio like the points;
        // on screen it is mapped through the matrix.
        if (isDrawingOnFullDefectPhotoBitmap) {
            indexPoint.x = getBoundRect().right / scale;
            indexPoint.y = getBoundRect().bottom / scale;
        } else {
            indexPoint = mapPoint(getBoundRect().right, getBoundRect().bottom, matrix);
        }
        // The label is centre-aligned, so its centre is pushed right by about half its width plus
        // half the text size: "12" at size 32 lands 1*16+16 = 32 px right of the corner.
        canvas.drawText(indexText, indexPoint.x + ((indexText.length() / 2f) * (indexPaint.getTextSize() / 2)) + (indexPaint.getTextSize() / 2), indexPoint.y, indexPaint);
    }

    public String getBoundRectString() {
        return boundRect.left + "," + boundRect.top + "," + boundRect.right + "," + boundRect.bottom;
    }

    public RectF getBoundRect() {
        return boundRect;
    }

    float getDashSize() {
        float thinStrokeSize = HorusReport.getContext().getResources().getDimensionPixelSize(StrokeWidth.THIN.getWidth());
        // With thin width 4 and normal width 8 the ratio is 4/8+1 = 1.5, giving dashes of 15. At
        // the thin width itself the ratio is 1 and dashes stay 10.
        float normalStrokeRatio1 = (normalStrokeWidth - thinStrokeSize) / (thinStrokeSize * 2) + 1;
        return DASH_SIZE * normalStrokeRatio1;
    }

    public String getDefectId() {
        return defectId;
    }

    public String getPointsString() {
        StringBuilder pointsString = new StringBuilder();
        // Writes scaledPoints, so the result reflects the last draw; after drawOnFullDefectPhoto
        // it holds the divided coordinates.
        for (int i = 0; i < scaledPoints.size(); i++) {
            pointsString.append(scaledPoints.get(i).x);
            pointsString.append(",");
            pointsString.append(scaledPoints.get(i).y);
            if (i < (scaledPoints.size() - 1)) {
                pointsString.append(",");
            }
        }
        return pointsString.toString();
    }

    public int getIndex() {
        return index;
    }

    public ArrayList<PointF> parseDrawnPoints(Defect defect) {
        if (defect.getDrawnPoints() == null || defect.getDrawnPoints().isEmpty()) {
            return new ArrayList<PointF>();
        }
        return parsePoints(defect.getDrawnPoints());
    }

    public String getSubsequentId() {
        return subsequentId;
    }

    public String getText() {
        return this.text == null ? "" : text;
    }

    public String getTextColor() {
        return this.textColor == null ? "#FFFFFF" : textColor;
    }

    public Integer getTextSize() {
        return textSize;
    }

    public ArrayList<PointF> getTransformedPoints(Matrix matrix) {
        if (pointList == null) {
            return new ArrayList<PointF>();
        }
        // The list is copied before mapping, and mapPoint returns new objects, so the stored
        // points stay unchanged.
        ArrayList<PointF> points = new ArrayList<PointF>(pointList);
        ArrayList<PointF> originalPoints = new ArrayList<PointF>();
        for (int i = 0; i < points.size(); i++) {
            originalPoints.add(mapPoint(points.get(i).x, points.get(i).y, matrix));
        }
        return originalPoints;
    }

    public boolean containsPoint(float x, float y) {
        // The rectangle is in stored-point coordinates, so x and y need to be in that space, not
        // screen space.
        return getBoundRect().contains(x, y);
    }
    protected DefectShape(Defect defect) {
        // Paints are created first because setColor and setTextColor below write to them.
        initPaints();
        this.defectId = defect.getId();
        this.subsequentId = defect.getSubsequentId();
        hasDetailsPhoto = defect.getDetailsPhotosCount() > 0;
        this.lineStyle = defect.getLineStyle();
        this.textColor = defect.getTextColor();
        this.textSize = defect.getTextSize();
        this.text = defect.getText();
        if (usesDefectStrokeWidth()) {
            StrokeWidth stroke = StrokeWidth.findStroke(defect.getStrokeWidth());
            normalStrokeWidth = HorusReport.getContext().getResources().getDimensionPixelSize(stroke.getWidth());
            highlightedStrokeWidth = HorusReport.getContext().getResources().getDimensionPixelSize(stroke.getHighlightedWidth());
        } else {
            normalStrokeWidth = HorusReport.getContext().getResources().getDimensionPixelSize(R.dimen.drawing_width_medium);
            highlightedStrokeWidth = HorusReport.getContext().getResources().getDimensionPixelSize(R.dimen.drawing_highlight_width_medium);
        }
        // Text shapes are coloured by their text color; all other shapes take the damage type's
        // color.
        if (defect.getShapeType().equalsIgnoreCase(ShapeType.SHAPE_TEXT.getString())) {
            setTextColor(textColor);
        } else {
            setColor(defect.getDamageType().getColor());
        }
        // Points are parsed before initBoundRect, which for text defects measures around the first
        // point.
        pointList = parseDrawnPoints(defect);
        initBoundRect(defect);
    }

    /**
     * No points are set here, so draw does nothing until setPointList is called.
     */
    protected DefectShape(StrokeWidth strokeWidth, String lineStyle) {
        initPaints();
        this.lineStyle = lineStyle;
        // A null stroke width leaves both widths at 0.
        if (strokeWidth != null) {
            normalStrokeWidth = HorusReport.getContext().getResources().getDimensionPixelSize(strokeWidth.getWidth());
            highlightedStrokeWidth = HorusReport.getContext().getResources().getDimensionPixelSize(strokeWidth.getHighlightedWidth());
        }
    }

    protected DefectShape(Integer textSize, String textColor) {
        // Stroke widths stay 0 and no points are set, as in the constructor above.
        initPaints();
        this.textSize = textSize;
        this.textColor = textColor;
        setTextColor(textColor);
    }
}
