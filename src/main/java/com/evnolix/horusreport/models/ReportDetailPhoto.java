/*
 * Realm-stored photo of a single defect, linked by defectId and reportId, with an optional
 * subsequentReportId. It also holds a caption, a file name and a position. It has no portrait
 * field, which is why PDFPhoto treats it as never portrait.
 */
package com.evnolix.horusreport.models;

import io.realm.RealmObject;

public class ReportDetailPhoto extends RealmObject {
    private String id;
    private String defectId;
    private String reportId;
    private String name;
    private String comment;
    /**
     * Position of the photo, which PDFPhoto copies unchanged as the page order.
     */
    private int index;
    private String subsequentReportId;
    /**
     * The constructor sets this to false, and setDefaultPhoto changes it.
     */
    private boolean isDefaultPhoto;

    /**
     * Realm requires a public no-argument constructor. This one only resets the default-photo
     * flag, leaving ids and strings null until their setters run.
     */
    public ReportDetailPhoto() {
        isDefaultPhoto = false;
    }

    public String getComment() {
        return comment;
    }

    public String getDefectId() {
        return defectId;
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

    public String getSubsequentReportId() {
        return subsequentReportId;
    }

    public boolean isDefaultPhoto() {
        return isDefaultPhoto;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDefaultPhoto(boolean defaultPhoto) {
        isDefaultPhoto = defaultPhoto;
    }

    public void setDefectId(String defectId) {
        this.defectId = defectId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setSubsequentReportId(String subsequentReportId) {
        this.subsequentReportId = subsequentReportId;
    }
}
