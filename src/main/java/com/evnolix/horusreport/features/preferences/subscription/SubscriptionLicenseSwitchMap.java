/*
 * Gives each License constant a small case number, read by indexing the array with the constant's
 * ordinal(): PRO maps to 1, ADVANCED to 2 and BASIC to 3.
 */
package com.evnolix.horusreport.features.preferences.subscription;

import com.evnolix.horusreport.models.License;

public final class SubscriptionLicenseSwitchMap {
    /**
     * Sized by License.values().length so every constant has a slot; a constant not set in the
     * static block keeps the int default of 0.
     */
    public static final int[] $SwitchMap$com$evnolix$horusreport$models$License = new int[License.values().length];

    static {
        $SwitchMap$com$evnolix$horusreport$models$License[License.PRO.ordinal()] = 1;
        $SwitchMap$com$evnolix$horusreport$models$License[License.ADVANCED.ordinal()] = 2;
        $SwitchMap$com$evnolix$horusreport$models$License[License.BASIC.ordinal()] = 3;
    }
}
