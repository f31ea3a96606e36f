/*
 * Gives ADVANCED case number 1 and BASIC 2, read by indexing with the constant's ordinal(); PRO
 * and any other License constant keep the default 0, which matches no numbered case.
 */
package com.evnolix.horusreport.features.preferences.subscription;

import com.evnolix.horusreport.models.License;

public final class SubscriptionLicenseSwitchMapAlt {
    public static final int[] $SwitchMap$com$evnolix$horusreport$models$License = new int[License.values().length];

    static {
        $SwitchMap$com$evnolix$horusreport$models$License[License.ADVANCED.ordinal()] = 1;
        $SwitchMap$com$evnolix$horusreport$models$License[License.BASIC.ordinal()] = 2;
    }
}
