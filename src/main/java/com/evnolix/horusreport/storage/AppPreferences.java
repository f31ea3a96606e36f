/*
 * Keeps the app's settings in the private SharedPreferences file named by APP_NAME. These cover
 * license level, expiry and per-license prices, activation code, units, drawing style values, page
 * ordinals, profile id and a JSON-encoded DefaultValue. Each getInstance call builds a new
 * instance from HorusReport's context, and every accessor fetches the same file again, so
 * instances share state only through it. Every setter writes with commit, so the value is on disk
 * when it returns, and every getter gives a default when its key is unset. License writes go
 * through setLicenseOverride, which keeps the stored level from dropping unless told to.
 */
package com.evnolix.horusreport.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.license.model.License2;
import com.evnolix.horusreport.models.DefaultValue;
import com.evnolix.horusreport.models.License;
import com.evnolix.horusreport.models.LineStyle;
import com.evnolix.horusreport.models.StrokeWidth;

public class AppPreferences {
    private static final String KEY_ACTIVATION_CODE = "ACTIVATION_CODE";
    private static final String KEY_LENGTH_UNIT = "LengthUnit";
    private static final String KEY_WEIGHT_UNIT = "WeightUnit";
    private static final String FIRST_REPORT_KEY = "FirstReport";
    private static final String LICENSE_KEY = "LICENSE_KEY";
    private static final String LICENSE_PRICE_KEY = "LICENSE_PRICE_KEY";
    private static final String LICENSE_EXPIRED_KEY = "LicenseExpiredDate";
    private static final String KEY_TEXT_SIZE = "TextSize";
    private static final String KEY_LINE_STYLE = "LineStyle";
    private static final String KEY_TEXT_COLOR = "TextColor";
    private static final String KEY_STROKE_WIDTH_LEVEL = "StrokeWidthLevel";
    private static final String KEY_DEFAULT_VALUES = "DEFAULT_VALUES";
    private static final String KEY_PROFILE_ID = "ProfileId";
    private static final String DO_NOT_REMIND_MANY_PHOTOS = "DoNoRemindManyPhotos";
    private static final String APP_NAME = "HorusApp";
    private static final String KEY_PACKING_PAGE = "PackingPage";
    private static final String KEY_TREATMENT_PAGE = "TreatmentPage";

    private final Context context;

    private AppPreferences() {
        context = HorusReport.getAppContext();
    }

    private SharedPreferences.Editor editor() {
        return getPreferences(APP_NAME).edit();
    }

    private SharedPreferences preferences() {
        return getPreferences(APP_NAME);
    }

    /**
     * Not a cached singleton: each call creates a fresh object, which only stores the context.
     */
    public static AppPreferences getInstance() {
        return new AppPreferences();
    }

    private SharedPreferences getPreferences(String tag) {
        return context.getSharedPreferences(tag, Context.MODE_PRIVATE);
    }

    public void setLicenseExpiredDate(long time) {
        editor().putLong(LICENSE_EXPIRED_KEY, time).commit();
    }

    public void setLineStyle(String lineStyle) {
        editor().putString(KEY_LINE_STYLE, lineStyle).commit();
    }

    public void setPackingPage(int ordinal) {editor().putInt(KEY_PACKING_PAGE, ordinal).commit();}

    /**
     * The key is LICENSE_PRICE_KEY followed by the license's toString text, so each License
     * constant has its own price entry; getLicensePrice builds the same key and returns an empty
     * string when nothing was stored.
     */
    public void setLicensePrice(License license, String price) {
        editor().putString(LICENSE_PRICE_KEY + license.toString(), price).commit(); }

    public void setProfileId(String profileId) {editor().putString(KEY_PROFILE_ID, profileId).commit();}

    public void setStrokeWidthLevel(int level) {editor().putInt(KEY_STROKE_WIDTH_LEVEL, level).commit();}

    public void setTextSize(int i) {
        editor().putInt(KEY_TEXT_SIZE, i).commit(); }

    public void setDoNotRemindManyPhotos(boolean doNotRemind) {
        editor().putBoolean(DO_NOT_REMIND_MANY_PHOTOS, doNotRemind).commit();
    }

    public void setTreatmentPage(int ordinal) { editor().putInt(KEY_TREATMENT_PAGE, ordinal).commit(); }

    public void setWeightUnit(String weightUnit) {
        editor().putString(KEY_WEIGHT_UNIT, weightUnit).commit();
    }

