/*
 * Holds a report repository that is created and later closed on one private single-thread
 * dispatcher, so both steps run on the same thread. Photo counts are read through a separate
 * repository built on the calling thread.
 */
package com.evnolix.horusreport.features.reportdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.storage.ReportRepository
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

class ReportDetailsViewModel : ViewModel() {

    private var realm: ReportRepository? = null
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    val licenseManager = LicenseChecker()

    init {
        viewModelScope.launch(dispatcher) {
            realm = ReportRepository()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Queued on that same thread before close() shuts the executor down, so it runs after any
        // creation task already queued there.
        dispatcher.executor.execute { realm?.closeRealm() }
        dispatcher.close()
    }

    fun getReportPhotoCount(reportId: String?): Int {
        if (reportId == null) return 0
        // A null id gives 0 without touching storage.
        return ReportRepository().getReportPhotos(reportId).size
    }
}
