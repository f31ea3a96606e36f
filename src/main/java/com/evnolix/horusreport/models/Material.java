/*
 * Persists one material through Realm with a name slot per supported language plus a single older
 * name field, and picks which name to show from the device locale. Public getters and setters go
 * through the realmGet$/realmSet$ accessors rather than the fields, so on a managed object the
 * proxy's overrides read and write the database. Name lookup maps Locale.getDefault() to a
 * Language, tries that language's slot, then falls back through a fixed order of the other slots
 * and finally the older name.
 */
package com.evnolix.horusreport.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_evnolix_horusreport_models_MaterialRealmProxyInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.StringUtil;

/**
 * The private fields are the stored columns; each pairs with one realmGet$ and one realmSet$
 * method further down, and nothing else here reads them directly.
 */
public class Material extends RealmObject implements com_evnolix_horusreport_models_MaterialRealmProxyInterface {
    private String id;
    private boolean isCustom;
    private boolean isDeleted;
    private boolean isHidden;
    /**
     * Single name kept beside the per-language slots; read by getDeprecatedName and used as the
     * last fallback by getFirstNotEmptyName and by the per-language getters.
     */
    private String name;
    /**
     * One slot per Language constant; any may be null or empty, which the lookups below test with
     * StringUtil before use.
     */
    private String nameArabic;
    private String nameDutch;
    private String nameEnglish;
    private String nameFrench;
    private String nameGerman;
    private String nameItalian;
    private String namePortuguese;
    private String nameSpanish;
    private String nameSwedish;
    private String special;

