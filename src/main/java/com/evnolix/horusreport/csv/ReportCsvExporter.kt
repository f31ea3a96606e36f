/*
 * Exports selected condition reports to one CSV file in the app's Csv folder and returns that
 * file's absolute path. exportReports resets the subsequent-report counter and loads the label
 * arrays for general condition and treatment. buildRows then turns each report ID into a row
 * through buildReportRow, which reads the report, its damage-type names from
 * collectDamageTypesByReport and its subsequent reports. While the rows are built, the largest
 * subsequent-report count seen is kept in maxSubsequentReportsCount, so buildHeader has to run
 * after buildRows to know how many five-column subsequent groups to add. The header and then the
 * rows are written with CsvBuilder.
 */
package com.evnolix.horusreport.csv

import android.app.Application
import app.csv.builder.CsvBuilder
import com.horusservices.horusreport.R
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.models.ReportDamageType
import com.evnolix.horusreport.models.ReportItem
import com.evnolix.horusreport.storage.ReportRepository
import java.io.File
import java.util.ArrayList
import java.util.Locale
import kotlin.math.max
import app.util.AppFolders
import app.util.DateFormatter
import app.util.FileUtils

object ReportCsvExporter {

    /**
     * Application context used to resolve every header label, format string and string array; it
     * is taken once, when the object is first accessed.
     */
    private val context: Application = HorusReport.getApp()
    /**
     * Largest number of subsequent reports found on any report in the current export.
     * buildReportRow raises it, buildHeader reads it and exportReports resets it to zero, so the
     * value is only meaningful between the reset and buildHeader.
     */
    private var maxSubsequentReportsCount: Int = 0

    /**
     * Output directory, made up of the storage path, the app folder name and a "Csv" subfolder;
     * every export writes its file here.
     */
    private var csvFolder: File = File(
        FileUtils.getStoragePath(),
        AppFolders.getFolderName() +
            File.separator +
            "Csv"
    )

    /**
     * Creates the Csv folder, and any missing parents, once when the object is initialised, so
     * later file writes have a directory to go into.
     */
    init {
        if (!csvFolder.exists()) {
            csvFolder.mkdirs()
        }

    }

    /**
     * Maps a stored index to its label, returning an empty cell for any index outside the array,
     * negative ones included; for example, index 5 on a four-entry array gives "".
     */
    private fun getStringOrEmpty(list: Array<String>, index: Int): String {
        return if (index in list.indices) {
            list[index]
        } else {
            ""
        }
    }

    /**
     * Produces one row per ID in the order given; duplicate IDs give duplicate rows and an empty
     * list gives no data rows. Each call also updates maxSubsequentReportsCount as a side effect.
     */
    private fun buildRows(
        realm: ReportRepository,
        reportIds: ArrayList<String>,
        generalConditions: Array<String>,
        treatmentValues: Array<String>
    ): List<List<String>> =
        reportIds.map { reportId ->
            buildReportRow(realm, reportId, generalConditions, treatmentValues)
        }

