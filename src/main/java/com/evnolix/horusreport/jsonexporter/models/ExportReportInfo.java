/*
 * Holds one report's fields in a form meant for a JSON export, and converts between that form and
 * a ReportItem in both directions. generateFromReport builds a fresh instance from an item; most
 * of its setters drop empty strings, so those fields stay null. bindValueToReportItem reads the
 * instance stored in an ExportReport's infos and pushes every field back into an item. On the way
 * back it substitutes fixed defaults for preventive-conservation values whose flags are off.
 * General condition and conservation treatment are kept as key strings from string-array
 * resources. Their private getters and setters convert them to and from list indexes.
 */
package com.evnolix.horusreport.jsonexporter.models;

import android.text.TextUtils;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.models.Flora;
import com.evnolix.horusreport.models.ReportItem;

import java.util.List;

import app.util.ReportFileNames;
import app.util.DateFormatter;
import app.util.StringUtil;

public class ExportReportInfo {
  private String logoImage;
  /**
   * Numeric form of the report date as returned by DateFormatter.parseSeconds; zero means no date
   * was set, and getDateOfReport turns zero into an empty string.
   */
  private double dateOfReport;
  private String validationDate;
  private String reporter;
  private String freeText;
  private String place;
  private String client;
  private String objectivesAndContext;
  private String exhibitionNumber;
  private String materialConditions;
  private String title;
  private String artist;
  private String dateOfCreation;
  private String accessionNumber;
  private String typology;
  private String owner;
  private String collection;
  private String heritageValue;
  private String materialOrTechnic;
  private String numberOfItems;
  private String other;

  /**
   * Mirrors the item's completed state; generateFromReport reads isCompleted and
   * bindValueToReportItem writes it back through setIsCompleted.
   */
  private boolean isReportCompleted;

  // flora
  private Flora flora;

  //the folder where the files (photo/pdf.. ) are saved
  private String folderId;

  /**
   * Filled from the report item's own id in generateFromReport; on import only signaturePoints are
   * bound to the item, as its signature.
   */
  private String signatureID;
  private String signaturePoints;

  /**
   * Units and sizes are kept as the raw strings the item holds; nothing here parses or converts
   * them.
   */
  private String weightUnit;
  private String dimensionUnit;
  private String dimensionWidth;
  private String dimensionHeight;
  private String dimensionLength;
  private String dimensionThickness;

  private String weight;
  private String dimensionOther;

  // extra other-dimension
  private String dimensionOtherWidth;
  private String dimensionOtherHeight;
  private String dimensionOtherLength;
  private String dimensionOtherThickness;
  private String weightOther;
  private String dimensionsFreeText;

  private String location;
  /**
   * Stores a key string from R.array.general_condition_keys, not an index; getGeneralCondition and
   * setGeneralCondition translate between the two.
   */
  private String generalCondition;
  private String generalComments;
  /**
   * Stores a key from R.array.treatment_recommendation_keys, or an empty string when
   * setConservationTreatment received -1.
   */
  private String conservationTreatment;
  private String conservationTreatmentComments;
  private String treatmentsDone;
  private String otherRecommendation;

  private String signatureName2;

  private String horusReportId; // ID of the report on Horus_report server

  private String documentTitle; // the document title

  // Preventive conservation
  private boolean preventiveTemperatureRequired;
  /**
   * These raw values are exported whatever their paired Required flag says; bindValueToReportItem
   * uses them only when the flag is true and otherwise writes fixed defaults.
   */
  private int preventiveTemperatureStart;
  private int preventiveTemperatureEnd;
  private boolean preventiveTemperatureVariationRequired;
  private int preventiveTemperatureVariation;
  private boolean preventiveHumidityRequired;
  private int preventiveHumidityStart;
  private int preventiveHumidityEnd;
  private boolean preventiveHumidityVariationRequired;
  private int preventiveHumidityVariation;
  private boolean preventiveExposureRequired;
  private int preventiveExposure;
  private boolean preventiveAnnualExposureRequired;
  private int preventiveAnnualExposure;
  private String preventiveExposureFreeText;
  private boolean preventiveDistanceRequired;
  /**
   * Float distance with a free-form unit string; an empty unit becomes "meter" on import.
   */
  private float preventiveDistance;
  private String preventiveDistanceUnit;
  private String preventiveMounting;
  private String preventiveHanging;
  private String preventiveOtherRequirements;

  // packing conservation
  private String packingType;
  /**
   * Packing strings are stored as given, empty or not, except packingRecommendation, whose setter
   * skips empty input.
   */
  private String packingCrateNumber;
  private String packingCrateDimensions;
  private String packingCrateWeightEmpty;
  private String packingCrateWeightFull;
  private String packingCrateOtherArtworks;
  private String packingCarrier;
  private String packingRecommendation;

