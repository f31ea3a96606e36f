/*
 * Names the three display states of a profile option and tests raw strings against them, ignoring
 * case.
 */
package com.evnolix.horusreport.models;

public enum ProfileOption {
    HIDDEN, VISIBLE, REQUIRED;

    public static boolean isRequired(String option) {
        return REQUIRED.toString().equalsIgnoreCase(option);
    }

    /**
     * Anything but HIDDEN counts as visible, including null or unknown text.
     */
    public static boolean isVisible(String option) {
        return !HIDDEN.toString().equalsIgnoreCase(option);
    }
}