    /**
     * Returns 62 fixed labels, whose order matches the 62 fixed cells in buildReportRow position
     * by position. These are followed by five labels for each subsequent-report index from 1 up to
     * the current maximum; when that maximum is 0, the range is empty and only the fixed labels
     * are returned.
     */
    private fun buildHeader(): List<String> {
        val fixedHeaders = arrayOf(
            context.getString(R.string.accession_number),
            context.getString(R.string.name),
            context.getString(R.string.author),
            context.getString(R.string.date_of_creation),
            context.getString(R.string.date_of_the_report),
            context.getString(R.string.name_position_reporter),
            context.getString(R.string.free_text),
            context.getString(R.string.place_of_report),
            context.getString(R.string.client),
            context.getString(R.string.objectives_and_context),
            context.getString(R.string.exhibition_number),
            context.getString(R.string.material_conditions),
            context.getString(R.string.report_id),
            context.getString(R.string.typology),
            context.getString(R.string.owner),
            context.getString(R.string.collection),
            context.getString(R.string.heritage_value),
            context.getString(R.string.materials_techniques),
            context.getString(R.string.number_of_items),
            context.getString(R.string.other),
            context.getString(R.string.location),
            context.getString(R.string.dimensions_free_text),
            context.getString(R.string.height),
            context.getString(R.string.width),
            context.getString(R.string.length),
            context.getString(R.string.thickness),
            context.getString(R.string.weight),
            context.getString(R.string.other_dimensions_of),
            context.getString(R.string.extra_height),
            context.getString(R.string.extra_width),
            context.getString(R.string.extra_length),
            context.getString(R.string.extra_thickness),
            context.getString(R.string.extra_weight),
            context.getString(R.string.general_condition),
            context.getString(R.string.damages),
            context.getString(R.string.general_comments),
            context.getString(R.string.conservation_treatment),
            context.getString(R.string.recommended_treatments),
            context.getString(R.string.treatments_done),
            context.getString(R.string.other_recommendation),
            context.getString(R.string.preventive_temperature),
            context.getString(R.string.preventive_temperature_variation),
            context.getString(R.string.preventive_relative_humidity),
            context.getString(R.string.preventive_humidity_variation),
            context.getString(R.string.preventive_maximal_light_exposure),
            context.getString(R.string.preventive_maximal_annual_light_exposure),
            context.getString(R.string.preventive_maximal_light_exposure_free_text),
            context.getString(R.string.preventive_required_distance_to_public),
            context.getString(R.string.preventive_distance_unit),
            context.getString(R.string.preventive_mounting),
            context.getString(R.string.preventive_hanging),
            context.getString(R.string.csv_preventive_other_requirements),
            context.getString(R.string.packing_type),
            context.getString(R.string.packing_crate_number),
            context.getString(R.string.packing_crate_dimensions),
            context.getString(R.string.packing_crate_weight_empty),
            context.getString(R.string.packing_crate_weight_full),
            context.getString(R.string.packing_other_artworks),
            context.getString(R.string.packing_carrier),
            context.getString(R.string.packing_recommendation),
            context.getString(R.string.document_title),
            context.getString(R.string.signature_other_name)
        )

        val headers = fixedHeaders.toMutableList()

        // With a maximum of 2, this adds ten columns, the five labels numbered 1 and then the five
        // numbered 2, making 72 columns in all.
        for (i in 1..maxSubsequentReportsCount) {
            headers.addAll(
                arrayOf(
                    formatSubsequentLabel(R.string.csv_subsequent_report_date, i),
                    formatSubsequentLabel(R.string.csv_subsequent_report_place, i),
                    formatSubsequentLabel(R.string.csv_subsequent_report_objectives, i),
                    formatSubsequentLabel(R.string.csv_subsequent_report_reporter, i),
                    formatSubsequentLabel(R.string.csv_subsequent_report_damages, i)
                ).toList()
            )
        }

        return headers
    }

