/*
 * Builds a report's PDF with PDFBox by rendering it twice. exportPdf and exportPreview reset the
 * page count and run a first pass, whose save records the document's page total in
 * totalPageNumber. A second pass then hands that total to every section through PageParams. Each
 * pass reloads the report, header and footer into instance fields, creates a fresh PDDocument,
 * writes the sections onto it in a fixed order, then saves to the exported or preview folder and
 * clears the document. Static helpers build output paths and file names and decide which defects
 * belong to the base report or a subsequent report; drawDefectsOnBitmap uses them to paint defect
 * shapes onto a photo copy.
 */
package com.evnolix.horusreport.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.horusservices.horusreport.R;
import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.drawing.DefectShape;
import com.evnolix.horusreport.license.LicenseChecker;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.ExportType;
import com.evnolix.horusreport.models.Language;
import com.evnolix.horusreport.models.NextReport;
import com.evnolix.horusreport.models.ReportDetailPhoto;
import com.evnolix.horusreport.models.ReportItem;
import com.evnolix.horusreport.pdf.model.PageParams;
import com.evnolix.horusreport.storage.ReportRepository;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util.AppFolders;
import app.util.DateFormatter;
import app.util.FileUtils;
import app.util.ReportFileNames;
import app.util.StringUtil;
import app.util.TcvLog;

public class PdfExporter {
    /**
     * Relative folder for preview PDFs, placed under the storage directory by createFolders.
     */
    public static final String exportTempDir = AppFolders.getFolderName() + File.separator + "ExportTemp";
    /**
     * Suffix added before .pdf when a pass is saved to the preview folder.
     */
    private static final String PREVIEW_PDF_FILE = "_preview";
    private final Context context;
    private final LicenseChecker licenseManager;
    /**
     * Document being built by the current pass; null between passes because savePdf or the finally
     * block in renderReport clears it.
     */
    private com.tom_roush.pdfbox.pdmodel.PDDocument doc;
    private File pdfFolder;
    private File pdfPreviewFolder;
    /**
     * Page total of the last saved document; it is zero during a first pass, then read by
     * createParams in the second.
     */
    private int totalPageNumber = 0;
    /**
     * Header and footer text computed by loadReportData and copied into every section's
     * PageParams.
     */
    private String commonHeader;
    private String commonFooter;
    private ReportItem reportItem;
    /**
     * Repository created fresh for each pass and handed to the section writers to read report
     * data.
     */
    private ReportRepository realm;

    public PdfExporter(Context context) {
        this.context = context;
        this.licenseManager = new LicenseChecker();
        createFolders();
    }

    /**
     * Renders one full pass and returns the saved path, or null when the report is missing or any
     * step throws. shouldInclude only picks the output folder in savePdf; fromExport reaches every
     * section as PageParams.publicOutput. Each section gets its own PageParams from createParams,
     * but all of them write into the same doc.
     */
    private String renderReport(String reportId, boolean shouldInclude, boolean fromExport) {
        // Right-to-left layout is turned on only when the device's default language maps to
        // Arabic.
        boolean isRTL =  Language.fromString(Locale.getDefault().getLanguage()) == Language.ARABIC;

        try {
            // Also creates the new PDDocument, even when the report is not found, so the finally
            // block always has one to close.
            loadReportData(reportId);

            //Check to know if the report still exists
            if (reportItem == null)
                return null;

            ObjectReportPdf objectReport = new ObjectReportPdf(createParams(fromExport));
            objectReport.setRtl(isRTL);
            objectReport.writePage();

            // The same calculator instance is passed to the photo writer, the defects section and
            // the next report section.
            DefectIndexCalculator defectIndexCalculator =
                new DefectIndexCalculator(realm, reportItem.getId());

            PhotoSectionWriter.Builder photoSectionBuilder = new PhotoSectionWriter.Builder();
            photoSectionBuilder.defectsExporterService(defectIndexCalculator);
            PhotoSectionWriter photoSectionWriter = photoSectionBuilder.build(createParams(fromExport));
            photoSectionWriter.setRtl(isRTL);
            photoSectionWriter.writeSection(realm);

            DefectsPdfSection defectsSection = new DefectsPdfSection(createParams(fromExport), defectIndexCalculator, null);
            defectsSection.setRtl(isRTL);
            defectsSection.writeDefects(realm);
            // The defects section is the only one here whose page is closed explicitly after
            // writing.
            defectsSection.closeCurrentPage();

            PhotoPdfSection photoSection = new PhotoPdfSection(createParams(fromExport), 1);
            photoSection.setRtl(isRTL);
            photoSection.writePhotoSection(realm);

            ReportDetailsPdf detailsSection = new ReportDetailsPdf(createParams(fromExport), realm);
            detailsSection.setRtl(isRTL);
            detailsSection.writeReport();

            NextReportPdf nextReportSection = new NextReportPdf(createParams(fromExport), defectIndexCalculator);
            nextReportSection.setRtl(isRTL);
            nextReportSection.exportAll(realm);

            // savePdf saves, closes and clears doc, so on success the finally block below finds
            // nothing to close.
            return savePdf(shouldInclude);
        } catch (Exception e) {
            // A failure in loading, in any section or in saving is reported to Crashlytics, and
            // the method falls through to return null.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

        } finally {
            // Closes a document left open when an exception stopped the pass before savePdf, or
            // when the report was missing; close errors are ignored.
            if (doc != null) {
                try {
                    doc.close();
                } catch (IOException ignored) {
                }
                doc = null;
            }
        }

        return null;
    }

