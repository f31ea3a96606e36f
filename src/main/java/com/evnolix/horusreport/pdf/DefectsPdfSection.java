/*
 * Renders the details part of a report PDF: one block for each distinct damage type that belongs
 * to this section's subsequent report, each with an optional material heading, a coloured
 * damage-type caption, its comment and a grid of defect photos stamped with defect and photo
 * numbers. writeDefects drives the whole flow. It filters and deduplicates entries through
 * getDistinctDamageTypes, reserves room with ensureCommentSpace, draws headers and text, and hands
 * each damage type to addDefectPhotos, which places photos through drawPhoto. All methods share
 * the inherited content stream and the yPosition cursor, which counts down in PDF points from near
 * the top of each page. The last page's stream stays open after writeDefects until
 * closeCurrentPage is called.
 */
package com.evnolix.horusreport.pdf;

import android.graphics.Bitmap;
import android.util.Pair;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.storage.ReportRepository;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.PDFPhoto;
import com.evnolix.horusreport.models.ReportDamageType;
import com.evnolix.horusreport.models.ReportDetailPhoto;
import com.evnolix.horusreport.pdf.model.PageParams;

import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import app.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DefectsPdfSection extends PdfSection {
    private static final int DEFECT_PHOTO_SIZE = 150;

    private static final int DEFECT_PHOTO_PAGE_CONTENT_END = 30;
    private static final int DEFECT_PHOTO_PAGE_PADDING_VERTICAL = 10;
    /**
     * Counted in the height reserved for each damage-type block and subtracted again after every
     * block, so it both separates titles and takes part in the fit check.
     */
    private static final int DEFECT_DAMAGE_TITLE_TOP_MARGIN = 10;

    private final DefectIndexCalculator defectsExporterService;
    private final String subsequentReportId;

    /**
     * Vertical cursor in PDF points, which grow upward, so every drawn element lowers it. A fresh
     * page puts it near the top: 777 for the first page, 757 from startNewPage, and 765 when
     * drawPhoto breaks a page.
     */
    int yPosition = 0;
    private int numOfDefectPhotoOnSamePage = 0;

    private final PdfSupport defectPhotoExporter = new PdfSupport();

    /**
     * The calculator supplies defect and photo numbering and the photo lists. A null or empty
     * subsequentReportId makes the section show only entries that have no subsequent report id.
     */
    DefectsPdfSection(PageParams pageParams,
                      DefectIndexCalculator defectsExporterService,
                      String subsequentReportId) {
        super(pageParams);

        this.defectsExporterService = defectsExporterService;
        this.subsequentReportId = subsequentReportId;
    }

    /**
     * Estimates the block height as 12 pt per wrapped comment line (515 pt wide, 10 pt type), plus
     * 36 pt for headers, plus the title margin. For example, a 3-line comment needs 3*12+36+10 =
     * 82, so at yPosition 100 the current stream is returned, while at 82 or below it is closed
     * and a new page begins. The caller must store the returned stream.
     */
    private PDPageContentStream ensureCommentSpace(ReportDamageType reportDamageType) throws IOException {
        int commentLinesCount = countLines(reportDamageType.getComment(),
                515, regularFont, 10);
        int requiredHeight = commentLinesCount * 12 + 36 + DEFECT_DAMAGE_TITLE_TOP_MARGIN;

        int remainingHeight = yPosition - requiredHeight;
        if (remainingHeight > 0) {
            return stream;
        }

        stream.close();
        return startNewPage();
    }

    /**
     * Does not assign stream itself, so callers must replace their stream with the returned one;
     * the photo counter restarts for the empty page.
     */
    private PDPageContentStream startNewPage() throws IOException {
        PDPageContentStream newStream = newPage();
        yPosition = 757;
        numOfDefectPhotoOnSamePage = 0;
        return newStream;
    }

    /**
     * Draws the photos of one damage type for this subsequent report and leaves yPosition below
     * the lowest photo drawn. A photo is skipped when its defect has no index in the map or cannot
     * be loaded from the repository.
     */
    private void addDefectPhotos(ReportRepository reportRepository, String damageTypeId) throws IOException {
        Map<String, Integer> defectIndexMap = defectsExporterService.getDefectIndexMap();
        List<ReportDetailPhoto> photos = defectsExporterService.getDefectPhotosForSubsequent(damageTypeId, subsequentReportId);

        // Portraits alternate between false and true so that two form a pair, while a landscape
        // always resets it to false.
        boolean isEvenPhotoEntry = false;
        int photosSize = photos.size();

        for (int i = 0; i < photosSize; i++) {
            ReportDetailPhoto photo = photos.get(i);
            String defectId = photo.getDefectId();

            Integer defectIndex = defectIndexMap.get(defectId);
            if (defectIndex == null) {
                continue;
            }

            Defect defect = reportRepository.findDefect(defectId);
            if (defect == null) {
                continue;
            }

            String color = defect.getDamageType().getColor();

            PDFPhoto pdfPhoto = new PDFPhoto(photo);
            Bitmap image = loadScaledPhoto(photoStorage, pdfPhoto, true);

            // Wider than tall counts as landscape, so a square image is treated as a portrait.
            boolean isLandscape = image.getWidth() > image.getHeight();

            int photoIndex = defectsExporterService.getPhotoIndexInDefect(photo);
            // Joins the defect number and the photo's number within that defect; for example,
            // defect 3 and photo 2 give the stamp 3-2.
            String indexStamp = String.format(Locale.getDefault(), "%d-%d", defectIndex, photoIndex);
            boolean isLastPhotoOverall = i == photosSize - 1;

            Pair<Boolean, Integer> result = drawPhoto(i, image, photo.getComment(), yPosition, isLandscape, isEvenPhotoEntry, isLastPhotoOverall, indexStamp, color);
            boolean isNewPageDrawn = result.first;
            int officeInY = result.second;

            // After a landscape or a page break the returned position is taken as is, since on a
            // new page it can be higher than the old cursor. Otherwise the lower of the two values
            // is kept.
            if (isLandscape || isNewPageDrawn) {
                yPosition = officeInY;
            }
            yPosition = Math.min(officeInY, yPosition);

            isEvenPhotoEntry = !isLandscape && !isEvenPhotoEntry;

        }
        // The 20 pt gap is added whenever the list was non-empty, even if every photo in it was
        // skipped.
        if (!photos.isEmpty()) {
            yPosition -= 20;
        }
    }

    /**
     * Returns whether a page break happened, together with the y position that
     * drawPhotoWithCaption reports. A photo that is not the second portrait of a pair needs start
     * of at least 408 on the right side or 348 otherwise. Below that, the stream is closed and
     * drawing restarts at 765 on a new page. The second portrait of a pair never triggers a break
     * here.
     */
    private Pair<Boolean, Integer> drawPhoto(int photoIndexInPage,
                                             Bitmap bitmap,
                                             String comment,
                                             int start,
                                             boolean isLandscape,
                                             boolean isEvenPhotoEntry,
                                             boolean isLastPhotoOverall,
                                             String indexStamp,
                                             String color) throws IOException {
        boolean isEvenPhotoOrHasLandscape = isEvenPhotoEntry && !isLandscape;

        boolean isOdd = photoIndexInPage != 0 && !isEvenPhotoOrHasLandscape && start != 765; //this draw on the right
        boolean isNewPageDrawn = false;

        int photoBottom = isOdd ? 408 : 348;

        if (!isEvenPhotoOrHasLandscape && start < photoBottom) { //start a new page
            if (stream != null) {
                stream.close();
            }

            stream = newPage();
            start = 765;

            isNewPageDrawn = true;
        }

        start = drawPhotoWithCaption(bitmap, comment, isEvenPhotoOrHasLandscape, isLastPhotoOverall, isLandscape, start, isOdd, indexStamp, color);
        return new Pair<>(isNewPageDrawn, start);
    }

    /**
     * Fills the box before changing colour, then draws the caption in the damage type's hex
     * colour, then restores black so later text is not tinted.
     */
    private void drawDefectHeader(String captionDefect, PDPageContentStream stream, int yPosition, String hexColor) throws IOException {
        fillBox(stream, 40, yPosition + 3, 2.0f);
        setColorFromHex(stream, hexColor);
        drawTextBlock(captionDefect, 46, yPosition, stream, boldFont, 10);
        setBlackColor(stream);
    }

    /**
     * Underlines the bold 11 pt material name with a 0.5 pt bar of the measured text width, 2 pt
     * below the text. It reads yPosition but does not move it; the caller subtracts 18 afterwards.
     */
    private void drawMaterialHeader(PDPageContentStream stream, ReportDamageType reportDamageType) throws IOException{
        String materialName = reportDamageType.getDamageType().getMaterial().getName();
        drawTextBlock(materialName, 40, yPosition, stream, boldFont, 11);
        int textWidthInPt = measureText(materialName, 11, boldFont);
        drawRectAligned(stream, 40, yPosition - 2, textWidthInPt, 0.5f);
    }

    /**
     * Keeps the sorted entries that match this subsequent report or hold one of its photos, with
     * one entry per damage type id. A later duplicate replaces the earlier one in the earlier
     * slot: A, B, A' yields A', B. The map records each id's index in the result list.
     */
    private List<ReportDamageType> getDistinctDamageTypes(ReportRepository reportRepository, String reportId) {
        List<ReportDamageType> allDamageTypes = reportRepository.getSortedReportDamageTypes(reportId);
        List<ReportDamageType> distinctDamageType = new ArrayList<>();

        Map<String, Integer> damageTypeIdAndDamageTypeMap = new HashMap<>();
        for (ReportDamageType damageType : allDamageTypes) {
            boolean hasSubsequentPhoto = matchesSubsequentReport(damageType) || hasSubsequentPhoto(reportRepository, damageType);
            if (!hasSubsequentPhoto) {
                continue;
            }

            String currentDamageTypeId = damageType.getDamageType().getId();
            Integer previousIndex = damageTypeIdAndDamageTypeMap.get(currentDamageTypeId);

            if (previousIndex != null) {
                distinctDamageType.set(previousIndex, damageType);
            } else {
                distinctDamageType.add(damageType);
                int index = distinctDamageType.size() - 1;
                damageTypeIdAndDamageTypeMap.put(currentDamageTypeId, index);
            }

        }

        return distinctDamageType;
    }

    /**
     * When the StringUtil.isEmpty check holds for this section's id, the entry matches only if it also holds
     * for the entry's id; otherwise the ids are compared ignoring case.
     */
    private boolean matchesSubsequentReport(ReportDamageType reportDamageType) {
        if (StringUtil.isEmpty(subsequentReportId)) {
            return StringUtil.isEmpty(reportDamageType.getSubsequentReportId());
        }
        return subsequentReportId.equalsIgnoreCase(reportDamageType.getSubsequentReportId());
    }

    /**
     * Queries defects under the entry's own subsequent id and stops at the first detail photo
     * tagged with this section's subsequent id, compared ignoring case.
     */
    private boolean hasSubsequentPhoto(ReportRepository reportRepository, ReportDamageType reportDamageType) {
        if (StringUtil.isEmpty(subsequentReportId)) {
            return false;
        }

        String reportId = report.getId();
        String damageTypeId = reportDamageType.getDamageType().getId();
        String subsequentId = reportDamageType.getSubsequentReportId();
        List<Defect> defects = reportRepository.getDefectsByDamageTypeAndSubsequent(reportId, damageTypeId, subsequentId);

        for (Defect defect : defects) {
            List<ReportDetailPhoto> reportDetailPhotos = reportRepository.getDetailPhotosByDefect(defect.getId());
            for (ReportDetailPhoto photo : reportDetailPhotos) {
                if (subsequentReportId.equalsIgnoreCase(photo.getSubsequentReportId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Closes the stream that writeDefects leaves open, and does nothing when no page was ever
     * opened.
     */
    void closeCurrentPage() throws IOException {
        if (stream == null) {
            return;
        }

        stream.close();
    }

    /**
     * Returns false without opening a page when no entry qualifies, otherwise true. A material
     * heading is drawn only when an entry's material id differs from the previous entry's, so
     * grouping depends on the repository's sort order.
     */
    public boolean writeDefects(ReportRepository reportRepository) throws IOException {
        List<ReportDamageType> reportDamageTypes = getDistinctDamageTypes(reportRepository, report.getId());
        if (reportDamageTypes.isEmpty()) {
            return false;
        }

        stream = newPage();
        yPosition = 777;

        drawSectionHeader(context.getString(R.string.details), stream, yPosition);

        yPosition = yPosition - 50;

        String materialId = null;

        for (ReportDamageType entry : reportDamageTypes) {
            stream = ensureCommentSpace(entry);

            String newMaterialId = entry.getDamageType().getMaterial().getId();

            if (StringUtil.isEmpty(materialId) || !(materialId.equals(newMaterialId))) {
                materialId = newMaterialId;
                drawMaterialHeader(stream, entry);
                yPosition = yPosition - 18;
            }

            drawDefectHeader(entry.getDamageType().getName(), stream, yPosition, entry.getDamageType().getColor());

            yPosition = yPosition - 18;

            // The comment is laid out only for entries of the main report or of this exact
            // subsequent report. Entries kept only because of their photos show headers and photos
            // with no text.
            if (StringUtil.isEmpty(subsequentReportId) || subsequentReportId.equalsIgnoreCase(entry.getSubsequentReportId())) {
                Pair<Integer, Integer> result = layoutText(entry.getComment(), 40, yPosition, 515);
                yPosition = result.second;
            }

            addDefectPhotos(reportRepository, entry.getDamageType().getId());

            //Damage title sticks to each others, this is our spacing between each of them
            yPosition = yPosition - DEFECT_DAMAGE_TITLE_TOP_MARGIN;
        }
        return true;
    }
}
