/*
 * Renders the closing part of a report PDF: final observations, treatments done, treatment photos,
 * preventive conservation requirements, packing details and photos, and signatures. writeReport
 * opens a page only when at least one section has content, then draws the sections in a fixed
 * order. Each draw step checks its own has-predicate, lowers the shared cursorY and draws into the
 * shared stream. Photo blocks are handed to PhotoPdfSection or PhotoSectionWriter, which take the
 * current stream and cursor and hand both back. Several sections appear only on the free, pro or
 * pro-export settings tier.
 */
package com.evnolix.horusreport.pdf;

import android.text.TextUtils;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.models.Language;
import com.evnolix.horusreport.models.PackingPhoto;
import com.evnolix.horusreport.models.PhotoType;
import com.evnolix.horusreport.models.TreatmentPhoto;
import com.evnolix.horusreport.pdf.model.PageParams;
import com.evnolix.horusreport.pdf.model.PdfPhotoType;
import com.evnolix.horusreport.storage.ReportRepository;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.util.AppFolders;
import app.util.StringUtil;

public class ReportDetailsPdf extends PdfReportRenderer {

    /**
     * Repository queried for the report's treatment and packing photos by report id; it is also
     * passed to the photo writers so they can load the photos themselves.
     */
    private ReportRepository realm;

    ReportDetailsPdf(PageParams pageParams, ReportRepository repository) {
        super(pageParams);
        this.realm = repository;
    }

    /**
     * An index of -1 means nothing was selected and yields an empty string; any other index must
     * lie within the treatment_recommendations array, or the array access throws.
     */
    private String getTreatmentRecommendationText(int index) {
        if (index == -1) {
            return "";
        }
        return context.getResources().getStringArray(R.array.treatment_recommendations)[index];
    }

    /**
     * Same lookup as the treatment text, but against the general_condition array; -1 yields an
     * empty string.
     */
    private String getGeneralConditionText(int index) {
        if (index == -1) {
            return "";
        }
        return context.getResources().getStringArray(R.array.general_condition)[index];
    }

    /**
     * True as soon as any one of the general comment, recommended treatment or other
     * recommendation is non-empty.
     */
    private boolean hasRecommendations() {
        return (StringUtil.isEmpty(this.report.getGeneralComment()) && StringUtil.isEmpty(this.report.getRecommendedTreatment()) && StringUtil.isEmpty(this.report.getOtherRecommendation())) ? false : true;
    }

    /**
     * False when no treatment is selected, because index -1 maps to an empty string.
     */
    private boolean hasConservationTreatment() {
        return !TextUtils.isEmpty(getTreatmentRecommendationText(this.report.getTreatmentValue()));
    }

    private boolean hasFinalObservations() {
        return hasGeneralCondition() || hasConservationTreatment() || hasRecommendations();
    }

    /**
     * A selection whose text equals the localized "none" string, ignoring case, counts as no
     * general condition, so that choice never produces a row.
     */
    private boolean hasGeneralCondition() {
        String generalConditionText = getGeneralConditionText(this.report.getGeneralCondition());
        return (TextUtils.isEmpty(generalConditionText) || generalConditionText.equalsIgnoreCase(HorusReport.getInstance().getString(R.string.none))) ? false : true;
    }

