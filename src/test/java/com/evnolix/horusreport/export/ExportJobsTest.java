/*
 * Drives the home screen under Robolectric through its export, view-and-send, photo-saving,
 * next-report and packing-note actions, and checks the files and activities they produce. Each
 * test seeds reports with reportWithPhoto, and optionally markDamage or validate, then starts
 * HomeActivity. It clicks a report row's menu and the tagged dialog fragments, and waits for
 * background work by polling the main looper. Shared files are read back from the chooser intent's
 * stream URI, which fileOf maps onto external storage. The @Before step mounts storage and clears
 * FileProvider roots, and the @After step stops image loading so nothing posts into the next test.
 */
package com.evnolix.horusreport.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.TestSupport;
import com.evnolix.horusreport.features.home.HomeActivity;
import com.evnolix.horusreport.features.nextreport.NextReportActivity;
import com.evnolix.horusreport.features.packingnote.PackingNoteActivity;
import com.evnolix.horusreport.features.preferences.subscription.SubscriptionActivity;
import com.evnolix.horusreport.license.LicenseChecker;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.License;
import com.evnolix.horusreport.models.NextReport;
import com.evnolix.horusreport.models.ReportItem;
import com.evnolix.horusreport.models.ReportPhoto;
import com.evnolix.horusreport.models.SaltType;
import com.evnolix.horusreport.models.StrokeWidth;
import com.evnolix.horusreport.pdf.PdfExporter;
import com.evnolix.horusreport.shape.drawing.RectangleShape;
import com.evnolix.horusreport.storage.ReportRepository;
import com.horusservices.horusreport.R;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.util.AppFolders;
import app.util.FileHmacUtils;
import app.util.FileUtils;

