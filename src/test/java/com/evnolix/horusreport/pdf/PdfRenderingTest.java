package com.evnolix.horusreport.pdf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.TestSupport;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.License;
import com.evnolix.horusreport.models.PackingPhoto;
import com.evnolix.horusreport.models.PhotoType;
import com.evnolix.horusreport.models.ReportDetailPhoto;
import com.evnolix.horusreport.models.ReportItem;
import com.evnolix.horusreport.storage.PhotoStorage;
import com.evnolix.horusreport.storage.ReportRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** What the exported PDF shows: escaped text, deleted defects, right-to-left packing photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfRenderingTest {
    @Before
    public void mountedStorage() throws Exception {
        TestSupport.resetPhotoStorage();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void finishBackgroundWork() {
        TestSupport.finishBackgroundWork();
    }

    /** The header of the second page is escaped once: a name with parentheses shows no backslashes. */
    @Test
    public void header_showsParenthesesAsTyped() throws Exception {
        ReportItem report = TestSupport.saveReport("Vase :-) (detail");
        detailPhoto(report, "Side");
        String text = exportedText(report);
        assertTrue(text, text.contains(" - Vase :-) (detail"));
        assertFalse(text, text.contains("\\"));
    }

    /** A backslash neither escapes the next character nor the string's closing parenthesis. */
    @Test
    public void reportName_keepsBackslashes() throws Exception {
        ReportItem report = TestSupport.saveReport("C:\\new\\");
        String text = exportedText(report);
        assertTrue(text, text.contains("C:\\new\\"));
    }

    /** The footer is drawn through drawText: an unbalanced ")" in the reporter's name must not end the string. */
    @Test
    public void footer_keepsAnUnbalancedParenthesis() throws Exception {
        ReportItem report = TestSupport.saveReport("Vase");
        ReportRepository repo = new ReportRepository();
        repo.beginTransaction();
        repo.findReportItem(report.getId()).setReporter("Ann :-)");
        repo.commitTransaction();
        String text = exportedText(report);
        assertTrue(text, text.contains("By Ann :-) - "));
    }

    /** Reports A, B, C in order: a defect is shown from where it was added until the report that deleted it. */
    @Test
    public void deletedDefect_shownUntilItsDeletion() {
        Map<String, Integer> order = new HashMap<>();
        order.put("A", 0);
        order.put("B", 1);
        order.put("C", 2);
        Defect addedInADeletedInC = new Defect();
        addedInADeletedInC.setSubsequentId("A");
        addedInADeletedInC.setDeletedInSubsequentReportId("C");
        assertTrue(PdfExporter.isDefectIncluded(addedInADeletedInC, null, "B", order));

        Defect fromReportDeletedInA = new Defect();
        fromReportDeletedInA.setDeletedInSubsequentReportId("A");
        assertFalse(PdfExporter.isDefectIncluded(fromReportDeletedInA, null, "B", order));
    }

    /** In Arabic the packing photos are written with the Arabic font like every other section. */
    @Test
    @Config(qualifiers = "ar")
    public void packingPhotoCaption_inArabic() throws Exception {
        TestSupport.setLicense(License.PRO);
        ReportItem report = TestSupport.saveReport("Vase");
        ReportRepository repo = new ReportRepository();
        String name = UUID.randomUUID() + ".jpg";
        savePicture(name);
        PackingPhoto photo = repo.createPackingPhoto(report.getId(), null, name, false, PhotoType.DETAILS.value);
        repo.updatePackingPhoto(photo.getId(), "صندوق", false, "");
        String text = exportedText(report);
        assertTrue(text, text.contains("صندوق"));
    }

    // -- helpers --

    /** The text of the report's exported PDF. */
    private static String exportedText(ReportItem report) throws IOException {
        String path = new PdfExporter(HorusReport.getContext()).exportPdf(report.getId(), true);
        assertNotNull(path);
        return TestSupport.pdfText(Uri.fromFile(new File(path)));
    }

    private static void detailPhoto(ReportItem report, String comment) {
        String name = UUID.randomUUID() + ".jpg";
        savePicture(name);
        ReportRepository repo = new ReportRepository();
        ReportDetailPhoto photo = repo.createDetailPhoto(report.getId(), null, null, name);
        repo.updateDetailPhotoComment(photo.getId(), comment);
    }

    /** A square picture, which the PDF lays out as a portrait. */
    private static void savePicture(String name) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        new PhotoStorage(HorusReport.getContext()).saveBitmap(bitmap, "DetailPhoto", name, Bitmap.CompressFormat.JPEG);
    }
}
