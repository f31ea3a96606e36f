package com.evnolix.horusreport.features.reportdetails

interface ReportDetailsCallback {
    /**
     * Exports the report and opens the PDF for review.
     */
    fun showPdfPreview()
}
