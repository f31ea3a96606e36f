/*
 * Mutable holder of report default texts, each starting as an empty string.
 */
package com.evnolix.horusreport.models

data class DefaultValue constructor(
        var logoName: String = "",
        var reporter: String = "",
        var freeText: String = "",
        var reportPlace: String = "",
        var objectivesAndContext: String = ""
)
