package com.evnolix.horusreport.features.nextreport.validation;

import android.os.Bundle;

import d.b_2;

/**
 * Saves the report id and the serialized signature under their field names, so a drawn signature
 * survives recreation.
 */
public class NextReportValidationFragment$$Icepick<T extends NextReportValidationFragment> extends b_2.b_3<T> {
    private static final b_2.a H = new b_2.a("com.evnolix.horusreport.features.nextreport.validation.NextReportValidationFragment$$Icepick.");

    @Override
    public void restore(T target, Bundle state) {
        // A null bundle leaves the fields as they are.
        if (state == null) {
            return;
        }
        target.nextReportId = H.e(state, "nextReportId");
        target.pointString = H.e(state, "pointString");
        super.restore(target, state);
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        H.k(state, "nextReportId", target.nextReportId);
        H.k(state, "pointString", target.pointString);
    }
}
