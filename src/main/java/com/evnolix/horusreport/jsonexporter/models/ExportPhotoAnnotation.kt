/*
 * Copies a text defect's text, size, color and drawn points into an export model, then rebuilds a
 * text Defect from that model for a given photo. Changes made to the fields between the two steps
 * carry into the rebuilt defect.
 */
package com.evnolix.horusreport.jsonexporter.models

import com.evnolix.horusreport.models.Defect
import com.evnolix.horusreport.models.ReportPhoto
import com.evnolix.horusreport.models.ShapeType
import java.util.UUID

class ExportPhotoAnnotation(defect: Defect, var nextReportIndex: Int?, var deletedOnNextReportIndex: Int?) {

    var text = ""
    val type = "text"
    val points: MutableList<String> = mutableListOf()
    var colorHexCode = defect.textColor
    var fontSize: Int

    init {
        text = defect.text
        fontSize = defect.textSize
        points.add(defect.drawnPoints)
    }

    fun generateTextDefect(reportPhoto: ReportPhoto, subsequentId: String?, deletedInSubsequentReportId: String?): Defect {
        val annotationDefect = Defect()
        // The rebuilt defect gets a fresh random id rather than the source defect's id.
        annotationDefect.id = UUID.randomUUID().toString()
        annotationDefect.textSize = fontSize
        annotationDefect.text = text
        annotationDefect.shapeType = ShapeType.SHAPE_TEXT.getString()
        annotationDefect.reportPhoto = reportPhoto
        annotationDefect.textColor = colorHexCode
        // Only the first point string is carried back; an empty list leaves drawnPoints at the new
        // Defect's default.
        if (points.isNotEmpty()) {
            annotationDefect.drawnPoints = points[0]
        }
        annotationDefect.subsequentId = subsequentId
        annotationDefect.deletedInSubsequentReportId = deletedInSubsequentReportId
        return annotationDefect
    }
}
