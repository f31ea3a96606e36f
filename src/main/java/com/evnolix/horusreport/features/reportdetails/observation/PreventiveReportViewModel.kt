/*
 * Backs a report-detail screen for condition, treatment, packing and preventive-conservation data.
 * loadReport reads a ReportItem from ReportRepository and copies its fields into LiveData for the
 * UI to bind, clamping a few stored values. Slider callbacks arrive as List<Float> and feed
 * private or public LiveData, which MediatorLiveData sources turn into display strings. saveReport
 * writes every field back inside one repository transaction and does nothing unless loadReport has
 * found a report first. The profile chosen in init, together with the license, decides which
 * preventive fields are shown and which titles get the required marker.
 */
package com.evnolix.horusreport.features.reportdetails.observation

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.horusservices.horusreport.R
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.models.Profile
import com.evnolix.horusreport.models.ProfileOption
import com.evnolix.horusreport.models.ReportItem
import com.evnolix.horusreport.storage.AppPreferences
import com.evnolix.horusreport.storage.ReportRepository
import java.util.ArrayList
import java.util.Collections

class PreventiveReportViewModel : ViewModel() {
    /**
     * The application context is used here only for string and array resources, so the ViewModel
     * never holds an Activity.
     */
    private val context: Application = HorusReport.getApp()
    private val sharedPreferences: AppPreferences = AppPreferences.getInstance()
    private val realmDataSource: ReportRepository = ReportRepository()
    private val licenseManager = LicenseChecker()
    /**
     * Assigned once in init; it is null only when neither the stored profile id nor "1" is found,
     * and then updateFieldState receives a null option for every field.
     */
    val profile: Profile?
    private val requiredChar = "*"
    /**
     * Stays null until loadReport finds a report; while null, saveReport writes nothing.
     */
    private var reportItem: ReportItem? = null

    // LiveData
    val generalCondition = MutableLiveData<String>()
    val generalComment = MutableLiveData<String>()
    val conservationTreatment = MutableLiveData<String>()
    val recommendedTreatments = MutableLiveData<String>()
    val treatmentsDone = MutableLiveData<String>()
    val otherRecommendation = MutableLiveData<String>()
    val documentTitle = MutableLiveData<String>()
    val documentTitleHint = MediatorLiveData<String>()
    val showTemperature = MutableLiveData<Boolean>()
    val temperatureTitle = MutableLiveData<String>()
    val temperatureRequired = MutableLiveData<Boolean>()
    /**
     * Emits the range as a Float pair for a two-thumb slider, and only once both temperatureStart
     * and temperatureEnd hold values.
     */
    val temperatureValues = MediatorLiveData<Pair<Float, Float>>()
    /**
     * Kept private so the UI changes the range only through updateTemperatureRange, which skips
     * unchanged values.
     */
    private val temperatureStart = MutableLiveData<Int>()
    private val temperatureEnd = MutableLiveData<Int>()
    /**
     * Plain MutableLiveData, but it is written only by refreshTemperatureRange, so it updates only
     * while temperatureValues is being observed.
     */
    val temperatureFormatted = MutableLiveData<String>()
    val temperatureVariationRequired = MutableLiveData<Boolean>()
    val temperatureVariation = MutableLiveData<Int>()
    val temperatureVariationFormatted = MediatorLiveData<String>()
    val showHumidity = MutableLiveData<Boolean>()
    val humidityTitle = MutableLiveData<String>()
    val humidityValues = MediatorLiveData<Pair<Float, Float>>()
    val humidityFormatted = MutableLiveData<String>()
    private val humidityStart = MutableLiveData<Int>()
    private val humidityEnd = MutableLiveData<Int>()
    val humidityRequired = MutableLiveData<Boolean>()
    val humidityVariationRequired = MutableLiveData<Boolean>()
    val humidityVariation = MutableLiveData<Int>()
    val humidityVariationFormatted = MediatorLiveData<String>()
    val showExposure = MutableLiveData<Boolean>()
    val exposureTitle = MutableLiveData<String>()
    val exposureRequired = MutableLiveData<Boolean>()
    val exposure = MutableLiveData<Int>()
    val exposureFormatted = MediatorLiveData<String>()
    val annualExposureRequired = MutableLiveData<Boolean>()
    val annualExposure = MutableLiveData<Int>()
    val annualExposureFormatted = MediatorLiveData<String>()
    val showExposureFreeText = MutableLiveData<Boolean>()
    val exposureFreeTextTitle = MutableLiveData<String>()
    val exposureFreeText = MutableLiveData<String>()
    val showDistance = MutableLiveData<Boolean>()
    val distanceTitle = MutableLiveData<String>()
    val distanceRequired = MutableLiveData<Boolean>()
    val distance = MutableLiveData<Float>()
    /**
     * Changed through setDistanceUnit or loadReport and combined with distance in
     * distanceFormatted.
     */
    private val distanceUnit = MutableLiveData<String>()
    val distanceFormatted = MediatorLiveData<String>()
    val showMounting = MutableLiveData<Boolean>()
    val mountingTitle = MutableLiveData<String>()
    val mounting = MutableLiveData<String>()
    val showHanging = MutableLiveData<Boolean>()
    val hangingTitle = MutableLiveData<String>()
    val hanging = MutableLiveData<String>()
    val showOtherRequirements = MutableLiveData<Boolean>()
    val otherRequirementsTitle = MutableLiveData<String>()
    val otherRequirements = MutableLiveData<String>()
    val packingType = MutableLiveData<String>()
    val crateNumber = MutableLiveData<String>()
    val crateDimensions = MutableLiveData<String>()
    val crateWeightEmpty = MutableLiveData<String>()
    val crateWeightFull = MutableLiveData<String>()
    val otherArtworks = MutableLiveData<String>()
    val carrier = MutableLiveData<String>()
    val packingRecommendation = MutableLiveData<String>()
    val isFreeLicense = MutableLiveData<Boolean>()

