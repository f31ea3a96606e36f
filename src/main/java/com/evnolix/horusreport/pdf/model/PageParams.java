/*
 * Carries what every PDF section writer shares: the open document, the report, the header and
 * footer text, the total page count, and the flag PdfExporter passes as fromExport.
 */
package com.evnolix.horusreport.pdf.model;

import com.evnolix.horusreport.models.ReportItem;

public class PageParams {
    public com.tom_roush.pdfbox.pdmodel.PDDocument doc;
    public ReportItem reportItem;
    public String header;
    public String footer;
    public int pageCount;
    public boolean publicOutput;

    /**
     * pageCount is zero during the first pass in PdfExporter.
     */
    public PageParams(com.tom_roush.pdfbox.pdmodel.PDDocument doc, int totalPageNumber, ReportItem reportItem, String commonHeader, String commonFooter, boolean publicOutput) {
        this.doc = doc;
        this.reportItem = reportItem;
        this.header = commonHeader;
        this.footer = commonFooter;
        this.pageCount = totalPageNumber;
        this.publicOutput = publicOutput;
    }
}
