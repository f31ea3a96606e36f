/*
 * Converts follow-up reports between the NextReport model and their export form.
 * generateFromNextReport reads a NextReport into a new export object through setters, and many of
 * those setters skip empty strings, which leaves the field null. generateNextReport writes an
 * imported object back into a new NextReport that gets a fresh id and the given report id. The
 * date travels as seconds in a double and is converted by DateFormatter in both directions.
 * Neither conversion touches the photos list.
 */
package com.evnolix.horusreport.jsonexporter.models;

import com.evnolix.horusreport.models.NextReport;

import java.util.ArrayList;

import app.util.DateFormatter;
import app.util.StringUtil;
import app.util.DeviceInfo;

public class ExportNextReport {
  private String  title;
  private String  reporter;
  /**
   * Seconds held as a double. Zero means no date was set, and getDate then returns an empty
   * string.
   */
  private double  date;
  private String  place;
  private String  observations;
  private boolean completed;
  /**
   * On export this holds the NextReport's id. generateNextReport does not read it and takes the
   * signature from signaturePoints instead.
   */
  private String  signature;
  private String  signatureName1;
  private String  signatureName2;
  private String  objectivesAndContext;
  /**
   * Carries the NextReport's own signature value, which generateNextReport writes back through
   * setSignature.
   */
  private String  signaturePoints;
  private String  type;

  private String packingType;
  private String packingCrateNumber;
  private String packingCrateDimensions;
  private String packingCarrier;
  private String packingRecommendation;
  private String packingSupervisor;
  private String packingCrateWeightEmpty;
  private String packingCrateWeightFull;
  private String packingCrateOtherArtworks;

  private ArrayList<ExportNextReportPhoto> photos = new ArrayList<>();

  /**
   * Static, so it needs no instance. A blank date, including the zero-seconds case that getDate
   * turns into "", is replaced by the current time in milliseconds as a string. The type string is
   * looked up through NextReport.Type.findTypeByValue. signatureName1 is not read back, and
   * signatureName2 becomes the other reporter's name.
   */
  public static NextReport generateNextReport(ExportNextReport exportNextReport, String reportId) {
    NextReport nextReport = new NextReport();
    nextReport.setId(DeviceInfo.randomUuid());
    nextReport.setReportId(reportId);
    nextReport.setReporterNameAndPosition(exportNextReport.getReporter());
    nextReport.setDateOfReport(
        StringUtil.isEmpty(exportNextReport.getDate()) ? DateFormatter.currentTimeMillisString() :
            exportNextReport.getDate());
    nextReport.setTitle(exportNextReport.getTitle());
    nextReport.setPlaceOfReport(exportNextReport.getPlace());
    nextReport.setObservationsAndComments(exportNextReport.getObservations());
    nextReport.setValidated(exportNextReport.isCompleted());
    nextReport.setSignature(exportNextReport.getSignaturePoints());
    nextReport.setOtherReporterName(exportNextReport.getSignatureName2());
    nextReport.setObjectivesAndContext(exportNextReport.getObjectivesAndContext());
    nextReport.setType(NextReport.Type.findTypeByValue(exportNextReport.getType()));

    //packing
    nextReport.setPackingType(exportNextReport.getPackingType());
    nextReport.setPackingCrateNumber(exportNextReport.getPackingCrateNumber());
    nextReport.setPackingCrateDimensions(exportNextReport.getPackingCrateDimensions());
    nextReport.setPackingCrateWeightEmpty(exportNextReport.getPackingCrateWeightEmpty());
    nextReport.setPackingCrateWeightFull(exportNextReport.getPackingCrateWeightFull());
    nextReport.setPackingCrateOtherArtworks(exportNextReport.getPackingCrateOtherArtworks());
    nextReport.setPackingCarrier(exportNextReport.getPackingCarrier());
    nextReport.setPackingRecommendation(exportNextReport.getPackingRecommendation());
    nextReport.setPackingSupervisor(exportNextReport.getPackingSupervisor());

    return nextReport;
  }

  private String getObjectivesAndContext() {
    return objectivesAndContext;
  }

  private String getObservations() {
    return observations;
  }

  private String getPlace() {
    return place;
  }

  private String getSignatureName2() {
    return signatureName2;
  }

  private boolean isCompleted() {
    return completed;
  }

  private void setCompleted(boolean completed) {
    this.completed = completed;
  }

  private void setObjectivesAndContext(String objectivesAndContext) {
    this.objectivesAndContext = objectivesAndContext;
  }

  /**
   * Empty input is ignored, so the field keeps its earlier value, which on a freshly created
   * object is null. The other guarded setters for place, signature names and signature points
   * follow the same rule.
   */
  private void setObservations(String observations) {
    if (StringUtil.isEmpty(observations)) {
      return;
    }
    this.observations = observations;
  }

  private void setPlace(String place) {
    if (StringUtil.isEmpty(place)) {
      return;
    }
    this.place = place;
  }

  private void setSignatureName1(String signatureName1) {
    if (StringUtil.isEmpty(signatureName1)) {
      return;
    }
    this.signatureName1 = signatureName1;
  }

  private void setSignatureName2(String signatureName2) {
    if (StringUtil.isEmpty(signatureName2)) {
      return;
    }
    this.signatureName2 = signatureName2;
  }

  private void setSignaturePoints(String signaturePoints) {
    if (StringUtil.isEmpty(signaturePoints)) {
      return;
    }
    this.signaturePoints = signaturePoints;
  }

