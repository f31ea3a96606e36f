package com.evnolix.horusreport.features.reportdetails.edit

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri

import androidx.lifecycle.e0
import androidx.lifecycle.v
import androidx.lifecycle.x
import androidx.lifecycle.y

import com.horusservices.horusreport.R
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.export.PhotoProcessTask
import com.evnolix.horusreport.storage.AppPreferences
import com.evnolix.horusreport.storage.PhotoManager
import com.evnolix.horusreport.storage.PhotoStorage
import com.evnolix.horusreport.storage.ReportRepository
import com.evnolix.horusreport.models.Profile
import com.evnolix.horusreport.models.ProfileOption
import com.evnolix.horusreport.models.ReportItem

import java.net.URL
import java.util.Calendar

class ReportDetailsViewModel : e0() {
    val context: Application = HorusReport.getApp()
    private val internalStorage = PhotoStorage(context)
    private val sharedPreferences = AppPreferences.getInstance()
    private val realmDataSource = ReportRepository()
    val photoManager : PhotoManager by lazy { PhotoManager(context) }

    private var reportItem: ReportItem? = null
    private var dimensionUnits: Array<String> = arrayOf()
    private var weightUnits: Array<String> = arrayOf()

    private var dimenUnitIndex: Int = 0
    private var weightUnitIndex: Int = 0

    val logoName = x<String>()
    val logoAvailable = x<Boolean>()
    val reportDate = x<String>()
    val reporter = x<String>()
    val savingLogo = x<Boolean>()
    val freeText = x<String>()
    val reportPlace = x<String>()
    val client = x<String>()
    val objectives = x<String>()
    val exhibition = x<String>()
    val circumstances = x<String>()
    val horusReportId = x<String>()
    val title = x<String>()
    val author = x<String>()
    val creationDate = x<String>()
    val accessions = x<String>()
    val typology = x<String>()
    val owner = x<String>()
    val collection = x<String>()
    val heritage = x<String>()
    val materialTechnique = x<String>()
    val itemsNumber = x<String>()
    val other = x<String>()
    val location = x<String>()
    val dimensionUnit = x<String>()
    val weightUnit = x<String>()
    val freeDimension = x<String>()
    val height = x<String>()
    val width = x<String>()
    val length = x<String>()
    val thickness = x<String>()
    val weight = x<String>()
    val otherDimension = x<String>()
    val extraHeight = x<String>()
    val extraWidth = x<String>()
    val extraLength = x<String>()
    val extraThickness = x<String>()
    val extraWeight = x<String>()

    val profile: x<Profile> = x()
    val otherSectionAvailable = v<Boolean>()

    var tempLogoName:String? = null
    init {
        otherSectionAvailable.n(profile, object : y<Profile> {
            // A null profile leaves the last visibility value in place.
            override fun d(profile: Profile?) {
                if(profile != null) {
                    // The extra section shows when any one of its four options is visible.
                    otherSectionAvailable.m(
                        ProfileOption.isVisible(profile.materialOption) ||
                            ProfileOption.isVisible(profile.numberOfItemsOption) ||
                                ProfileOption.isVisible(profile.locationOption) ||
                                    ProfileOption.isVisible(profile.otherOption)
                    )
                }
            }
        })
    }

    private fun loadProfile() {
        val id = sharedPreferences.getProfileId()
        profile.m(realmDataSource.findProfile(id))
    }

    private fun applyDimensionUnit(unitIndex: Int) {
        val unit: String = pickUnit(dimensionUnits, unitIndex)
        sharedPreferences.setLengthUnit(unit)
    }

    private fun applyWeightUnit(unitIndex: Int) {
        val unit: String = pickUnit(weightUnits, unitIndex)
        sharedPreferences.setWeightUnit(unit)
    }

    private fun pickUnit(units: Array<String>, unitIndex: Int): String {
        // An index below 0 or past the end falls back to the first unit, so with three units index
        // 5 yields units[0]; an empty array has no fallback and the lookup throws.
        return if (unitIndex < 0 || unitIndex > units.size - 1) units[0] else units[unitIndex]
    }

