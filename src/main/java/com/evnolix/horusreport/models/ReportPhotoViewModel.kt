/*
 * Adapts several kinds of report photo records into one row model by copying id, name, caption
 * text, index and PDF orientation from whichever source it is built from. The no-argument
 * constructor keeps the defaults. Type tags the row, and no constructor here changes it from
 * ReportPhoto.
 */
package com.evnolix.horusreport.models

class ReportPhotoViewModel {
    var type: Type = Type.ReportPhoto
    var isEditable: Boolean = true
    var id: String? = null
    var name: String? = null
    var legend: String? = null
    var index: Int = 0
    var isPortraitInPdf: Boolean = false

    constructor()

    constructor(reportPhoto: ReportPhoto) {
        this.id = reportPhoto.id
        this.name = reportPhoto.name
        this.legend = reportPhoto.legend
        this.index = reportPhoto.index
        this.isPortraitInPdf = reportPhoto.isPortraitInPdf
    }

    /**
     * Detail, treatment and packing photos keep their caption in comment, which becomes legend,
     * and isPortraitInPdf is forced to false. In this overload isEditable ends as the passed flag.
     */
    constructor(detailPhoto: ReportDetailPhoto, isEditable: Boolean) {
        this.isEditable = true
        this.id = detailPhoto.id
        this.name = detailPhoto.name
        this.legend = detailPhoto.comment
        this.index = detailPhoto.index
        this.isPortraitInPdf = false

        this.isEditable = isEditable
    }


    constructor(detailPhoto: TreatmentPhoto) {
        this.id = detailPhoto.id
        this.name = detailPhoto.name
        this.legend = detailPhoto.comment
        this.index = detailPhoto.index
        this.isPortraitInPdf = false
    }


    constructor(detailPhoto: PackingPhoto) {
        this.id = detailPhoto.id
        this.name = detailPhoto.name
        this.legend = detailPhoto.comment
        this.index = detailPhoto.index
        this.isPortraitInPdf = false
    }

    sealed class Type {
        object ReportPhoto : Type()
        object CompletedSubsequentPhoto : Type()
        object InProgressSubsequentPhoto : Type()
    }
}
