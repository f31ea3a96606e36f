/*
 * Holds the stored state of one treatment photo as a Realm object, with plain accessors and no
 * logic of its own. The no-argument constructor gives a new photo an empty signature and clears
 * the default flag. Id, report id, name, comment and type stay null, the portrait flag stays false
 * and the index stays 0 until a setter writes them.
 */
package com.evnolix.horusreport.models;

import io.realm.RealmObject;

/**
 * Realm-stored treatment photo of a report; type holds a PhotoType value.
 */
public class TreatmentPhoto extends RealmObject {
    private String id;
    /**
     * Links the photo to its report only by id; nothing here checks that a report with that id
     * exists.
     */
    private String reportId;
    private String name;
    private String comment;
    private String type;
    private boolean isPortraitInPdf;
    /**
     * An int that defaults to 0, so photos never given an index all share position 0.
     */
    private int index;
    private String signature;
    private boolean isDefaultPhoto;

    public TreatmentPhoto() {
        // New photos start with an empty signature rather than null, and are not the default
        // photo.
        signature = "";
        isDefaultPhoto = false;
    }

    public String getComment() {
        return comment;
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

    public String getType() {
        return type;
    }

    public boolean isDefaultPhoto() {
        return isDefaultPhoto;
    }

    public boolean isPortraitInPdf() {
        return isPortraitInPdf;
    }

    public void setComment(String comment) {
        this.comment = comment;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setPortraitInPdf(boolean portraitInPdf) {
        isPortraitInPdf = portraitInPdf;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setType(String type) {
        this.type = type;
    }
}