  /**
   * Copies every field of report.infos into the given item. Getters supply the values, including
   * the private index-returning ones for general condition and treatment. The preventive fields
   * are read directly and may be replaced by defaults. The item is mutated in place and nothing is
   * returned.
   */
  static void bindValueToReportItem(ReportItem item, ExportReport report) {

    // If report.infos is null, the first getter call below throws a NullPointerException before
    // any field is written.
    ExportReportInfo reportInfo = report.infos;

    // An empty logo string is passed on as null, so the item never receives an empty logo.
    item.setLogo(TextUtils.isEmpty(reportInfo.getLogoImage()) ? null : reportInfo.getLogoImage());
    item.setDateOfReport(reportInfo.getDateOfReport());
    item.setValidationDate(reportInfo.getValidationDate());
    // The sort date is the same formatted string as the report date, so an unset date (stored 0)
    // gives both an empty string.
    item.setSortDate(reportInfo.getDateOfReport());

    item.setReporter(reportInfo.getReporter());
    item.setFreeText(reportInfo.getFreeText());
    item.setPlaceOfReport(reportInfo.getPlace());
    item.setClient(reportInfo.getClient());
    item.setObjectivesAndContext(reportInfo.getObjectivesAndContext());
    item.setExhibitionNumber(reportInfo.getExhibitionNumber());
    // Names differ between the two models: materialConditions maps to circumstances, title to name
    // and artist to author just below.
    item.setCircumstances(reportInfo.getMaterialConditions());

    item.setName(reportInfo.getTitle());
    item.setAuthor(reportInfo.getArtist());
    item.setDateOfCreation(reportInfo.getDateOfCreation());
    item.setAccessionNumbers(reportInfo.getAccessionNumber());
    item.setTypology(reportInfo.getTypology());
    item.setOwner(reportInfo.getOwner());
    item.setCollection(reportInfo.getCollection());
    item.setHeritageValue(reportInfo.getHeritageValue());
    item.setMaterial(reportInfo.getMaterialOrTechnic());
    item.setNumberOfItems(reportInfo.getNumberOfItems());
    item.setOther(reportInfo.getOther());

    item.setFlora(reportInfo.getFlora());
    item.setFolderId(reportInfo.getFolderId());
    // The stored signature points become the item's signature; signatureID is not copied back.
    item.setSignature(reportInfo.getSignaturePoints());
    item.setIsCompleted(reportInfo.isReportCompleted());

    item.setWeightUnit(reportInfo.getWeightUnit());
    item.setDimensionUnit(reportInfo.getDimensionUnit());
    item.setWidth(reportInfo.getDimensionWidth());
    item.setHeight(reportInfo.getDimensionHeight());
    item.setLength(reportInfo.getDimensionLength());
    item.setThickness(reportInfo.getDimensionThickness());
    item.setWeight(reportInfo.getWeight());
    item.setOtherDimension(reportInfo.getDimensionOther());

    // Extra other dimension
    item.setExtraWidth(reportInfo.getDimensionOtherWidth());
    item.setExtraHeight(reportInfo.getDimensionOtherHeight());
    item.setExtraLength(reportInfo.getDimensionOtherLength());
    item.setExtraThickness(reportInfo.getDimensionOtherThickness());
    item.setExtraWeight(reportInfo.getWeightOther());
    item.setDimensionsFreeText(reportInfo.getDimensionsFreeText());

    item.setLocation(reportInfo.getLocation());
    // getGeneralCondition returns a list index, not the stored key; an unrecognised key yields 0.
    item.setGeneralCondition(reportInfo.getGeneralCondition());
    item.setGeneralComment(reportInfo.getGeneralComments());
    // getConservationTreatment returns -1 when the stored key matches neither array, and that -1
    // is handed to the item unchanged.
    item.setTreatmentValue(reportInfo.getConservationTreatment());
    item.setRecommendedTreatment(reportInfo.getConservationTreatmentComments());
    item.setTreatmentsDone(reportInfo.getTreatmentsDone());
    item.setOtherRecommendation(reportInfo.getOtherRecommendation());
    // signatureName2 is bound to the item as its other name.
    item.setOtherName(reportInfo.getSignatureName2());

    item.setHorusReportId(reportInfo.getHorusReportId());

    item.setDocumentTitle(reportInfo.getDocumentTitle());

    // Preventive conservation
    item.setPreventiveTemperatureRequired(reportInfo.preventiveTemperatureRequired);
    if (reportInfo.preventiveTemperatureRequired) {
      item.setPreventiveTemperatureStart(reportInfo.preventiveTemperatureStart);
      item.setPreventiveTemperatureEnd(reportInfo.preventiveTemperatureEnd);
    } else {
      // When not required, fixed defaults replace whatever was exported. Example: an item exported
      // with temperatureRequired false and start 10 comes back with start 18 and end 20.
      item.setPreventiveTemperatureStart(18);
      item.setPreventiveTemperatureEnd(20);
    }
    item.setPreventiveTemperatureVariationRequired(reportInfo.preventiveTemperatureVariationRequired);
    // A variation without its flag set falls back to 1.
    if (reportInfo.preventiveTemperatureVariationRequired)
      item.setPreventiveTemperatureVariation(reportInfo.preventiveTemperatureVariation);
    else
      item.setPreventiveTemperatureVariation(1);

    item.setPreventiveHumidityRequired(reportInfo.preventiveHumidityRequired);
    if (reportInfo.preventiveHumidityRequired) {
      item.setPreventiveHumidityStart(reportInfo.preventiveHumidityStart);
      item.setPreventiveHumidityEnd(reportInfo.preventiveHumidityEnd);
    } else {
      // Humidity values without their flag fall back to 45 and 50, and the humidity variation to
      // 5.
      item.setPreventiveHumidityStart(45);
      item.setPreventiveHumidityEnd(50);
    }

    item.setPreventiveHumidityVariationRequired(reportInfo.preventiveHumidityVariationRequired);
    if (reportInfo.preventiveHumidityVariationRequired)
      item.setPreventiveHumidityVariation(reportInfo.preventiveHumidityVariation);
    else
      item.setPreventiveHumidityVariation(5);

    item.setPreventiveExposureRequired(reportInfo.preventiveExposureRequired);
    // Exposure falls back to 150 and annual exposure to 150000 when their flags are off.
    if (reportInfo.preventiveExposureRequired) {
      item.setPreventiveExposure(reportInfo.preventiveExposure);
    } else {
      item.setPreventiveExposure(150);
    }

    item.setPreventiveAnnualExposureRequired(reportInfo.preventiveAnnualExposureRequired);
    if (reportInfo.preventiveAnnualExposureRequired) {
      item.setPreventiveAnnualExposure(reportInfo.preventiveAnnualExposure);
    } else {
      item.setPreventiveAnnualExposure(150000);
    }

    item.setPreventiveExposureFreeText(reportInfo.preventiveExposureFreeText);

    item.setPreventiveDistanceRequired(reportInfo.preventiveDistanceRequired);
    // Distance without its flag is reset to 0 regardless of the exported value.
    if (reportInfo.preventiveDistanceRequired) {
      item.setPreventiveDistance(reportInfo.preventiveDistance);
    } else {
      item.setPreventiveDistance(0);
    }

    // The unit is kept only when StringUtil.isNotEmpty accepts it; otherwise the item gets
    // "meter", independent of preventiveDistanceRequired.
    if (StringUtil.isNotEmpty(reportInfo.preventiveDistanceUnit)) {
      item.setPreventiveDistanceUnit(reportInfo.preventiveDistanceUnit);
    } else {
      item.setPreventiveDistanceUnit("meter");
    }

    // Hanging, mounting, exposure free text and other requirements have no defaults and pass
    // through as stored.
    item.setPreventiveHanging(reportInfo.preventiveHanging);
    item.setPreventiveMounting(reportInfo.preventiveMounting);

    item.setPreventiveOtherRequirements(reportInfo.preventiveOtherRequirements);

    // Packing conservation
    item.setPackingType(reportInfo.getPackingType());
    // Packing fields pass through unchanged; on export, empty values other than the recommendation
    // were stored as given.
    item.setPackingCrateNumber(reportInfo.getPackingCrateNumber());
    item.setPackingCrateDimensions(reportInfo.getPackingCrateDimensions());
    item.setPackingCrateWeightEmpty(reportInfo.getPackingCrateWeightEmpty());
    item.setPackingCrateWeightFull(reportInfo.getPackingCrateWeightFull());
    item.setPackingCrateOtherArtworks(reportInfo.getPackingCrateOtherArtworks());
    item.setPackingCarrier(reportInfo.getPackingCarrier());
    item.setPackingRecommendation(reportInfo.getPackingRecommendation());

  }

