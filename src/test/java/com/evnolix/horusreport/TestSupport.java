package com.evnolix.horusreport;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.graphics.ColorUtils;

import com.evnolix.horusreport.models.License;
import com.evnolix.horusreport.models.ReportItem;
import com.evnolix.horusreport.storage.AppPreferences;
import com.evnolix.horusreport.storage.PhotoStorage;
import com.evnolix.horusreport.storage.ReportRepository;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;

import org.robolectric.shadows.ShadowEnvironment;

import quamevan.com.ezphotopicker.storage.PhotoStorageManager;

/** Shared test data. Helpers are added here only when two test classes need them. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Paid access, set by test code alone. */
    public static void setLicense(License license) {
        AppPreferences.getInstance().setLicenseOverride(license, true);
    }

    /** A report saved the way the home screen saves a new one. */
    public static ReportItem saveReport(String name) {
        ReportItem report = new ReportItem();
        report.setId(UUID.randomUUID().toString());
        report.setName(name);
        report.setDateOfReport(String.valueOf(System.currentTimeMillis()));
        report.setSortDate(report.getDateOfReport());
        new ReportRepository().saveObject(report);
        return report;
    }

    /** A solid photo saved under the name in the report photo folder. */
    public static void savePhoto(String name) {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        new PhotoStorage(HorusReport.getContext()).saveBitmap(bitmap, "Photo", name, Bitmap.CompressFormat.JPEG);
    }

    /** Runs the main looper until it is idle, and waits for background tasks posting back to it. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * On a device the public Documents folder lies inside external storage, which FileProvider's
     * external-path maps; Robolectric keeps them apart, so external storage is set to hold it.
     * FileProvider's roots, cached by an earlier test, are dropped.
     */
    public static void shareablePublicFolders() throws ReflectiveOperationException {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The text of the PDF behind a shared content URI. */
    public static String pdfText(Uri uri) throws IOException {
        try (InputStream in = HorusReport.getContext().getContentResolver().openInputStream(uri);
             PDDocument doc = PDDocument.load(in)) {
            return new PDFTextStripper().getText(doc);
        }
    }

    /** The picker's storage is a process-wide singleton: drops the one holding an earlier test's app. */
    public static void resetPhotoStorage() throws ReflectiveOperationException {
        Field instance = PhotoStorageManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Stops the photo loads a test started, so none posts into the next test. */
    public static void finishBackgroundWork() {
        com.bumptech.glide.Glide.tearDown();
    }

    /** Whether a button's text shows on a white dialog (contrast of at least 4.5). */
    public static boolean readableOnWhite(TextView button) {
        return ColorUtils.calculateContrast(button.getCurrentTextColor(), Color.WHITE) >= 4.5;
    }
}