    /**
     * Lays out the final observations as a chain of titled blocks. The variable i carries the line
     * count of the previous block: each new title is placed 30 plus i times 12 below the cursor,
     * and the paragraph under a title is drawn one line lower without moving cursorY. For example,
     * a recommended-treatment paragraph that wraps to 3 lines sets i to 3, so the next title lands
     * 30 + 36 = 66 below. The final subtraction after the last block consumes that block's lines.
     */
    private void drawFinalObservations() throws IOException {
        if (hasFinalObservations()) {
            reserveLines(2);
            drawSectionHeader(getString2(R.string.final_observations), stream, cursorY);
            // line count of the previous block, used to offset the next title
            int i = 2;
            boolean hasGeneralCondition = hasGeneralCondition();
            if (hasGeneralCondition) {
                String str = getString2(R.string.general_condition) + AppFolders.getColon(context);
                // The 24 here plays the role of i times 12 with the initial i of 2, matching the
                // offset the other blocks use.
                cursorY -= 30;
                cursorY -= 24;
                cursorY = drawTextBlock(str, 40, cursorY, stream, boldFont, 10);
                // The value sits on the label's row, shifted right by the label's width plus 4 and
                // narrowed to match. Its first line shares the label's row, so one line is
                // subtracted; a single-line value gives i = 0 and the next title lands only 30
                // below.
                i = drawParagraph(getGeneralConditionText(report.getGeneralCondition()), 40 + measureText(getString2(R.string.general_condition) + AppFolders.getColonWithSpace(), 10, boldFont) + 4, cursorY, 515 - measureText(getString2(R.string.general_condition) + AppFolders.getColon(context), 10, boldFont)) - 1;
            }
            if (!TextUtils.isEmpty(report.getGeneralComment())) {
                // Without a general condition row, the comment gets its own title. With one, it
                // gets no title and follows 6 pt lower, drawn one line under the cursor.
                if (!hasGeneralCondition) {
                    String formatTitle = formatTitle(R.string.general_comments);
                    cursorY -= 30;
                    cursorY -= i * 12;
                    cursorY = drawTextBlock(formatTitle, 40, cursorY, stream, boldFont, 10);
                } else {
                    cursorY -= 6;
                }
                i = drawParagraph(report.getGeneralComment(), 40, cursorY - 12, 515);
            }
            if (hasConservationTreatment()) {
                String str2 = getString2(R.string.conservation_treatment) + AppFolders.getColon(context);
                cursorY -= 30;
                cursorY -= i * 12;
                cursorY = drawTextBlock(str2, 40, cursorY, stream, boldFont, 10);
                i = drawParagraph(getTreatmentRecommendationText(report.getTreatmentValue()), 40 + measureText(getString2(R.string.conservation_treatment) + AppFolders.getColonWithSpace(), 10, boldFont) + 4, cursorY, 515 - measureText(getString2(R.string.conservation_treatment) + AppFolders.getColon(context), 10, boldFont)) - 1;
            }
            String recommendedTreatment = report.getRecommendedTreatment();
            if (!TextUtils.isEmpty(recommendedTreatment)) {
                String formatTitle2 = formatTitle(R.string.recommended_treatments);
                cursorY -= 30;
                cursorY -= i * 12;
                cursorY = drawTextBlock(formatTitle2, 40, cursorY, stream, boldFont, 10);
                i = drawParagraph(recommendedTreatment, 40, cursorY - 12, 515);
            }
            String otherRecommendation2 = report.getOtherRecommendation();
            if (!TextUtils.isEmpty(otherRecommendation2)) {
                String formatTitle3 = formatTitle(R.string.other_recommendation);
                cursorY -= 30;
                cursorY -= i * 12;
                cursorY = drawTextBlock(formatTitle3, 40, cursorY, stream, boldFont, 10);
                i = drawParagraph(otherRecommendation2, 40, cursorY - 12, 515);
            }
            cursorY -= i * 12;
        }
    }

    /**
     * Leaves 30 pt above and below the section header, so callers start drawing fields directly at
     * the returned cursor.
     */
    private void drawPackingHeading() throws IOException {
        cursorY -= 30;
        drawSectionHeader(getString2(R.string.packing), stream, cursorY);
        cursorY -= 30;
    }

    /**
     * Draws nothing when the value is empty. Otherwise it asks for room for the label and value
     * joined by a newline, draws the bold label on its own line, draws the value 12 pt below it,
     * and moves the cursor down 12 pt per value line.
     */
    private void drawLabeledBlock(String str, String str2) throws IOException {
        if (!TextUtils.isEmpty(str2)) {
            reserveTextLines(str + "\n" + str2);
            cursorY -= 18;
            cursorY = drawTextBlock(str, 40, cursorY, stream, boldFont, 10);
            cursorY -= 12;
            int lines = drawParagraph(str2, 40, cursorY, 515);
            cursorY -= lines * 12;
        }
    }

    private void drawField(String str, String str2) throws IOException {
        drawFieldWithIndent(str, str2, 0);
    }

    /**
     * Same empty-value rule as the labeled block, but the value goes on the label's row. It starts
     * at 40 plus the label width plus 4 plus the extra indent, and its width is reduced by the
     * label width. The cursor drops 12 pt per value line.
     */
    private void drawFieldWithIndent(String str, String str2, int i) throws IOException {
        if (!TextUtils.isEmpty(str2)) {
            reserveTextLines(str + str2);
            cursorY -= 18;
            cursorY = drawTextBlock(str, 40, cursorY, stream, boldFont, 10);
            int measureText = measureText(str, 10, boldFont);
            int lines = drawParagraph(str2, 40 + measureText + 4 + i, cursorY, 515 - measureText);
            cursorY -= lines * 12;
        }
    }

