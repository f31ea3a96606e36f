/*
 * Holds screen state that lives as long as the view model: the id of the next report being edited
 * and the current step page, which starts at 1. Page changes are published through LiveData for
 * the activity to observe. validateReport marks the next report validated and its report item
 * completed in one repository transaction.
 */
package com.evnolix.horusreport.features.nextreport

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.DateFormatter
import com.evnolix.horusreport.storage.ReportRepository

internal class NextReportViewModel : ViewModel() {

    var nextReportId: String? = null

    val currentPage = MutableLiveData<Int>(1)

    /**
     * Writes only when the page differs, so observers are not run again for the same page; setting
     * value must happen on the main thread.
     */
    fun setCurrentPage(prPage: Int) {
        if(currentPage.value == null || prPage != currentPage.value) {
            currentPage.value = prPage
        }
    }

    fun isSecondPage(): Boolean = if(currentPage.value == null) false else
        currentPage.value == 2

    /**
     * Does nothing if the next report is not found or is already validated, so repeated calls set
     * the validation date only once.
     */
    fun validateReport() {
        val lRepo = ReportRepository()
        val lPackingReport = lRepo.findPackingReport(nextReportId)
        if(lPackingReport != null && !lPackingReport.isValidated) {
            val lReportItem = lRepo.findReportItem(lPackingReport.reportId)
            lRepo.beginTransaction()
            lPackingReport.isValidated = true
            lReportItem!!.isNextReportCompleted = true
            lReportItem.validationDate = DateFormatter.currentTimeMillisString()
            lRepo.commitTransaction()
        }
    }

}
