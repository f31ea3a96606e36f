/*
 * Draws the opening page of an object report: title, footer and logo, the reporter, free text,
 * date, place, client and objectives, an identification section with the object fields beside the
 * object photo, then the main and other dimensions with their weights. introStr is a reusable
 * buffer: it is cleared, filled by the add helpers, which skip empty values, and drawn as one
 * block of 18-point rows. cursorY moves down as blocks are drawn, while logoY and photoY record
 * where the images end so following text starts below them. The method closes the stream it
 * opened, so it is called once per page built.
 */
package com.evnolix.horusreport.pdf;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.pdf.model.PageParams;
import com.evnolix.horusreport.storage.ReportRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util.AppFolders;
import app.util.DateFormatter;
import app.util.ReportFileNames;
import app.util.StringUtil;

public class ObjectReportPdf extends PdfReportRenderer {

    /**
     * Width and height passed to drawLogo for the report logo.
     */
    private static final int WIDTH_IMG_LOGO = 120;
    /**
     * Wrap width for the header lines and the dimension rows.
     */
    private static final int TOP_REPORT_INFO_WIDTH = 400;
    /**
     * Narrower wrap width for the identification fields, which sit beside the object photo.
     */
    private static final int REPORT_INFO_WIDTH = 300;
    private List<String> introStr = new ArrayList<>();

    ObjectReportPdf(PageParams params) {
        super(params);
    }

    /**
     * Builds "label value unit" with single spaces, e.g. "Height: 40 cm"; null or empty values add
     * nothing.
     */
    private void addIntroLineWithUnit(String label, String value, String unit) {
        if (TextUtils.isEmpty(value)) return;
        introStr.add(label + " " + value + " " + unit);
    }

    private void addIntroLine(String label, String value) {
        if (TextUtils.isEmpty(value)) return;
        introStr.add(label + AppFolders.getColonWithSpace() + value);
    }

    /**
     * Loads the report's default photo through the repository; returns null when there is no path,
     * and tries loadFromStorage when loadBitmap returns null.
     */
    private Bitmap loadLogoBitmap() {
        String logoPath = new ReportRepository().getDefaultPhotoName(report.getId());
        if (StringUtil.isEmpty(logoPath)) return null;
        Bitmap bitmap = PdfImageLoader.loadBitmap(logoPath);
        if (bitmap != null) return bitmap;
        return PdfImageLoader.loadFromStorage(logoPath);
    }

