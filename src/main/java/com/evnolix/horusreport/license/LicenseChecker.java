/*
 * Answers license questions by reading the current tier, expiry and activation code from the
 * shared AppPreferences instance, keeping no state of its own. Only ADVANCED and PRO count as
 * paid; BASIC does not. The is and has methods are aliases for either the paid check or the PRO
 * check, and each canUse method grants access when the license is paid or when
 * ReportFileNames.isCurrentUser accepts the given hash.
 */
package com.evnolix.horusreport.license;

import com.evnolix.horusreport.storage.AppPreferences;
import com.evnolix.horusreport.models.License;

import app.util.ReportFileNames;

public class LicenseChecker {

    AppPreferences preferences = AppPreferences.getInstance();

    private boolean isPaidLicense(){
        License license = preferences.getLicense();

        return license == License.ADVANCED || license == License.PRO;
    }

    public String getActivationCode() {
        return preferences.getActivationCode();
    }

    public License getLicense() {
        return preferences.getLicense();
    }

    /**
     * PurchaseManager writes this value in milliseconds and sets it to 0 when it finds no active
     * license.
     */
    public long getExpiryTime() {
        return preferences.getLicenseExpiredDate();
    }

    public boolean isAdvanced() {
        return preferences.getLicense() == License.ADVANCED;
    }

    public boolean isBasic() {
        return preferences.getLicense() == License.BASIC;
    }

    /**
     * Because || short-circuits, the user-hash check runs only when the license is not paid.
     */
    public boolean canUseFeature(String userHash) {
        return isPaidLicense() || ReportFileNames.isCurrentUser(userHash);
    }


    public boolean hasFullAccess() {
        return isPaidLicense();
    }

    public boolean isFree() {
        return preferences.getLicense() == License.NONE;
    }


    public boolean isProSubscription() {
        return isPro();
    }

    public boolean hasAdvancedAccess() {
        return isPaidLicense();
    }

    public boolean canUseTool(String userHash) {
        return isPaidLicense() || ReportFileNames.isCurrentUser(userHash);
    }

    public boolean isProPlan() {
        return isPro();
    }

    public boolean canUseReport(String userHash) {
        return isPaidLicense() || ReportFileNames.isCurrentUser(userHash);
    }

    public boolean canUseExport(String userHash) {
        return isPaidLicense() || ReportFileNames.isCurrentUser(userHash);
    }

    public boolean isPro() {
        return preferences.getLicense() == License.PRO;
    }

    public boolean hasAnyPaidAccess() {
        return isPaidLicense();
    }

    public boolean canUseBackup(String userHash) {
        return isPaidLicense() || ReportFileNames.isCurrentUser(userHash);
    }

    public boolean hasProTools() {
        return isPro();
    }

    public boolean hasProExport() {
        return isPro();
    }
}
