/*
 * Base for fragments that work on one report. onCreate reads the report id from the fragment
 * arguments, and a repository is created on first request and reused for the fragment's lifetime.
 */
package com.evnolix.horusreport.base;

import android.os.Bundle;

import com.evnolix.horusreport.storage.ReportRepository;

/**
 * Common fragment behaviour for sub items
 */

public abstract class ReportFragment extends BaseFragment {

    String reportId;
    private ReportRepository mRealmDataSource;

    public ReportRepository getRealmDataSource() {
        // Lazily created, so the fragment uses one repository instance.
        if (mRealmDataSource == null) {
            mRealmDataSource = new ReportRepository();
        }
        return mRealmDataSource;
    }

    protected String getReportId(){
        return reportId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass must be given a "ReportId" argument. Without one, onCreate throws
        // IllegalStateException.
        if (getArguments() != null && getArguments().containsKey("ReportId")) {
            reportId = getArguments().getString("ReportId");
        } else {
            throw new IllegalStateException("should be an Id here");
        }
    }

    /**
     * Subclasses persist the data they edit for the report given by getReportId().
     */
    public abstract void saveReportData();
}