    public void writePage() throws IOException {
        com.tom_roush.pdfbox.pdmodel.PDPage page = new com.tom_roush.pdfbox.pdmodel.PDPage(com.tom_roush.pdfbox.pdmodel.common.PDRectangle.A4);
        writer.addPage(page);
        stream = new com.tom_roush.pdfbox.pdmodel.PDPageContentStream(writer, page);

        drawCenteredText(getTitle(), 770, stream, boldFont, 18);
        drawFooter(stream);
        // The image goes at x 40 on right-to-left layouts and at 555 (40 + 515, the other end of
        // the text width) otherwise.
        int coordinateX = isRtl() ? 40 : 555;
        int logoY = drawLogo(PdfImageLoader.loadBitmap(report.getLogo()), stream, coordinateX, 720, WIDTH_IMG_LOGO, 120, true);

        introStr.clear();
        addIntroLine(getString2(R.string.by), report.getReporter());
        cursorY = drawLines(introStr, stream, regularFont, 10, 40, 720, 18, TOP_REPORT_INFO_WIDTH);


        if (!TextUtils.isEmpty(report.getFreeText())) {
            // Free text moves the cursor 12 points per drawn line plus 5; the appended newline and
            // space add one more line.
            cursorY -= drawParagraph(report.getFreeText() + "\n ", 40, cursorY, 395) * 12 + 5;
        }

        introStr.clear();
        addIntroLine(getString2(R.string.date_of_the_report), DateFormatter.formatDateString(report.getDateOfReport()));
        addIntroLine(getString2(R.string.place_of_report), report.getPlaceOfReport());
        addIntroLine(getString2(R.string.client), report.getClient());
        cursorY = drawLines(introStr, stream, regularFont, 10, 40, cursorY, 18, TOP_REPORT_INFO_WIDTH);
        if (!TextUtils.isEmpty(report.getObjectivesAndContext())) {
            cursorY -= drawParagraph(getString2(R.string.objectives_and_context) + AppFolders.getColonWithSpace() + report.getObjectivesAndContext(), 40, cursorY, 395) * 12 + 5;
        }

        introStr.clear();
        addIntroLine(getString2(R.string.exhibition_number), report.getExhibitionNumber());
        addIntroLine(getString2(R.string.material_conditions), report.getCircumstances());
        addIntroLine(getString2(R.string.report_id), report.getHorusReportId());
        cursorY = drawLines(introStr, stream, regularFont, 10, 40, cursorY, 18, TOP_REPORT_INFO_WIDTH);
        // Top of the object photo, below the identification header
        int photoY = Math.min(cursorY, logoY) - 30 - 20;

        // The identification section starts below whichever is lower, the header text or the logo;
        // e.g. cursor 600 and logo 580 give photoY 580 - 50 = 530.
        cursorY = Math.min(cursorY, logoY);
        drawSectionHeader(getString2(R.string.identification), stream, cursorY);
        cursorY -= 30;

        // Steps one 18-point row below the section header before the title row.
        cursorY = cursorY - 18;

        int rows = drawItalicLabel(getString2(R.string.title) + AppFolders.getColonWithSpace(), report.getName(), stream, 10, 40, cursorY, REPORT_INFO_WIDTH);
        cursorY -= rows * 18;

        introStr.clear();
        addIntroLine(getString2(R.string.author), report.getAuthor());
        addIntroLine(getString2(R.string.date_of_creation), report.getDateOfCreation());
        // Accession numbers are split into lines and joined with " - " into one field.
        addIntroLine(getString2(R.string.accession_number), TextUtils.join(" - ", ReportFileNames.splitLines(report.getAccessionNumbers())));
        addIntroLine(getString2(R.string.typology), report.getTypology());
        addIntroLine(getString2(R.string.owner), report.getOwner());
        addIntroLine(getString2(R.string.collection), report.getCollection());
        addIntroLine(getString2(R.string.heritage_value), report.getHeritageValue());
        addIntroLine(getString2(R.string.materials_techniques), report.getMaterial());
        addIntroLine(getString2(R.string.number_of_items), report.getNumberOfItems());
        coordinateX = isRtl() ? 40 : 555;
        // The object photo is drawn at photoY, 200 points wide, and its returned y replaces logoY.
        logoY = drawScaledLogo(loadLogoBitmap(), stream, coordinateX, photoY, 200, false);
        // If drawing the fields added no page, the cursor is pulled below the photo; if a page was
        // added, the photo's y belongs to the previous page and is ignored.
        int lastPage = pageCount;
        cursorY = drawLines(introStr, stream, regularFont, 10, 40, cursorY, 18, REPORT_INFO_WIDTH);
        if (!TextUtils.isEmpty(report.getOther())) {
            cursorY -= drawParagraph(getString2(R.string.other) + AppFolders.getColonWithSpace() + report.getOther(), 40, cursorY, REPORT_INFO_WIDTH + 5) * 12 + 5;
        }
        if (!TextUtils.isEmpty(report.getLocation())) {
            cursorY -= drawParagraph(getString2(R.string.location) + AppFolders.getColonWithSpace() + report.getLocation(), 40, cursorY, REPORT_INFO_WIDTH + 5) * 12 + 5;
        }
        if (lastPage == pageCount) {
            cursorY = Math.min(logoY, cursorY);
        }

        introStr.clear();
        String colon = AppFolders.getColon(context);
        addIntroLineWithUnit(getString2(R.string.height) + colon, report.getHeight(), report.getDimensionUnit());
        addIntroLineWithUnit(getString2(R.string.width) + colon, report.getWidth(), report.getDimensionUnit());
        addIntroLineWithUnit(getString2(R.string.length) + colon, report.getLength(), report.getDimensionUnit());
        addIntroLineWithUnit(getString2(R.string.thickness) + ":", report.getThickness(), report.getDimensionUnit());

        // The dimensions header appears when any measurement, the weight or the free text exists;
        // reserveLines(1) runs before it is drawn.
        if (introStr.size() > 0 || !TextUtils.isEmpty(report.getWeight()) || !TextUtils.isEmpty(report.getDimensionsFreeText())) {
            reserveLines(1);
            cursorY = drawTextBlock(getString2(R.string.dimensions) + colon, 40, cursorY - 18, stream, boldFont, 10);
        }

        if (!TextUtils.isEmpty(report.getDimensionsFreeText())) {
            cursorY -= 18;
            cursorY -= drawParagraph(report.getDimensionsFreeText(), 40, cursorY, 515) * 12 + 5;
        }

        if (introStr.size() > 0) {
            // Free text already moved the cursor down; without it the rows start 18 points below
            // the header.
            int rowsY = cursorY - (TextUtils.isEmpty(report.getDimensionsFreeText()) ? 18 : 0);
            cursorY = rowsY;
            drawTextRow(introStr, 45, rowsY, TOP_REPORT_INFO_WIDTH, stream, regularFont, 10, 18);
            // Keep the cursor at the top of the dimension rows
            cursorY = rowsY;
        }

        if (!TextUtils.isEmpty(report.getWeight())) {
            // The weight line is drawn 18 points below the cursor without moving it, so the blocks
            // below step over it themselves.
            drawTextLine(getString2(R.string.weight) + AppFolders.getColonWithSpace() + report.getWeight() + " " + report.getWeightUnit(), 45, cursorY - 18, TOP_REPORT_INFO_WIDTH, stream, regularFont, 10, 18);
        }


        introStr.clear();

        addIntroLineWithUnit(getString2(R.string.height) + colon, report.getExtraHeight(), report.getDimensionUnit());
        addIntroLineWithUnit(getString2(R.string.width) + colon, report.getExtraWidth(), report.getDimensionUnit());
        addIntroLineWithUnit(getString2(R.string.length) + colon, report.getExtraLength(), report.getDimensionUnit());
        addIntroLineWithUnit(getString2(R.string.thickness) + ":", report.getExtraThickness(), report.getDimensionUnit());

        if (introStr.size() > 0) {
            // The other-dimensions block starts 30 points down, plus 18 more when the main weight
            // line was drawn.
            cursorY -= 30;

            if (report.getWeight() != null && !report.getWeight().isEmpty()) {
                cursorY -= 18;
            }
            drawLabelValue(getString2(R.string.other_dimensions_of_pdf) + AppFolders.getColonWithSpace(), report.getOtherDimension(), stream, 10, 40, cursorY);

            int rowsY = cursorY - 18;
            cursorY = rowsY;
            drawTextRow(introStr, 45, rowsY, TOP_REPORT_INFO_WIDTH, stream, regularFont, 10, 18);
            cursorY = rowsY;
        }

        if (!TextUtils.isEmpty(report.getExtraWeight())) {
            // With no extra measurements, the extra weight still has to step over the main weight
            // line.
            if (introStr.isEmpty() && !TextUtils.isEmpty(report.getWeight())) {
                cursorY -= 18;
            }
            drawTextLine(getString2(R.string.weight) + AppFolders.getColonWithSpace() + report.getExtraWeight() + " " + report.getWeightUnit(), 45, cursorY - 18, TOP_REPORT_INFO_WIDTH, stream, regularFont, 10, 18);
        }

        // Closes the page's stream after the last line.
        stream.close();
    }
}
