package com.evnolix.horusreport.shape.drawing;

import android.graphics.PointF;

import com.evnolix.horusreport.drawing.DefectShape;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.ReportPhoto;
import com.evnolix.horusreport.models.ShapeType;
import com.evnolix.horusreport.models.StrokeWidth;
import com.evnolix.horusreport.storage.ReportRepository;

import java.util.ArrayList;
import java.util.UUID;

import app.util.DateFormatter;
import app.util.StringUtil;

/**
 * One in-progress drawing. startShape must run before addPoint, because it sets shape, startPoint
 * and, for most types, points. createDefect ends the drawing.
 */
public abstract class Shape {
    //region Members

    protected DamageType damageType;
    protected StrokeWidth strokeWidth;
    protected String lineStyle;
    protected String text;

    protected String subsequentId;

    protected PointF startPoint;
    protected DefectShape shape;
    protected ArrayList<PointF> points;
    protected Integer textSize;
    protected String textColor;

    //endregion

    //region Constructors

    protected Shape(DamageType damageType, StrokeWidth strokeWidth, String lineStyle, String subsequentId) {
        this.damageType = damageType;
        this.strokeWidth = strokeWidth;
        this.lineStyle = lineStyle;
        this.subsequentId = subsequentId;
    }

    protected Shape(int textSize, String textColor, String subsequentId) {
        this.textSize = textSize;
        this.textColor = textColor;
        this.subsequentId = subsequentId;
    }

    //endregion

    //region Abstract methods

    /**
     * @return Type of shape of this concrete instance as specified in {@link ShapeType}
     */
    public abstract String getShapeType();


    public abstract DefectShape toDefectShape(Defect defect);

    /**
     * Adds a point to the shape. Shapes like a rectangle or an arrow
     * keep only two points.
     *
     * @param point Point to add
     * @return DefectShape instance containing the sets of points added to the shape
     */
    public abstract DefectShape addPoint(PointF point);

    /**
     * Starts a new shape at the given point.
     *
     * @param startPoint First point of the shape
     * @return DefectShape being drawn
     */
    public abstract DefectShape startShape(PointF startPoint);

    //endregion

    //region Methods

    protected String computeBounds() {
        return boundsOf(shape, points);
    }

    public static String boundsOf(DefectShape shape, ArrayList<PointF> points) {
        if (shape instanceof com.evnolix.horusreport.drawing.ArrowShape)
            return arrowBounds(points);

        // Left and top start high so the first point replaces them. For example, (5,8) and (2,10)
        // give "2.0,8.0,5.0,10.0".
        float left = 999999, top = 999999, right = 0, bottom = 0;
        for (PointF point : points) {
            right = Math.max(point.x, right);
            bottom = Math.max(point.y, bottom);
            left = Math.min(point.x, left);
            top = Math.min(point.y, top);
        }
        return left + "," + top + "," + right + "," + bottom;
    }

    /**
     * Only the first two points are read. For example, (0,0) to (30,40) has length 50, so right
     * grows by 2.5, giving "0.0,0.0,32.5,40.0".
     */
    public static String arrowBounds(ArrayList<PointF> points) {
        if (points == null || points.isEmpty())
            return null;


        PointF startPoint = points.get(0);
        PointF endPoint = points.get(1);

        float length = (float) Math.sqrt(Math.pow(startPoint.x - endPoint.x, 2) + Math.pow(startPoint.y - endPoint.y, 2));

        //the right edge is extended by five percent of the arrow length.
        length = length * 5 / 100f;

        float left = Math.min(startPoint.x, endPoint.x);
        float top = Math.min(startPoint.y, endPoint.y);

        float right = Math.max(startPoint.x, endPoint.x) + length;

        float bottom = Math.max(startPoint.y, endPoint.y);

        return left + "," + top + "," + right + "," + bottom;
    }

    /**
     * Builds a valid {@link DefectShape} based on the creation of this
     * shape and returns it for rendering.
     *
     * @return Compatible DefectShape corresponding to this creation, or null if the shape is not valid.
     */
    public DefectShape createDefect(ReportPhoto reportPhoto) {
        // shape and points are cleared on both paths, so a finished or rejected drawing cannot
        // leak into the next one. startShape must run again before addPoint.
        if (!isValid()) {
            shape = null;
            points = null;
            return null;
        }

        // This saves the defect through ReportRepository before the DefectShape is built from it.
        // reportPhoto must not be null.
        Defect defect = buildDefect(reportPhoto);
        DefectShape defectShape = this.toDefectShape(defect);
        shape = null;
        points = null;
        return defectShape;
    }

    /**
     * Checks that the drawn shape's bounds are wider and taller than two
     * units, or that a text shape has text.
     *
     * @return Whether the shape is valid.
     */
    protected boolean isValid() {
        if (points != null && points.size() >= 2) {
            String bounds = computeBounds();
            // This depends on the "left,top,right,bottom" format produced by boundsOf and
            // arrowBounds.
            String[] arr = bounds.split(",");
            float left = Float.parseFloat(arr[0]);
            float top = Float.parseFloat(arr[1]);
            float width = Float.parseFloat(arr[2]) - left;
            float height = Float.parseFloat(arr[3]) - top;
            // The check is strict. For example, corners (10,10) and (12,20) give a width of
            // exactly 2, which is rejected.
            return width > 2 && height > 2;
        } else if (getShapeType().equalsIgnoreCase(ShapeType.SHAPE_TEXT.getString())) {
            return StringUtil.isNotEmpty(text);
        }
        return false;
    }

    public void setDamageType(DamageType damageType) {
        this.damageType = damageType;
    }

    public void setLineStyle(String lineStyle) {
        this.lineStyle = lineStyle;
    }

    public void setStrokeWidth(StrokeWidth strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    protected Defect buildDefect(ReportPhoto reportPhoto) {

        UUID id = UUID.randomUUID();
        Defect defect = new Defect();
        defect.setId(id.toString());
        defect.setIsExportedInPdf(false);
        // The shape type must be set first, because isTextType below depends on it.
        defect.setShapeType(getShapeType());

        // Text defects store only text, colour and size. All other types store damage type, stroke
        // level and line style instead.
        if (defect.isTextType()) {
            defect.setText(text);
            defect.setTextColor(textColor);
            defect.setTextSize(textSize);
        } else {
            defect.setDamageType(damageType);
            defect.setStrokeWidth(strokeWidth == null ? null : strokeWidth.getLevel());
            defect.setLineStyle(lineStyle);
        }

        defect.setReportPhoto(reportPhoto);
        defect.setSubsequentId(subsequentId);

        // A date is stamped only when this drawing follows a parent shape.
        if (StringUtil.isNotEmpty(subsequentId)) {
            defect.setDate(DateFormatter.currentTimeMillisString());
        }

        // Points are flattened to "x1,y1,x2,y2,..." with no trailing comma. For example,
        // (1,2),(3,4) becomes "1.0,2.0,3.0,4.0".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < points.size(); i++) {
            builder.append(points.get(i).x);
            builder.append(",");
            builder.append(points.get(i).y);
            if (i < points.size() - 1)
                builder.append(",");
        }

        defect.setDrawnPoints(builder.toString());
        defect.setBoundRectPoints(computeBounds());

        ReportRepository repository = new ReportRepository();
        repository.addDefect(defect, reportPhoto.getReportId());

        return defect;
    }

    //endregion
}
