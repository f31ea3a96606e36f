/*
 * Stores a damage category with an id, a type string, a colour string, a linked Material, three
 * flags and a display name kept in nine per-language slots plus one older name field. Every public
 * accessor goes through its field's realmGet$/realmSet$ pair, so a Realm proxy subclass that
 * overrides those pairs can serve stored data instead of these Java fields. getName reads the slot
 * for the device's default locale first, then the first non-empty slot in a fixed order, then the
 * older name. setName writes only the current language's slot, while setMultiLanguageName replaces
 * all nine.
 */
package com.evnolix.horusreport.models;

import io.realm.RealmObject;
import io.realm.com_evnolix_horusreport_models_DamageTypeRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Locale;

import app.util.StringUtil;

/**
 * Implementing the Realm proxy interface here means the accessor pairs below exist on the plain
 * object too, so the same public getters work whether or not Realm manages the instance.
 */
public class DamageType extends RealmObject implements com_evnolix_horusreport_models_DamageTypeRealmProxyInterface {

    /**
     * The type, id and color values are only stored and returned as given; nothing in this class
     * parses or checks them.
     */
    private String type;
    private String id;

    /**
     * Deprecated. Use multiLanguageName instead.
     */
    private String name;

    /**
     * The nine language slots are independent, so any of them may be null or empty while the
     * others are filled. The name getters below handle that with fallbacks.
     */
    private String nameEnglish;
    private String nameDutch;
    private String nameFrench;
    private String nameGerman;
    private String nameItalian;
    private String namePortuguese;
    private String nameSpanish;
    private String nameSwedish;
    private String nameArabic;

    /**
     * A reference to another stored object, set and returned without checks.
     */
    private Material material;
    private String color;

    /**
     * The three flags default to false. The constructor also sets isCustom to false explicitly,
     * through its setter.
     */
    private boolean isHidden;
    private boolean isDeleted;
    private boolean isCustom;

