/*
 * Holds one object condition report as a Realm-persisted record. It covers identification,
 * dimensions, packing, preventive-conservation targets, completion flags and a JSON-encoded Flora
 * value. Callers fill it through getter and setter pairs, several of which use names that differ
 * from the backing field. Both constructors apply the same unit and environmental defaults, and
 * the DefaultValue constructor also copies five non-empty defaults. Accession numbers are cleaned
 * on write and again on read, and Flora is converted by Gson on every get and set rather than
 * cached.
 */
package com.evnolix.horusreport.models;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.realm.RealmObject;

import app.util.StringUtil;

/**
 * Realm persists each field as a column under the field's own name. Accessor names such as
 * getTypology or getCircumstances can therefore differ from the stored names, but renaming a field
 * itself changes the stored schema.
 */
public class ReportItem extends RealmObject implements Cloneable {

    /**
     * Both constructors leave this null, so the identifier exists only once a caller assigns it
     * through setId.
     */
    private String id;
    private String exhibitionNumber;
    private String documentTitle;
    private String name;
    /**
     * Backing field for getTypology and setTypology; the accessors and the field are spelled
     * differently, and the field name is the persisted one.
     */
    private String topology;
    private String author;
    private String accessionNumber;
    private String location;
    private String dateOfCreation;
    private String collection;
    private String owner;
    /**
     * Length, width, height, thickness and weight are all free text, so nothing here parses,
     * converts or range-checks them. Their units live separately in dimensionUnit and weightUnit.
     */
    private String length;
    private String width;
    private String height;
    /**
     * Read and written only through getOtherDimension and setOtherDimension.
     */
    private String dimensionOf;
    private String thickness;
    private String weight;
    private String extraHeight;
    private String extraLength;
    private String extraWidth;
    private String extraThickness;
    private String extraWeight;
    private String numberOfItems;
    private String horusReportId;
    private String folderId;
    /**
     * Exposed as getDateOfReport and setDateOfReport.
     */
    private String date;
    private String logo;
    private String reporter;
    private String placeOfReport;
    private String client;
    private String material;
    /**
     * Exposed as getCircumstances and setCircumstances; the next field, conservationTreatment, is
     * exposed as the recommended treatment.
     */
    private String materialConditions;
    private String conservationTreatment;
    private String dimensionUnit;
    private String weightUnit;
    private String pdfPath;
    private String otherName;
    private String packingRecommendation;
    private String packingType;
    private String otherRecommendation;
    /**
     * Exposed as getFreeText and setFreeText, and seeded from DefaultValue.getFreeText by the
     * second constructor.
     */
    private String customInfo;
    private String dimensionsFreeText;
    /**
     * The setter for this flag is setIsCompleted, while the getter is isCompleted.
     */
    private boolean isCompleted;
    /**
     * Kept separate from date, so a report's displayed date and its sort key can differ.
     */
    private String sortDate;
    private String validationDate;
    private String heritageValue;
    private String treatmentsDone;
    /**
     * Both constructors start this at -1 instead of the int default 0.
     */
    private int treatmentValue;
    private String signature;
    private String packingCarrier;
    private String packingCrateDimensions;
    private String packingCrateWeightEmpty;
    private String packingCrateWeightFull;
    private String packingCrateOtherArtworks;
    private String packingCrateNumber;
    /**
     * Exposed as getDefaultPhoto and setDefaultPhoto.
     */
    private String image;
    /**
     * Exposed as getObjectivesAndContext and seeded from DefaultValue.getObjectivesAndContext by
     * the second constructor.
     */
    private String projectDescription;
    private String other;
    private boolean isNextReportCompleted;

    /**
     * Each numeric environmental target below has its own boolean Required flag. No constructor
     * sets those flags, so every flag starts false even though its value has a default.
     */
    private int preventiveTemperatureStart;
    private int preventiveTemperatureEnd;
    private int preventiveTemperatureVariation;
    private boolean preventiveTemperatureRequired;
    private boolean preventiveTemperatureVariationRequired;

    private int preventiveHumidityStart;
    private int preventiveHumidityEnd;
    private int preventiveHumidityVariation;
    private boolean preventiveHumidityVariationRequired;
    private boolean preventiveHumidityRequired;


    private int preventiveExposure;
    private boolean preventiveExposureRequired;
    private int preventiveAnnualExposure;
    private boolean preventiveAnnualExposureRequired;


