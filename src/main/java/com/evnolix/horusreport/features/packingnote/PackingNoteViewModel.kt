/*
 * Backs the packing note screen for one report and keeps its form in sync with a packing note
 * record stored through ReportRepository. Call initialize first: it sets reportId and
 * packingNoteId by reusing a pending note or creating one, copies the stored fields into the
 * LiveData values, and builds field visibility and labels from the profile's options. The screen
 * edits the LiveData values, and savePackingNote writes them all back in one transaction.
 * markValidated and deletePackingNote also update the parent report item's completion flag, and
 * deletion moves its sortDate to another date.
 */
package com.evnolix.horusreport.features.packingnote

import android.app.Application
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.horusservices.horusreport.R
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.models.Profile
import com.evnolix.horusreport.models.ProfileOption
import com.evnolix.horusreport.models.ReportDetailPhoto
import com.evnolix.horusreport.storage.AppPreferences
import com.evnolix.horusreport.storage.PhotoStorage
import com.evnolix.horusreport.storage.ReportRepository

import app.util.DateFormatter

import java.io.File

/**
 * Holds UI state and business logic for the packing note screen.
 */
class PackingNoteViewModel : ViewModel() {

    /**
     * Starts with every field visible and is replaced only when a profile is loaded.
     */
    val fieldVisibilities = MutableLiveData(PackingFieldVisibility())
    val fieldLabels = MutableLiveData(PackingNoteLabels())

    val packingType = MutableLiveData("")
    val crateNumber = MutableLiveData("")
    val crateDimensions = MutableLiveData("")
    val crateWeightEmpty = MutableLiveData("")
    val crateWeightFull = MutableLiveData("")
    val crateArtworks = MutableLiveData("")
    val carrier = MutableLiveData("")
    val packingRecommendation = MutableLiveData("")
    val supervisor = MutableLiveData("")
    /**
     * Holds display text only; the raw millisecond string behind it is kept in dateMilliSecond,
     * and that raw value is what gets saved.
     */
    val packingDate = MutableLiveData("")

    private var packingNoteId: String? = null
    private var reportId: String? = null
    private val context: Application = HorusReport.getAppContext()
    /**
     * Set only through setPackingDate, so the saved date and the displayed date stay paired.
     */
    private var dateMilliSecond: String? = ""

    private val isProLicense: Boolean
    private val isFreeLicense: MutableLiveData<Boolean>

    private val realmDataSource = ReportRepository()
    private val sharedPreferences = AppPreferences.getInstance()
    private val internalStorage by lazy { PhotoStorage(context) }
    /**
     * Null only when neither the selected profile nor profile "1" exists; then visibility and
     * labels keep their defaults and getMissingRequiredFields returns null.
     */
    private val profile: Profile?
    private val licenseManager = LicenseChecker()

    init {
        isFreeLicense = MutableLiveData()
        // Fall back to profile "1" when the selected profile cannot be found
        this.profile = realmDataSource.findProfile(sharedPreferences.profileId)
            ?: realmDataSource.findProfile("1")
        isProLicense = licenseManager.isPro
        // LiveData.setValue must run on the main thread, so this view model has to be constructed
        // there.
        isFreeLicense.setValue(licenseManager.isFree)
    }

    fun getPackingNoteId(): String? = packingNoteId

    fun getReportId(): String? = reportId

    /**
     * Initialises the view model for the given [reportId].
     *
     * If a pending packing note already exists for this report it is
     * used; otherwise a new packing note is created in Realm.
     */
    fun initialize(reportId: String) {
        this.reportId = reportId
        val pendingPackingNote = realmDataSource.findPendingPackingReport(reportId)
        // Reusing the pending note means reopening a report resumes the unfinished packing note
        // instead of adding a second one.
        packingNoteId = if (pendingPackingNote == null) {
            createPackingNote()
        } else {
            pendingPackingNote.id
        }
        populateFields()
        updateFieldVisibilities()
        updateFieldLabels()
    }

    private fun populateFields() {
        val packingNote = realmDataSource.findPackingReportById(packingNoteId)
        packingNote?.let {
            packingType.setValue(it.packingType)
            crateNumber.setValue(it.packingCrateNumber)
            crateDimensions.setValue(it.packingCrateDimensions)
            crateWeightEmpty.setValue(it.packingCrateWeightEmpty)
            crateWeightFull.setValue(it.packingCrateWeightFull)
            crateArtworks.setValue(it.packingCrateOtherArtworks)
            carrier.setValue(it.packingCarrier)
            packingRecommendation.setValue(it.packingRecommendation)
            supervisor.setValue(it.packingSupervisor)
            // Goes through setPackingDate so both the raw date and its formatted text are filled.
            setPackingDate(it.dateOfReport)
        }
    }

    /**
     * Returns the new note's id, or null if the record cannot be read back after creation.
     */
    private fun createPackingNote(): String? {
        val newId = realmDataSource.createPackingNextReport(reportId)
        val packingNote = realmDataSource.findPackingReportById(newId)
        packingNote?.let {
            val nextReport = realmDataSource.findReportItem(reportId)
            // Reads the time once so the note's date and the parent's sortDate are identical.
            val currentTimeMillisString = DateFormatter.currentTimeMillisString()
            // Realm objects can only be changed inside a write transaction, so all three updates
            // are made between begin and commit.
            realmDataSource.beginTransaction()
            it.dateOfReport = currentTimeMillisString
            // Marks the parent report as not completed while the new note is unvalidated;
            // markValidated sets it back to true.
            nextReport.setNextReportCompleted(false)
            nextReport.sortDate = currentTimeMillisString
            realmDataSource.commitTransaction()
            return newId
        }
        return null
    }

