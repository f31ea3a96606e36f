/*
 * Lists the supported languages with their two-letter codes and maps locale strings to a constant,
 * falling back to ENGLISH.
 */
package com.evnolix.horusreport.models;

public enum Language {

    ARABIC("ar"),
    ENGLISH("en"),
    FRENCH("fr"),
    GERMAN("de"),
    ITALIAN("it"),
    SPANISH("es"),
    SWEDISH("sv"),
    DUTCH("nl"),
    PORTUGUESE("pt");

    private final String languageCode;

    Language(String languageCode) {
        this.languageCode = languageCode;
    }

    public static Language fromString(String code) {
        for (Language language : Language.values()) {
            // Substring test in declaration order: "en-US" gives ENGLISH, a string with no known
            // code gives ENGLISH, and null throws NullPointerException.
            if (code.contains(language.languageCode)) {
                return language;
            }
        }

        return getDefaultLanguage();
    }

    public static Language getDefaultLanguage() {
        return ENGLISH;
    }

    public String getCode() {
        return languageCode;
    }
}