    /**
     * Returns whether the packing heading was drawn, so drawPackingPhotos can avoid drawing a
     * second heading. The 120 pt space check runs before the heading so the heading is not left
     * alone at the foot of a page.
     */
    private boolean drawPackingSection() throws IOException {
        int i;
        if (!hasPackingData()) {
            return false;
        }
        ensureSpace(120);
        drawPackingHeading();
        drawField(getString2(R.string.pdf_packing_type), report.getPackingType());
        drawField(getString2(R.string.pdf_packing_crate_number), report.getPackingCrateNumber());
        drawField(getString2(R.string.pdf_packing_crate_dimensions), report.getPackingCrateDimensions());
        drawField(getString2(R.string.pdf_packing_crate_weight_empty), report.getPackingCrateWeightEmpty());
        drawField(getString2(R.string.pdf_packing_crate_weight_full), report.getPackingCrateWeightFull());
        // Only French output shifts the other-artworks value 4 pt further right; every other
        // language uses no extra indent.
        if (getLanguage2() == Language.FRENCH) {
            i = 4;
        } else {
            i = 0;
        }
        drawFieldWithIndent(getString2(R.string.pdf_packing_other_artworks), report.getPackingCrateOtherArtworks(), i);
        drawField(getString2(R.string.pdf_packing_carrier), report.getPackingCarrier());
        drawLabeledBlock(getString2(R.string.pdf_packing_recommendation), report.getPackingRecommendation());
        return true;
    }

    /**
     * The flag tells whether the packing heading is already on the page. Each photo block receives
     * the current stream and cursor and hands both back, because the writer may have continued
     * onto a new page. Both blocks run only on the pro tier with at least one packing photo.
     */
    private void drawPackingPhotos(boolean z) throws IOException {
        if (hasPackingPhotos()) {
            if (!realm.queryPackingPhotos(report.getId(), PhotoType.DETAILS.value).isEmpty()) {
                if (!z) {
                    drawPackingHeading();
                    z = true;
                }
                PhotoPdfSection photoPdfSection = new PhotoPdfSection(createParams(), 3);
                photoPdfSection.setRtl(isRtl());
                photoPdfSection.stream = stream;
                photoPdfSection.cursorY = cursorY;
                photoPdfSection.writePhotoSection(realm);
                stream = photoPdfSection.stream;
                cursorY = photoPdfSection.cursorY;
            }
            if (!realm.queryPackingPhotos(report.getId(), PhotoType.GENERAL.value).isEmpty()) {
                if (!z) {
                    drawPackingHeading();
                }
                // The general-photo writer is always told its section header is drawn, because the
                // packing heading covers it. The heading is drawn just above if neither the
                // packing fields nor the detail photos produced it.
                PhotoSectionWriter.Builder builder = new PhotoSectionWriter.Builder();
                builder.type(PdfPhotoType.PACKING_PHOTO);
                builder.sectionHeaderDrawn(true);
                builder.contentStream(stream);
                builder.initY(cursorY);
                builder.defectsExporterService(null);
                PhotoSectionWriter sectionWriter = builder.build(createParams());
                sectionWriter.setRtl(isRtl());
                sectionWriter.writeSection(realm);
                stream = sectionWriter.stream;
                cursorY = sectionWriter.cursorY;
            }
        }
    }