    // Indexes
    private var conditionIndex = 0
    /**
     * -1 means no treatment is chosen; elementAt returns null for it, so loadReport shows the "not
     * informed" text.
     */
    private var treatmentIndex = -1

    /**
     * Fixed at construction; it is the default that updateFieldState uses to hide fields from
     * non-pro licenses.
     */
    val isProLicense: Boolean

    init {
        // Fall back to the default profile "1" when the stored one is not found
        profile = realmDataSource.findProfile(sharedPreferences.profileId)
            ?: realmDataSource.findProfile("1")
        // Both license flags are read once, so a license change takes effect only in a new
        // ViewModel.
        isProLicense = licenseManager.isPro
        isFreeLicense.value = licenseManager.isFree

        // An empty or null treatmentsDone suggests the condition report title; any text suggests
        // the treatment report title.
        documentTitleHint.addSource(treatmentsDone) { value ->
            val resId = if (value.isNullOrEmpty()) {
                R.string.condition_report
            } else {
                R.string.treatment_report
            }
            documentTitleHint.value = context.getString(resId)
        }

        // Update ranges
        temperatureValues.addSource(temperatureStart) { refreshTemperatureRange() }
        temperatureValues.addSource(temperatureEnd) { refreshTemperatureRange() }
        humidityValues.addSource(humidityStart) { refreshHumidityRange() }
        humidityValues.addSource(humidityEnd) { refreshHumidityRange() }

        // Update variation formats
        temperatureVariationFormatted.addSource(temperatureVariation) {
            updateTemperatureVariationFormatted(it)
        }
        humidityVariationFormatted.addSource(humidityVariation) {
            updateHumidityVariationFormatted(it)
        }

        // Exposure
        exposureFormatted.addSource(exposure) { updateExposureFormatted(it) }
        annualExposureFormatted.addSource(annualExposure) {
            updateAnnualExposureFormatted(it)
        }

        // Distance
        distanceFormatted.addSource(distance) { updateDistanceFormatted() }
        // Distance unit
        distanceFormatted.addSource(distanceUnit) { updateDistanceFormatted() }
    }


    // region Update values and formats

    private fun refreshTemperatureRange() {
        val start = temperatureStart.value
        val end = temperatureEnd.value

        // Until both ends exist, neither the slider pair nor the text changes.
        if (start == null || end == null) return

        temperatureValues.value = Pair(start.toFloat(), end.toFloat())
        // For example, start 18 and end 20 give "18°C - 20°C".
        temperatureFormatted.value = "%d°C - %d°C".format(start, end)
    }

    private fun refreshHumidityRange() {
        val start = humidityStart.value
        val end = humidityEnd.value

        if (start == null || end == null) return

        humidityValues.value = Pair(start.toFloat(), end.toFloat())
        // "%%" prints a literal percent sign, so 45 and 50 give "45% - 50%".
        humidityFormatted.value = "%d%% - %d%%".format(start, end)
    }

    private fun updateTemperatureVariationFormatted(variation: Int?) {
        // A null variation is shown as 0, giving "+/- 0°C /24h".
        val v = variation ?: 0

        temperatureVariationFormatted.value = "+/- %d°C /24h".format(v)
    }