    private fun updateFieldLabels() {
        profile?.let {
            fieldLabels.setValue(
                PackingNoteLabels(
                    formatLabel(it.packingTypeOption, R.string.packing_type),
                    formatLabel(it.packingCrateNumberOption, R.string.packing_crate_number),
                    formatLabel(it.packingCrateDimensionsOption, R.string.packing_crate_dimensions),
                    formatLabel(it.packingCrateWeightEmptyOption, R.string.packing_crate_weight_empty),
                    formatLabel(it.packingCrateWeightFullOption, R.string.packing_crate_weight_full),
                    formatLabel(it.packingCrateOtherArtworks, R.string.packing_other_artworks),
                    formatLabel(it.packingCarrierOption, R.string.packing_carrier),
                    formatLabel(it.packingRecommendationOption, R.string.packing_recommendation)
                )
            )
        }
    }

    private fun updateFieldVisibilities() {
        profile?.let {
            fieldVisibilities.setValue(
                PackingFieldVisibility(
                    isOptionVisible(it.packingTypeOption),
                    isOptionVisible(it.packingCrateNumberOption),
                    isOptionVisible(it.packingCrateDimensionsOption),
                    isOptionVisible(it.packingCrateWeightEmptyOption),
                    isOptionVisible(it.packingCrateWeightFullOption),
                    isOptionVisible(it.packingCrateOtherArtworks),
                    isOptionVisible(it.packingCarrierOption),
                    isOptionVisible(it.packingRecommendationOption)
                )
            )
        }
    }

    fun savePackingNote() {
        val packingNote = realmDataSource.findPackingReportById(packingNoteId)
        packingNote?.let {
            realmDataSource.beginTransaction()
            // A LiveData value can be null, and it is stored as-is.
            it.packingType = packingType.value
            it.packingCrateNumber = crateNumber.value
            it.packingCrateDimensions = crateDimensions.value
            it.packingCrateWeightEmpty = crateWeightEmpty.value
            it.packingCrateWeightFull = crateWeightFull.value
            it.packingCrateOtherArtworks = crateArtworks.value
            it.packingCarrier = carrier.value
            it.packingRecommendation = packingRecommendation.value
            it.packingSupervisor = supervisor.value
            // Writes the raw millisecond string, not the formatted packingDate text.
            it.dateOfReport = dateMilliSecond
            realmDataSource.commitTransaction()
        }
    }

    fun setPackingDate(dateMilliSecond: String?) {
        this.dateMilliSecond = dateMilliSecond
        packingDate.setValue(DateFormatter.formatDateString(dateMilliSecond))
    }

    fun markValidated() {
        val packingNote = realmDataSource.findPackingReportById(packingNoteId)
        packingNote?.let {
            // Validating an already validated note changes nothing, so validationDate keeps the
            // time of the first validation.
            if (!it.isValidated) {
                val nextReport = realmDataSource.findReportItem(reportId)
                realmDataSource.beginTransaction()
                it.setValidated(true)
                nextReport.setNextReportCompleted(true)
                nextReport.validationDate = DateFormatter.currentTimeMillisString()
                realmDataSource.commitTransaction()
            }
        }
    }

    fun deletePackingNote() {
        val packingNote = realmDataSource.findPackingReportById(packingNoteId)
        packingNote?.let {
            val photos = realmDataSource.getDetailPhotosForSubsequent(packingNoteId)
            var photoObject: ReportDetailPhoto
            // Photo files are removed from internal storage first, outside the transaction,
            // because file deletion is not part of Realm.
            for (i in photos.indices) {
                photoObject = photos[i]
                val pathName = internalStorage.buildPath("DetailPhoto", photoObject.name)
                File(pathName).delete()
            }
            val nextReport = realmDataSource.findReportItem(reportId)
            realmDataSource.beginTransaction()
            // The photo records, the note, and the parent's updates are all applied in a single
            // commit.
            for (i in photos.indices) {
                photoObject = photos[i]
                photoObject.deleteFromRealm()
            }
            it.deleteFromRealm()
            // With the pending note gone, nothing on the parent is left unfinished, so the parent
            // is marked completed.
            nextReport.setNextReportCompleted(true)
            val allNextReports = realmDataSource.getNextReports(reportId)
            // sortDate falls back to the parent's own dateOfReport when no next reports are left.
            // Otherwise it uses the last one returned; for example, if the remaining reports are
            // dated t1 and t2 in that order, sortDate becomes t2.
            if (allNextReports.isEmpty()) {
                nextReport.sortDate = nextReport.dateOfReport
            } else {
                val lastNextReport = allNextReports.last()
                nextReport.sortDate = lastNextReport.dateOfReport
            }
            realmDataSource.commitTransaction()
        }
    }

    fun getMissingRequiredFields(context: Context): String? {
        val packingNote = realmDataSource.findPackingReportById(packingNoteId)
        // Returns null when no profile is loaded. Otherwise the profile builds the text from the
        // stored note.
        return profile?.getMissingPackingNoteRequiredFields(context, packingNote)
    }

    private fun isOptionVisible(option: String): Boolean =
        ProfileOption.isVisible(option)

    private fun formatLabel(option: String, labelRes: Int): String {
        val label = context.getString(labelRes)
        return if (ProfileOption.isRequired(option)) {
            // For a required option the label gets an asterisk, so a label "Carrier" is shown as
            // "Carrier *".
            String.format("%s %s", label, "*")
        } else {
            label
        }
    }
}
