package com.evnolix.horusreport.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.drawing.DefectShape;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.ReportPhoto;
import com.evnolix.horusreport.models.ShapeType;
import com.evnolix.horusreport.models.StrokeWidth;
import com.evnolix.horusreport.shape.drawing.Shape;
import com.evnolix.horusreport.shape.drawing.TextShape;
import com.evnolix.horusreport.shape.factory.ShapeFactory;
import com.evnolix.horusreport.storage.ReportRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a report photo fitted to the view with its defects over it. Defect points are kept in
 * photo pixels, the same as the pdf and photo export draw them; the fit matrix maps them to the
 * view. A touch draws the shape of the tool set by startDrawing; lifting the finger saves it.
 */
public class MarkingDefectImageView extends ImageView {

    private ReportPhoto reportPhoto;
    private Bitmap photo;
    private DamageType damageType;
    private StrokeWidth strokeWidth;
    private String lineStyle;
    private int textSize;
    private String textColor = "#FFFFFF";
    private String subsequentId;

    private MarkingDefectImageListener defectListener;
    private ImageListener imageListener;

    private final List<DefectShape> defects = new ArrayList<>();
    /** Ids of the defects drawn here, newest last, for undo. */
    private final List<String> drawnDefectIds = new ArrayList<>();
    private ShapeFactory shapeFactory;
    private Shape currentShape;
    private DefectShape drawingShape;
    private DefectShape currentSelectLayer;

