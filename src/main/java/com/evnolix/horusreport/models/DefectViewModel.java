/*
 * Wraps one list row as one of three kinds: a header for a ReportDamageType with its comment, a
 * Defect with its Bitmap, or an additional ReportDetailPhoto with its file path. Each factory sets
 * the type and only the fields for that kind, so the other kinds' fields stay null.
 */
package com.evnolix.horusreport.models;

import android.graphics.Bitmap;

public class DefectViewModel {

    public enum Type {
        HEADER,
        DEFECT,
        ADDITIONAL_PHOTO
    }

    private Type type;

    // Type.DEFECT
    private Defect defect;

    // Type.HEADER
    private ReportDamageType reportDamageType;

    // Type.ADDITIONAL_PHOTO
    private ReportDetailPhoto additionalPhoto;
    private String photoPath;
    // Type.DEFECT
    private Bitmap bitmap;

    private String comment;

    /**
     * Copies the comment once at creation, so setComment changes only this view model. A null
     * reportDamageType throws NullPointerException.
     */
    public static DefectViewModel newHeaderInstance(ReportDamageType reportDamageType) {
        DefectViewModel viewModel = new DefectViewModel();
        viewModel.type = Type.HEADER;
        viewModel.reportDamageType = reportDamageType;
        viewModel.setComment(reportDamageType.getComment());
        return viewModel;
    }

    public static DefectViewModel newDefectInstance(Defect defect, Bitmap bitmap) {
        DefectViewModel viewModel = new DefectViewModel();
        viewModel.type = Type.DEFECT;
        viewModel.defect = defect;
        viewModel.bitmap = bitmap;
        return viewModel;
    }

    public static DefectViewModel newAdditionalPhotoInstance(ReportDetailPhoto additionalPhoto, String photoPath) {
        DefectViewModel viewModel = new DefectViewModel();
        viewModel.type = Type.ADDITIONAL_PHOTO;
        viewModel.additionalPhoto = additionalPhoto;
        viewModel.photoPath = photoPath;
        return viewModel;
    }

    /**
     * Uses the same test as isDefect, so only defect rows offer the PDF export option.
     */
    public boolean enablePdfExportedOption() {
        return Type.DEFECT == type;
    }

    public boolean isDefect() {
        return Type.DEFECT == type;
    }

    public boolean isHeader() {
        return Type.HEADER == type;
    }

    public Type getType() {
        return type;
    }

    /**
     * Changing the type keeps whatever fields were set before, so getters for the new kind may
     * return null.
     */
    public void setType(Type type) {
        this.type = type;
    }

    public Defect getDefect() {
        return defect;
    }

    public ReportDamageType getReportDamageType() {
        return reportDamageType;
    }

    public ReportDetailPhoto getAdditionalPhoto() {
        return additionalPhoto;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