    /**
     * Builds the 62 fixed cells for one report and then appends five cells for each of its
     * subsequent reports. A report with fewer subsequent reports than the export maximum gives a
     * row shorter than the header, so its trailing columns are left out.
     */
    private fun buildReportRow(
        realm: ReportRepository,
        reportId: String,
        generalCondition: Array<String>,
        treatment: Array<String>
    ): List<String> {
        val report: ReportItem = realm.findReportItem(reportId)
        // The damage-type names are fetched once and keyed by report or subsequent-report ID, so
        // the same map fills the main damages cell and each subsequent report's damages cell.
        val itemDamageTypeNames = collectDamageTypesByReport(realm, reportId)

        // Every preventive cell stays empty unless its "required" flag is set; for example, a
        // start of 18 and an end of 22 produce "18°C - 22°C".
        val preventiveTemperature =
            if (report.isPreventiveTemperatureRequired) {
                "${report.preventiveTemperatureStart}°C - ${report.preventiveTemperatureEnd}°C"
            } else {
                ""
            }

        // A variation is only shown when the base requirement is also required; a variation flag
        // set on its own still leaves the cell empty.
        val preventiveTemperatureVariation =
            if (report.isPreventiveTemperatureRequired && report.isPreventiveTemperatureVariationRequired) {
                "+/- ${report.preventiveTemperatureVariation}°C /24h"
            } else {
                ""
            }

        val preventiveHumidity =
            if (report.isPreventiveHumidityRequired) {
                "${report.preventiveHumidityStart}% - ${report.preventiveHumidityEnd}%"
            } else {
                ""
            }

        val preventiveHumidityVariation =
            if (report.isPreventiveHumidityRequired && report.isPreventiveHumidityVariationRequired) {
                "+/- ${report.preventiveHumidityVariation}% /24h"
            } else {
                ""
            }

        val preventiveExposure =
            if (report.isPreventiveExposureRequired) {
                "${report.preventiveExposure} lux"
            } else {
                ""
            }

        val preventiveAnnualExposure =
            if (report.isPreventiveExposureRequired && report.isPreventiveAnnualExposureRequired) {
                // The annual exposure text comes from a localisable format resource rather than a
                // fixed unit suffix.
                String.format(
                    context.getString(R.string.preventive_maximal_annual_light_exposure_export_format_csv),
                    report.preventiveAnnualExposure
                )
            } else {
                ""
            }

        // The distance and its unit share one flag, so they are always either both filled or both
        // empty.
        val distance =
            if (report.isPreventiveDistanceRequired) {
                report.preventiveDistance.toString()
            } else {
                ""
            }

        val distanceUnit =
            if (report.isPreventiveDistanceRequired) {
                report.preventiveDistanceUnit
            } else {
                ""
            }

        // Null text fields become empty strings so that every cell is a non-null String. The date
        // of report goes through DateFormatter instead of being copied raw, while dateOfCreation
        // is written as stored.
        val row = arrayOf(
            report.accessionNumbers ?: "",
            report.name ?: "",
            report.author ?: "",
            report.dateOfCreation ?: "",
            DateFormatter.formatDateString(report.dateOfReport),
            report.reporter ?: "",
            report.freeText ?: "",
            report.placeOfReport ?: "",
            report.client ?: "",
            report.objectivesAndContext ?: "",
            report.exhibitionNumber ?: "",
            report.circumstances ?: "",
            report.horusReportId ?: "",
            report.typology ?: "",
            report.owner ?: "",
            report.collection ?: "",
            report.heritageValue ?: "",
            report.material ?: "",
            report.numberOfItems ?: "",
            report.other ?: "",
            report.location ?: "",
            report.dimensionsFreeText ?: "",
            report.height ?: "",
            report.width ?: "",
            report.length ?: "",
            report.thickness ?: "",
            report.weight ?: "",
            report.otherDimension ?: "",
            report.extraHeight ?: "",
            report.extraWidth ?: "",
            report.extraLength ?: "",
            report.extraThickness ?: "",
            report.extraWeight ?: "",
            getStringOrEmpty(generalCondition, report.generalCondition),
            itemDamageTypeNames[reportId]?.joinToString("; ").orEmpty(),
            report.generalComment ?: "",
            getStringOrEmpty(treatment, report.treatmentValue),
            report.recommendedTreatment ?: "",
            report.treatmentsDone ?: "",
            report.otherRecommendation ?: "",
            preventiveTemperature,
            preventiveTemperatureVariation,
            preventiveHumidity,
            preventiveHumidityVariation,
            preventiveExposure,
            preventiveAnnualExposure,
            report.preventiveExposureFreeText ?: "",
            distance,
            distanceUnit,
            report.preventiveMounting ?: "",
            report.preventiveHanging ?: "",
            report.preventiveOtherRequirements ?: "",
            report.packingType ?: "",
            report.packingCrateNumber ?: "",
            report.packingCrateDimensions ?: "",
            report.packingCrateWeightEmpty ?: "",
            report.packingCrateWeightFull ?: "",
            report.packingCrateOtherArtworks ?: "",
            report.packingCarrier ?: "",
            report.packingRecommendation ?: "",
            report.documentTitle ?: "",
            report.otherName ?: ""
        )

        val values = row.toMutableList()
        val subsequentReports = realm.getNextReports(reportId)
        // Raised before the loop so that buildHeader, which runs after all rows are built, creates
        // enough subsequent columns for the longest row.
        maxSubsequentReportsCount =
            max(maxSubsequentReportsCount, subsequentReports.size)
        for (subsequent in subsequentReports) {
            // These five cells follow the same order as the five labels that buildHeader adds for
            // each subsequent index.
            val subsequentRow = arrayOf(
                DateFormatter.formatDateString(subsequent.dateOfReport),
                subsequent.placeOfReport ?: "",
                subsequent.objectivesAndContext ?: "",
                subsequent.reporterNameAndPosition ?: "",
                itemDamageTypeNames[subsequent.id]
                    ?.joinToString("; ")
                    .orEmpty()
            )
            values.addAll(subsequentRow.toList())
        }

        return values
    }