  /**
   * Generate an ExportReportInfo object from a {@link ReportItem}
   * Used to create the Json file for the export.
   *
   * @param report     the report to convert
   * @param logoString the logo image
   * @return an ExportReportInfo object for the Json file.
   */
  public ExportReportInfo generateFromReport(ReportItem report, String logoString) {
    // Builds and returns a new instance; the object this method is called on is neither read nor
    // changed.
    ExportReportInfo reportInfo = new ExportReportInfo();
    // The logo comes from the caller, not from the report; an empty logoString leaves logoImage
    // null.
    reportInfo.setLogoImage(logoString);
    // setDateOfReport parses the item's date string; an empty string leaves the numeric date at 0.
    reportInfo.setDateOfReport(report.getDateOfReport());
    reportInfo.setValidationDate(report.getValidationDate());
    reportInfo.setReporter(report.getReporter());
    reportInfo.setFreeText(report.getFreeText());
    reportInfo.setPlace(report.getPlaceOfReport());
    reportInfo.setClient(report.getClient());
    reportInfo.setObjectivesAndContext(report.getObjectivesAndContext());
    reportInfo.setExhibitionNumber(report.getExhibitionNumber());
    reportInfo.setMaterialConditions(report.getCircumstances());
    reportInfo.setTitle(report.getName());
    reportInfo.setArtist(report.getAuthor());
    reportInfo.setDateOfCreation(report.getDateOfCreation());
    reportInfo.setAccessionNumber(report.getAccessionNumbers());
    reportInfo.setTypology(report.getTypology());
    reportInfo.setOwner(report.getOwner());
    reportInfo.setCollection(report.getCollection());
    reportInfo.setHeritageValue(report.getHeritageValue());
    reportInfo.setMaterialOrTechnic(report.getMaterial());
    reportInfo.setNumberOfItems(report.getNumberOfItems());
    reportInfo.setOther(report.getOther());
    reportInfo.setFlora(report.getFlora());
    reportInfo.setFolderId(report.getFolderId());
    // The signature id is taken from the report item's id.
    reportInfo.setSignatureID(report.getId());
    reportInfo.setSignaturePoints(report.getSignature());
    reportInfo.setReportCompleted(report.isCompleted());
    reportInfo.setWeightUnit(report.getWeightUnit());
    reportInfo.setDimensionUnit(report.getDimensionUnit());
    reportInfo.setDimensionWidth(report.getWidth());
    reportInfo.setDimensionHeight(report.getHeight());
    reportInfo.setDimensionLength(report.getLength());
    reportInfo.setDimensionThickness(report.getThickness());
    reportInfo.setWeight(report.getWeight());
    reportInfo.setDimensionOther(report.getOtherDimension());
    reportInfo.setDimensionOtherWidth(report.getExtraWidth());
    reportInfo.setDimensionOtherHeight(report.getExtraHeight());
    reportInfo.setDimensionOtherLength(report.getExtraLength());
    reportInfo.setDimensionOtherThickness(report.getExtraThickness());
    reportInfo.setWeightOther(report.getExtraWeight());
    reportInfo.setDimensionsFreeText(report.getDimensionsFreeText());
    reportInfo.setLocation(report.getLocation());
    reportInfo.setGeneralCondition(report.getGeneralCondition());
    // The item's general-condition index is turned into a key string; an index outside the key
    // array is clamped to 0 first.
    reportInfo.setGeneralComments(report.getGeneralComment());
    // The item's treatment index is turned into a key; -1 is stored as an empty string instead of
    // a key.
    reportInfo.setConservationTreatment(report.getTreatmentValue());
    reportInfo.setConservationTreatmentComments(report.getRecommendedTreatment());
    reportInfo.setTreatmentsDone(report.getTreatmentsDone());
    reportInfo.setOtherRecommendation(report.getOtherRecommendation());
    reportInfo.setSignatureName2(report.getOtherName());
    reportInfo.setHorusReportId(report.getHorusReportId());
    reportInfo.setDocumentTitle(report.getDocumentTitle());
    // Preventive fields are assigned directly, bypassing setters and the defaults used on import.
    // Example: humidityRequired false with start 30 exports 30, which bindValueToReportItem later
    // replaces with 45.
    reportInfo.preventiveTemperatureRequired = report.isPreventiveTemperatureRequired();
    reportInfo.preventiveTemperatureStart = report.getPreventiveTemperatureStart();
    reportInfo.preventiveTemperatureEnd = report.getPreventiveTemperatureEnd();
    reportInfo.preventiveTemperatureVariationRequired = report.isPreventiveTemperatureVariationRequired();
    reportInfo.preventiveTemperatureVariation = report.getPreventiveTemperatureVariation();
    reportInfo.preventiveHumidityRequired = report.isPreventiveHumidityRequired();
    reportInfo.preventiveHumidityStart = report.getPreventiveHumidityStart();
    reportInfo.preventiveHumidityEnd = report.getPreventiveHumidityEnd();
    reportInfo.preventiveHumidityVariationRequired = report.isPreventiveHumidityVariationRequired();
    reportInfo.preventiveHumidityVariation = report.getPreventiveHumidityVariation();
    reportInfo.preventiveExposureRequired = report.isPreventiveExposureRequired();
    reportInfo.preventiveExposure = report.getPreventiveExposure();
    reportInfo.preventiveAnnualExposureRequired = report.isPreventiveAnnualExposureRequired();
    reportInfo.preventiveAnnualExposure = report.getPreventiveAnnualExposure();
    reportInfo.preventiveExposureFreeText = report.getPreventiveExposureFreeText();
    reportInfo.preventiveDistanceRequired = report.isPreventiveDistanceRequired();
    reportInfo.preventiveDistance = report.getPreventiveDistance();
    reportInfo.preventiveDistanceUnit = report.getPreventiveDistanceUnit();
    reportInfo.preventiveMounting = report.getPreventiveMounting();
    reportInfo.preventiveHanging = report.getPreventiveHanging();
    reportInfo.preventiveOtherRequirements = report.getPreventiveOtherRequirements();

    //packing conservation
    reportInfo.setPackingType(report.getPackingType());
    reportInfo.setPackingCrateNumber(report.getPackingCrateNumber());
    reportInfo.setPackingCrateDimensions(report.getPackingCrateDimensions());
    reportInfo.setPackingCrateWeightEmpty(report.getPackingCrateWeightEmpty());
    reportInfo.setPackingCrateWeightFull(report.getPackingCrateWeightFull());
    reportInfo.setPackingCrateOtherArtworks(report.getPackingCrateOtherArtworks());
    reportInfo.setPackingCarrier(report.getPackingCarrier());
    reportInfo.setPackingRecommendation(report.getPackingRecommendation());

    // Fields whose setters rejected empty input are still null here.
    return reportInfo;
  }


