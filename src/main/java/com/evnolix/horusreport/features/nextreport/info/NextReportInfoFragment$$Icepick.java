package com.evnolix.horusreport.features.nextreport.info;

import android.os.Bundle;

import d.b_2;

/**
 * Copies the report id and selected date into the state Bundle, using the field names as keys.
 */
public class NextReportInfoFragment$$Icepick<T extends NextReportInfoFragment> extends b_2.b_3<T> {
    private static final b_2.a H = new b_2.a("com.evnolix.horusreport.features.nextreport.info.NextReportInfoFragment$$Icepick.");

    @Override
    public void restore(T target, Bundle state) {
        // A null bundle leaves the current field values untouched.
        if (state == null) {
            return;
        }
        target.nextReportId = H.e(state, "nextReportId");
        target.currentDateMilliSecond = H.e(state, "currentDateMilliSecond");
        super.restore(target, state);
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        H.k(state, "nextReportId", target.nextReportId);
        H.k(state, "currentDateMilliSecond", target.currentDateMilliSecond);
    }
}