/** The export and report actions of the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportJobsTest {
    /**
     * Runs after every test, whether it passed or failed, so photo loads still in flight cannot
     * post into the following test.
     */
    @After
    public void finishBackgroundWork() {
        TestSupport.finishBackgroundWork();
    }

    /**
     * Set by startHome and replaced in the CSV test by recreate. Every helper that finds views or
     * fragments reads it, so startHome must run first.
     */
    private HomeActivity home;
    private ActivityController<HomeActivity> homeController;
    /**
     * MIME type of the last shared intent, written only by sharedFile. Asserts on it must follow
     * the matching sharedFile call and come before the next one.
     */
    private String sharedType;

    /** As on a device: external storage is mounted and the exported files can be shared. */
    @Before
    public void shareableStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Must run before each test, because FileProvider roots cached by an earlier test would
        // point at that test's storage.
        TestSupport.shareablePublicFolders();
    }

    @Test
    public void chooseExportFormat_stopsUnpaidAtLicence() {
        ReportItem report = reportWithPhoto("Vase");
        startHome();
        // Row 0's options menu, then Export, then the PDF format in the ExportSelections dialog.
        reportOption(0, R.id.btnExport);
        dialogClick("ExportSelections", R.id.btnExportPdf);

        // An unpaid user gets an alert instead of an export; its positive button is expected to
        // open SubscriptionActivity.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(home.getString(R.string.subscription_required_for_action_message),
                shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The report's public PDF path must not exist, which shows the prompt stopped the export
        // rather than running beside it.
        assertTrue(!new File(PdfExporter.pdfPathPublic(new LicenseChecker(), report.getId(), true)).exists());
    }

    @Test
    public void exportPdf_oneReportGivesItsPdf_severalAZip() throws Exception {
        reportWithPhoto("Vase");
        reportWithPhoto("Bowl");
        startPaidHome();
        // The title of row 0 is read before exporting, so the PDF text is matched against
        // whichever of the two reports the list shows first.
        String title = ((TextView) reportRows().get(0).findViewById(R.id.tvTitle)).getText().toString();
        reportOption(0, R.id.btnExport);
        dialogClick("ExportSelections", R.id.btnExportPdf);
        File pdf = sharedFile();
        assertTrue(pdf.getPath().contains("ExportedPDF"));
        try (PDDocument doc = PDDocument.load(pdf)) {
            assertTrue(doc.getNumberOfPages() > 0);
            assertTrue(new PDFTextStripper().getText(doc).contains(title));
            // hasImage confirms that the seeded gray photo was embedded as an image, not just the
            // text.
            assertTrue(hasImage(doc));
        }

        // Still the type of the first, single-report share, because sharedFile has not run again
        // yet.
        assertEquals("application/pdf", sharedType);
        // getNextStartedActivity removes the intent it returns, so the first chooser is already
        // used up and the next sharedFile waits for a new one.
        selectAllAndExport(R.id.btnExportPdf);
        File zip = sharedFile();
        assertTrue(zip.getPath().contains("Horus_Export"));
        assertEquals("application/zip", sharedType);
        // Two selected reports give a zip with two entries, one per report.
        assertEquals(2, entries(zip).size());
    }

    /** Arabic labels are written with the bundled Arabic fonts. */
    @Test
    @Config(qualifiers = "ar")
    public void exportPdf_inArabic() throws Exception {
        reportWithPhoto("Vase");
        startPaidHome();
        reportOption(0, R.id.btnExport);
        dialogClick("ExportSelections", R.id.btnExportPdf);
        try (PDDocument doc = PDDocument.load(sharedFile())) {
            String text = new PDFTextStripper().getText(doc);
            // The label is looked up through home.getString, so under the ar qualifier it is the
            // Arabic string; the Latin report name must also come through text extraction.
            assertTrue(text.contains(home.getString(R.string.condition_report)) && text.contains("Vase"));
        }
    }

    @Test
    public void exportPdfAndJsonPackage_onePackagePerReport() throws Exception {
        ReportItem vase = reportWithPhoto("Vase");
        // Only the vase gets a drawn rectangle, so only its package data should hold drawn points.
        markDamage(vase);
        ReportItem bowl = reportWithPhoto("Bowl");
        startPaidHome();
        selectAllAndExport(R.id.btnExportPdfAndHorus);
        Map<String, byte[]> entries = entries(sharedFile());
        // Each report adds a PDF and a nested JSON zip, so two reports give 4 entries.
        assertEquals(4, entries.size());
        for (ReportItem report : new ReportItem[]{vase, bowl}) {
            // Both entry names derive from pdfFileName: the PDF is name + ".pdf" and its package
            // is name + "_json.zip".
            String pdf = PdfExporter.pdfFileName(new LicenseChecker(), report.getId());
            assertTrue(entries.containsKey(pdf + ".pdf"));
            // The nested zip is copied to a temp file because entries() opens a ZipFile, which
            // needs a file on disk.
            File json = File.createTempFile("package", ".zip");
            Files.write(json.toPath(), entries.get(pdf + "_json.zip"));
            Map<String, byte[]> inner = entries(json);
            String data = new String(inner.get("reportData"), StandardCharsets.UTF_8);
            // For the vase, its data must hold its own id and "points". For the bowl, the same
            // check must be false, so the bowl's package never carries the vase's drawing.
            assertEquals(report == vase, data.contains(vase.getId()) && data.contains("\"points\""));
            // The bowl's id appears only in the bowl's own package, which shows that each package
            // holds one report.
            assertEquals(report == bowl, data.contains(bowl.getId()));
            assertEquals(3, inner.size());
        }
    }

    /** A report that is gone is left out of the package; a zip that can't be written is one failure. */
    @Test
    public void exportPdfAndJsonPackage_missingReportAndZipFailure() throws Exception {
        ReportItem vase = reportWithPhoto("Vase");
        startPaidHome();
        // "gone" has no saved report and is listed first, so the task must skip it and still go on
        // to the vase.
        ArrayList<String> ids = new ArrayList<>(Arrays.asList("gone", vase.getId()));
        List<String> results = new CopyOnWriteArrayList<>();
        runPackageTask(ids, "Package", results);
        // results.get(0) is the path passed to onSuccess; two entries match the vase's own pair,
        // so the missing id added nothing.
        assertEquals(2, entries(new File(results.get(0))).size());

        results.clear();
        // A directory is created where Blocked.zip would be written, so the zip cannot be created
        // there. mkdirs returning true shows the folder did not exist before.
        assertTrue(new File(FileUtils.getAppFolderPath(), "Horus_Export/Blocked.zip").mkdirs());
        runPackageTask(ids, "Blocked", results);
        // Exactly one "failure" and no success path, so a failed zip reports once and never also
        // succeeds.
        assertEquals(Arrays.asList("failure"), results);
    }

    @Test
    public void exportJsonZip_withCheckOfReportData() throws Exception {
        ReportItem report = reportWithPhoto("Vase");
        startPaidHome();
        selectAllAndExport(R.id.btnExportJson);
        Map<String, byte[]> entries = entries(sharedFile());
        String data = new String(entries.get("reportData"), StandardCharsets.UTF_8);
        assertTrue(data.contains(report.getId()) && data.contains("Vase"));
        File dataFile = File.createTempFile("reportData", "");
        Files.write(dataFile.toPath(), entries.get("reportData"));
        // The check entry must equal an HMAC-SHA512 of the reportData bytes keyed with the HORUS
        // salt value. The bytes are copied to a temp file first, because computeHmacSha512 takes a
        // file.
        assertEquals(FileHmacUtils.computeHmacSha512(dataFile, SaltType.HORUS.getValue()),
                new String(entries.get("reportData_check"), StandardCharsets.UTF_8));
        String photoId = new ReportRepository().getReportPhotos(report.getId()).get(0).getId();
        // The report's photo is stored in the zip under its photo id as the entry name.
        assertTrue(entries.containsKey(photoId));
    }

    @Test
    public void exportCsv_sharedOnceAsCsv() throws Exception {
        reportWithPhoto("Vase");
        startPaidHome();
        selectAllAndExport(R.id.btnExportCsv);
        File csv = sharedFile();
        assertTrue(csv.getPath().contains("Csv"));
        assertEquals("text/csv", sharedType);
        List<String> lines = Files.readAllLines(csv.toPath());
        // One report gives two lines: a header and one data row holding the report name.
        assertEquals(2, lines.size());
        assertTrue(lines.get(1).contains("Vase"));
        // Recreating the activity must start nothing new. sharedFile already took the first
        // chooser, so any intent now would be a repeated share.
        home = homeController.recreate().get();
        TestSupport.idle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void viewAndSend_exportsTheMissingPdfThenOpensIt() throws Exception {
        ReportItem report = reportWithPhoto("Vase");
        // Marks the report and its next report completed before home starts.
        validate(report);
        startHome();
        reportOption(0, R.id.btnViewAndSend);
        dialogClick("ViewAndSend", R.id.viewReportOption);
        // No PDF exists yet, so choosing view must first export it in the background; waitFor
        // polls until the chooser is started.
        Intent chooser = waitFor(() -> shadowOf(home).getNextStartedActivity());
        // The chooser wraps the real ACTION_VIEW intent in EXTRA_INTENT, and its data URI points
        // at the PDF.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        try (PDDocument doc = PDDocument.load(fileOf(view.getData()))) {
            assertTrue(doc.getNumberOfPages() > 0);
        }
        // Each further option goes through the row's menu and the ViewAndSend dialog again, and
        // each produces its own new intent.
        reportOption(0, R.id.btnViewAndSend);
        dialogClick("ViewAndSend", R.id.viewExtractOption);
        view = waitFor(() -> shadowOf(home).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(fileOf(view.getData()).isFile());
        reportOption(0, R.id.btnViewAndSend);
        dialogClick("ViewAndSend", R.id.sendExtractOption);
        assertTrue(sharedFile().isFile());
    }

    @Test
    public void savePhotos_withDrawnDamages() throws Exception {
        ReportItem report = reportWithPhoto("Vase");
        ReportPhoto photo = markDamage(report);
        validate(report);
        startHome();
        reportOption(0, R.id.btnSavePhotos);
        // The save runs in the background and ends with a toast, so the test waits for any toast
        // text before checking it says done.
        waitFor(() -> ShadowToast.getTextOfLatestToast());
        assertEquals(home.getString(R.string.done), ShadowToast.getTextOfLatestToast());
        File saved = new File(FileUtils.getStorageDirectory(),
                AppFolders.getFolderLabel() + "/Photos/" + photo.getId() + "_export.jpg");
        Bitmap painted = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(painted);
        // The rectangle spans (20,20) to (120,80) on the 200×100 gray photo, so (20,50) lies on
        // its left edge and (180,50) lies outside it. A summed RGB difference above 60 shows the
        // stroke was painted into the exported JPEG.
        int edge = painted.getPixel(20, 50);
        int plain = painted.getPixel(180, 50);
        assertTrue(Math.abs(Color.red(edge) - Color.red(plain)) + Math.abs(Color.green(edge) - Color.green(plain))
                + Math.abs(Color.blue(edge) - Color.blue(plain)) > 60);
    }

    @Test
    public void nextReport_startsASubsequentReport() {
        ReportItem report = reportWithPhoto("Vase");
        validate(report);
        startHome();
        reportOption(0, R.id.btnNextReport);
        // Next report opens straight from the menu with no background wait, so the intent is
        // already recorded.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NextReportActivity.class.getName(), next.getComponent().getClassName());
        // Building NextReportActivity with that intent is what should create the single SUBSEQUENT
        // record read back below.
        Robolectric.buildActivity(NextReportActivity.class, next).setup();
        List<NextReport> made = new ReportRepository().getNextReports(report.getId());
        assertEquals(1, made.size());
        assertEquals(NextReport.Type.SUBSEQUENT, made.get(0).getType());
    }

    @Test
    public void packingNote_startsAPackingNote() {
        ReportItem report = reportWithPhoto("Vase");
        validate(report);
        startHome();
        reportOption(0, R.id.btnPackingNote);
        Intent packing = shadowOf(home).getNextStartedActivity();
        assertEquals(PackingNoteActivity.class.getName(), packing.getComponent().getClassName());
        // Likewise, building PackingNoteActivity with its intent should create exactly one PACKING
        // record for the report.
        Robolectric.buildActivity(PackingNoteActivity.class, packing).setup();
        List<NextReport> made = new ReportRepository().getNextReports(report.getId());
        assertEquals(1, made.size());
        assertEquals(NextReport.Type.PACKING, made.get(0).getType());
    }

    // -- steps a user takes --

    private void startHome() {
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeController.get();
        // Runs work posted during start-up before the test reads the screen.
        TestSupport.idle();
    }

    /** The home screen of a user who has bought the pro plan (the billing stand-in answers unpaid at start). */
    private void startPaidHome() {
        startHome();
        // The licence is set after start-up, so the override comes after the unpaid answer given
        // at start.
        TestSupport.setLicense(License.PRO);
    }

    private List<View> reportRows() {
        RecyclerView list = home.findViewById(R.id.rvReports);
        // Robolectric does not lay out the list by itself. Measuring and laying it out at a fixed
        // 1080×1920 binds the visible rows, so getChildCount sees them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children holding a cbSelected view count, so the indexes used by callers refer
            // to report rows alone.
            if (list.getChildAt(i).findViewById(R.id.cbSelected) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Clicks the row's options button, then the given option in the ReportOptions dialog.
     */
    private void reportOption(int row, int option) {
        reportRows().get(row).findViewById(R.id.btnOptions).performClick();
        dialogClick("ReportOptions", option);
    }

    private void selectAllAndExport(int format) {
        // A long click starts selection mode; idle lets that mode's views show before selectLabel
        // is clicked to select every row.
        reportRows().get(0).performLongClick();
        TestSupport.idle();
        home.findViewById(R.id.selectLabel).performClick();
        home.findViewById(R.id.btnExportReports).performClick();
        dialogClick("ExportSelections", format);
    }

    private void dialogClick(String tag, int id) {
        // Fragment transactions commit asynchronously, so the looper runs before the fragment is
        // looked up by tag and again after the click runs its posted work.
        TestSupport.idle();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
        View view = dialog.requireView().findViewById(id);
        // performClick also works on hidden views, so visibility is asserted to make the test fail
        // on an option the user could not see.
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        TestSupport.idle();
    }

    /** The file handed to the share chooser, once the background export is done. */
    private File sharedFile() {
        // getNextStartedActivity removes the intent it returns, so each call to sharedFile uses up
        // one share.
        Intent chooser = waitFor(() -> shadowOf(home).getNextStartedActivity());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        sharedType = send.getType();
        return fileOf(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The file behind a content uri of the "external" root. */
    private static File fileOf(Uri uri) {
        // The URI path must begin with "/external/"; the rest is resolved under the external
        // storage path, and the file must exist.
        File file = new File(FileUtils.getExternalStoragePath(), uri.getPath().substring("/external/".length()));
        assertTrue(file.getPath(), file.isFile());
        return file;
    }

    private static <T> T waitFor(Supplier<T> value) {
        // Polls every 50 ms for up to 20 s. Each round runs the main looper, so results that
        // background tasks post back are delivered before value is read.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            TestSupport.idle();
            T result = value.get();
            // The first non-null value ends the wait, so callers express "not ready" as null.
            if (result != null) return result;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    private static void runPackageTask(ArrayList<String> reportIds, String name, List<String> results) {
        // The listener records the zip path on success or "failure", which lets one list show both
        // the outcome and how many times each callback fired.
        JsonZipExportTask task = new JsonZipExportTask(reportIds, name);
        task.setListener(new JsonZipExportTask.ExportListener() {
            @Override
            public void onSuccess(String zippedFileName) {
                results.add(zippedFileName);
            }

            @Override
            public void onFailure() {
                results.add("failure");
            }
        });
        task.executeOnExecutor(HorusReport.getApp().getExecutor());
        // Returning the task only once it is FINISHED fits waitFor's rule that null means keep
        // waiting.
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED ? task : null);
    }

    private static boolean hasImage(PDDocument doc) throws Exception {
        // True as soon as any page's resources hold an image XObject; a PDF with text alone gives
        // false.
        for (PDPage page : doc.getPages()) {
            for (COSName name : page.getResources().getXObjectNames()) {
                if (page.getResources().isImageXObject(name)) return true;
            }
        }
        return false;
    }

    private static Map<String, byte[]> entries(File zip) throws Exception {
        Map<String, byte[]> entries = new HashMap<>();
        try (ZipFile file = new ZipFile(zip)) {
            for (ZipEntry entry : java.util.Collections.list(file.entries())) {
                // Reads every entry fully into memory, keyed by its name; a name that repeats
                // keeps the last entry read.
                entries.put(entry.getName(), file.getInputStream(entry).readAllBytes());
            }
        }
        return entries;
    }

    // -- input --

    private static ReportItem reportWithPhoto(String name) {
        ReportItem report = TestSupport.saveReport(name);
        // The photo file gets a random name so tests never share a file, and the ReportPhoto
        // record points at it by that name.
        String photoName = UUID.randomUUID() + ".jpg";
        TestSupport.savePhoto(photoName);
        ReportPhoto photo = new ReportPhoto();
        photo.setId(UUID.randomUUID().toString());
        photo.setName(photoName);
        photo.setReportId(report.getId());
        photo.setDefaultPhoto(true);
        new ReportRepository().saveObject(photo);
        return report;
    }

    /** A rectangle drawn on the report's photo. */
    private static ReportPhoto markDamage(ReportItem report) {
        ReportPhoto photo = new ReportRepository().getReportPhotos(report.getId()).get(0);
        // Uses the first damage type of the first material, so the test needs at least one of each
        // to be present.
        DamageType damage = new ReportRepository().getDamageTypes(
                new ReportRepository().getMaterials(false).get(0).getId(), false).get(0);
        RectangleShape shape = new RectangleShape(damage, StrokeWidth.THICK, null, null);
        // A rectangle from (20,20) to (120,80) with a thick stroke; savePhotos_withDrawnDamages
        // samples pixels against exactly these corners.
        shape.startShape(new PointF(20, 20));
        shape.addPoint(new PointF(120, 80));
        shape.createDefect(photo);
        return photo;
    }

    private static void validate(ReportItem report) {
        ReportRepository repository = new ReportRepository();
        // Edits the stored copy found by id between beginTransaction and commitTransaction, not
        // the object passed in, so the completed flags are saved.
        ReportItem saved = repository.findReportItem(report.getId());
        repository.beginTransaction();
        saved.setIsCompleted(true);
        saved.setNextReportCompleted(true);
        repository.commitTransaction();
    }
}
