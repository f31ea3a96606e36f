/*
 * Copies NextReportInfoFragment's nextReportId and currentDateMilliSecond into a Bundle and back,
 * each key prefixed with the helper's class-name string. Save writes the parent injector's entries
 * first, then both strings.
 */
package com.evnolix.horusreport.features.nextreport.info;

import android.os.Bundle;

import icepick.Injector;

public class NextReportInfoFragment$$Icepick<T extends NextReportInfoFragment> extends Injector.Object<T> {
    private static final Injector.Helper H = new Injector.Helper("com.evnolix.horusreport.features.nextreport.info.NextReportInfoFragment$$Icepick.");

    @Override
    public void restore(T target, Bundle state) {
        // A null bundle means nothing was saved, so both fields keep their current values.
        if (state == null) {
            return;
        }
        target.nextReportId = H.getString(state, "nextReportId");
        target.currentDateMilliSecond = H.getString(state, "currentDateMilliSecond");
        super.restore(target, state);
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        H.putString(state, "nextReportId", target.nextReportId);
        H.putString(state, "currentDateMilliSecond", target.currentDateMilliSecond);
    }
}
