package com.evnolix.horusreport.features.reportdetails

interface ReportDetailsCallback {
    /**
     * Takes no payload, so receivers must re-read the data they show.
     */
    fun onDataChanged()
}
