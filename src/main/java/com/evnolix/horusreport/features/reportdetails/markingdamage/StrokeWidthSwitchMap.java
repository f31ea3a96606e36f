/*
 * Gives StrokeWidth.THIN case number 1 and THICK 2, read by indexing with the constant's
 * ordinal(); any other constant keeps the default 0.
 */
package com.evnolix.horusreport.features.reportdetails.markingdamage;

import com.evnolix.horusreport.models.StrokeWidth;

public final class StrokeWidthSwitchMap {
    public static final int[] $SwitchMap$com$evnolix$horusreport$models$StrokeWidth = new int[StrokeWidth.values().length];

    static {
        $SwitchMap$com$evnolix$horusreport$models$StrokeWidth[StrokeWidth.THIN.ordinal()] = 1;
        $SwitchMap$com$evnolix$horusreport$models$StrokeWidth[StrokeWidth.THICK.ordinal()] = 2;
    }
}
