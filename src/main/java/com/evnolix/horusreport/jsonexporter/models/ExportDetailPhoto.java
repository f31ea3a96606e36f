/*
 * Describes a detail photo in the export. It is built either from a stored ReportDetailPhoto
 * together with its linked defect index, or from a next-report photo.
 */
package com.evnolix.horusreport.jsonexporter.models;

import com.evnolix.horusreport.models.ReportDetailPhoto;

public class ExportDetailPhoto {
  public String  id;
  public String  comment;
  public boolean isDefaultPhoto;
  public Integer damageItemIndex;
  public Integer nextReportIndex;

  public ExportDetailPhoto(ReportDetailPhoto photo, Integer defectIndex, Integer nextReportIndex) {
    this.id = photo.getId();
    this.comment = photo.getComment();
    this.damageItemIndex = defectIndex;
    this.isDefaultPhoto = photo.isDefaultPhoto();
    this.nextReportIndex = nextReportIndex;
  }

  /**
   * A next-report photo carries no defect link and is never the default photo. nextReportIndex is
   * not assigned here and stays null.
   */
  public ExportDetailPhoto(ExportNextReportPhoto photo) {
    this.id = photo.id;
    this.comment = photo.comment;
    this.damageItemIndex = null;
    this.isDefaultPhoto = false;
  }
}
