/*
 * Builds the rows behind the damage screen from the report repository: one header row per damage
 * type, followed by a photo row for each detail photo of that type's defects. loadReport must be
 * called first; it stores the ids and posts the rows through defects. The delete methods then
 * remove rows from that posted list in place and delete the stored records. saveComments writes
 * the header comments back in one transaction.
 */
package com.evnolix.horusreport.features.reportdetails.markingdamage.defects

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.models.DamageType
import com.evnolix.horusreport.models.Defect
import com.evnolix.horusreport.models.DefectViewModel
import com.evnolix.horusreport.models.ReportDamageType
import com.evnolix.horusreport.models.ReportDetailPhoto
import com.evnolix.horusreport.storage.PhotoStorage
import com.evnolix.horusreport.storage.ReportRepository

class DamageListViewModel : ViewModel() {

    private val context: Application = HorusReport.getApp()
    private val realm: ReportRepository = ReportRepository()
    private val appInternalStorage = PhotoStorage(context)

    private var reportId: String? = null
    private var subsequentReportId: String? = null

    private val defects = MutableLiveData<ArrayList<DefectViewModel>>()

    fun getDefects(): MutableLiveData<ArrayList<DefectViewModel>> = defects

    // Find the nearest header model above the given index
    private fun findHeaderType(list: List<DefectViewModel>, index: Int): ReportDamageType? {
        // Scans upward from the row just above index and returns null when no header comes before
        // it, for example at index 0.
        for (i in index - 1 downTo 0) {
            if (list[i].isHeader) return list[i].reportDamageType
        }
        return null
    }

    private fun buildKey(damageType: DamageType, subsequentId: String?): String {
        return when {
            // Keeps the same damage type from different subsequent reports apart. Id D1 with
            // subsequent id S2 gives D1_S2, while a null or empty subsequent id gives just D1.
            // Defects are matched to their types by the same key.
            subsequentId != null && subsequentId.isNotEmpty() -> "${damageType.id}_$subsequentId"
            else -> damageType.id
        }
    }

    private fun buildDefectList() {
        val defectTypeMap = LinkedHashMap<String, ReportDamageType>()
        var damageTypes = realm.getSortedReportDamageTypes(reportId)

        // With a non-empty subsequent id, only the damage types of that subsequent report are
        // kept; otherwise all of the report's types stay.
        if (subsequentReportId != null && subsequentReportId!!.isNotEmpty()) {
            val filteredDamageTypes = ArrayList<ReportDamageType>()
            for (type in damageTypes) {
                if (subsequentReportId == type.subsequentReportId)
                    filteredDamageTypes.add(type)
            }
            damageTypes = filteredDamageTypes
        }

        for (reportDamageType in damageTypes) {
            val damageType = reportDamageType.damageType
            // When two types share a key, only the later object is kept, in the place where the
            // key was first inserted.
            defectTypeMap[buildKey(damageType, reportDamageType.subsequentReportId)] = reportDamageType
        }

        for (defect in realm.getSortedDefects(reportId)) {
            // Text-type defects, and defects whose key matches no kept type, get no rows.
            if (defect.isTextType) continue
            val damageType = defect.damageType
            defectTypeMap[buildKey(damageType, defect.subsequentId)]?.let { it.defects.add(defect) }
        }

        val defectViewModels = ArrayList<DefectViewModel>()
        for (damageTypeObject in defectTypeMap.values) {
            defectViewModels.add(DefectViewModel.newHeaderInstance(damageTypeObject))
            for (defect in damageTypeObject.defects) {
                val photos: List<ReportDetailPhoto> = realm.getDetailPhotosByDefect(defect.id)
                for (photo in photos) {
                    val path: String = appInternalStorage.buildPath(
                        "DetailPhoto",
                        photo.name
                    )
                    defectViewModels.add(DefectViewModel.newAdditionalPhotoInstance(photo, path))
                }
            }
        }

        // setValue must run on the main thread, so loadReport must be called from it.
        defects.setValue(defectViewModels)
    }

    fun deleteDefect(defect: Defect, position: Int) {
        defects.value?.let {
            val reportDamageType = findHeaderType(it, position)
            reportDamageType?.defects?.remove(defect)
        }

        defects.value?.removeAt(position)
        realm.deleteDefect(defect.id, null)
    }

    fun deletePhoto(photo: ReportDetailPhoto, position: Int) {
        defects.value?.removeAt(position)
        realm.deleteDetailPhoto(photo.id, photo.index)
    }

    fun deleteDamageType(reportDamageType: ReportDamageType, position: Int): Int {
        var total = 0
        defects.value?.let {
            for (defect in reportDamageType.defects) {
                total += realm.getDetailPhotosByDefect(defect.id).size
            }

            // The rows run from the header at position through its total photo rows. They are
            // removed from the last index down, so earlier indices do not shift during the loop.
            val startIndex = position + total
            if (startIndex >= position)
                for (index in startIndex downTo 0) {
                    if (index > it.size) break
                    it.removeAt(index)
                    if (index == position) break
                }
            realm.deleteReportDamageType(reportDamageType.id)
            // The added one counts the header row, so the caller gets every removed row; with no
            // posted list the method returns 0.
            total++
        }
        return total
    }

    fun loadReport(reportId: String, subsequentReportId: String?) {
        this.reportId = reportId
        this.subsequentReportId = subsequentReportId
        buildDefectList()
    }

    fun saveComments() {
        defects.value?.let {
            realm.beginTransaction()
            for (defectViewModel in it) {
                if (defectViewModel.isHeader) {
                    val reportDamageType = defectViewModel.reportDamageType
                    val dbObject = realm.findReportDamageTypeById(
                        reportDamageType.id
                    )
                    // Only header rows carry a comment. A header whose stored record is gone is
                    // skipped, and with no posted list no transaction is started.
                    if (dbObject != null) dbObject.comment = defectViewModel.comment
                }
            }
            realm.commitTransaction()
        }
    }

}