  private String getWeightOther() {
    return weightOther;
  }

  /**
   * Skips empty input, keeping the previous value; on an instance fresh from generateFromReport
   * that leaves the field null.
   */
  private void setWeightOther(String weightOther) {
    if (StringUtil.isEmpty(weightOther)) {
      return;
    }
    this.weightOther = weightOther;
  }

  private String getObjectivesAndContext() {
    return objectivesAndContext;
  }

  private void setObjectivesAndContext(String objectivesAndContext) {
    if (StringUtil.isEmpty(objectivesAndContext))
      return;
    this.objectivesAndContext = objectivesAndContext;
  }

  private String getExhibitionNumber() {
    return exhibitionNumber;
  }

  /**
   * Unlike most setters here, stores the value as given, empty strings included.
   */
  private void setExhibitionNumber(String exhibitionNumber) {
    this.exhibitionNumber = exhibitionNumber;
  }

  private String getDimensionLength() {
    return dimensionLength;
  }

  private void setDimensionLength(String dimensionLength) {
    if (StringUtil.isEmpty(dimensionLength)) {
      return;
    }
    this.dimensionLength = dimensionLength;
  }

  private String getDimensionOtherHeight() {
    return dimensionOtherHeight;
  }

  private void setDimensionOtherHeight(String dimensionOtherHeight) {
    if (StringUtil.isEmpty(dimensionOtherHeight)) {
      return;
    }
    this.dimensionOtherHeight = dimensionOtherHeight;
  }