    /**
     * The only float among the targets; its unit is a free string that starts as "meter".
     */
    private float preventiveDistance;
    private boolean preventiveDistanceRequired;
    private String preventiveDistanceUnit;

    private String preventiveHanging;
    private String preventiveMounting;

    private String preventiveOtherRequirements;
    private String preventiveExposureFreeText;

    /**
     * Neither constructor touches this, so it starts at 0, unlike treatmentValue.
     */
    private int generalCondition;
    private String generalComment;
    /**
     * Holds Flora serialized as JSON text, because only the string is persisted; use getFlora and
     * setFlora rather than this field.
     */
    private String flora;

    /**
     * Realm needs a public no-argument constructor to instantiate records. Fields not assigned
     * here stay null, false or 0, and any change to these defaults must be repeated in the
     * DefaultValue constructor.
     */
    public ReportItem() {
        this.dimensionUnit = "cm";
        this.weightUnit = "ounce";
        this.treatmentValue = -1;
        this.preventiveTemperatureStart = 18;
        this.preventiveTemperatureEnd = 20;
        this.preventiveTemperatureVariation = 1;
        this.preventiveHumidityStart = 45;
        this.preventiveHumidityEnd = 50;
        this.preventiveHumidityVariation = 5;
        this.preventiveExposure = 150;
        this.preventiveAnnualExposure = 150000;
        this.preventiveDistance = 0f;
        this.preventiveDistanceUnit = "meter";
    }