    /**
     * Free plans always get the condition report title. On the pro plan the report's own document
     * title wins; if it is empty, the treatment report title is used when treatments are recorded,
     * otherwise the condition report title.
     */
    private String resolveTitle() {
        if (!licenseManager.isProPlan()) {
            return context.getResources().getString(R.string.condition_report);
        }

        String title = reportItem.getDocumentTitle();
        if (StringUtil.isEmpty(title)) {
            int titleResId = R.string.condition_report;
            if (StringUtil.isNotEmpty(reportItem.getTreatmentsDone())) {
                titleResId = R.string.treatment_report;
            }

            title = context.getResources().getString(titleResId);
        }
        return title;
    }

    /**
     * The path depends only on the final flag passed to buildPdfPath, so isScaled does not change
     * it.
     */
    public static String pdfPathPublic(LicenseChecker licenseChecker, String reportId, boolean isScaled) {
        return buildPdfPath(licenseChecker, reportId, isScaled, true);
    }

    public static String pdfPathPrivate(LicenseChecker licenseChecker, String reportId, boolean isScaled) {
        return buildPdfPath(licenseChecker, reportId, isScaled, false);
    }

    /**
     * Builds baseDir/folderName/ExportedPDF/fileName.pdf, reading the report from a new
     * repository. isPublicParam selects getStoragePath when true, getExternalStoragePath
     * otherwise. The file name uses the treatment variant only when treatment export is licensed.
     */
    public static String buildPdfPath(LicenseChecker licenseChecker, String reportId, boolean isPublic, boolean isPublicParam) {
        ReportItem reportItem = new ReportRepository().findReportItem(reportId);
        String baseDir = isPublicParam ? FileUtils.getStoragePath() : FileUtils.getExternalStoragePath();
        String fileName = buildFileName(reportItem, isTreatmentLicensed(licenseChecker, reportItem));
        return baseDir + File.separator + AppFolders.getFolderName() +
            File.separator + "ExportedPDF" + File.separator + fileName + ".pdf";
    }

    public static String pdfFileName(LicenseChecker licenseChecker, String reportId) {
        ReportItem reportItem = new ReportRepository().findReportItem(reportId);
        return buildFileName(reportItem, isTreatmentLicensed(licenseChecker, reportItem));
    }

    private static String buildFileName(ReportItem reportItem, boolean treatment) {
        return ReportFileNames.buildFileName(reportItem, ExportType.PDF, treatment);
    }

    /**
     * Decides whether a defect is shown for the report level given by subsequentId, with indexMap
     * giving each subsequent report's order. Example with indexMap {A:0, B:1, C:2} and
     * subsequentId B. A defect added in A and never deleted has defIndex 0, which is not above 1,
     * so it is included. A defect deleted in A has delIndex 0 ≤ 1 and is dropped. A defect added
     * in C has defIndex 2 > 1 and is included only if one of its photos is tagged B.
     */
    public static boolean isDefectIncluded(Defect defect, ReportRepository realm, String subsequentId, Map<String, Integer> indexMap) {
        // For the base report, only defects that belong to no subsequent report are included.
        if (StringUtil.isEmpty(subsequentId)) {
            return StringUtil.isEmpty(defect.getSubsequentId());
        }

        if (subsequentId.equalsIgnoreCase(defect.getSubsequentId())) {
            return true;
        }

        // Lookups return null for ids missing from the map; each comparison below checks for that
        // first.
        Integer subIndex = indexMap.get(subsequentId);
        Integer defIndex = indexMap.get(defect.getSubsequentId());
        Integer delIndex = indexMap.get(defect.getDeletedInSubsequentReportId());
        // A defect with a deletion mark is dropped if it was deleted in this subsequent report, or
        // if it was deleted at or before it by index.
        if (StringUtil.isNotEmpty(defect.getDeletedInSubsequentReportId()) &&
            (defect.getDeletedInSubsequentReportId().equalsIgnoreCase(subsequentId) ||
                (delIndex != null && subIndex != null && delIndex <= subIndex))) {
            return false;
        }

        // A defect from a later report, or from any report when this one has no index, is kept
        // only if it has a photo taken in this subsequent report. Everything else reaching the
        // final return is included, including defects whose subsequent id has no index.
        if (defIndex != null && (subIndex == null || defIndex > subIndex)) {
            List<ReportDetailPhoto> photos = realm.getDetailPhotosByDefect(defect.getId());
            for (ReportDetailPhoto photo : photos) {
                if (subsequentId.equalsIgnoreCase(photo.getSubsequentReportId()))
                    return true;
            }
            return false;
        }

        return true;
    }

