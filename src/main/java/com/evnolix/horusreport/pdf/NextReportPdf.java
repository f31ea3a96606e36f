/*
 * Renders each follow-up record of a report, either a subsequent report or a packing note,
 * starting on a fresh A4 page of the PDF. exportAll fetches the records and numbers them, then for
 * each one calls startReportPage (title, footer, text fields), drawPhotos (photo, defect and
 * packing photo sections) and drawSignatures in that order, and closes the content stream
 * afterwards. The inherited stream and cursorY are the shared state: each helper draws at cursorY
 * and moves it down. Each section writer receives the current stream and cursorY, and the values
 * it ends on are copied back so later drawing continues where it stopped. totalLine carries the
 * line count of the last value drawn, so the next label is placed below it.
 */
package com.evnolix.horusreport.pdf;

import android.text.TextUtils;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.pdf.model.PageParams;
import com.evnolix.horusreport.pdf.model.PdfPhotoType;
import com.evnolix.horusreport.models.Language;
import com.evnolix.horusreport.models.NextReport;
import com.evnolix.horusreport.models.PhotoType;
import com.evnolix.horusreport.storage.ReportRepository;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.util.DateFormatter;
import app.util.StringUtil;

/**
 * Renders the subsequent reports and packing notes of a report into the PDF.
 */
public class NextReportPdf extends PdfReportRenderer {

    /**
     * Passed to the damage photo writer and to the defects section for each record.
     */
    private final DefectIndexCalculator defectsExporterService;
    /**
     * Line count of the previously drawn value; each next label is placed 30 points plus 12 per
     * counted line below cursorY, e.g. totalLine 2 puts it 54 points down.
     */
    private int totalLine;

    NextReportPdf(PageParams params, DefectIndexCalculator defectsExporterService) {
        super(params);
        this.defectsExporterService = defectsExporterService;
    }


    /**
     * Skips null or empty text; otherwise the bold label takes its own row and the text starts 12
     * points below it at full width 515, so the paragraph's whole result is kept in totalLine.
     */
    private void drawLabeledParagraph(String text, int labelRes) throws IOException {
        if (TextUtils.isEmpty(text)) return;

        cursorY = drawTextBlock(getString2(labelRes), 40, cursorY - 30 - totalLine * 12, stream, boldFont, 10);
        totalLine = drawParagraph(text, 40, cursorY - 12, 515);
    }

    private void drawReportDate(NextReport nextReport) throws IOException {
        drawField(context.getResources().getString(R.string.pdf_next_report_date), DateFormatter.formatDateString(nextReport.getDateOfReport()));
    }

    private void drawReportId(NextReport nextReport) throws IOException {
        drawField(context.getResources().getString(R.string.pdf_next_report_id), nextReport.getHorusReportId());
    }

    private void drawObjectives(NextReport nextReport) throws IOException {
        drawLabeledParagraph(nextReport.getObjectivesAndContext(), R.string.pdf_next_report_objectives_and_context);
    }

    private void drawObservations(NextReport nextReport) throws IOException {
        drawLabeledParagraph(nextReport.getObservationsAndComments(), R.string.pdf_observations_and_comments);
    }

    private void drawPlace(NextReport nextReport) throws IOException {
        drawField(context.getResources().getString(R.string.pdf_next_report_place), nextReport.getPlaceOfReport());
    }

    private void drawReporter(NextReport nextReport) throws IOException {
        drawField(context.getResources().getString(R.string.pdf_by), nextReport.getReporterNameAndPosition());
    }


    /**
     * The block gets 66 points, plus 68 when a signature image exists (134 in total), and
     * ensureSpace is asked for that height before the cursor moves.
     */
    private void drawSignatures(NextReport nextReport) throws IOException {
        String signName = nextReport.getReporterNameAndPosition();

        if (signName == null) signName = "";
        // A null reporter name becomes empty so the label is never followed by "null"; a second
        // reporter goes on its own line.
        StringBuilder signContent = new StringBuilder(context.getResources().getString(R.string.pdf_signatures_of) + " " + signName);
        if (!TextUtils.isEmpty(nextReport.getOtherReporterName())) {
            signContent.append("\n");
            signContent.append(nextReport.getOtherReporterName());
        }

        String signature = nextReport.getSignature();
        if (StringUtil.isEmpty(signContent.toString()) && StringUtil.isEmpty(signature))
            return;

        int sigHeight = 66;
        if (!StringUtil.isEmpty(signature)) {
            sigHeight += (int) (68f);
        }
        ensureSpace(sigHeight);
        cursorY -= 30;

        // Each line of the bold paragraph moves the cursor 18 points, e.g. two names move it 36.
        int lines = drawBoldParagraph(signContent.toString(), 40, cursorY, 515);
        cursorY -= lines * 18;

        if (StringUtil.isEmpty(signature)) return;

        // The image is drawn at the current cursor, then the cursor drops by the 68 points
        // reserved above.
        drawSignatureImage(nextReport.getId(), signature, stream, cursorY);
        cursorY -= 68f;
    }

