package com.evnolix.horusreport.models;

/**
 * value is the stored string; toString gives the same string.
 */
public enum LineStyle {
    SOLID("solid"),
    DASHED("dashed");

    private final String value;

    LineStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