    /**
     * Tells whether a defect has photos to show at the given level. A defect belonging to that
     * level counts any photo; otherwise only photos tagged with this subsequent report count. A
     * base report request never counts a defect that belongs to a subsequent report.
     */
    public static boolean hasDefectPhotosFor(Defect defect, ReportRepository realm, String subsequentId) {
        List<ReportDetailPhoto> photos = realm.getDetailPhotosByDefect(defect.getId());
        if (StringUtil.isEmpty(subsequentId)) {
            if (StringUtil.isNotEmpty(defect.getSubsequentId())) {
                return false;
            }
            return !photos.isEmpty();
        }

        if (subsequentId.equalsIgnoreCase(defect.getSubsequentId())) {
            return !photos.isEmpty();
        }

        for (ReportDetailPhoto photo : photos) {
            if (subsequentId.equalsIgnoreCase(photo.getSubsequentReportId()))
                return true;
        }

        return false;
    }

    /**
     * The treatment file name needs both the pro export license and a non-empty treatments field.
     */
    private static boolean isTreatmentLicensed(LicenseChecker licenseChecker, ReportItem reportItem) {
        return licenseChecker.hasProExport() && StringUtil.isNotEmpty(reportItem.getTreatmentsDone());
    }

    private boolean isTreatmentLicensedFor(ReportItem reportItem) {
        return isTreatmentLicensed(licenseManager, reportItem);
    }

    /**
     * Draws every non-text defect of the report, with no index maps and no subsequent filter.
     */
    public static Bitmap drawDefects(Bitmap bitmap, String reportId, float defectScaleFactor){
        return drawDefectsOnBitmap(bitmap, reportId, defectScaleFactor, null, null, null);
    }

    /**
     * Returns a mutable ARGB_8888 copy with the report's included non-text defects drawn on it;
     * the shapes are drawn on the copy, not on the bitmap passed in.
     */
    public static Bitmap drawDefectsOnBitmap(Bitmap bitmap, String reportId, float defectScaleFactor,
                                             Map<String, Integer> currentIndexMap,
                                             String subsequentReportId,
                                             Map<String, Integer> subsequentIndexMap) {
        Bitmap workingBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        ReportRepository realm = new ReportRepository();
        List<Defect> defects = realm.getNonTextDefectsByPhoto(reportId);
        TcvLog.log("defects size " + defects.size());

        Canvas canvas = new Canvas(workingBitmap);
        for (Defect defect : defects) {
            if (!isDefectIncluded(defect, realm, subsequentReportId, subsequentIndexMap))
                continue;

            DefectShape shape = HorusReport.getInstance().getDefectShape(defect);
            List<ReportDetailPhoto> defectPhotos = realm.getDetailPhotosByDefect(defect.getId());
            // A defect is an addition when it belongs to the level being drawn: both subsequent
            // ids are empty, or the two ids match. && binds tighter than ||, so these are two
            // separate alternatives.
            boolean isAdditionDefect = StringUtil.isEmpty(subsequentReportId) && StringUtil.isEmpty(defect.getSubsequentId()) ||
                StringUtil.isNotEmpty(subsequentReportId) && subsequentReportId.equalsIgnoreCase(defect.getSubsequentId());
            // The first branch applies only when an index map was given and the defect is an
            // addition that was exported in the PDF or has photos; every other defect takes the
            // else branch.
            boolean shouldHideIndex = currentIndexMap != null && isAdditionDefect && (defect.isExportedInPdf() || !defectPhotos.isEmpty());
            boolean isPreviousDefect = !isAdditionDefect;

            if (shouldHideIndex) {
                // An addition defect whose id is missing from the map is not drawn at all.
                if (currentIndexMap.containsKey(defect.getId())) {
                    shape.drawOnFullDefectPhoto(canvas, defectScaleFactor, false, false, currentIndexMap.get(defect.getId()), defect.getDate());
                }
            } else {
                // Draws with the first flag true, the previous-defect flag, and index 0.
                shape.drawOnFullDefectPhoto(canvas, defectScaleFactor, true, isPreviousDefect, 0, defect.getDate());
            }
        }

        return workingBitmap;
    }