    /**
     * Each measurement row appears only when its required flag is set; free-text, mounting and
     * hanging rows are skipped when empty. All numbers are formatted with the device's default
     * locale.
     */
    private void drawPreventiveSection() throws IOException {
        if (hasPreventiveData()) {
            ensureSpace(120);
            cursorY -= 30;
            drawSectionHeader(getString2(R.string.preventive_conservation), stream, cursorY);
            cursorY -= 30;
            if (report.isPreventiveTemperatureRequired()) {
                // With a start of 18, an end of 22 and a variation of 2, the temperature reads
                // "18°C - 22°C (+/- 2°C /24h)"; humidity follows the same pattern with percent
                // signs.
                String format = String.format(Locale.getDefault(), "%d°C - %d°C", new Object[]{Integer.valueOf(report.getPreventiveTemperatureStart()), Integer.valueOf(report.getPreventiveTemperatureEnd())});
                if (report.isPreventiveTemperatureVariationRequired()) {
                    format = String.format(Locale.getDefault(), "%s (+/- %d°C /24h)", new Object[]{format, Integer.valueOf(report.getPreventiveTemperatureVariation())});
                }
                drawField(getString2(R.string.pdf_preventive_temperature), format);
            }
            if (report.isPreventiveHumidityRequired()) {
                String format2 = String.format(Locale.getDefault(), "%d%% - %d%%", new Object[]{Integer.valueOf(report.getPreventiveHumidityStart()), Integer.valueOf(report.getPreventiveHumidityEnd())});
                if (report.isPreventiveHumidityVariationRequired()) {
                    format2 = String.format(Locale.getDefault(), "%s (+/- %d%% /24h)", new Object[]{format2, Integer.valueOf(report.getPreventiveHumidityVariation())});
                }
                drawField(getString2(R.string.pdf_preventive_relative_humidity), format2);
            }
            if (report.isPreventiveExposureRequired()) {
                String format3 = String.format(Locale.getDefault(), "%d lux", new Object[]{Integer.valueOf(report.getPreventiveExposure())});
                if (report.isPreventiveAnnualExposureRequired()) {
                    // The annual-exposure resource string receives the already-built lux text and
                    // the annual value, and its result is appended after a space to that same lux
                    // text.
                    format3 = String.format(Locale.getDefault(), "%s %s", new Object[]{format3, String.format(Locale.getDefault(), context.getString(R.string.preventive_exposure_with_annual_export_format_pdf), new Object[]{format3, Integer.valueOf(report.getPreventiveAnnualExposure())})});
                }
                drawField(getString2(R.string.pdf_preventive_maximal_light_exposure), format3);
            }
            drawLabeledBlock(getString2(R.string.pdf_preventive_maximal_light_exposure_free_text), report.getPreventiveExposureFreeText());
            if (report.isPreventiveDistanceRequired()) {
                // The distance is formatted to two decimals with the default locale, so 1.5 in
                // metres can come out as "1.50 m" or "1,50 m" depending on the locale's decimal
                // separator.
                drawField(getString2(R.string.pdf_preventive_required_distance_to_public), String.format(Locale.getDefault(), "%.2f %s", new Object[]{Float.valueOf(report.getPreventiveDistance()), report.getPreventiveDistanceUnit()}));
            }
            drawField(getString2(R.string.pdf_preventive_mounting), report.getPreventiveMounting());
            drawField(getString2(R.string.pdf_preventive_hanging), report.getPreventiveHanging());
            drawLabeledBlock(getString2(R.string.pdf_preventive_other_requirements), report.getPreventiveOtherRequirements());
        }
    }

    private void drawSignatures() throws IOException {
        if (hasSignature()) {
            ensureSpace(134);
            // The heading names the reporter; a second name, when present, goes on its own line.
            StringBuilder sb = new StringBuilder(getString2(R.string.pdf_signatures_of) + " " + report.getReporter());
            if (!TextUtils.isEmpty(report.getOtherName())) {
                sb.append("\n");
                sb.append(report.getOtherName());
            }
            cursorY -= 30;
            // The names are drawn in bold; their lines, 18 pt apart, move the cursor down to where
            // the signature is drawn.
            cursorY -= drawBoldParagraph(sb.toString(), 40, cursorY, 515) * 18;
            drawSignature(report.getSignature(), stream, cursorY);
            // Steps 68 pt below the point where the signature was drawn, to clear the signature
            // before anything that follows.
            cursorY = (int) (((float) cursorY) - 68.0f);
        }
    }

    private void drawTreatmentsDone() throws IOException {
        if (hasTreatmentsDone()) {
            cursorY -= 30;
            drawSectionHeader(getString2(R.string.treatments_done), stream, cursorY);
            cursorY -= 30;
            // The paragraph is drawn one line below the cursor, and the cursor then drops 12 pt
            // per line of the text.
            cursorY -= drawParagraph(report.getTreatmentsDone(), 40, cursorY - 12, 515) * 12;
        }
    }

    /**
     * The packing recommendation alone is enough on any non-free tier, while the other packing
     * fields count only on pro. For example, a non-free, non-pro report whose only packing value
     * is a crate number has no packing section.
     */
    private boolean hasPackingData() {
        if (!settings.isFree() && StringUtil.isNotEmpty(report.getPackingRecommendation())) {
            return true;
        }
        if (!settings.isPro()) {
            return false;
        }
        return StringUtil.isNotEmpty(report.getPackingType()) || StringUtil.isNotEmpty(report.getPackingCrateNumber()) || StringUtil.isNotEmpty(report.getPackingCrateDimensions()) || StringUtil.isNotEmpty(report.getPackingCrateWeightEmpty()) || StringUtil.isNotEmpty(report.getPackingCrateWeightFull()) || StringUtil.isNotEmpty(report.getPackingCrateOtherArtworks()) || StringUtil.isNotEmpty(report.getPackingCarrier());
    }