  /**
   * Works on a new object and ignores this one. The NextReport's id goes into signature while its
   * signature goes into signaturePoints. The reporter's name is written to both reporter and
   * signatureName1.
   */
  public ExportNextReport generateFromNextReport(NextReport nextReport) {
    ExportNextReport exportNextReport = new ExportNextReport();
    exportNextReport.setTitle(nextReport.getTitle());
    exportNextReport.setReporter(nextReport.getReporterNameAndPosition());
    exportNextReport.setDate(nextReport.getDateOfReport());
    exportNextReport.setPlace(nextReport.getPlaceOfReport());
    exportNextReport.setObservations(nextReport.getObservationsAndComments());
    exportNextReport.setCompleted(nextReport.isValidated());
    exportNextReport.setSignature(nextReport.getId());
    exportNextReport.setSignaturePoints(nextReport.getSignature());
    exportNextReport
        .setSignatureName1(nextReport.getReporterNameAndPosition());
    exportNextReport.setSignatureName2(nextReport.getOtherReporterName());
    exportNextReport.setObjectivesAndContext(nextReport.getObjectivesAndContext());

    //packing
    exportNextReport.setPackingType(nextReport.getPackingType());
    exportNextReport.setPackingCrateNumber(nextReport.getPackingCrateNumber());
    exportNextReport.setPackingCrateDimensions(nextReport.getPackingCrateDimensions());
    exportNextReport.setPackingCrateWeightEmpty(nextReport.getPackingCrateWeightEmpty());
    exportNextReport.setPackingCrateWeightFull(nextReport.getPackingCrateWeightFull());
    exportNextReport.setPackingCrateOtherArtworks(nextReport.getPackingCrateOtherArtworks());
    exportNextReport.setPackingCarrier(nextReport.getPackingCarrier());
    exportNextReport.setPackingRecommendation(nextReport.getPackingRecommendation());
    exportNextReport.setPackingSupervisor(nextReport.getPackingSupervisor());

    // Only PACKING is kept as its own value; every other type is exported as SUBSEQUENT.
    exportNextReport
        .setType(nextReport.getType() == NextReport.Type.PACKING ? NextReport.Type.PACKING.value :
            NextReport.Type.SUBSEQUENT.value);
    return exportNextReport;
  }


  /**
   * Turns the stored seconds into a milliseconds string through DateFormatter.secondsToMillis.
   * Zero yields "", so generateNextReport falls back to the current time.
   */
  public String getDate() {
    if (date == 0) {
      return "";
    }
    return DateFormatter.secondsToMillis(date);
  }

  /**
   * Stores the raw seconds without any check, so passing 0 makes the date read as unset.
   */
  public void setDate(double date) {
    this.date = date;
  }

  /**
   * Empty input is ignored and leaves any earlier date in place. Otherwise the string goes through
   * DateFormatter.parseSeconds, and the result replaces the stored seconds.
   */
  public void setDate(String stringDate) {
    if (StringUtil.isEmpty(stringDate)) {
      return;
    }

    double parsedSeconds = DateFormatter.parseSeconds(stringDate);
    this.date = parsedSeconds;
  }

  public String getPackingCarrier() {
    return packingCarrier;
  }

  public String getPackingCrateDimensions() {
    return packingCrateDimensions;
  }

  public String getPackingCrateNumber() {
    return packingCrateNumber;
  }

  public String getPackingCrateOtherArtworks() {
    return packingCrateOtherArtworks;
  }

  public String getPackingCrateWeightEmpty() {
    return packingCrateWeightEmpty;
  }

  public String getPackingCrateWeightFull() {
    return packingCrateWeightFull;
  }

  public String getPackingRecommendation() {
    return packingRecommendation;
  }

  public String getPackingSupervisor() {
    return packingSupervisor;
  }

  public String getPackingType() {
    return packingType;
  }

  /**
   * Returns the live list, so callers add photos to this object directly.
   */
  public ArrayList<ExportNextReportPhoto> getPhotos() {
    return photos;
  }

  public String getReporter() {
    return reporter;
  }

  public String getSignature() {
    return signature;
  }

  public String getSignaturePoints() {
    return signaturePoints;
  }

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }

  public void setPackingCarrier(String packingCarrier) {
    this.packingCarrier = packingCarrier;
  }

  public void setPackingCrateDimensions(String packingCrateDimensions) {
    this.packingCrateDimensions = packingCrateDimensions;
  }

  public void setPackingCrateNumber(String newValue) {
    this.packingCrateNumber = newValue;
  }

  public void setPackingCrateOtherArtworks(String packingCrateOtherArtworks) {
    this.packingCrateOtherArtworks = packingCrateOtherArtworks;
  }

  public void setPackingCrateWeightEmpty(String packingCrateWeightEmpty) {
    this.packingCrateWeightEmpty = packingCrateWeightEmpty;
  }

  public void setPackingCrateWeightFull(String packingCrateWeightFull) {
    this.packingCrateWeightFull = packingCrateWeightFull;
  }

  public void setPackingRecommendation(String packingRecommendation) {
    this.packingRecommendation = packingRecommendation;
  }

  public void setPackingSupervisor(String packingSupervisor) {
    this.packingSupervisor = packingSupervisor;
  }

  public void setPackingType(String packingType) {
    this.packingType = packingType;
  }

  /**
   * Like the private guarded setters, this skips an empty reporter, and setSignature below behaves
   * the same way.
   */
  public void setReporter(String reporter) {
    if (StringUtil.isEmpty(reporter)) {
      return;
    }
    this.reporter = reporter;
  }

  public void setSignature(String signature) {
    if (StringUtil.isEmpty(signature)) {
      return;
    }
    this.signature = signature;
  }

  /**
   * The title, type and packing setters take any value, null or empty included, unlike the guarded
   * setters.
   */
  public void setTitle(String title) {
    this.title = title;
  }

  public void setType(String type) {
    this.type = type;
  }
}