    /**
     * On a Realm proxy the object context is injected first so the following setter goes through
     * the proxy; setCustom(false) then runs through realmSet$isCustom instead of relying on the
     * field default.
     */
    public Material() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setCustom(false);
    }

    /**
     * Falls back in a fixed order unlike the enum's: English, Dutch, French, German, Italian,
     * Portuguese, Spanish, Swedish, Arabic, then the older name, returned even if null or empty.
     * With only nameGerman "Eiche" and nameSwedish set, the result is "Eiche".
     */
    private String getFirstNotEmptyName() {
        if (StringUtil.isNotEmpty(realmGet$nameEnglish()))
            return realmGet$nameEnglish();
        else if (StringUtil.isNotEmpty(realmGet$nameDutch()))
            return realmGet$nameDutch();
        else if (StringUtil.isNotEmpty(realmGet$nameFrench()))
            return realmGet$nameFrench();
        else if (StringUtil.isNotEmpty(realmGet$nameGerman()))
            return realmGet$nameGerman();
        else if (StringUtil.isNotEmpty(realmGet$nameItalian()))
            return realmGet$nameItalian();
        else if (StringUtil.isNotEmpty(realmGet$namePortuguese()))
            return realmGet$namePortuguese();
        else if (StringUtil.isNotEmpty(realmGet$nameSpanish()))
            return realmGet$nameSpanish();
        else if (StringUtil.isNotEmpty(realmGet$nameSwedish()))
            return realmGet$nameSwedish();
        else if (StringUtil.isNotEmpty(realmGet$nameArabic()))
            return realmGet$nameArabic();
        else
            return realmGet$name();
    }

    /**
     * Any locale language not matched by Language.fromString resolves to ENGLISH, so this never
     * returns null.
     */
    private Language getLanguage() {
        return Language.fromString(Locale.getDefault().getLanguage());
    }

    /**
     * Resolves the locale as getLanguage does and returns that slot unchanged, possibly null or
     * empty; each current constant has a case, so the empty default is reached only by a constant
     * lacking one.
     */
    private String getNameByCurrentLanguage() {
        switch (Language.fromString(Locale.getDefault().getLanguage())) {
            case ENGLISH: return realmGet$nameEnglish();
            case DUTCH: return realmGet$nameDutch();
            case FRENCH: return realmGet$nameFrench();
            case GERMAN: return realmGet$nameGerman();
            case ITALIAN: return realmGet$nameItalian();
            case PORTUGUESE: return realmGet$namePortuguese();
            case SPANISH: return realmGet$nameSpanish();
            case SWEDISH: return realmGet$nameSwedish();
            case ARABIC: return realmGet$nameArabic();
            default: return "";
        }
    }

    /**
     * Returns the older name directly, with none of the locale lookup or fallback of getName.
     */
    public String getDeprecatedName() {
        return realmGet$name();
    }

    public String getId() {
        return realmGet$id();
    }

    /**
     * Example: device language "fr", nameFrench empty and nameEnglish "Oak" gives "Oak"; with
     * nameFrench "Chêne" it gives "Chêne". Only when every slot is empty does the older name come
     * back.
     */
    public String getName() {
        String name = getNameByCurrentLanguage();
        if (StringUtil.isNotEmpty(name)) {
            return name;
        } else {
            return getFirstNotEmptyName();
        }
    }

    /**
     * Each per-language getter substitutes the older name only when the device language is this
     * language and this slot is empty; otherwise it returns the slot as stored, null or empty
     * included, so on an English device an empty nameArabic stays empty.
     */
    public String getNameArabic() {
        if (getLanguage() == Language.ARABIC && StringUtil.isEmpty(realmGet$nameArabic())) {
            return realmGet$name();
        } else {
            return realmGet$nameArabic();
        }
    }

    public String getNameDutch() {
        if (getLanguage() == Language.DUTCH && StringUtil.isEmpty(realmGet$nameDutch())) {
            return realmGet$name();
        } else {
            return realmGet$nameDutch();
        }
    }

    /**
     * Example: on an "en" device with nameEnglish null and name "Wood", this returns "Wood"; the
     * same holds on any device whose language fromString does not match, since that resolves to
     * ENGLISH; on a "de" device it returns null.
     */
    public String getNameEnglish() {
        if (getLanguage() == Language.ENGLISH && StringUtil.isEmpty(realmGet$nameEnglish())) {
            return realmGet$name();
        } else {
            return realmGet$nameEnglish();
        }
    }

    public String getNameFrench() {
        if (getLanguage() == Language.FRENCH && StringUtil.isEmpty(realmGet$nameFrench())) {
            return realmGet$name();
        } else {
            return realmGet$nameFrench();
        }
    }

    public String getNameGerman() {
        if (getLanguage() == Language.GERMAN && StringUtil.isEmpty(realmGet$nameGerman())) {
            return realmGet$name();
        } else {
            return realmGet$nameGerman();
        }
    }

    public String getNameItalian() {
        if (getLanguage() == Language.ITALIAN && StringUtil.isEmpty(realmGet$nameItalian())) {
            return realmGet$name();
        } else {
            return realmGet$nameItalian();
        }
    }

    public String getNamePortuguese() {
        if (getLanguage() == Language.PORTUGUESE && StringUtil.isEmpty(realmGet$namePortuguese())) {
            return realmGet$name();
        } else {
            return realmGet$namePortuguese();
        }
    }

    public String getNameSpanish() {
        if (getLanguage() == Language.SPANISH && StringUtil.isEmpty(realmGet$nameSpanish())) {
            return realmGet$name();
        } else {
            return realmGet$nameSpanish();
        }
    }

    public String getNameSwedish() {
        if (getLanguage() == Language.SWEDISH && StringUtil.isEmpty(realmGet$nameSwedish())) {
            return realmGet$name();
        } else {
            return realmGet$nameSwedish();
        }
    }

    /**
     * Collects only non-empty slots, Arabic through Swedish in that order, keeping duplicates and
     * leaving out the older name; with nothing set it returns an empty list, never null.
     */
    public List<String> getNames() {
        ArrayList<String> names = new ArrayList<>();
        if (StringUtil.isNotEmpty(realmGet$nameArabic()))
            names.add(realmGet$nameArabic());
        if (StringUtil.isNotEmpty(realmGet$nameDutch()))
            names.add(realmGet$nameDutch());
        if (StringUtil.isNotEmpty(realmGet$nameEnglish()))
            names.add(realmGet$nameEnglish());
        if (StringUtil.isNotEmpty(realmGet$nameFrench()))
            names.add(realmGet$nameFrench());
        if (StringUtil.isNotEmpty(realmGet$nameGerman()))
            names.add(realmGet$nameGerman());
        if (StringUtil.isNotEmpty(realmGet$nameItalian()))
            names.add(realmGet$nameItalian());
        if (StringUtil.isNotEmpty(realmGet$namePortuguese()))
            names.add(realmGet$namePortuguese());
        if (StringUtil.isNotEmpty(realmGet$nameSpanish()))
            names.add(realmGet$nameSpanish());
        if (StringUtil.isNotEmpty(realmGet$nameSwedish()))
            names.add(realmGet$nameSwedish());
        return names;
    }

    public String getSpecial() {
        return realmGet$special();
    }

    public boolean isCustom() {
        return realmGet$isCustom();
    }

    /**
     * The deleted and hidden flags are stored and returned as given; nothing in this class acts on
     * them.
     */
    public boolean isDeleted() {
        return realmGet$isDeleted();
    }

    public boolean isHidden() {
        return realmGet$isHidden();
    }

    public void setCustom(boolean isCustom) {
        realmSet$isCustom(isCustom);
    }

    public void setDeleted(boolean isDeleted) {
        realmSet$isDeleted(isDeleted);
    }

    public void setHidden(boolean isHidden) {
        realmSet$isHidden(isHidden);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    /**
     * Copies all nine slots from the argument, overwriting existing values even with null or empty
     * ones, and leaves the older name, id and flags untouched; a null argument throws
     * NullPointerException.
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

    /**
     * Writes only the device language's slot, with unmatched locales landing in nameEnglish; the
     * older name is never written here. Example: on a "sv" device, setName("Ek") sets nameSwedish
     * and leaves the other eight slots as they were.
     */
    public void setName(String name) {
        switch (getLanguage()) {
            case ENGLISH: realmSet$nameEnglish(name); break;
            case DUTCH: realmSet$nameDutch(name); break;
            case FRENCH: realmSet$nameFrench(name); break;
            case GERMAN: realmSet$nameGerman(name); break;
            case ITALIAN: realmSet$nameItalian(name); break;
            case PORTUGUESE: realmSet$namePortuguese(name); break;
            case SPANISH: realmSet$nameSpanish(name); break;
            case SWEDISH: realmSet$nameSwedish(name); break;
            case ARABIC: realmSet$nameArabic(name); break;
        }
    }

    /**
     * These setters write one slot regardless of the device language.
     */
    public void setNameArabic(String name) {
        realmSet$nameArabic(name);
    }

    public void setNameDutch(String name) {
        realmSet$nameDutch(name);
    }

    public void setNameEnglish(String name) {
        realmSet$nameEnglish(name);
    }

    public void setNameFrench(String name) {
        realmSet$nameFrench(name);
    }

    public void setNameGerman(String name) {
        realmSet$nameGerman(name);
    }

    public void setNameItalian(String name) {
        realmSet$nameItalian(name);
    }

    public void setNamePortuguese(String name) {
        realmSet$namePortuguese(name);
    }

    public void setNameSpanish(String name) {
        realmSet$nameSpanish(name);
    }

    public void setNameSwedish(String name) {
        realmSet$nameSwedish(name);
    }

    public void setSpecial(String special) {
        realmSet$special(special);
    }

    /**
     * These pairs implement the proxy interface by reading and writing the plain fields; on a
     * managed object the Realm proxy subclass overrides them, which is why every public accessor
     * above calls them instead of the fields.
     */
    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public boolean realmGet$isCustom() {
        return this.isCustom;
    }

    @Override
    public boolean realmGet$isDeleted() {
        return this.isDeleted;
    }

    @Override
    public boolean realmGet$isHidden() {
        return this.isHidden;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public String realmGet$nameArabic() {
        return this.nameArabic;
    }

    @Override
    public String realmGet$nameDutch() {
        return this.nameDutch;
    }

    @Override
    public String realmGet$nameEnglish() {
        return this.nameEnglish;
    }

    @Override
    public String realmGet$nameFrench() {
        return this.nameFrench;
    }

    @Override
    public String realmGet$nameGerman() {
        return this.nameGerman;
    }

    @Override
    public String realmGet$nameItalian() {
        return this.nameItalian;
    }

    @Override
    public String realmGet$namePortuguese() {
        return this.namePortuguese;
    }

    @Override
    public String realmGet$nameSpanish() {
        return this.nameSpanish;
    }

    @Override
    public String realmGet$nameSwedish() {
        return this.nameSwedish;
    }

    @Override
    public String realmGet$special() {
        return this.special;
    }

    @Override
    public void realmSet$id(String s) {
        this.id = s;
    }

    @Override
    public void realmSet$isCustom(boolean b) {
        this.isCustom = b;
    }

    @Override
    public void realmSet$isDeleted(boolean b) {
        this.isDeleted = b;
    }

    @Override
    public void realmSet$isHidden(boolean b) {
        this.isHidden = b;
    }

    /**
     * No public setter calls this, so within this class it is the only way the older name field
     * gets a value.
     */
    @Override
    public void realmSet$name(String s) {
        this.name = s;
    }

    @Override
    public void realmSet$nameArabic(String s) {
        this.nameArabic = s;
    }

    @Override
    public void realmSet$nameDutch(String s) {
        this.nameDutch = s;
    }

    @Override
    public void realmSet$nameEnglish(String s) {
        this.nameEnglish = s;
    }

    @Override
    public void realmSet$nameFrench(String s) {
        this.nameFrench = s;
    }

    @Override
    public void realmSet$nameGerman(String s) {
        this.nameGerman = s;
    }

    @Override
    public void realmSet$nameItalian(String s) {
        this.nameItalian = s;
    }

    @Override
    public void realmSet$namePortuguese(String s) {
        this.namePortuguese = s;
    }

    @Override
    public void realmSet$nameSpanish(String s) {
        this.nameSpanish = s;
    }

    @Override
    public void realmSet$nameSwedish(String s) {
        this.nameSwedish = s;
    }

    @Override
    public void realmSet$special(String s) {
        this.special = s;
    }
}
