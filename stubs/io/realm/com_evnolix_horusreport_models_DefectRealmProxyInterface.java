// Stand-in for Realm: the accessor interface its annotation processor generates for models.Defect.
package io.realm;

public interface com_evnolix_horusreport_models_DefectRealmProxyInterface {
    String realmGet$boundRectPoints();
    void realmSet$boundRectPoints(String value);
    com.evnolix.horusreport.models.DamageType realmGet$damageType();
    void realmSet$damageType(com.evnolix.horusreport.models.DamageType value);
    String realmGet$date();
    void realmSet$date(String value);
    String realmGet$deletedInSubsequentReportId();
    void realmSet$deletedInSubsequentReportId(String value);
    String realmGet$drawedPoints();
    void realmSet$drawedPoints(String value);
    String realmGet$id();
    void realmSet$id(String value);
    int realmGet$index();
    void realmSet$index(int value);
    boolean realmGet$isDrawingIndexInPdf();
    void realmSet$isDrawingIndexInPdf(boolean value);
    boolean realmGet$isExportedInPdf();
    void realmSet$isExportedInPdf(boolean value);
    String realmGet$lineStyle();
    void realmSet$lineStyle(String value);
    com.evnolix.horusreport.models.ReportPhoto realmGet$reportPhoto();
    void realmSet$reportPhoto(com.evnolix.horusreport.models.ReportPhoto value);
    String realmGet$shapeType();
    void realmSet$shapeType(String value);
    Integer realmGet$strokeWidth();
    void realmSet$strokeWidth(Integer value);
    String realmGet$subsequentReportId();
    void realmSet$subsequentReportId(String value);
    String realmGet$text();
    void realmSet$text(String value);
    String realmGet$textColor();
    void realmSet$textColor(String value);
    Integer realmGet$textSize();
    void realmSet$textSize(Integer value);
}
