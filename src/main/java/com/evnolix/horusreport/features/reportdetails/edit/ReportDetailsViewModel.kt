/*
 * Backs the screen that edits one stored report. loadReport reads a ReportItem from the repository
 * and copies each field into its own LiveData for the form to bind to. saveReport writes the
 * values back inside one transaction. Unit pickers, the report date and the logo upload update
 * these LiveData values and, for units and logos, also the preferences or the stored item.
 * loadReport must run first, because every other method works on the loaded item and the unit
 * arrays it stores.
 */
package com.evnolix.horusreport.features.reportdetails.edit

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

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

class ReportDetailsViewModel : ViewModel() {
    val context: Application = HorusReport.getApp()
    /**
     * Stored logo files are read and deleted here by name; the name itself lives in the report's
     * logo field.
     */
    private val internalStorage = PhotoStorage(context)
    private val sharedPreferences = AppPreferences.getInstance()
    private val realmDataSource = ReportRepository()
    val photoManager : PhotoManager by lazy { PhotoManager(context) }

    /**
     * Stays null until loadReport finds an item, and the save and logo methods return or do
     * nothing while it is null.
     */
    private var reportItem: ReportItem? = null
    private var dimensionUnits: Array<String> = arrayOf()
    private var weightUnits: Array<String> = arrayOf()

    /**
     * Positions of the report's current units in the arrays given to loadReport; the unit setters
     * compare against them to skip a selection that changes nothing.
     */
    private var dimenUnitIndex: Int = 0
    private var weightUnitIndex: Int = 0

    val logoName = MutableLiveData<String>()
    val logoAvailable = MutableLiveData<Boolean>()
    val reportDate = MutableLiveData<String>()
    val reporter = MutableLiveData<String>()
    val savingLogo = MutableLiveData<Boolean>()
    val freeText = MutableLiveData<String>()
    val reportPlace = MutableLiveData<String>()
    val client = MutableLiveData<String>()
    val objectives = MutableLiveData<String>()
    val exhibition = MutableLiveData<String>()
    val circumstances = MutableLiveData<String>()
    val horusReportId = MutableLiveData<String>()
    val title = MutableLiveData<String>()
    val author = MutableLiveData<String>()
    val creationDate = MutableLiveData<String>()
    val accessions = MutableLiveData<String>()
    val typology = MutableLiveData<String>()
    val owner = MutableLiveData<String>()
    val collection = MutableLiveData<String>()
    val heritage = MutableLiveData<String>()
    val materialTechnique = MutableLiveData<String>()
    val itemsNumber = MutableLiveData<String>()
    val other = MutableLiveData<String>()
    val location = MutableLiveData<String>()
    val dimensionUnit = MutableLiveData<String>()
    val weightUnit = MutableLiveData<String>()
    val freeDimension = MutableLiveData<String>()
    val height = MutableLiveData<String>()
    val width = MutableLiveData<String>()
    val length = MutableLiveData<String>()
    val thickness = MutableLiveData<String>()
    val weight = MutableLiveData<String>()
    val otherDimension = MutableLiveData<String>()
    val extraHeight = MutableLiveData<String>()
    val extraWidth = MutableLiveData<String>()
    val extraLength = MutableLiveData<String>()
    val extraThickness = MutableLiveData<String>()
    val extraWeight = MutableLiveData<String>()

    val profile: MutableLiveData<Profile> = MutableLiveData()
    /**
     * True when at least one of the material, item count, location or other options in the active
     * profile is visible, so the form can hide the whole section otherwise.
     */
    val otherSectionAvailable = MediatorLiveData<Boolean>()

