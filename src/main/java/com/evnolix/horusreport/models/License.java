/*
 * Defines license levels, each pairing an int with a title, and converts between them, their ints,
 * their titles and display string resources, returning NONE when nothing matches.
 */
package com.evnolix.horusreport.models;

import com.horusservices.horusreport.R;

public enum License {
    NONE(0, "None"),
    BASIC(1, "Basic"),
    ADVANCED(2, "Advanced"),
    PRO(3, "Pro");

    private final int value;
    private final String title;

    License(int value, String title) {
        this.value = value;
        this.title = title;
    }

    /**
     * Linear search; e.g. 2 gives ADVANCED, and anything outside 0 to 3 gives NONE.
     */
    public static License findLicenseOfValue(int value) {
        for (License license : License.values()) {
            if (license.value == value) {
                return license;
            }
        }
        return NONE;
    }

    /**
     * Returns a string resource id, not text; NONE falls through to no_subscription, and a null
     * argument throws on the switch.
     */
    public static int getName(License license) {
        switch (license) {
            case PRO: return R.string.license_name_pro;
            case ADVANCED: return R.string.license_name_advanced;
            case BASIC: return R.string.license_name_basic;
        }
        return R.string.no_subscription;
    }

    public int getValue() {
        return value;
    }

    public String getValueTitle() {
        return title;
    }

    /**
     * Ignores case, so "pro" gives PRO; null or unknown titles give NONE.
     */
    public static License findLicenseOfValue(String title) {
        for (License license : License.values()) {
            if (license.getValueTitle().equalsIgnoreCase(title)) {
                return license;
            }
        }
        return NONE;
    }
}