    private void drawField(String label, String value) throws IOException {
        drawIndentedField(label, value, 0);
    }

    /**
     * Skips empty values; the value shares the label's row, starting at 40 + label width + 4 +
     * paddingRight with width 515 minus label width, e.g. a 60-point label puts it at x 104 with
     * width 455. One is subtracted from totalLine because the first value line sits beside the
     * label.
     */
    private void drawIndentedField(String label, String value, int paddingRight) throws IOException {
        if (StringUtil.isEmpty(value)) return;

        int labelLen = measureText(label, 10, boldFont);
        cursorY = drawTextBlock(label, 40, cursorY - 30 - totalLine * 12, stream, boldFont, 10);
        totalLine = drawParagraph(value, labelLen + 40 + 4 + paddingRight, cursorY, 515 - labelLen) - 1;
    }

    /**
     * Opens a new A4 page and stream, sets cursorY to 795 and totalLine to 2, so the first field's
     * label lands at 795 - 30 - 24 = 741, below the 18-point title drawn at 795.
     */
    private void startReportPage(NextReport nextReport, int matrix) throws IOException {
        com.tom_roush.pdfbox.pdmodel.PDPage page = new com.tom_roush.pdfbox.pdmodel.PDPage(com.tom_roush.pdfbox.pdmodel.common.PDRectangle.A4);
        writer.addPage(page);
        stream = new com.tom_roush.pdfbox.pdmodel.PDPageContentStream(writer, page);
        cursorY = 795;
        totalLine = 2;

        drawCenteredText(buildReportTitle(nextReport, matrix), 795, stream, boldFont, 18);
        drawFooter(stream);

        // Packing notes show crate fields; every other type shows reporter, date, place and id
        // fields.
        if (nextReport.getType() == NextReport.Type.PACKING) {
            drawPackingDetails(nextReport);
        } else {
            drawSubsequentDetails(nextReport);
        }
    }

    /**
     * Runs four sections in order, each started at the current stream and cursor: damage photos
     * without a section header, then defects, whose position is adopted only when writeDefects
     * returns true, then the photo section, then packing photos.
     */
    private void drawPhotos(ReportRepository reportService, NextReport nextReport) throws IOException {
        PhotoSectionWriter.Builder builder = new PhotoSectionWriter.Builder();
        builder.type(PdfPhotoType.NEXT_REPORT_DAMAGE_PHOTO);
        builder.sectionHeaderDrawn(false);
        builder.contentStream(stream);
        builder.initY(cursorY);
        builder.nextReportId(nextReport.getId());
        builder.defectsExporterService(defectsExporterService);

        PhotoSectionWriter sectionWriter = builder.build(createParams());
        sectionWriter.setRtl(isRtl());
        sectionWriter.writeSection(reportService, true);

        this.stream = sectionWriter.stream;
        this.cursorY = sectionWriter.cursorY;
        DefectsPdfSection section1 = new DefectsPdfSection(createParams(), defectsExporterService, nextReport.getId());
        section1.setRtl(isRtl());
        if (section1.writeDefects(reportService)) {
            cursorY = section1.yPosition;
            stream = section1.stream;
        }

        PhotoPdfSection imageSection = new PhotoPdfSection(createParams(), nextReport.getId(), nextReport.getType());
        imageSection.setRtl(isRtl());
        imageSection.stream = this.stream;
        imageSection.cursorY = this.cursorY;
        imageSection.writePhotoSection(reportService);
        this.stream = imageSection.stream;
        this.cursorY = imageSection.cursorY;
        // The packing photo section runs only when the repository holds GENERAL-type packing
        // photos for this record.
        if (!reportService.getPackingPhotosByNoteAndType(nextReport.getId(), PhotoType.GENERAL.value).isEmpty()) {
            PhotoSectionWriter.Builder packingBuilder = new PhotoSectionWriter.Builder();
            packingBuilder.type(PdfPhotoType.NEXT_REPORT_PACKING_PHOTO);
            packingBuilder.sectionHeaderDrawn(true);
            packingBuilder.contentStream(stream);
            packingBuilder.initY(cursorY);
            packingBuilder.nextReportId(nextReport.getId());

            PhotoSectionWriter packingWriter = packingBuilder.build(createParams());
            packingWriter.setRtl(isRtl());
            packingWriter.writeSection(reportService);
            stream = packingWriter.stream;
            cursorY = packingWriter.cursorY;
        }
    }

