/*
 * Subscription record for one device, mapped by Firebase, where IgnoreExtraProperties makes
 * unknown keys be ignored.
 */
package com.evnolix.horusreport.license.model;

import android.text.TextUtils;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class DeviceSubscription {
    public static final String DEVICE_ID_TYPE_ANDROID = "AndroidId";
    public String DeviceID;
    public int Duration;
    public String StartDate;
    public String Subscription;
    public String DeviceIdType;

    /**
     * Requires a non-empty DeviceID, StartDate and Subscription and a non-zero Duration.
     * DeviceIdType is not checked.
     */
    public boolean canBeSaved() {
        return !TextUtils.isEmpty(DeviceID) &&
                   Duration != 0 &&
                   !TextUtils.isEmpty(StartDate) &&
                   !TextUtils.isEmpty(Subscription);
    }
}
