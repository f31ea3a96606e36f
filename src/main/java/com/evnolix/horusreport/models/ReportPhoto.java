/*
 * Realm-stored general photo of a report. It holds a file name, a caption in the legend field, a
 * portrait flag for the PDF, a position and an optional subsequentReportId. PDFPhoto reads the
 * caption through getLegend and the orientation through isPortraitInPdf.
 */
package com.evnolix.horusreport.models;

import io.realm.RealmObject;

public class ReportPhoto extends RealmObject {
    private String id;
    private String reportId;
    private String name;
    /**
     * Caption text. PDFPhoto copies it into its comment field.
     */
    private String legend;
    /**
     * Defaults to false, so the photo is not portrait in the PDF unless setPortraitInPdf(true) is
     * called.
     */
    private boolean isPortraitInPdf;
    private int index;
    private String subsequentReportId;
    private boolean isDefaultPhoto;

    /**
     * Realm requires a public no-argument constructor. Ids and strings stay null until their
     * setters run.
     */
    public ReportPhoto() {
        isDefaultPhoto = false;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getLegend() {
        return legend;
    }

    public String getName() {
        return name;
    }

    public String getReportId() {
        return reportId;
    }

    public String getSubsequentReportId() {
        return subsequentReportId;
    }

    public boolean isDefaultPhoto() {
        return isDefaultPhoto;
    }

    public boolean isPortraitInPdf() {
        return isPortraitInPdf;
    }

    public void setDefaultPhoto(boolean defaultPhoto) {
        isDefaultPhoto = defaultPhoto;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLegend(String legend) {
        this.legend = legend;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortraitInPdf(boolean portraitInPdf) {
        isPortraitInPdf = portraitInPdf;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setSubsequentReportId(String subsequentReportId) {
        this.subsequentReportId = subsequentReportId;
    }
}
