/*
 * Persists one report record through Realm as flat string columns plus a validation flag, covering
 * report text, reporter details and a set of packing and crate fields. Its type is stored as a
 * lowercase string and turned back into the nested Type enum on read, with anything unrecognised
 * read as SUBSEQUENT. Public getters and setters pass through the realmGet$/realmSet$ accessors so
 * that a managed proxy can supply and store the values.
 */
package com.evnolix.horusreport.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_evnolix_horusreport_models_NextReportRealmProxyInterface;

/**
 * None of the string columns is parsed, validated or given a default here; each starts as null
 * until set.
 */
public class NextReport extends RealmObject implements com_evnolix_horusreport_models_NextReportRealmProxyInterface {

    /**
     * Three separate id strings are held; this class neither generates nor checks any of them, nor
     * links them to each other.
     */
    private String id;
    private String reportId;
    private String dateOfReport;
    private String objectivesAndContext;
    private String observationsAndComments;

    private String horusReportId;

    /**
     * Each constant carries the text written to the type column; setType stores that text and
     * getType maps it back.
     */
    public enum Type {
        SUBSEQUENT("subsequent"),
        PACKING("packing");

        /**
         * Lowercase form stored in the database, e.g. PACKING stores "packing".
         */
        public String value;
        Type(String value) {
            this.value = value;
        }

        /**
         * Matching ignores case, so "Packing" and "PACKING" both give PACKING; null, since
         * equalsIgnoreCase(null) is false, and any unknown text give SUBSEQUENT, so this never
         * returns null.
         */
        public static Type findTypeByValue(String value) {
            for (Type type : Type.values()) {
                if (type.value.equalsIgnoreCase(value))
                    return type;
            }
            return SUBSEQUENT;
        }
    }
    /**
     * Holds the raw Type.value text rather than the enum; read it through getType to get the
     * SUBSEQUENT fallback.
     */
    private String type;

    private String title;
    private String placeOfReport;
    private String signature;
    private String reporterNameAndPosition;
    private String otherReporterName;
    /**
     * The packing columns sit beside the general ones on every record whatever its type; nothing
     * here clears or requires them for either type.
     */
    private String packingRecommendation;
    private String packingSupervisor;
    private String packingType;
    private String packingCarrier;
    private String packingCrateNumber;
    private String packingCrateDimensions;
    /**
     * Weights and dimensions are free text; no unit or number format is enforced in this class.
     */
    private String packingCrateWeightEmpty;
    private String packingCrateWeightFull;
    private String packingCrateOtherArtworks;
    /**
     * Starts false on a new plain object and changes only through setValidated.
     */
    private boolean isValidated;

    /**
     * Injects the Realm object context when the instance is a proxy; unlike Material's constructor
     * it sets no defaults, so the type column starts null and reads back as SUBSEQUENT.
     */
    public NextReport() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each getter returns its column through the realmGet$ accessor, so a managed object reads the
     * stored value; null comes back for any column never set.
     */
    public String getDateOfReport() {
        return realmGet$dateOfReport();
    }

    public String getHorusReportId() {
        return realmGet$horusReportId();
    }

    public String getId() {
        return this.realmGet$id();
    }

    public String getObjectivesAndContext() {
        return this.realmGet$objectivesAndContext();
    }

    public String getObservationsAndComments() {
        return this.realmGet$observationsAndComments();
    }

    public String getOtherReporterName() {
        return realmGet$otherReporterName();
    }

    public String getPackingCarrier() {
        return realmGet$packingCarrier();
    }

    public String getPackingCrateDimensions() {
        return realmGet$packingCrateDimensions();
    }

    public String getPackingCrateNumber() {
        return realmGet$packingCrateNumber();
    }

    public String getPackingCrateOtherArtworks() {
        return realmGet$packingCrateOtherArtworks();
    }

    public String getPackingCrateWeightEmpty() {
        return realmGet$packingCrateWeightEmpty();
    }

    public String getPackingCrateWeightFull() {
        return realmGet$packingCrateWeightFull();
    }