    /**
     * Matching ignores case, so "M" in ["cm", "m"] gives 1; a null, empty or unlisted unit gives
     * 0, the same as the first entry.
     */
    private fun indexOfUnit(units: Array<String>, unit: String?): Int {
        if (unit == null || unit.length == 0) {
            return 0
        }
        var i = 0
        for (str in units) {
            val i2 = i + 1
            if (str.equals(unit, ignoreCase = true)) {
                return i
            }
            i = i2
        }
        return 0
    }

    fun getLogoBitmap(logoName: String): Bitmap? {
        return internalStorage.loadPhoto(logoName)
    }

    fun loadReport(itemId: String, dimUnits: Array<String>, wgUnits: Array<String>) {
        reportItem = realmDataSource.findReportItem(itemId)
        // When no report matches the id, every field and the unit arrays stay as they were.
        reportItem?.let {
            val item: ReportItem = it
                // Both unit arrays must be set before the index lookups below use them.
                this.dimensionUnits = dimUnits
                this.weightUnits = wgUnits

            loadProfile()

            logoName.m(item.logo)
            reportDate.m(item.dateOfReport)
            freeText.m(item.freeText)
            reporter.m(item.reporter)
            reportPlace.m(item.placeOfReport)
            client.m(item.client)
            objectives.m(item.objectivesAndContext)
            exhibition.m(item.exhibitionNumber)
            circumstances.m(item.circumstances)
            horusReportId.m(item.horusReportId)
            title.m(item.name)
            author.m(item.author)
            creationDate.m(item.dateOfCreation)
            accessions.m(item.accessionNumbers)
            typology.m(item.typology)
            owner.m(item.owner)
            collection.m(item.collection)
            heritage.m(item.heritageValue)
            materialTechnique.m(item.material)
            itemsNumber.m(item.numberOfItems)
            other.m(item.other)
            location.m(item.location)
            dimensionUnit.m(item.dimensionUnit)
            // If the report's unit is not in dimUnits the index becomes 0 while dimensionUnit
            // still shows the report's own text.
            dimenUnitIndex = indexOfUnit(dimUnits, item.dimensionUnit)
            weightUnit.m(item.weightUnit)
            weightUnitIndex = indexOfUnit(wgUnits, item.weightUnit)
            freeDimension.m(item.dimensionsFreeText)
            height.m(item.height)
            width.m(item.width)
            length.m(item.length)
            thickness.m(item.thickness)
            weight.m(item.weight)
            otherDimension.m(item.otherDimension)
            extraHeight.m(item.extraHeight)
            extraWidth.m(item.extraWidth)
            extraLength.m(item.extraLength)
            extraThickness.m(item.extraThickness)
            extraWeight.m(item.extraWeight)
        }
    }

    fun setDimensionUnit(unitIndex: Int, unit: String) {
        // Only a changed index does anything; the saved preference takes the unit picked by index,
        // while the passed string is what gets shown.
        if (unitIndex != dimenUnitIndex) {
            applyDimensionUnit(unitIndex)
            dimenUnitIndex = unitIndex
            dimensionUnit.m(unit)
        }
    }

    // Copies the picked image into storage under tempLogoName, then links it to the report
    fun uploadLogo(sourceUri: Uri?, realmDataSource: ReportRepository) {
        // Without a loaded report or a picked image there is nothing to attach, so the call
        // returns.
        val reportItem = reportItem ?: return
        val sourceUri = sourceUri ?: return

        sourceUri?.let {
            val uri = it
            val task = PhotoProcessTask.createForLogo(uri, tempLogoName)
            task.setCallback(object : PhotoProcessTask.PhotoProcessListener {
                override fun onStart() {
                    savingLogo.m(true)
                }
                override fun onFinish() {
                    realmDataSource.beginTransaction()
                    // tempLogoName is read here when the task finishes, not when the upload
                    // starts, and is cleared just after, so each upload needs a fresh name set
                    // beforehand.
                    reportItem.logo = tempLogoName
                    realmDataSource.commitTransaction()
                    logoName.m(tempLogoName)
                    tempLogoName = null
                    savingLogo.m(false)
                }
            })
            val application : HorusReport = HorusReport.getApp()
            // The task takes no URL arguments; it runs on the app-wide executor, so uploads share
            // that pool.
            task.executeOnExecutor(application.executor, *arrayOfNulls<URL?>(0))
        }
    }

