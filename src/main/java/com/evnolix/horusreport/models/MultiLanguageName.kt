/*
 * Bundles one name in nine optional languages, and isEmpty tells whether every translation is null
 * or empty, so callers can spot a name with no usable text.
 */
package com.evnolix.horusreport.models

class MultiLanguageName constructor(
    val nameArabic: String?,
    val nameDutch: String?,
    val nameEnglish: String?,
    val nameFrench: String?,
    val nameGerman: String?,
    val nameItalian: String?,
    val namePortuguese: String?,
    val nameSpanish: String?,
    val nameSwedish: String?
) {
    /**
     * Stops at the first filled translation: with only nameSwedish = "x" set, every earlier check
     * passes, and the last line returns false.
     */
    val isEmpty: Boolean
        get() {
            if (!nameArabic.isNullOrEmpty()) return false
            if (!nameDutch.isNullOrEmpty()) return false
            if (!nameEnglish.isNullOrEmpty()) return false
            if (!nameFrench.isNullOrEmpty()) return false
            if (!nameGerman.isNullOrEmpty()) return false
            if (!nameItalian.isNullOrEmpty()) return false
            if (!nameSpanish.isNullOrEmpty()) return false
            return if (!namePortuguese.isNullOrEmpty()) false else nameSwedish.isNullOrEmpty()
        }
}