    /**
     * Returns a map from a report or subsequent-report ID to the set of formatted "material /
     * damage type" names found for it. Using a set means the same name is listed only once per ID.
     */
    private fun collectDamageTypesByReport(
        realm: ReportRepository,
        reportId: String
    ): Map<String, Set<String>> {
        val itemDamageTypeNames = mutableMapOf<String, MutableSet<String>>()
        // Damage types may belong to a subsequent report, so the names are
        // grouped by the ID of the report or subsequent report they belong to.
        realm.getReportDamageTypes(reportId).forEach { reportDamageType: ReportDamageType ->

            val damageTypeName = String.format(
                context.getString(R.string.csv_title_with_colon),
                reportDamageType.damageType.material.name,
                reportDamageType.damageType.name
            )

            val reportIds = mutableListOf<String>()

            // An empty subsequent ID counts the same as null, so such a damage type is attributed
            // to the main report.
            if (reportDamageType.subsequentReportId.isNullOrEmpty()) {
                // If the damage type is not associated with a subsequent report,
                // then I am associating this damage type with the current report.
                reportIds += reportId

                // I also check if any of the defects of this damage type
                // was detected on any of the subsequent.
                val defect = realm.getDefectsByDamageType(
                    reportId,
                    reportDamageType.damageType.id
                ).firstOrNull { d -> !d.subsequentId.isNullOrEmpty() }

                defect?.let { d ->
                    reportIds += d.subsequentId
                }
            } else {
                reportIds += reportDamageType.subsequentReportId
            }

            reportIds.forEach { id ->
                val names = itemDamageTypeNames[id] ?: mutableSetOf()
                names.add(damageTypeName)
                itemDamageTypeNames[id] = names
            }
        }
        return itemDamageTypeNames
    }

    /**
     * Fills a numbered label resource with the index passed as text, using the device's default
     * locale; for example, index 3 puts "3" into the placeholder.
     */
    private fun formatSubsequentLabel(resId: Int, index: Int): String {
        return String.format(
            Locale.getDefault(),
            context.getString(resId),
            index.toString()
        )
    }

    /**
     * Entry point. It refreshes the repository, then builds every row before the header because
     * buildHeader depends on the maximum that the rows record. It returns the absolute path of the
     * file it wrote.
     */
    fun exportReports(
        realm: ReportRepository,
        reportIds: ArrayList<String>,
        compressedName: String
    ): String {
        realm.refreshRealm()
        // Reset so that a count from an earlier export does not add extra empty subsequent columns
        // to this one.
        maxSubsequentReportsCount = 0
        val context = context
        val generalCondition = context.resources
            .getStringArray(R.array.general_condition)
        val treatment = context.resources
            .getStringArray(R.array.treatment_recommendations)

        // Every "_csv" in the name is removed before the extension is added, so "batch_csv"
        // becomes "batch.csv". An existing file with the same name is the target of the write.
        val name = compressedName.replace("_csv", "")
        val csvFile = File(csvFolder, "$name.csv")
        val rows = buildRows(realm, reportIds, generalCondition, treatment)
        val header = buildHeader()

        // The header row is written first, followed by the data rows in the same order as
        // reportIds.
        CsvBuilder.build().writeFile(csvFile) {
            writeRow(header)
            rows.forEach { row -> writeRow(row) }
        }

        return csvFile.absolutePath
    }
}