    /**
     * Name the next logo is stored under; it must be set before uploadLogo, which passes it to the
     * processing task and clears it once the report points at it.
     */
    var tempLogoName:String? = null
    init {
        otherSectionAvailable.addSource(profile, object : Observer<Profile> {
            override fun onChanged(profile: Profile?) {
                // A null profile leaves the previous value in place rather than hiding the
                // section.
                if(profile != null) {
                    otherSectionAvailable.setValue(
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
        // The active profile is chosen by the id kept in the app preferences, not by anything on
        // the report.
        val id = sharedPreferences.getProfileId()
        profile.setValue(realmDataSource.findProfile(id))
    }

    private fun applyDimensionUnit(unitIndex: Int) {
        val unit: String = pickUnit(dimensionUnits, unitIndex)
        // Besides the form, the picked unit becomes the stored length-unit preference.
        sharedPreferences.setLengthUnit(unit)
    }

    private fun applyWeightUnit(unitIndex: Int) {
        val unit: String = pickUnit(weightUnits, unitIndex)
        sharedPreferences.setWeightUnit(unit)
    }

    private fun pickUnit(units: Array<String>, unitIndex: Int): String {
        // An index outside the array falls back to the first unit; with units of size 3, index 5
        // or -1 both give units[0]. The array must not be empty.
        return if (unitIndex < 0 || unitIndex > units.size - 1) units[0] else units[unitIndex]
    }

    /**
     * Matches without regard to case and returns 0 when the unit is null, empty or absent; for
     * units ["cm", "in"], "IN" gives 1 and "mm" gives 0.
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

    /**
     * The unit arrays are kept for later pickUnit calls, so the unit setters depend on this having
     * run with a found item.
     */
    fun loadReport(itemId: String, dimUnits: Array<String>, wgUnits: Array<String>) {
        reportItem = realmDataSource.findReportItem(itemId)
        // If no item has this id, nothing is published and the unit arrays and profile stay as
        // they were.
        reportItem?.let {
            val item: ReportItem = it
                this.dimensionUnits = dimUnits
                this.weightUnits = wgUnits

            loadProfile()

            logoName.setValue(item.logo)
            reportDate.setValue(item.dateOfReport)
            freeText.setValue(item.freeText)
            reporter.setValue(item.reporter)
            reportPlace.setValue(item.placeOfReport)
            client.setValue(item.client)
            objectives.setValue(item.objectivesAndContext)
            exhibition.setValue(item.exhibitionNumber)
            circumstances.setValue(item.circumstances)
            horusReportId.setValue(item.horusReportId)
            title.setValue(item.name)
            author.setValue(item.author)
            creationDate.setValue(item.dateOfCreation)
            accessions.setValue(item.accessionNumbers)
            typology.setValue(item.typology)
            owner.setValue(item.owner)
            collection.setValue(item.collection)
            heritage.setValue(item.heritageValue)
            materialTechnique.setValue(item.material)
            itemsNumber.setValue(item.numberOfItems)
            other.setValue(item.other)
            location.setValue(item.location)
            dimensionUnit.setValue(item.dimensionUnit)
            // Records where the stored unit sits in the picker list, so the picker can start there
            // and reselecting it is ignored.
            dimenUnitIndex = indexOfUnit(dimUnits, item.dimensionUnit)
            weightUnit.setValue(item.weightUnit)
            weightUnitIndex = indexOfUnit(wgUnits, item.weightUnit)
            freeDimension.setValue(item.dimensionsFreeText)
            height.setValue(item.height)
            width.setValue(item.width)
            length.setValue(item.length)
            thickness.setValue(item.thickness)
            weight.setValue(item.weight)
            otherDimension.setValue(item.otherDimension)
            extraHeight.setValue(item.extraHeight)
            extraWidth.setValue(item.extraWidth)
            extraLength.setValue(item.extraLength)
            extraThickness.setValue(item.extraThickness)
            extraWeight.setValue(item.extraWeight)
        }
    }

    fun setDimensionUnit(unitIndex: Int, unit: String) {
        // Acts only when the index differs from the current one. It updates the preference through
        // applyDimensionUnit, which maps the index through dimensionUnits, and publishes the unit
        // string the caller passed.
        if (unitIndex != dimenUnitIndex) {
            applyDimensionUnit(unitIndex)
            dimenUnitIndex = unitIndex
            dimensionUnit.setValue(unit)
        }
    }

    // Copies the picked image into storage under tempLogoName, then links it to the report
    fun uploadLogo(sourceUri: Uri?, realmDataSource: ReportRepository) {
        // Without a loaded report or a source image there is nothing to attach the logo to, so the
        // call ends here.
        val reportItem = reportItem ?: return
        val sourceUri = sourceUri ?: return

        sourceUri?.let {
            val uri = it
            val task = PhotoProcessTask.createForLogo(uri, tempLogoName)
            // The listener brackets the work with savingLogo true and then false. On finish the
            // report's logo field is written inside a transaction on the repository passed in,
            // then the new name is published and tempLogoName is cleared.
            task.setCallback(object : PhotoProcessTask.PhotoProcessListener {
                override fun onStart() {
                    savingLogo.setValue(true)
                }
                override fun onFinish() {
                    realmDataSource.beginTransaction()
                    reportItem.logo = tempLogoName
                    realmDataSource.commitTransaction()
                    logoName.setValue(tempLogoName)
                    tempLogoName = null
                    savingLogo.setValue(false)
                }
            })
            val application : HorusReport = HorusReport.getApp()
            // The task runs on the application's executor with an empty URL argument list.
            task.executeOnExecutor(application.executor, *arrayOfNulls<URL?>(0))
        }
    }

    fun setReportDate(year: Int, month: Int, day: Int) {
        val mydate = Calendar.getInstance()
        // Calendar months start at 0 for January, and the time of day keeps the current clock time
        // because only year, month and day are set.
        mydate.set(year, month, day)
        // The date is published as epoch milliseconds in string form, and saveReport stores it in
        // both dateOfReport and sortDate.
        reportDate.setValue(mydate.timeInMillis.toString())
    }

    fun setWeightUnit(unitIndex: Int, unit: String) {
        // Same flow as setDimensionUnit, using weightUnits and the stored weight-unit preference.
        if (unitIndex != weightUnitIndex) {
            applyWeightUnit(unitIndex)
            weightUnitIndex = unitIndex
            weightUnit.setValue(unit)
        }
    }

    // Deletes the current logo file and replaces the report's logo with tempLogoName
    fun saveLogo() {
        // Does nothing when no logo name is published; otherwise the file is removed and the logo
        // LiveData is cleared so the form shows no logo.
        logoName.value?.let {
            val logoName = it
            internalStorage.deletePhoto(logoName)
            realmDataSource.beginTransaction()
            reportItem?.logo = tempLogoName
            realmDataSource.commitTransaction()
            this.logoName.setValue(null)
        }
    }

    fun saveReport() {
        // Every form value is copied into the managed item inside a single transaction, and a null
        // LiveData value is saved as an empty string. The logo is not written here; the logo
        // methods set it.
        val item = reportItem ?: return

        realmDataSource.beginTransaction()
        item.dateOfReport = reportDate.value ?: ""
        item.sortDate = item.dateOfReport
        item.reporter = reporter.value ?: ""
        item.placeOfReport = reportPlace.value ?: ""
        item.client = client.value ?: ""
        item.freeText = freeText.value ?: ""
        item.objectivesAndContext = objectives.value ?: ""
        item.exhibitionNumber = exhibition.value ?: ""
        item.circumstances = circumstances.value ?: ""
        item.horusReportId = horusReportId.value ?: ""
        item.author = author.value ?: ""
        item.accessionNumbers = accessions.value ?: ""
        item.typology = typology.value ?: ""
        item.length = length.value ?: ""
        item.width = width.value ?: ""
        item.thickness = thickness.value ?: ""
        item.height = height.value ?: ""
        item.weight = weight.value ?: ""
        item.extraWeight = extraWeight.value ?: ""
        item.dimensionUnit = dimensionUnit.value ?: ""
        item.weightUnit = weightUnit.value ?: ""
        item.otherDimension = otherDimension.value ?: ""
        item.extraHeight = extraHeight.value ?: ""
        item.extraLength = extraLength.value ?: ""
        item.extraWidth = extraWidth.value ?: ""
        item.extraThickness = extraThickness.value ?: ""
        item.dimensionsFreeText = freeDimension.value ?: ""
        item.location = location.value ?: ""
        item.material = materialTechnique.value ?: ""
        item.numberOfItems = itemsNumber.value ?: ""
        item.other = other.value ?: ""
        item.dateOfCreation = creationDate.value ?: ""
        item.owner = owner.value ?: ""
        item.collection = collection.value ?: ""
        item.heritageValue = heritage.value ?: ""

        var inputTitle: String = title.value ?: ""
        // The name is rewritten only when the title changed or is empty. " Vase " against a stored
        // "Vase" is saved trimmed as "Vase", and an empty title is saved as the no_title string.
        if ((inputTitle != item.name) || inputTitle.isEmpty()) {
            item.name = inputTitle.trim { it <= ' ' }
            if (inputTitle.isEmpty()) {
                item.name = context.getString(R.string.no_title)
            }
        }

        realmDataSource.commitTransaction()
    }

}
