/*
 * Backs the home screen: it exposes LiveData flags for the view to observe, reads default values
 * and units from AppPreferences, runs the CSV export on an IO coroutine, and builds the folder and
 * report tree for display. exportCsv sets exportingCsv to true on the calling thread. The
 * background job later posts false and notification code 11 once ReportCsvExporter returns.
 * cancelExport cancels that job and clears the flag. getFolders queries ReportRepository
 * synchronously on whatever thread calls it.
 */
package com.evnolix.horusreport.features.home

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.csv.ReportCsvExporter
import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.models.DefaultValue
import com.evnolix.horusreport.models.FolderViewModel
import com.evnolix.horusreport.models.NextReport
import com.evnolix.horusreport.models.ReportItem
import com.evnolix.horusreport.models.ReportViewModel
import com.evnolix.horusreport.storage.AppPreferences
import com.evnolix.horusreport.storage.ReportRepository

import com.horusservices.horusreport.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomeViewModel() : ViewModel() {

    private val context: Application = HorusReport.getApp()
    private val sharedPreference: AppPreferences by lazy { AppPreferences.getInstance() }

    val selectionModeEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    val notification = MutableLiveData<Int>()
    val exportingCsv = MutableLiveData(false)
    val isAllReportsSelected = MutableLiveData(false)

    var filePath = ""
    var isExporting = false
    /**
     * Only the most recent export job is kept here, so a second exportCsv call replaces the
     * reference that cancelExport reaches.
     */
    private var runningJob: Job? = null

    val defaultValues: DefaultValue
        get() = sharedPreference.defaultValue

    val lengthUnit: String
        get() = sharedPreference.lengthUnit

    val weightUnit: String
        get() = sharedPreference.weightUnit

    fun selectReport(reportId: String) {
        sharedPreference.setFirstReport(reportId)
    }

    fun exportCsv(reportIds: ArrayList<String>, compressedName: String) {
            // The flag is set with value rather than postValue, so exportCsv has to be called on
            // the main thread; the job uses postValue because it runs on Dispatchers.IO.
            exportingCsv.value = true
            runningJob = viewModelScope.launch(Dispatchers.IO) {
                val reportRepository = ReportRepository()
                filePath = ReportCsvExporter.exportReports(reportRepository, reportIds, compressedName)
                exportingCsv.postValue(false)
                // code observed by the view once the export has finished
                notification.postValue(11)
            }
    }

    fun cancelExport() {
        runningJob?.cancel()
        // The flag is cleared right away instead of waiting for the job, because a cancelled
        // coroutine is not guaranteed to reach its own postValue(false).
        exportingCsv.value = false
    }

    /**
     * Without full access (a null checker counts as none), every report from getReportItems goes
     * into one no-folder group. With full access, that group holds only reports whose folder is
     * null, followed by one group per stored folder. For example, 2 unfiled reports and folders A
     * and B give three groups: no-folder, A, B. Each report also costs two extra repository calls,
     * one for next reports and one for the default photo name.
     */
    fun getFolders(licenseChecker: LicenseChecker?, sortType: Int): ArrayList<FolderViewModel> {
        val reportRepository = ReportRepository()

        val result: ArrayList<FolderViewModel> = ArrayList<FolderViewModel>()

        val hasFullAccess = licenseChecker?.hasFullAccess() ?: false

        val reports: List<ReportItem> = if (hasFullAccess) {
            reportRepository.getReportItemsByFolder(null, sortType)
        } else {
            reportRepository.getReportItems(sortType)
        }
        val reportModels: ArrayList<ReportViewModel> = ArrayList<ReportViewModel>()
        for (reportItem in reports) {
            val reportModel: List<NextReport> = reportRepository.getNextReports(reportItem.id)
            val profileName = reportRepository.getDefaultPhotoName(reportItem.id)
            val viewModel = ReportViewModel(reportItem, profileName, reportModel)
            reportModels.add(viewModel)
        }
        // The no-folder group is left out when it would be empty, but stored folders are added
        // even when they hold no reports.
        if (!reports.isEmpty()) {
            val folder = FolderViewModel()
            folder.childList = reportModels
            folder.name = context.getString(R.string.no_folder)
            result.add(folder)
        }
        if (hasFullAccess) {
            val folders = ArrayList<FolderViewModel>(reportRepository.getFolderViewModels())
            for (folder in folders) {
                val folderReports = reportRepository.getReportItemsByFolder(folder.id, sortType)
                val folderChildModels = ArrayList<ReportViewModel>()
                for (reportItem in folderReports) {
                    val reportModel = reportRepository.getNextReports(reportItem.id)
                    val profileName = reportRepository.getDefaultPhotoName(reportItem.id)
                    val viewModel = ReportViewModel(reportItem, profileName, reportModel)
                    folderChildModels.add(viewModel)
                }
                folder.childList = folderChildModels
                result.add(folder)
            }
        }
        return result
    }
}
