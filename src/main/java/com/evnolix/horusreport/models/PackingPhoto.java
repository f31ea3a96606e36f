/*
 * Realm-stored record of one photo attached to a packing note, linked by packingNoteId and
 * reportId. It also carries a caption, a type string, a signature, a position and a portrait flag
 * for the PDF. Extending RealmObject lets Realm persist the fields, and PDFPhoto reads the record
 * through its getters to build a page entry. Each accessor reads or writes one field with no
 * validation.
 */
package com.evnolix.horusreport.models;

import io.realm.RealmObject;

public class PackingPhoto extends RealmObject {
    private String id;
    private String packingNoteId;
    private String reportId;
    private String name;
    private String comment;
    private String type;
    private boolean isPortraitInPdf;
    /**
     * Position of the photo, which PDFPhoto copies unchanged.
     */
    private int index;
    /**
     * Starts as an empty string rather than null, so it stays non-null until setSignature is given
     * null.
     */
    private String signature;
    private boolean isDefaultPhoto;

    /**
     * Realm requires a public no-argument constructor. This one also sets the signature to empty
     * and the default-photo flag to false, and leaves ids and other strings null until their
     * setters run.
     */
    public PackingPhoto() {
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

    public String getPackingNoteId() {
        return packingNoteId;
    }

    public String getReportId() {
        return reportId;
    }

    public String getSignature() {
        return signature;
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

    public void setPackingNoteId(String packingNoteId) {
        this.packingNoteId = packingNoteId;
    }

    /**
     * Sets whether PDFPhoto marks this packing photo as portrait.
     */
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
