/*
 * Pairs a lookup name with a salt value string, and finds an entry by exact, case-sensitive name.
 */
package com.evnolix.horusreport.models;

public enum SaltType {
    HORUS("HORUS", "SALT_PLACEHOLDER_1"),
    FLORA("FLORA", "SALT_PLACEHOLDER_2"),
    DEFAULT("", "SALT_PLACEHOLDER_DEFAULT");

    private String name;
    private String value;

    SaltType(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Falls back to DEFAULT when no name matches, including when the input is null.
     */
    public static SaltType findByName(String name) {
        for (SaltType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return DEFAULT;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Enum constants are shared singletons, so setName or setValue changes the entry for every
     * caller and for later findByName lookups.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
