/*
 * Export form of a treatment or packing photo. It can be copied from a next-report photo, which is
 * never marked as the default, or built with every field given explicitly.
 */
package com.evnolix.horusreport.jsonexporter.models;

public class ExportTreatmentPhoto {
  public String  id;
  public String  comment;
  public boolean isPortrait;
  public String  type;
  public boolean isDefaultPhoto;

  public ExportTreatmentPhoto(ExportNextReportPhoto exportNextReportPhoto) {
    this.id = exportNextReportPhoto.id;
    this.comment = exportNextReportPhoto.comment;
    this.isPortrait = exportNextReportPhoto.isPortrait;
    this.type = exportNextReportPhoto.type;
    this.isDefaultPhoto = false;
  }

  public ExportTreatmentPhoto(String id, String comment, boolean isPortrait, String type,
      boolean isDefaultPhoto) {
    this.id = id;
    this.comment = comment;
    this.isPortrait = isPortrait;
    this.type = type;
    this.isDefaultPhoto = isDefaultPhoto;
  }
}