    public MarkingDefectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The transforms below assume this scale type.
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Photo pixels to view pixels, as FIT_CENTER places the photo; identity without a photo. */
    private Matrix getPhotoMatrix() {
        Matrix matrix = new Matrix();
        if (photo != null) {
            RectF source = new RectF(0, 0, photo.getWidth(), photo.getHeight());
            RectF target = new RectF(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            matrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        return matrix;
    }

    private PointF toPhotoPoint(float x, float y) {
        Matrix inverse = new Matrix();
        getPhotoMatrix().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    private void addDrawnDefect(DefectShape defectShape) {
        defects.add(defectShape);
        drawnDefectIds.add(defectShape.getDefectId());
        if (defectListener != null) {
            defectListener.onDrawingFinished();
        }
    }

    private void removeDefect(String defectId) {
        new ReportRepository().deleteDefect(defectId, subsequentId);
        for (int i = defects.size() - 1; i >= 0; i--) {
            if (defects.get(i).getDefectId().equals(defectId)) {
                defects.remove(i);
            }
        }
        drawnDefectIds.remove(defectId);
        if (currentSelectLayer != null && defectId.equals(currentSelectLayer.getDefectId())) {
            currentSelectLayer = null;
        }
        invalidate();
    }

    /** The topmost defect under the photo point is selected; a miss clears the selection. */
    private void selectDefectAt(PointF point) {
        for (int i = defects.size() - 1; i >= 0; i--) {
            DefectShape defect = defects.get(i);
            if (defect.containsPoint(point.x, point.y)) {
                if (currentSelectLayer != null) {
                    currentSelectLayer.setHighlighted(false);
                }
                currentSelectLayer = defect;
                defect.setHighlighted(true);
                invalidate();
                if (defectListener != null) {
                    String shapeType = new ReportRepository().findDefect(defect.getDefectId()).getShapeType();
                    defectListener.onDefectSelected(defect.getDefectId(), ShapeType.getInt(shapeType));
                }
                return;
            }
        }
        clearSelection();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (photo == null) {
            return;
        }
        Matrix matrix = getPhotoMatrix();
        for (DefectShape defect : defects) {
            defect.draw(canvas, matrix);
        }
        if (drawingShape != null) {
            drawingShape.draw(canvas, matrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (photo == null || reportPhoto == null) {
            return super.onTouchEvent(event);
        }
        PointF point = toPhotoPoint(event.getX(), event.getY());
        int action = event.getActionMasked();

        if (shapeFactory == null) {
            if (action == MotionEvent.ACTION_UP) {
                selectDefectAt(point);
            }
            return true;
        }

        boolean isText = currentShape instanceof TextShape;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                currentShape = shapeFactory.create(damageType, strokeWidth, lineStyle, textSize, textColor, subsequentId);
                isText = currentShape instanceof TextShape;
                drawingShape = isText ? null : currentShape.startShape(point);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isText && drawingShape != null) {
                    currentShape.addPoint(point);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isText && action == MotionEvent.ACTION_UP) {
                    // The text is asked for now; addText finishes the shape.
                    drawingShape = currentShape.startShape(point);
                    if (imageListener != null) {
                        imageListener.onTextRequested();
                    }
                } else if (!isText && drawingShape != null) {
                    currentShape.addPoint(point);
                    finishCurrentShape();
                }
                break;
        }
        invalidate();
        return true;
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setOnDefectChangeListener(MarkingDefectImageListener listener) {
        this.defectListener = listener;
    }

    public void setCurrentDamageType(DamageType damageType) {
        this.damageType = damageType;
    }

    public void setStrokeWidth(StrokeWidth strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setLineStyle(String lineStyle) {
        this.lineStyle = lineStyle;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setSubsequentId(String subsequentId) {
        this.subsequentId = subsequentId;
    }

    /** Used for new text; a selected text also takes the color. */
    public void setTextColor(String textColor) {
        this.textColor = textColor;
        if (currentSelectLayer != null && textColor != null) {
            currentSelectLayer.setTextColor(textColor);
            invalidate();
        }
    }

    public void updateStrokeWidth(StrokeWidth strokeWidth) {
        setStrokeWidth(strokeWidth);
        if (currentShape != null) {
            currentShape.setStrokeWidth(strokeWidth);
        }
    }

    public void updateLineStyle(String lineStyle) {
        setLineStyle(lineStyle);
        if (currentShape != null) {
            currentShape.setLineStyle(lineStyle);
        }
    }

    /** The bitmap shown is also the photo the defects are placed on; null drops both. */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.photo = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setPhoto(ReportPhoto reportPhoto, Bitmap bitmap) {
        this.reportPhoto = reportPhoto;
        setImageBitmap(bitmap);
    }

    /**
     * Loads the photo file at full size, so photo pixels stay the defect coordinates. The sign only
     * names this version of the photo; the file is read each time.
     */
    public void displayPhoto(ReportPhoto reportPhoto, String path, String sign) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        setPhoto(reportPhoto, bitmap);
        if (imageListener == null) {
            return;
        }
        imageListener.onLoadingFinished();
        if (bitmap != null) {
            imageListener.onImageDisplayed();
        }
    }

    public void setCurrentDrawingDefect(List<DefectShape> defectShapes) {
        defects.clear();
        for (DefectShape defectShape : defectShapes) {
            if (defectShape != null) {
                defects.add(defectShape);
            }
        }
        currentSelectLayer = null;
        invalidate();
    }

    public DefectShape getCurrentSelectLayer() {
        return currentSelectLayer;
    }

    /** The tool is looked up by its ShapeType string; drawing replaces the selection. */
    public void startDrawing(String shapeType) {
        clearSelection();
        shapeFactory = HorusReport.getInstance().getShapeFactory(shapeType);
    }

    public void stopDrawing() {
        shapeFactory = null;
        currentShape = null;
        drawingShape = null;
        invalidate();
    }

    /** Saves the shape being drawn as a defect; a shape too small or a text without text is dropped. */
    public void finishCurrentShape() {
        if (currentShape != null && drawingShape != null && reportPhoto != null) {
            DefectShape defectShape = currentShape.createDefect(reportPhoto);
            if (defectShape != null) {
                addDrawnDefect(defectShape);
            }
        }
        drawingShape = null;
        invalidate();
    }

    public void saveDrawing() {
        finishCurrentShape();
    }

    public void addText(String text) {
        if (!(currentShape instanceof TextShape) || drawingShape == null) {
            return;
        }
        ((TextShape) currentShape).setText(text);
        finishCurrentShape();
    }

    public void updateSelectedText(String text) {
        if (currentSelectLayer != null) {
            currentSelectLayer.setText(text);
            invalidate();
        }
    }

    public void updateSelectedTextSize(int textSize) {
        if (currentSelectLayer != null) {
            currentSelectLayer.setTextSize(textSize);
            invalidate();
        }
    }

    public void clearSelection() {
        if (currentSelectLayer != null) {
            currentSelectLayer.setHighlighted(false);
            currentSelectLayer = null;
        }
        if (defectListener != null) {
            defectListener.disableDefectButtons();
        }
        invalidate();
    }

    /** Removes the defect from the repository (or marks it deleted in the subsequent report) and from the photo. */
    public void deleteDefect(String defectId) {
        if (defectId != null) {
            removeDefect(defectId);
        }
    }

    public boolean canUndo() {
        return !drawnDefectIds.isEmpty();
    }

    /** Removes the last defect drawn on this photo. */
    public void undo() {
        if (canUndo()) {
            removeDefect(drawnDefectIds.get(drawnDefectIds.size() - 1));
        }
    }

    /** Forgets what is shown and drawn here; saved defects stay in the repository. */
    public void clearDrawing() {
        defects.clear();
        drawnDefectIds.clear();
        currentShape = null;
        drawingShape = null;
        currentSelectLayer = null;
        invalidate();
    }

    /** Photo points as "x,y" strings on this view: the inverse of reverseTransformedPoint. */
    public List<String> transformedPoint(List<String> points) {
        return mapPoints(points, getPhotoMatrix());
    }

    /**
     * Maps view points back to photo pixels through the fit matrix. The values are read as a flat
     * "x,y,x,y" list, whether each entry holds one value or a pair; each result entry is "x,y".
     */
    public List<String> reverseTransformedPoint(List<String> points) {
        Matrix inverse = new Matrix();
        getPhotoMatrix().invert(inverse);
        return mapPoints(points, inverse);
    }

    private static List<String> mapPoints(List<String> points, Matrix matrix) {
        List<String> result = new ArrayList<>();
        String[] values = TextUtils.join(",", points).split(",");
        for (int i = 0; i + 1 < values.length; i += 2) {
            float[] point = {Float.parseFloat(values[i].trim()), Float.parseFloat(values[i + 1].trim())};
            matrix.mapPoints(point);
            result.add(point[0] + "," + point[1]);
        }
        return result;
    }

    public interface ImageListener {
        void onImageDisplayed();

        void onLoadingFinished();

        void onTextRequested();
    }

    /**
     * Told when a defect is selected (type is its ShapeType int), when the selection is cleared
     * and when a drawn shape has been saved.
     */
    public interface MarkingDefectImageListener {
        void onDefectSelected(String defectId, int type);

        void disableDefectButtons();

        void onDrawingFinished();
    }
}