    private fun updateHumidityVariationFormatted(variation: Int?) {
        val v = variation ?: 0

        humidityVariationFormatted.value = "+/- %d%% /24h".format(v)
    }

    private fun updateExposureFormatted(exposure: Int?) {
        val exp = exposure ?: 0

        exposureFormatted.value = "%d lux".format(exp)
    }

    private fun updateAnnualExposureFormatted(annualExposure: Int?) {
        val exp = annualExposure ?: 0

        // The localized resource string serves as the format pattern, and exp is its only
        // argument.
        val format = context.getString(R.string.preventive_maximal_annual_light_exposure_format)


        annualExposureFormatted.value = format.format(exp)
    }

    private fun updateDistanceFormatted() {
        // If either value is missing, the method returns early and the previous text stays.
        val distance = this.distance.value ?: return
        val unit = distanceUnit.value ?: return

        // String.format uses the default locale, so 2.5 and "meter" give "2.50 meter", or "2,50
        // meter" in a locale that uses a decimal comma.
        this.distanceFormatted.value = "%.2f %s".format(distance, unit)
    }

    // endregion

    // region Update values

    fun updateTemperatureRange(values: List<Float>) {
        // The range needs both thumbs, so a one-element list is ignored.
        if (values.size < 2) return

        // toInt truncates toward zero, so a thumb at 18.7 stores 18.
        val start = values[0].toInt()

        // Each assignment triggers refreshTemperatureRange separately, so when both ends change
        // the range is recomputed twice; comparing first avoids emissions when nothing changed.
        if (start != temperatureStart.value) {
            this.temperatureStart.value = start
        }

        val end = values[1].toInt()

        if (end != temperatureEnd.value) {
            temperatureEnd.value = end
        }
    }

    fun updateTemperatureVariation(values: List<Float>) {
        // A single-thumb slider; only the first value is used.
        if (values.isEmpty()) return

        val variation = values[0].toInt()

        if (variation != temperatureVariation.value) {
            temperatureVariation.value = variation
        }
    }

    fun updateHumidityRange(values: List<Float>) {
        if (values.size < 2) return

        val start = values[0].toInt()

        if (start != humidityStart.value) {
            this.humidityStart.value = start
        }

        val end = values[1].toInt()

        if (end != humidityEnd.value) {
            this.humidityEnd.value = end
        }
    }

    fun updateHumidityVariation(values: List<Float>) {
        if (values.isEmpty()) return

        val variation = values[0].toInt()

        if (variation != humidityVariation.value) {
            humidityVariation.value = variation
        }
    }

    /**
     * Same single-value pattern as the variations: the value is truncated to Int and set only if
     * it changed.
     */
    fun updateExposure(values: List<Float>) {
        if (values.isEmpty()) return

        val start = values[0].toInt()

        if (start != exposure.value) {
            this.exposure.value = start
        }
    }

    fun updateAnnualExposure(values: List<Float>) {
        if (values.isEmpty()) return

        val start = values[0].toInt()

        if (start != annualExposure.value) {
            this.annualExposure.value = start
        }
    }

    fun updateDistance(values: List<Float>) {
        if (values.isEmpty()) return

        // Distance stays a Float and is not truncated, unlike the other slider values.
        val start = values[0]

        if (start != distance.value) {
            this.distance.value = start
        }
    }

    // endregion

    // region Mount data

    private fun updateFieldState(
        option: String?,
        visible: MutableLiveData<Boolean>,
        title: MutableLiveData<String>,
        titleRes: Int,
        showInProOnly: Boolean = isProLicense
    ) {
        // A field is shown only when the profile option allows it and showInProOnly is true, which
        // by default means the license is pro.
        visible.value = ProfileOption.isVisible(option) && showInProOnly
        val titleValue = context.getString(titleRes)
        // For example, a required temperature option turns the title "Temperature" into
        // "Temperature*".
        title.value = if (ProfileOption.isRequired(option)) {
            titleValue + requiredChar
        } else {
            titleValue
        }
    }

    private fun elementAt(string: Array<String>, index: Int): String? {
        // Guards against -1 and against stored indexes past the end of the resource array.
        return if (index >= 0 && index < string.size)
            string[index]
        else
            null
    }