    public String getPackingRecommendation() {
        return realmGet$packingRecommendation();
    }

    public String getPackingSupervisor() {
        return realmGet$packingSupervisor();
    }

    public String getPackingType() {
        return realmGet$packingType();
    }

    public String getPlaceOfReport() {
        return realmGet$placeOfReport();
    }

    public String getReportId() {
        return this.realmGet$reportId();
    }

    public String getReporterNameAndPosition() {
        return realmGet$reporterNameAndPosition();
    }

    /**
     * The signature is held as a plain string like the other columns; no encoding is applied here.
     */
    public String getSignature() {
        return realmGet$signature();
    }

    public String getTitle() {
        return realmGet$title();
    }

    /**
     * Never null: a record whose type column is null or holds unknown text reports SUBSEQUENT.
     */
    public Type getType() {
        return Type.findTypeByValue(realmGet$type());
    }

    public boolean isValidated() {
        return realmGet$isValidated();
    }

    /**
     * On a managed object these setters must run inside a Realm write transaction; they accept any
     * string without checks.
     */
    public void setDateOfReport(String dateOfReport) {
        realmSet$dateOfReport(dateOfReport);
    }

    public void setHorusReportId(String id) {
        realmSet$horusReportId(id);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setObjectivesAndContext(String objectivesAndContext) {
        realmSet$objectivesAndContext(objectivesAndContext);
    }

    public void setObservationsAndComments(String observationsAndComments) {
        realmSet$observationsAndComments(observationsAndComments);
    }

    public void setOtherReporterName(String otherReporterName) {
        realmSet$otherReporterName(otherReporterName);
    }

    public void setPackingCarrier(String carrier) {
        realmSet$packingCarrier(carrier);
    }

    public void setPackingCrateDimensions(String dimensions) {
        realmSet$packingCrateDimensions(dimensions);
    }

    public void setPackingCrateNumber(String number) {
        realmSet$packingCrateNumber(number);
    }

    public void setPackingCrateOtherArtworks(String others) {
        realmSet$packingCrateOtherArtworks(others);
    }

    public void setPackingCrateWeightEmpty(String empty) {
        realmSet$packingCrateWeightEmpty(empty);
    }

    public void setPackingCrateWeightFull(String full) {
        realmSet$packingCrateWeightFull(full);
    }

    public void setPackingRecommendation(String recommendation) {
        realmSet$packingRecommendation(recommendation);
    }

    public void setPackingSupervisor(String supervisor) {
        realmSet$packingSupervisor(supervisor);
    }

    public void setPackingType(String type) {
        realmSet$packingType(type);
    }

    public void setPlaceOfReport(String placeOfReport) {
        realmSet$placeOfReport(placeOfReport);
    }

    public void setReportId(String id) {
        realmSet$reportId(id);
    }

    public void setReporterNameAndPosition(String reporterNameAndPosition) {
        realmSet$reporterNameAndPosition(reporterNameAndPosition);
    }

    public void setSignature(String signature) {
        realmSet$signature(signature);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     * Stores type.value, so a null argument throws NullPointerException; SUBSEQUENT stores
     * "subsequent".
     */
    public void setType(Type type) {
        realmSet$type(type.value);
    }

    public void setValidated(boolean isValidated) {
        realmSet$isValidated(isValidated);
    }

    /**
     * These accessors read and write the plain fields directly; for a managed object the Realm
     * proxy subclass overrides them to use the database, which is why the public methods above
     * call them.
     */
    @Override
    public String realmGet$dateOfReport() {
        return this.dateOfReport;
    }

    @Override
    public String realmGet$horusReportId() {
        return this.horusReportId;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public boolean realmGet$isValidated() {
        return this.isValidated;
    }

    @Override
    public String realmGet$objectivesAndContext() {
        return this.objectivesAndContext;
    }

    @Override
    public String realmGet$observationsAndComments() {
        return this.observationsAndComments;
    }

    @Override
    public String realmGet$otherReporterName() {
        return this.otherReporterName;
    }

    @Override
    public String realmGet$packingCarrier() {
        return this.packingCarrier;
    }

    @Override
    public String realmGet$packingCrateDimensions() {
        return this.packingCrateDimensions;
    }

    @Override
    public String realmGet$packingCrateNumber() {
        return this.packingCrateNumber;
    }

    @Override
    public String realmGet$packingCrateOtherArtworks() {
        return this.packingCrateOtherArtworks;
    }

    @Override
    public String realmGet$packingCrateWeightEmpty() {
        return this.packingCrateWeightEmpty;
    }

    @Override
    public String realmGet$packingCrateWeightFull() {
        return this.packingCrateWeightFull;
    }

    @Override
    public String realmGet$packingRecommendation() {
        return this.packingRecommendation;
    }

    @Override
    public String realmGet$packingSupervisor() {
        return this.packingSupervisor;
    }

    @Override
    public String realmGet$packingType() {
        return this.packingType;
    }

    @Override
    public String realmGet$placeOfReport() {
        return this.placeOfReport;
    }

    @Override
    public String realmGet$reportId() {
        return this.reportId;
    }

    @Override
    public String realmGet$reporterNameAndPosition() {
        return this.reporterNameAndPosition;
    }

    @Override
    public String realmGet$signature() {
        return this.signature;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    /**
     * Returns the raw stored text, which may be null or unknown, without the fallback that getType
     * applies.
     */
    @Override
    public String realmGet$type() {
        return this.type;
    }

    @Override
    public void realmSet$dateOfReport(String s) {
        this.dateOfReport = s;
    }

    @Override
    public void realmSet$horusReportId(String s) {
        this.horusReportId = s;
    }

    @Override
    public void realmSet$id(String s) {
        this.id = s;
    }

    @Override
    public void realmSet$isValidated(boolean b) {
        this.isValidated = b;
    }

    @Override
    public void realmSet$objectivesAndContext(String s) {
        this.objectivesAndContext = s;
    }

    @Override
    public void realmSet$observationsAndComments(String s) {
        this.observationsAndComments = s;
    }

    @Override
    public void realmSet$otherReporterName(String s) {
        this.otherReporterName = s;
    }

    @Override
    public void realmSet$packingCarrier(String s) {
        this.packingCarrier = s;
    }

    @Override
    public void realmSet$packingCrateDimensions(String s) {
        this.packingCrateDimensions = s;
    }

    @Override
    public void realmSet$packingCrateNumber(String s) {
        this.packingCrateNumber = s;
    }

    @Override
    public void realmSet$packingCrateOtherArtworks(String s) {
        this.packingCrateOtherArtworks = s;
    }

    @Override
    public void realmSet$packingCrateWeightEmpty(String s) {
        this.packingCrateWeightEmpty = s;
    }

    @Override
    public void realmSet$packingCrateWeightFull(String s) {
        this.packingCrateWeightFull = s;
    }

    @Override
    public void realmSet$packingRecommendation(String s) {
        this.packingRecommendation = s;
    }

    @Override
    public void realmSet$packingSupervisor(String s) {
        this.packingSupervisor = s;
    }

    @Override
    public void realmSet$packingType(String s) {
        this.packingType = s;
    }

    @Override
    public void realmSet$placeOfReport(String s) {
        this.placeOfReport = s;
    }

    @Override
    public void realmSet$reportId(String s) {
        this.reportId = s;
    }

    @Override
    public void realmSet$reporterNameAndPosition(String s) {
        this.reporterNameAndPosition = s;
    }

    @Override
    public void realmSet$signature(String s) {
        this.signature = s;
    }

    @Override
    public void realmSet$title(String s) {
        this.title = s;
    }

    /**
     * Accepts any text; values other than "subsequent" or "packing" in any case are stored as
     * given and read back through getType as SUBSEQUENT.
     */
    @Override
    public void realmSet$type(String s) {
        this.type = s;
    }
}
