/*
 * Turns each of the four stored photo models into one read-only shape for PDF output. Each
 * constructor copies the id, report id, file name, caption, portrait flag and position from its
 * source once, at construction. After that only the getters read the fields, and none of them
 * write.
 */
package com.evnolix.horusreport.models;

public class PDFPhoto {
    private String id;
    private String reportId;
    private String name;
    private String comment;
    private boolean isPortraitInPdf;
    private int index;

    public PDFPhoto(ReportPhoto photo) {
        this.id = photo.getId();
        this.reportId = photo.getReportId();
        this.name = photo.getName();
        // ReportPhoto stores its caption in the legend field, so that value becomes this comment.
        this.comment = photo.getLegend();
        this.isPortraitInPdf = photo.isPortraitInPdf();
        this.index = photo.getIndex();
    }

    public PDFPhoto(ReportDetailPhoto photo) {
        this.id = photo.getId();
        this.reportId = photo.getReportId();
        this.name = photo.getName();
        this.comment = photo.getComment();
        // ReportDetailPhoto has no orientation field, so detail photos always come through as not
        // portrait.
        this.isPortraitInPdf = false;
        this.index = photo.getIndex();
    }

    public PDFPhoto(TreatmentPhoto photo) {
        this.id = photo.getId();
        this.reportId = photo.getReportId();
        this.name = photo.getName();
        this.comment = photo.getComment();
        this.isPortraitInPdf = photo.isPortraitInPdf();
        this.index = photo.getIndex();
    }

    public PDFPhoto(PackingPhoto photo) {
        this.id = photo.getId();
        this.reportId = photo.getReportId();
        this.name = photo.getName();
        this.comment = photo.getComment();
        this.isPortraitInPdf = photo.isPortraitInPdf();
        this.index = photo.getIndex();
    }

    public String getComment() {
        // A null caption comes back as an empty string, so callers can print it without a null
        // check.
        return comment == null ? "" : comment;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getReportId() {
        return reportId;
    }

    public boolean isPortraitInPdf() {
        return isPortraitInPdf;
    }
}
