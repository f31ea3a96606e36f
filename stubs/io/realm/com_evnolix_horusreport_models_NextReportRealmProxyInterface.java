// Stand-in for Realm: the accessor interface its annotation processor generates for models.NextReport.
package io.realm;

public interface com_evnolix_horusreport_models_NextReportRealmProxyInterface {
    String realmGet$dateOfReport();
    void realmSet$dateOfReport(String value);
    String realmGet$horusReportId();
    void realmSet$horusReportId(String value);
    String realmGet$id();
    void realmSet$id(String value);
    boolean realmGet$isValidated();
    void realmSet$isValidated(boolean value);
    String realmGet$objectivesAndContext();
    void realmSet$objectivesAndContext(String value);
    String realmGet$observationsAndComments();
    void realmSet$observationsAndComments(String value);
    String realmGet$otherReporterName();
    void realmSet$otherReporterName(String value);
    String realmGet$packingCarrier();
    void realmSet$packingCarrier(String value);
    String realmGet$packingCrateDimensions();
    void realmSet$packingCrateDimensions(String value);
    String realmGet$packingCrateNumber();
    void realmSet$packingCrateNumber(String value);
    String realmGet$packingCrateOtherArtworks();
    void realmSet$packingCrateOtherArtworks(String value);
    String realmGet$packingCrateWeightEmpty();
    void realmSet$packingCrateWeightEmpty(String value);
    String realmGet$packingCrateWeightFull();
    void realmSet$packingCrateWeightFull(String value);
    String realmGet$packingRecommendation();
    void realmSet$packingRecommendation(String value);
    String realmGet$packingSupervisor();
    void realmSet$packingSupervisor(String value);
    String realmGet$packingType();
    void realmSet$packingType(String value);
    String realmGet$placeOfReport();
    void realmSet$placeOfReport(String value);
    String realmGet$reportId();
    void realmSet$reportId(String value);
    String realmGet$reporterNameAndPosition();
    void realmSet$reporterNameAndPosition(String value);
    String realmGet$signature();
    void realmSet$signature(String value);
    String realmGet$title();
    void realmSet$title(String value);
    String realmGet$type();
    void realmSet$type(String value);
}
