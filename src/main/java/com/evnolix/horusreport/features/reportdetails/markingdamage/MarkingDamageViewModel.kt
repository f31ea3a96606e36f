/*
 * Holds the state of a screen where damage is marked on report photos, and writes defect edits
 * back to storage. The init block creates the repository on a single-thread dispatcher, and every
 * later repository call through that dispatcher is queued behind it on the same thread.
 * setInitialData starts the flow: it loads the report's photo ids and, when editable, the damage
 * type, then publishes them through LiveData. Drawing preferences (stroke, line style, text size)
 * are read from and written through to AppPreferences. onCleared closes the repository on that
 * same thread before shutting the dispatcher down.
 */
package com.evnolix.horusreport.features.reportdetails.markingdamage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.models.DamageType
import com.evnolix.horusreport.models.Defect
import com.evnolix.horusreport.models.ReportDamageType
import com.evnolix.horusreport.models.StrokeWidth
import com.evnolix.horusreport.storage.AppPreferences
import com.evnolix.horusreport.storage.ReportRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors

class MarkingDamageViewModel : ViewModel() {

    /**
     * Assigned only inside the init block's dispatcher task, so it must be used from coroutines on
     * the dispatcher.
     */
    private lateinit var realm: ReportRepository
    private val licenseManager = LicenseChecker()

    private val sharedPreferences = AppPreferences.getInstance()

    // Single thread for the database work
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Null until setInitialData sets it; loadDamageType reads it again from the record.
     */
    var reportId: String? = null
    var reportDamageTypeId: String? = null
    var subsequentId: String? = null
        private set

    var currentDefectId: String? = null

    var damageTypes: ArrayList<DamageType> = arrayListOf()
    val lastDamageType: DamageType?
        get() = damageTypes.lastOrNull()

    /**
     * Builds a fresh list on each access, so changes to it do not reach damageTypes.
     */
    val damageTypeIds: ArrayList<String>
        get() {
            val result = arrayListOf<String>()
            damageTypes.forEach { result.add(it.id) }
            return result
        }

    /**
     * Read from preferences on every access, so a setStrokeLevel call shows up at the next read.
     */
    val strokeWidth: StrokeWidth
        get() = StrokeWidth.findStroke(sharedPreferences.strokeWidthLevel)

    val hasSubsequentId: Boolean get() = !subsequentId.isNullOrEmpty()

    /**
     * Starts from the stored preference, and each assignment is persisted at once.
     */
    var lineStyle: String = sharedPreferences.lineStyle
        set(value) {
            field = value
            sharedPreferences.lineStyle = value
        }

    var textSize: Int = sharedPreferences.textSize
        set(value) {
            field = value
            sharedPreferences.textSize = value
        }

    /**
     * Reads reportId, which setInitialData sets at once.
     */
    val isLicensed: Boolean
        get() = licenseManager.canUseBackup(reportId)

    var currentPage: Int = -1

    /**
     * A new random value for each ViewModel instance.
     */
    val photoSign: String = UUID.randomUUID().toString()

    val damageName = MutableLiveData("")  // Material + Damage
    val damageColor = MutableLiveData("")

    val editable = MutableLiveData(true)

    val showTools = MutableLiveData(false)

    val photoIds = MutableLiveData<List<String>>()

    suspend fun loadDamageType() {
        // With no id there is nothing to load, so damageTypes and the LiveData keep their current
        // values.
        if (reportDamageTypeId.isNullOrEmpty()) return
        withContext(dispatcher) {
            realm.refreshRealm()
            val reportDamageType = realm.findReportDamageTypeById(reportDamageTypeId).let(realm::copyRealmObject)
            // Overwrites the reportId given to setInitialData with the one stored on the record.
            reportId = reportDamageType.reportItem.id

            val damageType = reportDamageType.damageType
            // Replaces any earlier list, so it always holds exactly this one type afterwards.
            damageTypes = arrayListOf(damageType)
            bindCurrentDamageType(damageType)
        }
    }