    /**
     * Applies the same defaults as the no-argument constructor, then overlays values from
     * defaultValue. The argument is dereferenced without a check, so passing null throws a
     * NullPointerException.
     */
    public ReportItem(DefaultValue defaultValue) {
        this.dimensionUnit = "cm";
        this.weightUnit = "ounce";
        this.treatmentValue = -1;
        this.preventiveTemperatureStart = 18;
        this.preventiveTemperatureEnd = 20;
        this.preventiveTemperatureVariation = 1;
        this.preventiveHumidityStart = 45;
        this.preventiveHumidityEnd = 50;
        this.preventiveHumidityVariation = 5;
        this.preventiveExposure = 150;
        this.preventiveAnnualExposure = 150000;
        this.preventiveDistance = 0f;
        this.preventiveDistanceUnit = "meter";
        // Each copy runs only when StringUtil.isNotEmpty accepts the default's value; otherwise
        // the target field keeps its null. The logo default comes from getLogoName and lands in
        // logo.
        if (StringUtil.isNotEmpty(defaultValue.getLogoName())) {
            this.logo = defaultValue.getLogoName();
        }
        if (StringUtil.isNotEmpty(defaultValue.getReporter())) {
            this.reporter = defaultValue.getReporter();
        }
        if (StringUtil.isNotEmpty(defaultValue.getReportPlace())) {
            this.placeOfReport = defaultValue.getReportPlace();
        }
        // The free-text default lands in customInfo, the field behind getFreeText.
        if (StringUtil.isNotEmpty(defaultValue.getFreeText())) {
            this.customInfo = defaultValue.getFreeText();
        }
        // The objectives default lands in projectDescription, the field behind
        // getObjectivesAndContext.
        if (StringUtil.isNotEmpty(defaultValue.getObjectivesAndContext())) {
            this.projectDescription = defaultValue.getObjectivesAndContext();
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHorusReportId() {
        return horusReportId;
    }

    public void setHorusReportId(String horusReportId) {
        this.horusReportId = horusReportId;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    /**
     * Reads the field spelled topology; see the field comment before renaming either side.
     */
    public String getTypology() {
        return topology;
    }

    public void setTypology(String topology) {
        this.topology = topology;
    }

    public String getHeritageValue() {
        return heritageValue;
    }

    public void setHeritageValue(String heritageValue) {
        this.heritageValue = heritageValue;
    }

    public String getPackingType() {
        return packingType;
    }

    public void setPackingType(String packingType) {
        this.packingType = packingType;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getPlaceOfReport() {
        return placeOfReport;
    }

    public void setPlaceOfReport(String placeOfReport) {
        this.placeOfReport = placeOfReport;
    }

    public String getThickness() {
        return thickness;
    }

    public void setThickness(String thickness) {
        this.thickness = thickness;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Reads the field named date.
     */
    public String getDateOfReport() {
        return date;
    }

    public void setDateOfReport(String date) {
        this.date = date;
    }

    /**
     * Starts as "cm" from both constructors. Setters accept any string, and the dimension values
     * themselves carry no unit.
     */
    public String getDimensionUnit() {
        return dimensionUnit;
    }

    public void setDimensionUnit(String dimensionUnit) {
        this.dimensionUnit = dimensionUnit;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getExtraLength() {
        return extraLength;
    }

    public void setExtraLength(String extraLength) {
        this.extraLength = extraLength;
    }

    public String getExtraWidth() {
        return extraWidth;
    }

    public void setExtraWidth(String extraWidth) {
        this.extraWidth = extraWidth;
    }

    public String getExtraThickness() {
        return extraThickness;
    }

    public void setExtraThickness(String extraThickness) {
        this.extraThickness = extraThickness;
    }

    public String getExtraWeight() {
        return extraWeight;
    }

    public void setExtraWeight(String extraWeight) {
        this.extraWeight = extraWeight;
    }


    public String getNumberOfItems() {
        return numberOfItems;
    }

    public void setNumberOfItems(String numberOfItems) {
        this.numberOfItems = numberOfItems;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDateOfCreation() {
        return dateOfCreation;
    }

    public void setDateOfCreation(String dateOfCreation) {
        this.dateOfCreation = dateOfCreation;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getExhibitionNumber() {
        return exhibitionNumber;
    }

    public void setExhibitionNumber(String exhibitionNumber) {
        this.exhibitionNumber = exhibitionNumber;
    }

    /**
     * Returns "" when the field is null, whereas the setter keeps null, so callers of this getter
     * never see null. The same cleanup as the setter is repeated here, so the result is normalized
     * whichever path filled the field.
     */
    public String getAccessionNumbers() {
        // Example: "A-1\t\r\n  " loses the \r and the tab to give "A-1\n  ", then the trailing run
        // "\n  " is removed to give "A-1". In "A-1\nA-2 " only the final space goes, so interior
        // line breaks survive.
        return accessionNumber == null ? "" : accessionNumber.replace("\r", "").replace("\t", "").replaceFirst("\\s++$", "");
    }

    // Strips carriage returns, tabs and trailing whitespace before storing
    public void setAccessionNumbers(String accessionNumber) {
        // A null argument is stored as null and skips the cleanup; the getter later maps it to "".
        this.accessionNumber = accessionNumber == null ? null : accessionNumber.replace("\r", "").replace("\t", "").replaceFirst("\\s++$", "");
    }

    /**
     * Reads conservationTreatment; its setter, setRecommendedTreatment, sits further down.
     */
    public String getRecommendedTreatment() {
        return this.conservationTreatment;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    /**
     * The sort key is a String, so any ordering on it is by text rather than by date.
     */
    public String getSortDate() {
        return sortDate;
    }

    public void setSortDate(String sortDate) {
        this.sortDate = sortDate;
    }

    /**
     * Reads materialConditions.
     */
    public String getCircumstances() {
        return materialConditions;
    }

    public void setCircumstances(String circumstances) {
        this.materialConditions = circumstances;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDimensionsFreeText() {
        return dimensionsFreeText;
    }

    public void setDimensionsFreeText(String dimensionsFreeText) {
        this.dimensionsFreeText = dimensionsFreeText;
    }

    /**
     * Same field that the DefaultValue constructor seeds from getFreeText.
     */
    public String getFreeText() {
        return customInfo;
    }

    public void setFreeText(String freeText) {
        this.customInfo = freeText;
    }

    public String getOtherRecommendation() {
        return otherRecommendation;
    }

    public void setOtherRecommendation(String otherRecommendation) {
        this.otherRecommendation = otherRecommendation;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public void setRecommendedTreatment(String conservationTreatment) {
        this.conservationTreatment = conservationTreatment;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    /**
     * Reads image.
     */
    public String getDefaultPhoto() {
        return image;
    }

    public void setDefaultPhoto(String image) {
        this.image = image;
    }

    public boolean isNextReportCompleted() {
        return isNextReportCompleted;
    }

    public void setNextReportCompleted(boolean nextReportCompleted) {
        isNextReportCompleted = nextReportCompleted;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getExtraHeight() {
        return extraHeight;
    }

    public void setExtraHeight(String extraHeight) {
        this.extraHeight = extraHeight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Reads dimensionOf.
     */
    public String getOtherDimension() {
        return dimensionOf;
    }

    public void setOtherDimension(String otherDimension) {
        this.dimensionOf = otherDimension;
    }

    public String getPackingCarrier() {
        return packingCarrier;
    }

    public void setPackingCarrier(String packingCarrier) {
        this.packingCarrier = packingCarrier;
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

    public String getPackingCrateNumber() {
        return packingCrateNumber;
    }

    public void setPackingCrateNumber(String packingCrateNumber) {
        this.packingCrateNumber = packingCrateNumber;
    }

    public String getTreatmentsDone() {
        return treatmentsDone;
    }

    public void setTreatmentsDone(String treatmentsDone) {
        this.treatmentsDone = treatmentsDone;
    }

    public String getPackingRecommendation() {
        return packingRecommendation;
    }

    public void setPackingRecommendation(String packingRecommendation) {
        this.packingRecommendation = packingRecommendation;
    }

    public String getValidationDate() {
        return validationDate;
    }

    public void setValidationDate(String validationDate) {
        this.validationDate = validationDate;
    }

    /**
     * Same field that the DefaultValue constructor seeds from getObjectivesAndContext.
     */
    public String getObjectivesAndContext() {
        return projectDescription;
    }

    public void setObjectivesAndContext(String projectDescription) {
        this.projectDescription = projectDescription;
    }

    public void setReporter(String reporter) {
        this.reporter = reporter;
    }

    public String getReporter() {
        return reporter;
    }

    /**
     * Returns -1 until a caller sets a value, because both constructors start it there.
     */
    public int getTreatmentValue() {
        return treatmentValue;
    }

    public void setTreatmentValue(int treatmentValue) {
        this.treatmentValue = treatmentValue;
    }

    public int getGeneralCondition() {
        return generalCondition;
    }

    public void setGeneralCondition(int generalCondition) {
        this.generalCondition = generalCondition;
    }


    public String getGeneralComment() {
        return generalComment;
    }

    public void setGeneralComment(String generalComment) {
        this.generalComment = generalComment;
    }

    public String getPreventiveHanging() {
        return preventiveHanging;
    }

    public void setPreventiveHanging(String preventiveHanging) {
        this.preventiveHanging = preventiveHanging;
    }

    public String getPreventiveMounting() {
        return preventiveMounting;
    }

    public void setPreventiveMounting(String preventiveMounting) {
        this.preventiveMounting = preventiveMounting;
    }

    public String getDocumentTitle() {
        return documentTitle;
    }

    public void setDocumentTitle(String documentTitle) {
        this.documentTitle = documentTitle;
    }

    /**
     * A null or empty string yields null before Gson runs. Otherwise each call parses a new Flora,
     * so edits to the returned object persist only after they are passed back to setFlora.
     */
    public Flora getFlora() {
        if (TextUtils.isEmpty(this.flora))
            return null;

        Gson gson = new Gson();
        // Gson throws JsonSyntaxException here if the stored text is not valid JSON for Flora.
        return gson.fromJson(flora, Flora.class);
    }

    /**
     * Replaces the stored JSON each time. Passing null makes Gson write the text "null", which
     * getFlora parses back to null, so a null round trip still returns null.
     */
    public void setFlora(Flora flora) {
        Gson gson = new Gson();
        String json = gson.toJson(flora);
        this.flora = json;
    }

    /**
     * Both constructors start the temperature range at 18 to 20 with variation 1. The setters
     * accept any int and nothing here checks that start does not exceed end.
     */
    public int getPreventiveTemperatureStart() {
        return preventiveTemperatureStart;
    }

    public void setPreventiveTemperatureStart(int preventiveTemperatureStart) {
        this.preventiveTemperatureStart = preventiveTemperatureStart;
    }

    public int getPreventiveTemperatureEnd() {
        return preventiveTemperatureEnd;
    }

    public void setPreventiveTemperatureEnd(int preventiveTemperatureEnd) {
        this.preventiveTemperatureEnd = preventiveTemperatureEnd;
    }

    public int getPreventiveTemperatureVariation() {
        return preventiveTemperatureVariation;
    }

    public void setPreventiveTemperatureVariation(int preventiveTemperatureVariation) {
        this.preventiveTemperatureVariation = preventiveTemperatureVariation;
    }

    /**
     * False until set, because neither constructor assigns it.
     */
    public boolean isPreventiveTemperatureRequired() {
        return preventiveTemperatureRequired;
    }

    public void setPreventiveTemperatureRequired(boolean preventiveTemperatureRequired) {
        this.preventiveTemperatureRequired = preventiveTemperatureRequired;
    }

    public boolean isPreventiveTemperatureVariationRequired() {
        return preventiveTemperatureVariationRequired;
    }

    public void setPreventiveTemperatureVariationRequired(boolean preventiveTemperatureVariationRequired) {
        this.preventiveTemperatureVariationRequired = preventiveTemperatureVariationRequired;
    }

    /**
     * Both constructors start the humidity range at 45 to 50 with variation 5.
     */
    public int getPreventiveHumidityStart() {
        return preventiveHumidityStart;
    }

    public void setPreventiveHumidityStart(int preventiveHumidityStart) {
        this.preventiveHumidityStart = preventiveHumidityStart;
    }

    public int getPreventiveHumidityEnd() {
        return preventiveHumidityEnd;
    }

    public void setPreventiveHumidityEnd(int preventiveHumidityEnd) {
        this.preventiveHumidityEnd = preventiveHumidityEnd;
    }

    public int getPreventiveHumidityVariation() {
        return preventiveHumidityVariation;
    }

    public void setPreventiveHumidityVariation(int preventiveHumidityVariation) {
        this.preventiveHumidityVariation = preventiveHumidityVariation;
    }

    public boolean isPreventiveHumidityVariationRequired() {
        return preventiveHumidityVariationRequired;
    }

    public void setPreventiveHumidityVariationRequired(boolean preventiveHumidityVariationRequired) {
        this.preventiveHumidityVariationRequired = preventiveHumidityVariationRequired;
    }

    public boolean isPreventiveHumidityRequired() {
        return preventiveHumidityRequired;
    }

    public void setPreventiveHumidityRequired(boolean preventiveHumidityRequired) {
        this.preventiveHumidityRequired = preventiveHumidityRequired;
    }

    /**
     * Both constructors start this at 150 and the annual exposure at 150000.
     */
    public int getPreventiveExposure() {
        return preventiveExposure;
    }

    public void setPreventiveExposure(int preventiveExposure) {
        this.preventiveExposure = preventiveExposure;
    }

    public boolean isPreventiveExposureRequired() {
        return preventiveExposureRequired;
    }

    public void setPreventiveExposureRequired(boolean preventiveExposureRequired) {
        this.preventiveExposureRequired = preventiveExposureRequired;
    }

    public int getPreventiveAnnualExposure() {
        return preventiveAnnualExposure;
    }

    public void setPreventiveAnnualExposure(int preventiveAnnualExposure) {
        this.preventiveAnnualExposure = preventiveAnnualExposure;
    }

    public boolean isPreventiveAnnualExposureRequired() {
        return preventiveAnnualExposureRequired;
    }

    public void setPreventiveAnnualExposureRequired(boolean preventiveAnnualExposureRequired) {
        this.preventiveAnnualExposureRequired = preventiveAnnualExposureRequired;
    }

    /**
     * Starts at 0f; read it together with getPreventiveDistanceUnit, which starts as "meter".
     */
    public float getPreventiveDistance() {
        return preventiveDistance;
    }

    public void setPreventiveDistance(float preventiveDistance) {
        this.preventiveDistance = preventiveDistance;
    }

    public String getPreventiveDistanceUnit() {
        return preventiveDistanceUnit;
    }

    public void setPreventiveDistanceUnit(String preventiveDistanceUnit) {
        this.preventiveDistanceUnit = preventiveDistanceUnit;
    }

    public boolean isPreventiveDistanceRequired() {
        return preventiveDistanceRequired;
    }

    public void setPreventiveDistanceRequired(boolean preventiveDistanceRequired) {
        this.preventiveDistanceRequired = preventiveDistanceRequired;
    }

    public String getPreventiveOtherRequirements() {
        return preventiveOtherRequirements;
    }

    public void setPreventiveOtherRequirements(String preventiveOtherRequirements) {
        this.preventiveOtherRequirements = preventiveOtherRequirements;
    }

    public String getPreventiveExposureFreeText() {
        return preventiveExposureFreeText;
    }

    public void setPreventiveExposureFreeText(String preventiveExposureFreeText) {
        this.preventiveExposureFreeText = preventiveExposureFreeText;
    }
}
