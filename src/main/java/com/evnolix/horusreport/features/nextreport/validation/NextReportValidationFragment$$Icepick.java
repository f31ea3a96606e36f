/*
 * Copies NextReportValidationFragment's nextReportId and pointString into a Bundle and back under
 * helper-prefixed keys. Restore reads both before delegating to the parent injector, and save
 * delegates first.
 */
package com.evnolix.horusreport.features.nextreport.validation;

import android.os.Bundle;

import icepick.Injector;

public class NextReportValidationFragment$$Icepick<T extends NextReportValidationFragment> extends Injector.Object<T> {
    private static final Injector.Helper H = new Injector.Helper("com.evnolix.horusreport.features.nextreport.validation.NextReportValidationFragment$$Icepick.");

    @Override
    public void restore(T target, Bundle state) {
        // With no saved bundle, both fields are left as they are.
        if (state == null) {
            return;
        }
        target.nextReportId = H.getString(state, "nextReportId");
        target.pointString = H.getString(state, "pointString");
        super.restore(target, state);
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        H.putString(state, "nextReportId", target.nextReportId);
        H.putString(state, "pointString", target.pointString);
    }
}
