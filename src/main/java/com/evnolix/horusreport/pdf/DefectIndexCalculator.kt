/*
 * Gives defects report-wide running numbers and uses them to order detail photos and to number a
 * photo within its defect. getDefectIndexMap builds the defect-to-number map on its first call and
 * caches it on the instance, so later repository changes are not reflected.
 * getDefectPhotosForSubsequent filters and sorts photos by that map.
 */
package com.evnolix.horusreport.pdf

import com.evnolix.horusreport.models.NextReport
import com.evnolix.horusreport.models.ReportDetailPhoto
import com.evnolix.horusreport.storage.ReportRepository

class DefectIndexCalculator(private val realm: ReportRepository, private val reportId: String) {

    private var defectsAndIndexMap: MutableMap<String, Int>? = null

    fun getPhotoIndexInDefect(photo: ReportDetailPhoto): Int {
        // A photo with no defect gets 0.
        val defectId: String = photo.defectId ?: return 0
        // Position in the defect's photo list plus one, so the first photo is 1; a photo missing
        // from the list yields 0, because indexOfFirst returns -1.
        return realm.getDetailPhotosByDefect(defectId)
            .indexOfFirst { it.id == photo.id } + 1
    }

    fun getDefectPhotosForSubsequent(damageTypeId: String, subsequentReportId: String?): List<ReportDetailPhoto> {
        val defectMap = getDefectIndexMap()
        // Dropping photos whose defect has no number also keeps the comparator's non-null
        // assertions from failing.
        return realm.getDetailPhotosByDamageType(reportId, damageTypeId)
            .filter { it.subsequentReportId == subsequentReportId }
            .filter { defectMap[it.defectId] != null }
            .sortedWith(DefectIndexComparator(defectMap))
    }

    // Numbers defects from 1: first those of the report itself, then those of each subsequent report,
    // each group ordered by the index of the defect's photo.
    fun getDefectIndexMap(): Map<String, Int> {
        defectsAndIndexMap?.let { return it }

        val defectsAndIndexesMap = defectsAndIndexMap ?: mutableMapOf()
        defectsAndIndexMap = defectsAndIndexesMap

        var currentIndex = 1
        // The leading null matches photos that have no subsequent report id.
        val allSubsequentReportIds = mutableListOf<String?>(null)
        allSubsequentReportIds.addAll(
            realm.getNextReports(reportId)
                .filter { NextReport.Type.SUBSEQUENT == it.type }
                .map { it.id }
        )

        val photos = realm
            .queryDetailPhotos(reportId, true)
            .filter { it.defectId != null }

        for (subsequentReportId in allSubsequentReportIds) {
            photos
                .filter { it.subsequentReportId == subsequentReportId }
                .sortedWith(Comparator { detailPhoto1, detailPhoto2 ->
                    val defect1 = realm.findDefect(detailPhoto1.defectId)
                    val defect2 = realm.findDefect(detailPhoto2.defectId)
                    (defect1?.reportPhoto?.index ?: -1) - (defect2?.reportPhoto?.index ?: -1)
                })
                .map { it.defectId }
                .forEach { defectId ->
                    if (defectsAndIndexesMap.containsKey(defectId)) {
                        return@forEach
                    }

                    defectsAndIndexesMap[defectId] = currentIndex
                    currentIndex += 1
                }
        }

        return defectsAndIndexesMap
    }

    private class DefectIndexComparator(private val map: Map<String, Int>) : Comparator<ReportDetailPhoto> {
        /**
         * Orders photos by ascending defect number; photos of the same defect compare equal and
         * keep their earlier order, because sortedWith is stable.
         */
        override fun compare(photo1: ReportDetailPhoto, photo2: ReportDetailPhoto): Int {
            val index1 = map[photo1.defectId]!!
            val index2 = map[photo2.defectId]!!
            return index1 - index2
        }
    }
}
