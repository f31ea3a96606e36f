/*
 * Plain value holder for a photo attached to a follow-up report, with its id, comment, type and
 * portrait flag; ExportDetailPhoto and ExportTreatmentPhoto can be built from it.
 */
package com.evnolix.horusreport.jsonexporter.models;

public class ExportNextReportPhoto {
  public String  id;
  public String  comment;
  public String  type;
  public boolean isPortrait;

  public ExportNextReportPhoto(String id, String comment, String type, boolean isPortrait) {
    this.id = id;
    this.comment = comment;
    this.type = type;
    this.isPortrait = isPortrait;
  }
}
