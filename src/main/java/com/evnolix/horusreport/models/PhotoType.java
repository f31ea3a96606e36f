/*
 * Maps a stored photo type string to GENERAL or DETAILS, ignoring case.
 */
package com.evnolix.horusreport.models;

import app.util.StringUtil;

public enum PhotoType {
    GENERAL("general"),
    DETAILS("details");

    public String value;

    PhotoType(String value) {
        this.value = value;
    }

    /**
     * Empty or unmatched input falls back to GENERAL. For example, "Details" gives DETAILS and
     * "misc" gives GENERAL.
     */
    public static PhotoType findType(String type) {
        if (StringUtil.isEmpty(type)) return getDefault();

        for (PhotoType photoType : PhotoType.values()) {
            if (photoType.value.equalsIgnoreCase(type)) return photoType;
        }

        return getDefault();
    }

    public static PhotoType getDefault() {
        return GENERAL;
    }
}
