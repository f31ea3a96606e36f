/*
 * Groups one report's export data: its info block, the detail, treatment and packing photos, the
 * pictures, the damages and the follow-up reports. generateReportItem rebuilds a ReportItem with a
 * fresh random id and hands the field copying to ExportReportInfo.bindValueToReportItem.
 * findDefaultPhotoId picks the report's default photo across the photo lists.
 */
package com.evnolix.horusreport.jsonexporter.models;

import com.evnolix.horusreport.models.ReportItem;

import java.util.ArrayList;

import app.util.DeviceInfo;

public class ExportReport {
  public ExportReportInfo               infos;
  public ArrayList<ExportDetailPhoto>   detailPhotos   = new ArrayList<>();
  public ArrayList<ExportTreatmentPhoto> treatmentPhotos = new ArrayList<>();
  public ArrayList<ExportTreatmentPhoto> packingPhotos  = new ArrayList<>();
  public ArrayList<ExportPicture>       pictures       = new ArrayList<>();
  public ArrayList<ExportDamage>        reportDamages  = new ArrayList<>();
  public ArrayList<ExportNextReport>    nextReports    = new ArrayList<>();
  public String id;
  public String pdfFileName;

  public static ReportItem generateReportItem(ExportReport exportReport) {
    ReportItem reportItem = new ReportItem();
    reportItem.setId(DeviceInfo.randomUuid());
    ExportReportInfo.bindValueToReportItem(reportItem, exportReport);
    return reportItem;
  }

  /**
   * Searches pictures, then detailPhotos, then treatmentPhotos, then packingPhotos, and returns
   * the first id flagged as default. A default picture therefore wins over a default detail photo.
   * With no flagged photo in any list it returns null.
   */
  public String findDefaultPhotoId() {
    for (ExportPicture exportPicture : pictures) {
      if (exportPicture.isDefaultPhoto) {
        return exportPicture.id;
      }
    }

    for (ExportDetailPhoto exportDetailPhoto : detailPhotos) {
      if (exportDetailPhoto.isDefaultPhoto) {
        return exportDetailPhoto.id;
      }
    }

    for (ExportTreatmentPhoto exportTreatmentPhoto : treatmentPhotos) {
      if (exportTreatmentPhoto.isDefaultPhoto) {
        return exportTreatmentPhoto.id;
      }
    }

    for (ExportTreatmentPhoto exportTreatmentPhoto : packingPhotos) {
      if (exportTreatmentPhoto.isDefaultPhoto) {
        return exportTreatmentPhoto.id;
      }
    }

    return null;
  }
}
