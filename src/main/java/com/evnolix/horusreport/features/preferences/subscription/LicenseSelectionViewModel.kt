/*
 * Exposes the license read from a LicenseChecker as LiveData, filled at construction and refreshed
 * on each loadLicense call, and formats that checker's expiry time for display.
 */
package com.evnolix.horusreport.features.preferences.subscription

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.DateFormatter
import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.models.License

class LicenseSelectionViewModel : ViewModel() {

    var licenseManager = LicenseChecker()
        private set
    val license = MutableLiveData<License>()

    fun formatExpirationDate(): String {
        val expiryTime = licenseManager.expiryTime
        // A negative expiry time gives an empty string instead of a formatted date.
        return if (expiryTime >= 0) {
            DateFormatter.formatDate(expiryTime)
        } else ""
    }

    /**
     * The init block runs after the property initializers above it, so licenseManager and license
     * already exist when loadLicense writes.
     */
    init {
        loadLicense()
    }

    fun loadLicense() {
        license.value = licenseManager.license
    }
}