  private String getTreatmentsDone() {
    return treatmentsDone;
  }

  private void setTreatmentsDone(String treatmentsDone) {
    this.treatmentsDone = treatmentsDone;
  }

  private String getValidationDate() {
    return validationDate;
  }

  /**
   * The validation date is kept as the item's own string and is not parsed like the report date.
   */
  private void setValidationDate(String validationDate) {
    this.validationDate = validationDate;
  }

  public String getReporter() {
    return reporter;
  }

  /**
   * Public setter with the same empty-skipping rule as the private ones.
   */
  public void setReporter(String reporter) {
    if (StringUtil.isEmpty(reporter))
      return;
    this.reporter = reporter;
  }

  private String getPlace() {
    return place;
  }

  private void setPlace(String place) {
    if (StringUtil.isEmpty(place))
      return;
    this.place = place;
  }

  private String getMaterialConditions() {
    return materialConditions;
  }

  private void setMaterialConditions(String materialConditions) {
    if (StringUtil.isEmpty(materialConditions))
      return;
    this.materialConditions = materialConditions;
  }

  private String getDimensionOtherWidth() {
    return dimensionOtherWidth;
  }

  private void setDimensionOtherWidth(String dimensionOtherWidth) {
    if (StringUtil.isEmpty(dimensionOtherWidth)) {
      return;
    }
    this.dimensionOtherWidth = dimensionOtherWidth;
  }

