/*
 * Turns a chosen license into visibility flags and display text by comparing it with the license
 * the LicenseChecker reported when the view model was created. All LiveData fields stay empty
 * until selectLicense is first called.
 */
package com.evnolix.horusreport.features.preferences.subscription

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.DateFormatter
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.models.License
import com.evnolix.horusreport.storage.AppPreferences

class SubscriptionDetailViewModel : ViewModel() {

    /**
     * Null until selectLicense sets it.
     */
    var selectedLicense: License? = null
            private set

    val showAdvancedFields = MutableLiveData<Boolean>()

    val showProFields = MutableLiveData<Boolean>()

    val price = MutableLiveData<String>()

    val expirationDate = MutableLiveData<String>()

    val activationCode = MutableLiveData<String>()

    val isLicensePurchased = MutableLiveData<Boolean>()

    val showPurchaseButton = MutableLiveData<Boolean>()

    val showProButton = MutableLiveData<Boolean>()

    val showActivatedCode = MutableLiveData<Boolean>()

    val showInputActivationCode = MutableLiveData<Boolean>()

    val showTrialFields = MutableLiveData<Boolean>()

    private var licenseManager = LicenseChecker()
    /**
     * Read once at construction, so later license changes are not seen by this instance.
     */
    private val purchasedLicense:  License? = licenseManager.license
    private val sharePreference: AppPreferences = AppPreferences.getInstance()

    private fun formatExpirationDate(): String {
        val expiryTime = licenseManager.expiryTime
        return if (expiryTime >= 0) {
            DateFormatter.formatDate(expiryTime)
        } else ""
    }

    fun selectLicense(
        newLicense: License, expirationDateFormat: String
    ) {
        selectedLicense = newLicense
        showAdvancedFields.value = newLicense != License.BASIC
        showProFields.value = newLicense == License.PRO
        // For example, choosing ADVANCED when BASIC is purchased shows the advanced fields, the
        // purchase button and the code input, and hides the pro fields, the pro button and the
        // activated code.
        showPurchaseButton.value = newLicense != License.PRO && newLicense != purchasedLicense
        showProButton.value = newLicense == License.PRO && newLicense != purchasedLicense
        showActivatedCode.value = newLicense == License.PRO && newLicense == purchasedLicense
        showInputActivationCode.value = newLicense != purchasedLicense
        showTrialFields.value = newLicense == License.ADVANCED && (purchasedLicense == null || purchasedLicense == License.NONE) && HorusReport.isTrialEligible()

        // A purchased license fills the expiration date, the purchased flag and the code. An
        // unpurchased non-PRO license loads its price. An unpurchased PRO license changes none of
        // these.
        if (newLicense == purchasedLicense) {
            expirationDate.value =
                String.format(expirationDateFormat, formatExpirationDate())
            isLicensePurchased.value = true
            activationCode.value = licenseManager.activationCode
        } else if (newLicense != License.PRO) {
            price.value = sharePreference.getLicensePrice(newLicense)
        }
    }
}