    fun loadReport(reportId: String) {
        // If no report matches, nothing below runs and every LiveData keeps its previous value.
        reportItem = realmDataSource.findReportItem(reportId)

        reportItem?.let {
            val generalConditions = context.resources.getStringArray(R.array.general_condition)
            conditionIndex = it.generalCondition
            generalCondition.value =
                elementAt(generalConditions, conditionIndex) ?: generalConditions[0]
            generalComment.value = it.generalComment

            val treatmentItems = context.resources.getStringArray(R.array.treatment_recommendations)
            treatmentIndex = it.treatmentValue
            val notInformed = context.resources.getString(R.string.conservation_treatment_not_informed)
            val treatment =
                elementAt(treatmentItems, treatmentIndex) ?: notInformed

            conservationTreatment.value = treatment
            recommendedTreatments.value = it.recommendedTreatment
            treatmentsDone.value = it.treatmentsDone
            otherRecommendation.value = it.otherRecommendation

            documentTitle.value = it.documentTitle
            packingType.value = it.packingType
            crateNumber.value = it.packingCrateNumber
            crateDimensions.value = it.packingCrateDimensions
            crateWeightEmpty.value = it.packingCrateWeightEmpty
            crateWeightFull.value = it.packingCrateWeightFull
            otherArtworks.value = it.packingCrateOtherArtworks
            carrier.value = it.packingCarrier
            packingRecommendation.value = it.packingRecommendation

            // Temperature
            updateFieldState(
                    profile?.preventiveTemperatureOption,
                    showTemperature,
                    temperatureTitle,
                    R.string.preventive_temperature
            )
            // temperatureStart and temperatureEnd are set one after the other, so the range text
            // is rebuilt after each of the two sets.
            temperatureRequired.value = it.isPreventiveTemperatureRequired
            temperatureStart.value = it.preventiveTemperatureStart
            temperatureEnd.value = it.preventiveTemperatureEnd
            temperatureVariationRequired.value = it.isPreventiveTemperatureVariationRequired
            temperatureVariation.value = it.preventiveTemperatureVariation

            // Humidity
            updateFieldState(
                    profile?.preventiveHumidityOption,
                    showHumidity,
                    humidityTitle,
                    R.string.preventive_relative_humidity
            )
            humidityRequired.value = it.isPreventiveHumidityRequired
            // A stored start below 30 is replaced by 45: 0 becomes 45, while 35 stays 35. The end
            // value is not adjusted.
            humidityStart.value = it.preventiveHumidityStart.let { e -> if (e < 30) 45 else e }
            humidityEnd.value = it.preventiveHumidityEnd
            humidityVariationRequired.value = it.isPreventiveHumidityVariationRequired
            humidityVariation.value = it.preventiveHumidityVariation

            // Exposure
            updateFieldState(
                    profile?.preventiveExposureOption,
                    showExposure,
                    exposureTitle,
                    R.string.preventive_maximal_light_exposure
            )

            exposureRequired.value = it.isPreventiveExposureRequired
            exposure.value = it.preventiveExposure
            annualExposureRequired.value = it.isPreventiveAnnualExposureRequired
            // An annual exposure below 150000 is raised to 150000, so 0 loads as 150000.
            annualExposure.value = it.preventiveAnnualExposure
                    .let { annual -> if (annual < 150000) 150000 else annual }
            updateFieldState(
                    profile?.preventiveExposureFreeTextOption,
                    showExposureFreeText,
                    exposureFreeTextTitle,
                    R.string.preventive_maximal_light_exposure_free_text
            )

            exposureFreeText.value = it.preventiveExposureFreeText

            // Distance
            updateFieldState(
                    profile?.preventiveDistanceOption,
                    showDistance,
                    distanceTitle,
                    R.string.preventive_required_distance_to_public
            )

            distanceRequired.value = it.isPreventiveDistanceRequired
            distance.value = it.preventiveDistance

            // Setting the unit after the distance lets distanceFormatted produce its first text
            // here, once both are present.
            distanceUnit.value = it.preventiveDistanceUnit

            // Mounting
            updateFieldState(
                    profile?.preventiveMountingOption,
                    showMounting,
                    mountingTitle,
                    R.string.preventive_mounting
            )
            mounting.value = it.preventiveMounting

            // Hanging
            updateFieldState(
                    profile?.preventiveHangingOption,
                    showHanging,
                    hangingTitle,
                    R.string.preventive_hanging
            )

            hanging.value = it.preventiveHanging

            // Other requirements
            updateFieldState(
                    profile?.preventiveOtherRequirementsOption,
                    showOtherRequirements,
                    otherRequirementsTitle,
                    R.string.preventive_other_requirements,
                    true
            )
            otherRequirements.value = it.preventiveOtherRequirements
        }
    }

    fun resetTreatmentSelection() {
        sharedPreferences.treatmentPage = -1
    }

    fun resetConditionSelection() {
        sharedPreferences.treatmentPage = -1
    }