    fun setReportDate(year: Int, month: Int, day: Int) {
        val mydate = Calendar.getInstance()
        // The month is zero-based as Calendar expects, and the hour, minute and second keep their
        // current values because this overload leaves them unset; the date is kept as epoch
        // milliseconds in text.
        mydate.set(year, month, day)
        reportDate.m(mydate.timeInMillis.toString())
    }

    fun setWeightUnit(unitIndex: Int, unit: String) {
        if (unitIndex != weightUnitIndex) {
            applyWeightUnit(unitIndex)
            weightUnitIndex = unitIndex
            weightUnit.m(unit)
        }
    }

    // Deletes the current logo file and replaces the report's logo with tempLogoName
    fun saveLogo() {
        // Nothing happens when no logo name is set. The logo becomes tempLogoName, which may be
        // null, while the observed name is always cleared.
        logoName.d()?.let {
            val logoName = it
            internalStorage.deletePhoto(logoName)
            realmDataSource.beginTransaction()
            reportItem?.logo = tempLogoName
            realmDataSource.commitTransaction()
            this.logoName.m(null)
        }
    }

    fun saveReport() {
        val item = reportItem ?: return

        realmDataSource.beginTransaction()
        // Empty fields are stored as empty strings, never null.
        item.dateOfReport = reportDate.d() ?: ""
        // sortDate always mirrors the report date, so the sort order follows the edited date.
        item.sortDate = item.dateOfReport
        item.reporter = reporter.d() ?: ""
        item.placeOfReport = reportPlace.d() ?: ""
        item.client = client.d() ?: ""
        item.freeText = freeText.d() ?: ""
        item.objectivesAndContext = objectives.d() ?: ""
        item.exhibitionNumber = exhibition.d() ?: ""
        item.circumstances = circumstances.d() ?: ""
        item.horusReportId = horusReportId.d() ?: ""
        item.author = author.d() ?: ""
        item.accessionNumbers = accessions.d() ?: ""
        item.typology = typology.d() ?: ""
        item.length = length.d() ?: ""
        item.width = width.d() ?: ""
        item.thickness = thickness.d() ?: ""
        item.height = height.d() ?: ""
        item.weight = weight.d() ?: ""
        item.extraWeight = extraWeight.d() ?: ""
        item.dimensionUnit = dimensionUnit.d() ?: ""
        item.weightUnit = weightUnit.d() ?: ""
        item.otherDimension = otherDimension.d() ?: ""
        item.extraHeight = extraHeight.d() ?: ""
        item.extraLength = extraLength.d() ?: ""
        item.extraWidth = extraWidth.d() ?: ""
        item.extraThickness = extraThickness.d() ?: ""
        item.dimensionsFreeText = freeDimension.d() ?: ""
        item.location = location.d() ?: ""
        item.material = materialTechnique.d() ?: ""
        item.numberOfItems = itemsNumber.d() ?: ""
        item.other = other.d() ?: ""
        item.dateOfCreation = creationDate.d() ?: ""
        item.owner = owner.d() ?: ""
        item.collection = collection.d() ?: ""
        item.heritageValue = heritage.d() ?: ""

        var inputTitle: String = title.d() ?: ""
        // The comparison uses the untrimmed input, so a title of only spaces is trimmed to an
        // empty name and not replaced by the placeholder.
        if ((inputTitle != item.name) || inputTitle.isEmpty()) {
            item.name = inputTitle.trim { it <= ' ' }
            if (inputTitle.isEmpty()) {
                item.name = context.getString(R.string.no_title)
            }
        }

        realmDataSource.commitTransaction()
    }

}