  private String getSignatureName2() {
    return signatureName2;
  }

  private void setSignatureName2(String signatureName2) {
    if (StringUtil.isEmpty(signatureName2))
      return;
    this.signatureName2 = signatureName2;
  }

  public String getSignatureID() {
    return signatureID;
  }

  /**
   * Empty ids are skipped, so signatureID stays null when the item's id is empty.
   */
  private void setSignatureID(String signatureID) {
    if (StringUtil.isEmpty(signatureID))
      return;
    this.signatureID = signatureID;
  }

  public String getSignaturePoints() {
    return signaturePoints;
  }

  private void setSignaturePoints(String signaturePoints) {
    if (StringUtil.isEmpty(signaturePoints))
      return;
    this.signaturePoints = signaturePoints;
  }

  private boolean isReportCompleted() {
    return isReportCompleted;
  }

  private void setReportCompleted(boolean isReportCompleted) {
    this.isReportCompleted = isReportCompleted;
  }

  private String getFreeText() {
    return freeText;
  }

  private void setFreeText(String freeText) {
    if (StringUtil.isEmpty(freeText))
      return;
    this.freeText = freeText;
  }

  public String getLogoImage() {
    return logoImage;
  }

  /**
   * Only a non-empty logo is stored, which the empty-to-null check in bindValueToReportItem
   * mirrors on the way back.
   */
  private void setLogoImage(String logoImage) {
    if (StringUtil.isEmpty(logoImage))
      return;
    this.logoImage = logoImage;
  }

  /**
   * Returns an empty string for the unset value 0; any other value goes through
   * DateFormatter.secondsToMillis to produce the string handed to the item.
   */
  public String getDateOfReport() {
    if (dateOfReport == 0)
      return "";
    return DateFormatter.secondsToMillis(dateOfReport);
  }

  /**
   * Empty input leaves the previous numeric value, so a fresh instance keeps 0 and reads back as
   * an empty date.
   */
  public void setDateOfReport(String dateOfReport) {
    if (StringUtil.isEmpty(dateOfReport))
      return;
    this.dateOfReport = DateFormatter.parseSeconds(dateOfReport);
  }

  public String getClient() {
    return client;
  }

  public void setClient(String client) {
    if (StringUtil.isEmpty(client))
      return;
    this.client = client;
  }

  private String getArtist() {
    return artist;
  }

  private void setArtist(String artist) {
    if (StringUtil.isEmpty(artist))
      return;
    this.artist = artist;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    if (StringUtil.isEmpty(title))
      return;
    this.title = title;
  }

  private String getDateOfCreation() {
    return dateOfCreation;
  }

  private void setDateOfCreation(String dateOfCreation) {
    if (StringUtil.isEmpty(dateOfCreation))
      return;
    this.dateOfCreation = dateOfCreation;
  }

  public String getAccessionNumber() {
    return accessionNumber;
  }

  private void setAccessionNumber(String accessionNumber) {
    if (StringUtil.isEmpty(accessionNumber))
      return;
    this.accessionNumber = accessionNumber;
  }

  public String getTypology() {
    return typology;
  }

  public void setTypology(String typology) {
    if (StringUtil.isEmpty(typology))
      return;
    this.typology = typology;
  }

  public String getOwner() {
    return owner;
  }

  public void setOwner(String owner) {
    if (StringUtil.isEmpty(owner))
      return;
    this.owner = owner;
  }

  public String getCollection() {
    return collection;
  }

  public void setCollection(String collection) {
    if (StringUtil.isEmpty(collection))
      return;
    this.collection = collection;
  }

  private String getHeritageValue() {
    return heritageValue;
  }

  private void setHeritageValue(String heritageValue) {
    if (StringUtil.isEmpty(heritageValue))
      return;
    this.heritageValue = heritageValue;
  }

  private String getMaterialOrTechnic() {
    return materialOrTechnic;
  }

  private void setMaterialOrTechnic(String materialOrTechnic) {
    if (StringUtil.isEmpty(materialOrTechnic))
      return;
    this.materialOrTechnic = materialOrTechnic;
  }

  private String getNumberOfItems() {
    return numberOfItems;
  }

  private void setNumberOfItems(String numberOfItems) {
    // Stored as given, without the empty check most text setters apply.
    this.numberOfItems = numberOfItems;
  }

  public String getOther() {
    return other;
  }

  public void setOther(String other) {
    if (StringUtil.isEmpty(other))
      return;
    this.other = other;
  }

  private Flora getFlora() {
    return flora;
  }

  private void setFlora(Flora flora) {
    // Stores the reference it is given; no empty check applies to this object field.
    this.flora = flora;
  }