    public String getActivationCode() {
        return preferences().getString(KEY_ACTIVATION_CODE, null);
    }

    /**
     * Returns null when no license is stored, when it is NONE, or when the expiry timestamp is
     * still 0 (never set); otherwise it pairs the stored expiry with the license's title.
     */
    public License2 getLicenseInfo() {
        License license = getLicense();
        License2 activeLicense = null;
        if (license != null && license != License.NONE) {
            long expiredDate = getLicenseExpiredDate();
            if (expiredDate == 0) return null;
            activeLicense = new License2( expiredDate, license.getValueTitle() );
        }
        return activeLicense;
    }

    /**
     * A missing or empty entry gives a new DefaultValue; otherwise the JSON that setDefaultValue
     * wrote is parsed back with Gson.
     */
    public DefaultValue getDefaultValue() {
        String values = preferences().getString(KEY_DEFAULT_VALUES, "");
        if (values.isEmpty()) {
            return new DefaultValue();
        }
        return new Gson().fromJson(values, DefaultValue.class);
    }

    public String getFirstReport() {
        return preferences().getString(FIRST_REPORT_KEY, "");
    }

    public String getLengthUnit() {
        return preferences().getString(KEY_LENGTH_UNIT, "");
    }

    /**
     * The stored int is mapped back to a License; when the key is unset the lookup uses NONE's
     * value.
     */
    public License getLicense() {
        return License.findLicenseOfValue(
                preferences().getInt(LICENSE_KEY, License.NONE.getValue())
        );
    }

    public long getLicenseExpiredDate() {
        return preferences().getLong(LICENSE_EXPIRED_KEY, 0);
    }

    public String getLineStyle() {
        return preferences().getString(KEY_LINE_STYLE, LineStyle.SOLID.getValue());
    }

    /**
     * -1 means no page ordinal has been saved; getTreatmentPage uses the same default.
     */
    public int getPackingPage() {
        return preferences().getInt(KEY_PACKING_PAGE, -1);
    }

    public String getLicensePrice(License license) {
        return preferences().getString(LICENSE_PRICE_KEY + license.toString(), "");
    }

    /**
     * Falls back to the string "1" when no profile id was saved.
     */
    public String getProfileId() { return preferences().getString(KEY_PROFILE_ID, "1"); }

    public int getStrokeWidthLevel() { return preferences().getInt(KEY_STROKE_WIDTH_LEVEL, StrokeWidth.MEDIUM.getLevel()); }

    public int getTextSize() { return preferences().getInt( KEY_TEXT_SIZE, 50); }

    public boolean getDoNotRemindManyPhotos() {
        return preferences().getBoolean(DO_NOT_REMIND_MANY_PHOTOS, false);
    }

    public int getTreatmentPage() {
        return preferences().getInt(KEY_TREATMENT_PAGE, -1);
    }

    public String getWeightUnit() {
        return preferences().getString(KEY_WEIGHT_UNIT, "");
    }

    public void setActivationCode(String activationCode) {
        editor().putString(KEY_ACTIVATION_CODE, activationCode).commit();
    }

    public void setDefaultValue(DefaultValue values) {
        editor().putString(KEY_DEFAULT_VALUES, new Gson().toJson(values)).commit();
    }

    public void setFirstReport(String date) {
        editor().putString(FIRST_REPORT_KEY, date).commit();
    }

    public void setLengthUnit(String lengthUnit) {
        editor().putString(KEY_LENGTH_UNIT, lengthUnit).commit();
    }

    /**
     * Upgrade-only write: a license with a lower value than the stored one is ignored.
     */
    public void setLicense(License license) {
        setLicenseOverride(license, false);
    }

    /**
     * NONE is always written, so a license can be cleared at any time. Any other license replaces
     * the stored one only when overrideLess is true or its value is higher: with a stored value of
     * 3, setLicense with a license of value 2 leaves 3 in place, while setLicenseOverride with
     * overrideLess true writes 2.
     */
    public void setLicenseOverride(License license, boolean overrideLess) {
        SharedPreferences.Editor edit = editor();
        if (license == License.NONE) {
            edit.putInt(LICENSE_KEY, license.getValue()).commit();
            return;
        }

        if (overrideLess || (license.getValue() > getLicense().getValue())) {
            edit.putInt(LICENSE_KEY, license.getValue()).commit();
        }
    }
}
