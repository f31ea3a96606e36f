package com.evnolix.horusreport.features.packingnote

/**
 * Controls which fields are visible on the packing note form,
 * driven by the profile's optional-field configuration.
 */
class PackingFieldVisibility(
    val isPackingTypeVisible: Boolean = true,
    val isCrateNumberVisible: Boolean = true,
    val isCrateDimensionsVisible: Boolean = true,
    val isCrateWeightEmptyVisible: Boolean = true,
    val isCrateWeightFullVisible: Boolean = true,
    val isCrateArtworksVisible: Boolean = true,
    val isCarrierVisible: Boolean = true,
    val isPackingRecommendationVisible: Boolean = true
)