    /**
     * First pass, run with fromExport true; the returned path is discarded, and the page count
     * saved into totalPageNumber is what the second pass uses.
     */
    private void prepareReport(String reportId, boolean isScaled) {
        renderReport(reportId, isScaled, true);
    }

    private void loadReportData(String reportId) {
        // A new repository is created and refreshed for each pass.
        realm = new ReportRepository();
        realm.refreshRealm();

        reportItem = realm.findReportItem(reportId);
        // Created before the null check, so renderReport has a document to close even when the
        // report is missing.
        doc = new com.tom_roush.pdfbox.pdmodel.PDDocument();

        if (reportItem == null) {
            TcvLog.log("opp! report item null");
            return;
        }

        // Header is "title - name", then each non-blank accession line joined by " - ", then " -
        // author" when set.
        commonHeader = resolveTitle() + " - " + reportItem.getName();
        if (!TextUtils.isEmpty(reportItem.getAccessionNumbers()) &&
            !ReportFileNames.splitLines(reportItem.getAccessionNumbers()).isEmpty())
            commonHeader += " - " + TextUtils.join(" - ", ReportFileNames.splitLines(reportItem.getAccessionNumbers()));
        if (!TextUtils.isEmpty(reportItem.getAuthor()))
            commonHeader += (" - " + reportItem.getAuthor());

        // The footer is the report date as dd/MM/yyyy, plus " - " and the latest next report's
        // date when one exists and formats to a non-empty string.
        commonFooter = DateFormatter.formatTimestampString(reportItem.getDateOfReport(), "dd/MM/yyyy");
        NextReport lastNextReport = realm.findLatestNextReport(reportId);
        if (lastNextReport != null) {
            String nextDate = DateFormatter.formatTimestampString(lastNextReport.getDateOfReport(), "dd/MM/yyyy");
            if (StringUtil.isNotEmpty(nextDate)) {
                commonFooter += (" - " + nextDate);
            }
        }
    }

    /**
     * Makes the exported and preview folders under the storage directory; the results of mkdirs
     * are not checked.
     */
    private void createFolders() {
        File publicDir = FileUtils.getStorageDirectory();

        pdfFolder = new File(publicDir, AppFolders.getFolderName() + File.separator + "ExportedPDF");
        if (!pdfFolder.exists()) {
            pdfFolder.mkdirs();
        }

        pdfPreviewFolder = new File(publicDir, exportTempDir);
        if (!pdfPreviewFolder.exists()) {
            pdfPreviewFolder.mkdirs();
        }
    }

    /**
     * Saves doc under the report's file name. isScaled true writes fileName.pdf in the exported
     * folder; false writes fileName_preview.pdf in the preview folder. Any existing file at that
     * path is deleted first.
     */
    private String savePdf(boolean isScaled) throws IOException {
        String fileName = buildFileName(reportItem, isTreatmentLicensedFor(reportItem));
        String pdfPath = (isScaled ?
            pdfFolder.getAbsolutePath() + File.separator + fileName :
            pdfPreviewFolder.getAbsolutePath() + File.separator + fileName + PREVIEW_PDF_FILE) + ".pdf";
        File oldFile = new File(pdfPath);
        if (oldFile.exists()) {
            TcvLog.log("is deleted old pdf " + new File(pdfPath).delete());
        }

        doc.save(pdfPath);
        doc.close();
        // Stores the page total that the next pass gives each section as PageParams.pageCount.
        totalPageNumber = doc.getNumberOfPages();
        // Clearing doc stops the finally block in renderReport from closing it a second time.
        doc = null;

        return pdfPath;
    }

    /**
     * Returns the path written by the second pass, or null if that pass fails.
     */
    public String exportPdf(String reportId, boolean isScaled) {
        totalPageNumber = 0;
        // The first pass sets totalPageNumber, which the second pass uses
        prepareReport(reportId, isScaled);
        return renderReport(reportId, isScaled, false);
    }

    /**
     * Runs the same two passes as exportPdf with isScaled true, so the file is saved in the
     * exported folder.
     */
    public String exportPreview(String reportId) {
        totalPageNumber = 0;
        prepareReport(reportId, true);
        return renderReport(reportId, true, false);
    }

    /**
     * Copies the current fields into a new PageParams; it must be called after loadReportData so
     * that doc, header and footer belong to this pass.
     */
    public PageParams createParams(boolean fromExport) {
        return new PageParams(doc, totalPageNumber, reportItem, commonHeader, commonFooter, fromExport);
    }
}