    private boolean hasPackingPhotos() {
        List<PackingPhoto> packingPhotos = realm.getPackingPhotos(report.getId());
        return settings.isPro() && !packingPhotos.isEmpty();
    }

    /**
     * Prevents writeReport from creating a blank page when every section would be skipped.
     */
    private boolean hasAnyContent() {
        return hasFinalObservations() || hasTreatmentsDone() || hasTreatmentPhotos() || hasSignature() || hasPreventiveData() || hasPackingData() || hasPackingPhotos();
    }

    /**
     * Other requirements show on any tier; every other preventive field counts only on pro.
     */
    private boolean hasPreventiveData() {
        if (StringUtil.isNotEmpty(report.getPreventiveOtherRequirements())) {
            return true;
        }
        if (!settings.isPro()) {
            return false;
        }
        return report.isPreventiveTemperatureRequired() || report.isPreventiveTemperatureVariationRequired() || report.isPreventiveHumidityRequired() || report.isPreventiveHumidityVariationRequired() || report.isPreventiveExposureRequired() || report.isPreventiveAnnualExposureRequired() || report.isPreventiveDistanceRequired() || StringUtil.isNotEmpty(report.getPreventiveExposureFreeText()) || StringUtil.isNotEmpty(report.getPreventiveMounting()) || StringUtil.isNotEmpty(report.getPreventiveHanging());
    }

    private boolean hasSignature() {
        return !StringUtil.isEmpty(report.getSignature());
    }

    /**
     * Treatments done, like treatment photos, need the pro-export setting.
     */
    private boolean hasTreatmentsDone() {
        return settings.hasProExport() && StringUtil.isNotEmpty(report.getTreatmentsDone());
    }

    private boolean hasTreatmentPhotos() {
        List<TreatmentPhoto> treatmentPhotos = this.realm.getTreatmentPhotos(this.report.getId());
        return settings.hasProExport() && !treatmentPhotos.isEmpty();
    }

    /**
     * Detail photos go through PhotoPdfSection and general photos through PhotoSectionWriter; both
     * hand the stream and cursor back for the next section.
     */
    private void drawTreatmentPhotos() throws IOException {
        if (hasTreatmentPhotos()) {
            boolean isEmpty = this.realm.getTreatmentPhotosByType(this.report.getId(), PhotoType.DETAILS.value).isEmpty();
            if (!isEmpty) {
                PhotoPdfSection photoPdfSection = new PhotoPdfSection(createParams(), 2);
                photoPdfSection.setRtl(isRtl());
                photoPdfSection.stream = this.stream;
                photoPdfSection.cursorY = this.cursorY;
                photoPdfSection.writePhotoSection(this.realm);
                this.stream = photoPdfSection.stream;
                this.cursorY = photoPdfSection.cursorY;
            }
            if (!this.realm.getTreatmentPhotosByType(this.report.getId(), PhotoType.GENERAL.value).isEmpty()) {
                PhotoSectionWriter.Builder builder = new PhotoSectionWriter.Builder();
                builder.type(PdfPhotoType.TREATMENT_PHOTO);
                // The general writer is marked as having its header drawn exactly when the detail
                // block ran first, so the treatment photo header appears once either way.
                builder.sectionHeaderDrawn(!isEmpty);
                builder.contentStream(this.stream);
                builder.initY(this.cursorY);
                builder.defectsExporterService(null);
                PhotoSectionWriter sectionWriter = builder.build(createParams());
                sectionWriter.setRtl(isRtl());
                sectionWriter.writeSection(this.realm);
                this.stream = sectionWriter.stream;
                this.cursorY = sectionWriter.cursorY;
            }
        }
    }

    /**
     * Starts a fresh page with the cursor at 777 and draws the sections top to bottom in this
     * order. The packing section's return value feeds the packing photos. The stream closed at the
     * end is whichever one the last writer handed back.
     */
    public void writeReport() throws IOException {
        if (hasAnyContent()) {
            this.stream = newPage();
            this.cursorY = 777;
            drawFinalObservations();
            drawTreatmentsDone();
            drawTreatmentPhotos();
            drawPreventiveSection();
            drawPackingPhotos(drawPackingSection());
            drawSignatures();
            this.stream.close();
        }
    }
}
