/*
 * Gives PhotoType.DETAILS case number 1 and GENERAL 2, read by indexing with the constant's
 * ordinal(); any other constant keeps the default 0.
 */
package com.evnolix.horusreport.features.reportdetails.photos;

import com.evnolix.horusreport.models.PhotoType;

public final class PhotoTypeSwitchMap {
    public static final int[] $SwitchMap$com$evnolix$horusreport$models$PhotoType = new int[PhotoType.values().length];

    static {
        $SwitchMap$com$evnolix$horusreport$models$PhotoType[PhotoType.DETAILS.ordinal()] = 1;
        $SwitchMap$com$evnolix$horusreport$models$PhotoType[PhotoType.GENERAL.ordinal()] = 2;
    }
}
