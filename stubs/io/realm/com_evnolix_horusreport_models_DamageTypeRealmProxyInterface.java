// Stand-in for Realm: the accessor interface its annotation processor generates for models.DamageType.
package io.realm;

public interface com_evnolix_horusreport_models_DamageTypeRealmProxyInterface {
    String realmGet$color();
    void realmSet$color(String value);
    String realmGet$id();
    void realmSet$id(String value);
    boolean realmGet$isCustom();
    void realmSet$isCustom(boolean value);
    boolean realmGet$isDeleted();
    void realmSet$isDeleted(boolean value);
    boolean realmGet$isHidden();
    void realmSet$isHidden(boolean value);
    com.evnolix.horusreport.models.Material realmGet$material();
    void realmSet$material(com.evnolix.horusreport.models.Material value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$nameArabic();
    void realmSet$nameArabic(String value);
    String realmGet$nameDutch();
    void realmSet$nameDutch(String value);
    String realmGet$nameEnglish();
    void realmSet$nameEnglish(String value);
    String realmGet$nameFrench();
    void realmSet$nameFrench(String value);
    String realmGet$nameGerman();
    void realmSet$nameGerman(String value);
    String realmGet$nameItalian();
    void realmSet$nameItalian(String value);
    String realmGet$namePortuguese();
    void realmSet$namePortuguese(String value);
    String realmGet$nameSpanish();
    void realmSet$nameSpanish(String value);
    String realmGet$nameSwedish();
    void realmSet$nameSwedish(String value);
    String realmGet$type();
    void realmSet$type(String value);
}
