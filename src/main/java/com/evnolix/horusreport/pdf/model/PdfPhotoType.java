/*
 * Photo kinds placed in the PDF; REPORT_PHOTO and NEXT_REPORT_DAMAGE_PHOTO set both flags true,
 * the other three set both false.
 */
package com.evnolix.horusreport.pdf.model;

public enum PdfPhotoType {
    REPORT_PHOTO(true, true),
    TREATMENT_PHOTO(false, false),
    PACKING_PHOTO(false, false),
    NEXT_REPORT_PACKING_PHOTO(false, false),
    NEXT_REPORT_DAMAGE_PHOTO(true, true);

    public final boolean hasDefect;
    public final boolean isReportPhoto;

    PdfPhotoType(boolean hasDefect, boolean isReportPhoto) {
        this.hasDefect = hasDefect;
        this.isReportPhoto = isReportPhoto;
    }
}
