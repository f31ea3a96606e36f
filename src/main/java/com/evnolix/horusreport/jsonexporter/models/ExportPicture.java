/*
 * Export form of a report photo, built from a ReportPhoto plus the index of the next report it
 * belongs to. Annotations start as an empty list for the caller to fill, and isPortrait follows
 * the photo's PDF orientation.
 */
package com.evnolix.horusreport.jsonexporter.models;

import com.evnolix.horusreport.models.ReportPhoto;

import java.util.ArrayList;
import java.util.List;

public class ExportPicture {
  public String                     id;
  public boolean                    isPortrait;
  public List<ExportPhotoAnnotation> annotations;
  public String                     legend;
  public boolean                    isDefaultPhoto;
  public Integer                    nextReportIndex;

  public ExportPicture(ReportPhoto photo, Integer nextReportIndex) {
    this.id = photo.getId();
    this.isPortrait = photo.isPortraitInPdf();
    this.legend = photo.getLegend();
    this.isDefaultPhoto = photo.isDefaultPhoto();
    this.nextReportIndex = nextReportIndex;
    this.annotations = new ArrayList<>();
  }
}