    fun saveReport() {
        reportItem?.let {
            // Every field assignment happens between beginTransaction and commitTransaction, so
            // the values are persisted together.
            realmDataSource.beginTransaction()
            it.generalComment = generalComment.value ?: ""
            it.recommendedTreatment = recommendedTreatments.value ?: ""
            it.treatmentsDone = treatmentsDone.value ?: ""
            it.otherRecommendation = otherRecommendation.value ?: ""

            // The indexes come from updateTreatment and updateCondition, or unchanged from
            // loadReport.
            it.treatmentValue = treatmentIndex
            it.generalCondition = conditionIndex

            it.documentTitle = documentTitle.value ?: ""

            it.packingType = packingType.value ?: ""
            it.packingCrateNumber = crateNumber.value ?: ""
            it.packingCrateDimensions = crateDimensions.value ?: ""
            it.packingCrateWeightEmpty = crateWeightEmpty.value ?: ""
            it.packingCrateWeightFull = crateWeightFull.value ?: ""
            it.packingCrateOtherArtworks = otherArtworks.value ?: ""
            it.packingCarrier = carrier.value ?: ""
            it.packingRecommendation = packingRecommendation.value ?: ""

            it.isPreventiveTemperatureRequired = temperatureRequired.value ?: false
            // The fallbacks 18 and 20 apply only when the range was never set, for example when no
            // values were loaded.
            it.preventiveTemperatureStart = temperatureStart.value ?: 18
            it.preventiveTemperatureEnd = temperatureEnd.value ?: 20
            it.isPreventiveTemperatureVariationRequired = temperatureVariationRequired.value ?: false
            it.preventiveTemperatureVariation = temperatureVariation.value ?: 1

            it.isPreventiveHumidityRequired = humidityRequired.value ?: false
            // The save fallback is 45, the same value loadReport substitutes for starts below 30.
            it.preventiveHumidityStart = humidityStart.value ?: 45
            it.preventiveHumidityEnd = humidityEnd.value ?: 50
            it.isPreventiveHumidityVariationRequired = humidityVariationRequired.value ?: false
            it.preventiveHumidityVariation = humidityVariation.value ?: 5

            it.isPreventiveExposureRequired = exposureRequired.value ?: false
            it.preventiveExposure = exposure.value ?: 150
            it.isPreventiveAnnualExposureRequired = annualExposureRequired.value ?: false
            // Matches the 150000 floor that loadReport applies to annual exposure.
            it.preventiveAnnualExposure = annualExposure.value ?: 150000
            it.preventiveExposureFreeText = exposureFreeText.value ?: ""

            it.isPreventiveDistanceRequired = distanceRequired.value ?: false
            it.preventiveDistance = distance.value ?: 0F
            // "meter" is written when no unit was ever loaded or chosen.
            it.preventiveDistanceUnit = distanceUnit.value ?: "meter"

            it.preventiveMounting = mounting.value ?: ""
            it.preventiveHanging = hanging.value ?: ""
            it.preventiveOtherRequirements = otherRequirements.value ?: ""
            realmDataSource.commitTransaction()
        }
    }

    fun updateTreatment(treatmentIndex: Int, title: String) {
        // The title is replaced only when the index changes, so choosing the same index again with
        // a different title keeps the old text.
        if (treatmentIndex != this.treatmentIndex) {
            this.treatmentIndex = treatmentIndex
            conservationTreatment.value = title
        }
    }

    fun setDistanceUnit(unit: String) {
        // Setting the unit reformats distanceFormatted through its mediator source.
        this.distanceUnit.value = unit
    }

    fun updateCondition(conditionIndex: Int, title: String) {
        // As with treatments, an unchanged index leaves generalCondition untouched.
        if (conditionIndex != this.conditionIndex) {
            this.conditionIndex = conditionIndex
            generalCondition.value = title
        }
    }

    fun getReportTypes(): ArrayList<String> {
        // The two localized titles are added to the list returned by the repository; duplicates
        // are not removed, so a stored title equal to either of them appears twice.
        val reportTypes = realmDataSource.getDocumentTitles()
        reportTypes.add(0, context.getString(R.string.condition_report))
        reportTypes.add(0, context.getString(R.string.treatment_report))

        // String::compareTo compares UTF-16 code units, so the order is case-sensitive: "Zeta"
        // sorts before "alpha".
        Collections.sort(reportTypes, Comparator<String>(String::compareTo))

        // The sorted list is copied into a new ArrayList before it is returned.
        return ArrayList(reportTypes)
    }

    // endregion
}
