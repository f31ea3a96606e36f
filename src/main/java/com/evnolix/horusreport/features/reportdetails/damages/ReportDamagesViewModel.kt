package com.evnolix.horusreport.features.reportdetails.damages

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.models.ReportDamageType
import com.evnolix.horusreport.models.ReportItem
import com.evnolix.horusreport.storage.ReportRepository

/**
 * Provides data to damage list view
 */
class ReportDamagesViewModel: ViewModel() {
    private val realmDataSource = ReportRepository()
    private val licenseManager = LicenseChecker()
    private var reportItem: ReportItem? = null
    private var reportPhotosCount: Int = 0

    /**
     * Provides all damage data
     */
    val damages = MutableLiveData<List<ReportDamageType>>()

    /**
     * Qualifies if it should enable review photos
     */
    val showReviewPhotos = MediatorLiveData<Boolean>()

    val isProLicense = MutableLiveData<Boolean>()

    init {
        // Recomputed only when damages emits. A change to reportPhotosCount alone does not update
        // it.
        showReviewPhotos.addSource(damages) {
            // Review photos need at least one damage and at least one photo; for example, 3
            // damages and 0 photos gives false.
            showReviewPhotos.value = (it.isNotEmpty() && reportPhotosCount > 0)
        }
    }

    /**
     * Deletes a damage
     *
     * @param damageId damage's id
     */
    fun deleteDamage(damageId: String) {
        realmDataSource.deleteReportDamageType(damageId)
    }

    /**
     * This is a per-report check, made fresh on each call, unlike the general isPro() flag.
     */
    fun isLicensedReport(reportId: String): Boolean {
        return licenseManager.canUseFeature(reportId)
    }

    /**
     * Loads report
     *
     * @param reportId report's id string
     */
    fun loadReport(reportId: String) {
        reportItem = realmDataSource.findReportItem(reportId)
        loadDamages(reportId)
        reportPhotosCount = realmDataSource.getReportPhotos(reportId).size
        isProLicense.value = licenseManager.isPro()
    }

    /**
     * Loads report damages
     *
     * @param reportId report's id string
     */
    fun loadDamages(reportId: String) {
        realmDataSource.refreshRealm()
        // setValue must run on the main thread; the observers get this list at once.
        damages.value = realmDataSource.getReportDamageTypes(reportId)
    }
}