    fun setInitialData(reportId: String?, reportDamageTypeId: String?, subsequentId: String?, editable: Boolean, shuffle: Boolean) {
        this.reportId = reportId
        this.reportDamageTypeId = reportDamageTypeId
        this.subsequentId = subsequentId

        // Uses .value, so this must be called on the main thread; later updates from the
        // dispatcher use postValue.
        showTools.value = editable
        this.editable.value = editable

        viewModelScope.launch(dispatcher) {
            val photosId = realm.queryReportPhotos(reportId, true).map { it.id }
            val photoIds = if (shuffle) photosId.shuffled() else photosId
            // Runs inside the dispatcher task, so the damage type is bound before the photo ids
            // are posted.
            if (editable) {
                loadDamageType()
            }
            this@MarkingDamageViewModel.photoIds.postValue(photoIds)
            this@MarkingDamageViewModel.editable.postValue(editable)
        }
    }

    private fun updateDefectDate(date: String) {
        viewModelScope.launch(dispatcher) {
            // If no defect matches currentDefectId, nothing is written.
            realm.findDefect(currentDefectId)?.also { defect ->
                realm.beginTransaction()
                defect.date = date
                realm.commitTransaction()
            }
        }
    }

    fun pickDefectDate(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Starts from the current time, so the stored instant keeps today's time of day with the
        // picked date. The month is zero-based, as in Calendar.
        val calendar = Calendar.getInstance()
        with(calendar) {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, monthOfYear)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }
        // Stored as epoch milliseconds in text form.
        updateDefectDate(calendar.timeInMillis.toString())
    }

    fun clearDefectDate() {
        updateDefectDate("")
    }

    fun updateDefectTextColor(color: String) {
        viewModelScope.launch(dispatcher) {
            realm.findDefect(currentDefectId)?.also { defect ->
                realm.beginTransaction()
                defect.textColor = color
                realm.commitTransaction()
            }
        }
    }

    fun updateDefectTextSize(defectId: String, textSize: Int) {
        // Persists the size as the new default before the write for this defect is queued.
        this.textSize = textSize
        viewModelScope.launch(dispatcher) {
            realm.refreshRealm()
            // Uses the defectId argument, not currentDefectId.
            realm.findDefect(defectId)?.also { defect ->
                realm.beginTransaction()
                defect.textSize = textSize
                realm.commitTransaction()
            }
        }
    }

    fun bindCurrentDamageType(damageType: DamageType) {
        // LiveData.value needs the main thread, and loadDamageType calls this from the dispatcher
        // thread.
        viewModelScope.launch(Dispatchers.Main) {
            // For material "Wood" and name "Crack" this gives "Wood: Crack".
            damageName.value = with(damageType) { String.format("%s: %s", material.name, name) }
            damageColor.value = damageType.color
        }
    }

    fun setStrokeLevel(level: Int) {
        sharedPreferences.strokeWidthLevel = level
    }

    fun getPageLabel(revert: Boolean): String {
        val total = photoIds.value?.size ?: 0
        // With 5 photos and currentPage 0, this gives "1/5" normally and "5/5" when reverted, so
        // the count runs from the other end.
        val current = if (revert) total - currentPage else currentPage + 1

        return String.format(Locale.getDefault(), "%d/%d", current, total)
    }

    /**
     * Uses a new ReportRepository on the caller's thread, not the dispatcher's.
     */
    fun getDefectById2(defectId: String): Defect {
        return ReportRepository().findDefect(defectId)
    }

    fun getReportDamageTypeById(damageTypeId: String): ReportDamageType {
        return ReportRepository().findReportDamageTypeById(damageTypeId)
    }

    override fun onCleared() {
        super.onCleared()
        // Queued on the single database thread, so it runs after the work already queued there.
        // The guard covers an init task that never ran.
        dispatcher.executor.execute { if (::realm.isInitialized) realm.closeRealm() }
        dispatcher.close()
    }

    init {
        // Property initializers run in textual order, so dispatcher already exists here.
        viewModelScope.launch(dispatcher) {
            realm = ReportRepository()
        }
    }
}
