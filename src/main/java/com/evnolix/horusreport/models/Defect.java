/*
 * Stores one drawn mark on a report photo: its points and bounding rectangle as strings, the
 * shape, line and text styling, a position index, and links to its ReportPhoto and DamageType. It
 * also keeps PDF export flags, a count of detail photos, and two ids tied to subsequent reports.
 * Public getters go through realmGet$ accessors. The text, text colour and text size getters
 * replace a null stored value with a default, while the other getters return stored values as they
 * are.
 */
package com.evnolix.horusreport.models;

import io.realm.RealmObject;
import io.realm.com_evnolix_horusreport_models_DefectRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Defect extends RealmObject implements com_evnolix_horusreport_models_DefectRealmProxyInterface {

    private String id;
    private String date;
    private String drawedPoints;
    private String boundRectPoints;
    private String shapeType;
    private String lineStyle;
    private Integer strokeWidth;
    private Integer textSize;
    private String textColor;
    private String text;
    private int index;
    private ReportPhoto reportPhoto;
    private DamageType damageType;
    /**
     * isExportedInPdf starts false. isDrawingIndexInPdf is switched to true by the constructor.
     */
    private boolean isExportedInPdf;
    private boolean isDrawingIndexInPdf;
    private int detailsPhotosCount;
    private String deletedInSubsequentReportId;
    private String subsequentReportId;

    /**
     * After the proxy context is injected, the drawing index is enabled for PDF export by default,
     * and the detail photo count starts at 0.
     */
    public Defect() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$isDrawingIndexInPdf(true);
        detailsPhotosCount = 0;
    }

    /**
     * Indicates if it is enabled to export this Drawing index in PDFs.
     */
    public void setDrawingIndexInPdf(boolean drawingIndexInPdf) {
        realmSet$isDrawingIndexInPdf(drawingIndexInPdf);
    }

    public boolean isDrawingIndexInPdf() {
        return realmGet$isDrawingIndexInPdf();
    }

    public String getShapeType() {
        return realmGet$shapeType();
    }

    public void setShapeType(String shapeType) {
        realmSet$shapeType(shapeType);
    }

    /**
     * The comparison ignores case, so "TEXT" and "text" both match the SHAPE_TEXT string. A null
     * shapeType gives false, because equalsIgnoreCase(null) returns false.
     */
    public boolean isTextType() {
        return ShapeType.SHAPE_TEXT.getString().equalsIgnoreCase(realmGet$shapeType());
    }

    public String getText() {
        // Only null becomes ""; a stored empty string is returned as it is.
        return realmGet$text() == null ? "" : realmGet$text();
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    public String getTextColor() {
        // A null colour reads as "#FFFFFF"; the stored field itself stays null.
        return realmGet$textColor() == null ? "#FFFFFF" : realmGet$textColor();
    }

    public void setTextColor(String textColor) {
        realmSet$textColor(textColor);
    }

    public Integer getTextSize() {
        // A null size reads as 50, boxed to Integer, so callers never get null from this getter.
        return realmGet$textSize() == null ? 50 : realmGet$textSize();
    }

    public void setTextSize(Integer textSize) {
        realmSet$textSize(textSize);
    }

    public String getLineStyle() {
        return realmGet$lineStyle();
    }

    public void setLineStyle(String lineStyle) {
        realmSet$lineStyle(lineStyle);
    }

    /**
     * Unlike the text size, there is no default here, so this getter can return null. Unboxing it
     * to int would then throw.
     */
    public Integer getStrokeWidth() {
        return realmGet$strokeWidth();
    }

    public void setStrokeWidth(Integer strokeWidth) {
        realmSet$strokeWidth(strokeWidth);
    }

    public String getDate() {
        return realmGet$date();
    }

    public void setDate(String date) {
        realmSet$date(date);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public int getIndex() {
        return realmGet$index();
    }

    public void setIndex(int index) {
        realmSet$index(index);
    }

    /**
     * The public name is "drawn points", while the stored field and its accessor pair keep the
     * name drawedPoints.
     */
    public String getDrawnPoints() {
        return realmGet$drawedPoints();
    }

    public void setDrawnPoints(String drawnPoints) {
        realmSet$drawedPoints(drawnPoints);
    }

    public void setBoundRectPoints(String boundRectPoints) {
        realmSet$boundRectPoints(boundRectPoints);
    }

    public String getBoundRectPoints() {
        return realmGet$boundRectPoints();
    }

    public void setReportPhoto(ReportPhoto reportPhoto) {
        realmSet$reportPhoto(reportPhoto);
    }

    public ReportPhoto getReportPhoto() {
        return realmGet$reportPhoto();
    }

    public void setDamageType(DamageType damageType) {
        realmSet$damageType(damageType);
    }

    public DamageType getDamageType() {
        return realmGet$damageType();
    }

    public boolean isExportedInPdf() {
        return realmGet$isExportedInPdf();
    }

    public void setIsExportedInPdf(boolean isExportedInPdf) {
        realmSet$isExportedInPdf(isExportedInPdf);
    }

    /**
     * This value is read and written on the field directly, not through a realmGet$/realmSet$ pair
     * as the other fields are.
     */
    public int getDetailsPhotosCount() {
        return detailsPhotosCount;
    }

    public void setDetailsPhotosCount(int detailsPhotosCount) {
        this.detailsPhotosCount = detailsPhotosCount;
    }

    /**
     * The parameter is named subsequentReportId, but the value goes into
     * deletedInSubsequentReportId, which is separate from the field that setSubsequentId writes.
     */
    public void setDeletedInSubsequentReportId(String subsequentReportId) {
        realmSet$deletedInSubsequentReportId(subsequentReportId);
    }

    public String getDeletedInSubsequentReportId() {
        return realmGet$deletedInSubsequentReportId();
    }

    /**
     * Maps to the subsequentReportId field, whose getter and setter use the shorter name
     * "subsequent id".
     */
    public void setSubsequentId(String subsequentReportId) {
        realmSet$subsequentReportId(subsequentReportId);
    }

    public String getSubsequentId() {
        return realmGet$subsequentReportId();
    }

    /**
     * The accessor pairs from here on are the direct field reads and writes that every public
     * getter and setter above goes through.
     */
    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public int realmGet$index() {
        return index;
    }

    @Override
    public void realmSet$index(int index) {
        this.index = index;
    }

    @Override
    public String realmGet$drawedPoints() {
        return drawedPoints;
    }

    @Override
    public void realmSet$drawedPoints(String drawedPoints) {
        this.drawedPoints = drawedPoints;
    }

    @Override
    public String realmGet$boundRectPoints() {
        return boundRectPoints;
    }

    @Override
    public void realmSet$boundRectPoints(String boundRectPoints) {
        this.boundRectPoints = boundRectPoints;
    }

    @Override
    public ReportPhoto realmGet$reportPhoto() {
        return reportPhoto;
    }

    @Override
    public void realmSet$reportPhoto(ReportPhoto reportPhoto) {
        this.reportPhoto = reportPhoto;
    }

    @Override
    public DamageType realmGet$damageType() {
        return damageType;
    }

    @Override
    public void realmSet$damageType(DamageType damageType) {
        this.damageType = damageType;
    }

    @Override
    public boolean realmGet$isExportedInPdf() {
        return isExportedInPdf;
    }

    @Override
    public void realmSet$isExportedInPdf(boolean isExportedInPdf) {
        this.isExportedInPdf = isExportedInPdf;
    }

    @Override
    public boolean realmGet$isDrawingIndexInPdf() {
        return isDrawingIndexInPdf;
    }

    @Override
    public void realmSet$isDrawingIndexInPdf(boolean isDrawingIndexInPdf) {
        this.isDrawingIndexInPdf = isDrawingIndexInPdf;
    }

    @Override
    public String realmGet$deletedInSubsequentReportId() {
        return deletedInSubsequentReportId;
    }

    @Override
    public void realmSet$deletedInSubsequentReportId(String deletedInSubsequentReportId) {
        this.deletedInSubsequentReportId = deletedInSubsequentReportId;
    }

    @Override
    public String realmGet$subsequentReportId() {
        return subsequentReportId;
    }

    @Override
    public void realmSet$subsequentReportId(String subsequentReportId) {
        this.subsequentReportId = subsequentReportId;
    }

    @Override
    public String realmGet$shapeType() {
        return shapeType;
    }

    @Override
    public void realmSet$shapeType(String shapeType) {
        this.shapeType = shapeType;
    }

    @Override
    public String realmGet$lineStyle() {
        return lineStyle;
    }

    @Override
    public void realmSet$lineStyle(String lineStyle) {
        this.lineStyle = lineStyle;
    }

    @Override
    public Integer realmGet$strokeWidth() {
        return strokeWidth;
    }

    @Override
    public void realmSet$strokeWidth(Integer strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public Integer realmGet$textSize() {
        return textSize;
    }

    @Override
    public void realmSet$textSize(Integer textSize) {
        this.textSize = textSize;
    }

    @Override
    public String realmGet$textColor() {
        return textColor;
    }

    @Override
    public void realmSet$textColor(String textColor) {
        this.textColor = textColor;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

}