  public String getFolderId() {
    return folderId;
  }

  public void setFolderId(String folderId) {
    if (StringUtil.isEmpty(folderId))
      return;
    this.folderId = folderId;
  }

  public String getWeight() {
    return weight;
  }

  public void setWeight(String weight) {
    if (StringUtil.isEmpty(weight))
      return;
    this.weight = weight;
  }

  private String getDimensionOtherLength() {
    return dimensionOtherLength;
  }

  private void setDimensionOtherLength(String dimensionOtherLength) {
    if (StringUtil.isEmpty(dimensionOtherLength)) {
      return;
    }
    this.dimensionOtherLength = dimensionOtherLength;
  }

  private String getDimensionOtherThickness() {
    return dimensionOtherThickness;
  }

  private void setDimensionOtherThickness(String dimensionOtherThickness) {
    if (StringUtil.isEmpty(dimensionOtherThickness)) {
      return;
    }
    this.dimensionOtherThickness = dimensionOtherThickness;
  }

  private String getWeightUnit() {
    return weightUnit;
  }

  private void setWeightUnit(String weightUnit) {
    if (StringUtil.isEmpty(weightUnit)) {
      return;
    }
    this.weightUnit = weightUnit;
  }

  private String getDimensionUnit() {
    return dimensionUnit;
  }

  private void setDimensionUnit(String dimensionUnit) {
    if (StringUtil.isEmpty(dimensionUnit)) {
      return;
    }
    this.dimensionUnit = dimensionUnit;
  }

  private String getDimensionWidth() {
    return dimensionWidth;
  }

  private void setDimensionWidth(String dimensionWidth) {
    if (StringUtil.isEmpty(dimensionWidth)) {
      return;
    }
    this.dimensionWidth = dimensionWidth;
  }

  private String getDimensionHeight() {
    return dimensionHeight;
  }

  private void setDimensionHeight(String dimensionHeight) {
    if (StringUtil.isEmpty(dimensionHeight)) {
      return;
    }
    this.dimensionHeight = dimensionHeight;
  }

  private String getDimensionThickness() {
    return dimensionThickness;
  }

  private void setDimensionThickness(String dimensionThickness) {
    if (StringUtil.isEmpty(dimensionThickness)) {
      return;
    }
    this.dimensionThickness = dimensionThickness;
  }

  private String getDimensionOther() {
    return dimensionOther;
  }

  private void setDimensionOther(String dimensionOther) {
    if (StringUtil.isEmpty(dimensionOther)) {
      return;
    }
    this.dimensionOther = dimensionOther;
  }

  public String getLocation() {
    return location;
  }

  /**
   * Stored as given, including empty or null.
   */
  public void setLocation(String location) {
    this.location = location;
  }

  /**
   * Resolves the stored key to an index by searching first the general_condition array and then
   * the general_condition_keys array, case-insensitively. A key equal ignoring case to the third
   * entry of either list gives 2. No match gives 0, so an unknown key reads as the first
   * condition.
   */
  private int getGeneralCondition() {
    List<String> conditions = ReportFileNames.getStringArray2(R.array.general_condition);

    for (int i = 0; i < conditions.size(); i++) {
      // equalsIgnoreCase returns false for a null argument, so a null generalCondition falls
      // through both loops to the default 0.
      if (conditions.get(i).equalsIgnoreCase(generalCondition)) {
        return i;
      }
    }

    // The keys array is searched second, so an entry in the first array wins when both contain a
    // matching string at different positions.
    List<String> confrontConditions = ReportFileNames.getStringArray2(R.array.general_condition_keys);
    for (int i = 0; i < confrontConditions.size(); i++) {
      if (confrontConditions.get(i).equalsIgnoreCase(generalCondition)) {
        return i;
      }
    }

    return 0;
  }

  /**
   * Converts an index into the key string stored for export. An index outside the key array is
   * replaced by 0; with five keys, 7 or -1 both store the first key. The keys array must hold at
   * least one entry for the get below to succeed.
   */
  private void setGeneralCondition(int generalCondition) {
    List<String> conditions = ReportFileNames.getStringArray2(R.array.general_condition_keys);

    if (generalCondition < 0 || generalCondition >= conditions.size()) {
      generalCondition = 0;
    }

    // The key, not the index, is what the field keeps.
    this.generalCondition = conditions.get(generalCondition);
  }

  private String getGeneralComments() {
    return generalComments;
  }

  private void setGeneralComments(String generalComments) {
    if (StringUtil.isEmpty(generalComments)) {
      return;
    }
    this.generalComments = generalComments;
  }

  private String getDimensionsFreeText() {
    return dimensionsFreeText;
  }

