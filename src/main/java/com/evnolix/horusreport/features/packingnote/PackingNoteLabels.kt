/*
 * Holds caption text for each packing note field, one string apiece, each defaulting to empty so
 * callers may set only some.
 */
package com.evnolix.horusreport.features.packingnote

class PackingNoteLabels(
    val packingTypeLabel: String = "",
    val crateNumberLabel: String = "",
    val crateDimensionsLabel: String = "",
    val crateWeightEmptyLabel: String = "",
    val crateWeightFullLabel: String = "",
    val crateArtworksLabel: String = "",
    val carrierLabel: String = "",
    val packingRecommendationLabel: String = "")