    private void drawPackingDetails(NextReport nextReport) throws IOException {
        drawField(getString2(R.string.pdf_packing_type), nextReport.getPackingType());
        drawField(getString2(R.string.pdf_packing_crate_number), nextReport.getPackingCrateNumber());
        drawField(getString2(R.string.pdf_packing_crate_dimensions), nextReport.getPackingCrateDimensions());
        drawField(getString2(R.string.pdf_packing_crate_weight_empty), nextReport.getPackingCrateWeightEmpty());
        drawField(getString2(R.string.pdf_packing_crate_weight_full), nextReport.getPackingCrateWeightFull());
        // French labels get 4 extra points between the other-artworks label and its value.
        int pad = getLanguage2() == Language.FRENCH ? 4 : 0;
        drawIndentedField(getString2(R.string.pdf_packing_other_artworks), nextReport.getPackingCrateOtherArtworks(), pad);
        drawField(getString2(R.string.pdf_packing_carrier), nextReport.getPackingCarrier());
        drawLabeledParagraph(nextReport.getPackingRecommendation(), R.string.pdf_packing_recommendation);
        // These two labels get the colon resource appended, unlike the other packing fields.
        drawField(getString2(R.string.packing_supervisor) + getString2(R.string.colon), nextReport.getPackingSupervisor());
        drawField(getString2(R.string.packing_date) + getString2(R.string.colon), DateFormatter.formatDateString(nextReport.getDateOfReport()));
    }

    private void drawSubsequentDetails(NextReport nextReport) throws IOException {
        drawReporter(nextReport);
        drawReportDate(nextReport);
        drawPlace(nextReport);
        drawReportId(nextReport);
        drawObjectives(nextReport);
        drawObservations(nextReport);
    }

    /**
     * Subsequent reports use their own title when set, otherwise the base title plus number, e.g.
     * "<title> 2"; packing notes get the plain packing note title for -1, otherwise that title
     * plus the number.
     */
    private String buildReportTitle(NextReport nextReport, int matrix) {
        String title;
        if (nextReport.getType() == NextReport.Type.SUBSEQUENT) {
            if (StringUtil.isNotEmpty(nextReport.getTitle())) {
                title = nextReport.getTitle();
            } else {
                title = String.format(Locale.getDefault(), "%s %d", getTitle(), matrix);
            }
        } else if (matrix == -1) {
            title = context.getString(R.string.pdf_packing_note_title);
        } else {
            title = String.format(Locale.getDefault(), "%s %d", context.getString(R.string.pdf_packing_note_title), matrix);
        }
        return title;
    }

    /**
     * Returns without drawing anything when the report has no follow-up records; the first loop
     * counts packing notes to decide whether they are numbered.
     */
    public void exportAll(ReportRepository service) throws IOException {
        List<NextReport> details = service.getNextReports(report.getId());
        if (details.isEmpty()) return;

        int countPacking = 0;
        for (NextReport nextReport : details) {
            if (nextReport.getType() == NextReport.Type.PACKING) {
                countPacking++;
            }
        }
        // Subsequent reports are numbered from 2; packing notes are numbered only when there are several.
        int rank = 1;
        // Example: records [subsequent, packing, subsequent] with a single packing note get
        // numbers 2, -1, 3; two packing notes would get 1 and 2 in list order.
        int packingCount = 0;
        for (int i = 0; i < details.size(); i++) {
            NextReport nextReport = details.get(i);
            int matrix;
            if (nextReport.getType() != NextReport.Type.PACKING) {
                // Pre-increment from rank 1 gives the first subsequent report number 2.
                matrix = ++rank;
            } else if (countPacking > 1) {
                matrix = ++packingCount;
            } else {
                matrix = -1;
            }

            startReportPage(nextReport, matrix);
            drawPhotos(service, nextReport);
            drawSignatures(nextReport);
            // The stream is closed after each record; the next record's startReportPage opens a
            // new one.
            if (stream != null) {
                stream.close();
            }
        }
    }

}