  /**
   * Stored as given, with no empty check.
   */
  private void setDimensionsFreeText(String dimensionsFreeText) {

    this.dimensionsFreeText = dimensionsFreeText;
  }

  private String getOtherRecommendation() {
    return otherRecommendation;
  }

  private void setOtherRecommendation(String otherRecommendation) {
    if (StringUtil.isEmpty(otherRecommendation))
      return;
    this.otherRecommendation = otherRecommendation;
  }

  /**
   * Same two-array, case-insensitive lookup as getGeneralCondition, but an unmatched key yields -1
   * instead of 0, letting callers tell "no treatment" from the first entry.
   */
  private int getConservationTreatment() {
    List<String> conservationTreatments = ReportFileNames.getStringArray2(R.array.treatment_recommendations);
    for (int i = 0; i < conservationTreatments.size(); i++) {
      if (conservationTreatments.get(i).equalsIgnoreCase(conservationTreatment)) {
        return i;
      }
    }

    // The list variable is reused for the key array; a match here returns that array's index.
    conservationTreatments = ReportFileNames.getStringArray2(R.array.treatment_recommendation_keys);
    for (int i = 0; i < conservationTreatments.size(); i++) {
      if (conservationTreatments.get(i).equalsIgnoreCase(conservationTreatment)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Converts an index into a key from treatment_recommendation_keys. -1 is handled first and
   * stores an empty string. Any other out-of-range index, such as -2 or the array size, is clamped
   * to 0 and stores the first key.
   */
  private void setConservationTreatment(int conservationTreatment) {

    // Checked before range clamping so that -1 is not turned into index 0.
    if (conservationTreatment == -1) {
      this.conservationTreatment = "";
      return;
    }

    List<String> treatmentKeys = ReportFileNames.getStringArray2(R.array.treatment_recommendation_keys);

    if (conservationTreatment < 0 || conservationTreatment >= treatmentKeys.size()) {
      conservationTreatment = 0;
    }

    // As with general condition, the key string is what gets exported.
    this.conservationTreatment = treatmentKeys.get(conservationTreatment);
  }

  private String getConservationTreatmentComments() {
    return conservationTreatmentComments;
  }

  private void setConservationTreatmentComments(String conservationTreatmentComments) {
    if (StringUtil.isEmpty(conservationTreatmentComments))
      return;
    this.conservationTreatmentComments = conservationTreatmentComments;
  }

  private String getDocumentTitle() {
    return documentTitle;
  }

  private void setDocumentTitle(String documentTitle) {
    // Document title and horus report id are stored as given, empty values included.
    this.documentTitle = documentTitle;
  }

  private String getHorusReportId() {
    return horusReportId;
  }

  private void setHorusReportId(String horusReportId) {
    this.horusReportId = horusReportId;
  }

  public String getPackingType() {
    return packingType;
  }

  /**
   * Packing setters are public and store values as given.
   */
  public void setPackingType(String packingType) {
    this.packingType = packingType;
  }

  public String getPackingCrateNumber() {
    return packingCrateNumber;
  }

  public void setPackingCrateNumber(String packingCrateNumber) {
    this.packingCrateNumber = packingCrateNumber;
  }

  public String getPackingCrateDimensions() {
    return packingCrateDimensions;
  }

  public void setPackingCrateDimensions(String packingCrateDimensions) {
    this.packingCrateDimensions = packingCrateDimensions;
  }

  public String getPackingCrateWeightEmpty() {
    return packingCrateWeightEmpty;
  }

  public void setPackingCrateWeightEmpty(String packingCrateWeightEmpty) {
    this.packingCrateWeightEmpty = packingCrateWeightEmpty;
  }

  public String getPackingCrateWeightFull() {
    return packingCrateWeightFull;
  }

  public void setPackingCrateWeightFull(String packingCrateWeightFull) {
    this.packingCrateWeightFull = packingCrateWeightFull;
  }

  public String getPackingCrateOtherArtworks() {
    return packingCrateOtherArtworks;
  }

  public void setPackingCrateOtherArtworks(String packingCrateOtherArtworks) {
    this.packingCrateOtherArtworks = packingCrateOtherArtworks;
  }

  public String getPackingCarrier() {
    return packingCarrier;
  }

  public void setPackingCarrier(String packingCarrier) {
    this.packingCarrier = packingCarrier;
  }

  private String getPackingRecommendation() {
    return packingRecommendation;
  }

  /**
   * Unlike the other packing setters, skips empty input and leaves the field unchanged.
   */
  private void setPackingRecommendation(String packingRecommendation) {
    if (StringUtil.isEmpty(packingRecommendation))
      return;
    this.packingRecommendation = packingRecommendation;
  }
}