    /**
     * When Realm creates a proxy subclass, the object context is injected before any realmSet$
     * call, so the isCustom write that follows can reach the proxy's stored data.
     */
    public DamageType() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$isCustom(false);
    }

    /**
     * Picks the single slot that matches the language of Locale.getDefault(), with no fallback.
     * The result may therefore be null or empty, and getName handles that case.
     */
    private String getNameByCurrentLanguage() {

        String name;

        // The locale's language code is mapped to the Language enum, and each of the nine enum
        // cases reads its own slot.
        switch (Language.fromString(Locale.getDefault().getLanguage())) {
            case ARABIC:
                name = realmGet$nameArabic();
                break;

            case DUTCH:
                name = realmGet$nameDutch();
                break;

            case ENGLISH:
                name = realmGet$nameEnglish();
                break;

            case FRENCH:
                name = realmGet$nameFrench();
                break;

            case GERMAN:
                name = realmGet$nameGerman();
                break;

            case ITALIAN:
                name = realmGet$nameItalian();
                break;

            case PORTUGUESE:
                name = realmGet$namePortuguese();
                break;

            case SPANISH:
                name = realmGet$nameSpanish();
                break;

            case SWEDISH:
                name = realmGet$nameSwedish();
                break;

            // A language outside the nine cases yields an empty string, never the older name
            // field, so getName moves on to getFirstNotEmptyName.
            default:
                name = "";
                break;
        }

        return name;
    }

    /**
     * Returns the first non-empty slot in a fixed order: English, Dutch, French, German, Italian,
     * Portuguese, Spanish, Swedish, Arabic. For example, with English null and Dutch "" but French
     * "Fissure", the result is "Fissure" on any device.
     */
    private String getFirstNotEmptyName() {

        if (StringUtil.isNotEmpty(realmGet$nameEnglish())) {
            return realmGet$nameEnglish();
        } else if (StringUtil.isNotEmpty(realmGet$nameDutch())) {
            return realmGet$nameDutch();
        } else if (StringUtil.isNotEmpty(realmGet$nameFrench())) {
            return realmGet$nameFrench();
        } else if (StringUtil.isNotEmpty(realmGet$nameGerman())) {
            return realmGet$nameGerman();
        } else if (StringUtil.isNotEmpty(realmGet$nameItalian())) {
            return realmGet$nameItalian();
        } else if (StringUtil.isNotEmpty(realmGet$namePortuguese())) {
            return realmGet$namePortuguese();
        } else if (StringUtil.isNotEmpty(realmGet$nameSpanish())) {
            return realmGet$nameSpanish();
        } else if (StringUtil.isNotEmpty(realmGet$nameSwedish())) {
            return realmGet$nameSwedish();
        } else if (StringUtil.isNotEmpty(realmGet$nameArabic())) {
            return realmGet$nameArabic();
        } else {
            // Deprecated
            return realmGet$name();
        }
    }

    /**
     * isCustom is set to false in the constructor and changes only through this setter.
     */
    public void setCustom(boolean custom) {
        realmSet$isCustom(custom);
    }

    public boolean isCustom() {
        return realmGet$isCustom();
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    /**
     * Returns the older single-language name field as stored, without any of the fallbacks the
     * other name getters apply.
     */
    public String getDeprecatedName() {
        return realmGet$name();
    }

    /**
     * Stores the name only in the slot for the device's current language. The other eight slots
     * and the older name field are left unchanged.
     */
    public void setName(String name) {
        String currentLanguage = Locale.getDefault().getLanguage();

        Language language = Language.fromString(currentLanguage);

        // This switch has no default branch, so if the Language value matches none of the nine
        // cases, nothing is stored.
        switch (language) {
            case ENGLISH:
                realmSet$nameEnglish(name);
                break;

            case DUTCH:
                realmSet$nameDutch(name);
                break;

            case FRENCH:
                realmSet$nameFrench(name);
                break;

            case GERMAN:
                realmSet$nameGerman(name);
                break;

            case ITALIAN:
                realmSet$nameItalian(name);
                break;

            case PORTUGUESE:
                realmSet$namePortuguese(name);
                break;

            case SPANISH:
                realmSet$nameSpanish(name);
                break;

            case SWEDISH:
                realmSet$nameSwedish(name);
                break;

            case ARABIC:
                realmSet$nameArabic(name);
                break;
        }
    }

    /**
     * Builds a new MultiLanguageName from the raw slots, passed in Arabic, Dutch, English, French,
     * German, Italian, Portuguese, Spanish, Swedish order. It reads the fields directly, so the
     * older name field never takes part.
     */
    public MultiLanguageName getMultiLanguageName() {
        return new MultiLanguageName(realmGet$nameArabic(), realmGet$nameDutch(), realmGet$nameEnglish(), realmGet$nameFrench(), realmGet$nameGerman(), realmGet$nameItalian(), realmGet$namePortuguese(), realmGet$nameSpanish(), realmGet$nameSwedish());
    }

    /**
     * Overwrites all nine slots, including with null or empty values from the argument. A null
     * argument throws NullPointerException, and the older name field is kept.
     */
    public void setMultiLanguageName(MultiLanguageName multiLanguageName) {
        realmSet$nameArabic(multiLanguageName.getNameArabic());
        realmSet$nameDutch(multiLanguageName.getNameDutch());
        realmSet$nameEnglish(multiLanguageName.getNameEnglish());
        realmSet$nameFrench(multiLanguageName.getNameFrench());
        realmSet$nameGerman(multiLanguageName.getNameGerman());
        realmSet$nameItalian(multiLanguageName.getNameItalian());
        realmSet$namePortuguese(multiLanguageName.getNamePortuguese());
        realmSet$nameSpanish(multiLanguageName.getNameSpanish());
        realmSet$nameSwedish(multiLanguageName.getNameSwedish());
    }

    // start nameEnglishLanguage

    public String getNameEnglish() {
        // getLanguage is read on every call, so the result can change when the default locale
        // changes.
        Language language = getLanguage();

        // The older name stands in only when the device language is English and the English slot
        // is empty. For example, with nameEnglish "" and name "Rust", an English device gets
        // "Rust" but a Dutch device gets "".
        if (language == Language.ENGLISH && StringUtil.isEmpty(realmGet$nameEnglish())) {
            return realmGet$name();
        }

        return realmGet$nameEnglish();
    }

    public void setNameEnglish(String nameEnglish) {
        realmSet$nameEnglish(nameEnglish);
    }

    // end nameEnglishLanguage

    // start nameDutchLanguage

    public String getNameDutch() {
        Language language = getLanguage();

        if (language == Language.DUTCH && StringUtil.isEmpty(realmGet$nameDutch())) {
            return realmGet$name();
        }

        return realmGet$nameDutch();
    }

    public void setNameDutch(String nameDutch) {
        realmSet$nameDutch(nameDutch);
    }

    // end nameDutchLanguage

    // start nameFrenchLanguage

    public String getNameFrench() {
        Language language = getLanguage();

        if (language == Language.FRENCH && StringUtil.isEmpty(realmGet$nameFrench())) {
            return realmGet$name();
        }

        return realmGet$nameFrench();
    }

    public void setNameFrench(String nameFrench) {
        realmSet$nameFrench(nameFrench);
    }

    // end nameFrenchLanguage

    // start nameGermanLanguage

    public String getNameGerman() {
        Language language = getLanguage();

        if (language == Language.GERMAN && StringUtil.isEmpty(realmGet$nameGerman())) {
            return realmGet$name();
        }

        return realmGet$nameGerman();
    }

    public void setNameGerman(String nameGerman) {
        realmSet$nameGerman(nameGerman);
    }

    // end nameGermanLanguage

    // start nameItalianLanguage

    public String getNameItalian() {
        Language language = getLanguage();

        if (language == Language.ITALIAN && StringUtil.isEmpty(realmGet$nameItalian())) {
            return realmGet$name();
        }

        return realmGet$nameItalian();
    }

    public void setNameItalian(String nameItalian) {
        realmSet$nameItalian(nameItalian);
    }

    // end nameItalianLanguage

    // start namePortugueseLanguage

    public String getNamePortuguese() {
        Language language = getLanguage();

        if (language == Language.PORTUGUESE && StringUtil.isEmpty(realmGet$namePortuguese())) {
            return realmGet$name();
        }

        return realmGet$namePortuguese();
    }

    public void setNamePortuguese(String namePortuguese) {
        realmSet$namePortuguese(namePortuguese);
    }

    // end namePortugueseLanguage

    // start nameSpanishLanguage

    public String getNameSpanish() {
        Language language = getLanguage();

        if (language == Language.SPANISH && StringUtil.isEmpty(realmGet$nameSpanish())) {
            return realmGet$name();
        }

        return realmGet$nameSpanish();
    }

    public void setNameSpanish(String nameSpanish) {
        realmSet$nameSpanish(nameSpanish);
    }

    // end nameSpanishLanguage

    // start nameSwedishLanguage

    public String getNameSwedish() {
        Language language = getLanguage();

        if (language == Language.SWEDISH && StringUtil.isEmpty(realmGet$nameSwedish())) {
            return realmGet$name();
        }

        return realmGet$nameSwedish();
    }

    public void setNameSwedish(String nameSwedish) {
        realmSet$nameSwedish(nameSwedish);
    }

    // end nameSwedishLanguage

    public String getNameArabic() {
        Language language = getLanguage();

        if (language == Language.ARABIC && StringUtil.isEmpty(realmGet$nameArabic())) {
            return realmGet$name();
        }

        return realmGet$nameArabic();
    }

    public void setNameArabic(String nameArabic) {
        realmSet$nameArabic(nameArabic);
    }

    /**
     * Example: on a German device with nameGerman empty and nameEnglish "Crack",
     * getNameByCurrentLanguage returns empty, so getFirstNotEmptyName returns "Crack".
     */
    public String getName() {
        String name = getNameByCurrentLanguage();

        // Both null and "" count as empty here, since getNameByCurrentLanguage can return either
        // one.
        if (StringUtil.isNotEmpty(name)) {
            return name;
        } else {
            return getFirstNotEmptyName();
        }
    }

    public Material getMaterial() {
        return realmGet$material();
    }

    public void setMaterial(Material material) {
        realmSet$material(material);
    }

    public String getColor() {
        return realmGet$color();
    }

    public void setColor(String color) {
        realmSet$color(color);
    }

    public boolean isHidden() {
        return realmGet$isHidden();
    }

    public void setHidden(boolean hidden) {
        realmSet$isHidden(hidden);
    }

    public boolean isDeleted() {
        return realmGet$isDeleted();
    }

    public void setDeleted(boolean deleted) {
        realmSet$isDeleted(deleted);
    }

    /**
     * Gives the same mapping that getNameByCurrentLanguage and setName work out inline, so all
     * three agree on the current language.
     */
    private Language getLanguage() {
        return Language.fromString(Locale.getDefault().getLanguage());
    }

    /**
     * The realmGet$/realmSet$ methods from here on read and write the Java fields directly. They
     * are the single access point that the public getters and setters above go through.
     */
    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        // Deprecated
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        // Deprecated
        this.name = name;
    }

    @Override
    public String realmGet$nameEnglish() {
        return nameEnglish;
    }

    @Override
    public void realmSet$nameEnglish(String nameEnglish) {
        this.nameEnglish = nameEnglish;
    }

    @Override
    public String realmGet$nameDutch() {
        return nameDutch;
    }

    @Override
    public void realmSet$nameDutch(String nameDutch) {
        this.nameDutch = nameDutch;
    }

    @Override
    public String realmGet$nameFrench() {
        return nameFrench;
    }

    @Override
    public void realmSet$nameFrench(String nameFrench) {
        this.nameFrench = nameFrench;
    }

    @Override
    public String realmGet$nameGerman() {
        return nameGerman;
    }

    @Override
    public void realmSet$nameGerman(String nameGerman) {
        this.nameGerman = nameGerman;
    }

    @Override
    public String realmGet$nameItalian() {
        return nameItalian;
    }

    @Override
    public void realmSet$nameItalian(String nameItalian) {
        this.nameItalian = nameItalian;
    }

    @Override
    public String realmGet$namePortuguese() {
        return namePortuguese;
    }

    @Override
    public void realmSet$namePortuguese(String namePortuguese) {
        this.namePortuguese = namePortuguese;
    }

    @Override
    public String realmGet$nameSpanish() {
        return nameSpanish;
    }

    @Override
    public void realmSet$nameSpanish(String nameSpanish) {
        this.nameSpanish = nameSpanish;
    }

    @Override
    public String realmGet$nameSwedish() {
        return nameSwedish;
    }

    @Override
    public void realmSet$nameSwedish(String nameSwedish) {
        this.nameSwedish = nameSwedish;
    }

    @Override
    public String realmGet$nameArabic() {
        return nameArabic;
    }

    @Override
    public void realmSet$nameArabic(String nameArabic) {
        this.nameArabic = nameArabic;
    }

    @Override
    public Material realmGet$material() {
        return material;
    }

    @Override
    public void realmSet$material(Material material) {
        this.material = material;
    }

    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public boolean realmGet$isHidden() {
        return isHidden;
    }

    @Override
    public void realmSet$isHidden(boolean hidden) {
        this.isHidden = hidden;
    }

    @Override
    public boolean realmGet$isDeleted() {
        return isDeleted;
    }

    @Override
    public void realmSet$isDeleted(boolean deleted) {
        this.isDeleted = deleted;
    }

    @Override
    public boolean realmGet$isCustom() {
        return isCustom;
    }

    @Override
    public void realmSet$isCustom(boolean custom) {
        isCustom = custom;
    }
}
