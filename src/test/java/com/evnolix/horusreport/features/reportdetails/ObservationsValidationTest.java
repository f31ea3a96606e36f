/*
 * Robolectric tests that drive the report editor activity through its observations page, treatment
 * and packing photo tabs, signature pad, PDF preview and validation, then read the report back
 * through a new ReportRepository to check what each screen stored. Each test opens the editor on
 * the report made in setUp, taps steps or controls, and calls settle or waitFor so main-looper and
 * background work finish before asserting. Helpers find fragments by tag, find views by type by
 * walking the view tree, tap popup menu items through the window manager's view list, and check
 * PDF files by their header. The report field, photo storage and the license set through
 * TestSupport are the state shared between helpers and tests.
 */
package com.evnolix.horusreport.features.reportdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.TestSupport;
import com.evnolix.horusreport.customviews.HorusEditText;
import com.evnolix.horusreport.customviews.HorusMultilineEditText;
import com.evnolix.horusreport.dialogs.ReorderPhotoDialog;
import com.evnolix.horusreport.features.home.HomeActivity;
import com.evnolix.horusreport.features.reportdetails.observation.ObservationFragment;
import com.evnolix.horusreport.features.reportdetails.photos.PhotoOptionsDialog;
import com.evnolix.horusreport.features.reportdetails.treatmentphotos.TreatmentPhotosFragment;
import com.evnolix.horusreport.features.reportdetails.treatmentphotos.TreatmentPhotosListFragment;
import com.evnolix.horusreport.features.reportdetails.treatmentphotos.TreatmentPhotosListViewModel;
import com.evnolix.horusreport.license.LicenseChecker;
import com.evnolix.horusreport.models.License;
import com.evnolix.horusreport.models.PackingPhoto;
import com.evnolix.horusreport.models.PhotoType;
import com.evnolix.horusreport.models.Profile;
import com.evnolix.horusreport.models.ReportItem;
import com.evnolix.horusreport.models.TreatmentPhoto;
import com.evnolix.horusreport.pdf.PdfExporter;
import com.evnolix.horusreport.storage.AppPreferences;
import com.evnolix.horusreport.storage.PhotoStorage;
import com.evnolix.horusreport.storage.ReportRepository;
import com.google.android.material.slider.RangeSlider;
import com.horusservices.horusreport.R;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.util.FileUtils;
import quamevan.com.ezphotopicker.ui.PhotoIntentHelperActivity;

/** Observations, treatment photos, signature, preview, validation, packing photos from the editor. */
@RunWith(RobolectricTestRunner.class)
public class ObservationsValidationTest {
    @After
    public void finishBackgroundWork() {
        // Runs after every test and hands any work the editor left running in the background to
        // TestSupport before the next setUp resets storage.
        TestSupport.finishBackgroundWork();
    }

    /**
     * Created fresh in setUp; tests look it up again by id to see what the editor saved, since
     * this object is not updated by the screens.
     */
    private ReportItem report;

    @Before
    public void setUp() throws Exception {
        // Photo storage is reset before the report is saved, so each test starts with no photo
        // files left by an earlier one.
        TestSupport.resetPhotoStorage();
        // Granted on the application's shadow up front, so code that checks READ_MEDIA_IMAGES sees
        // it as held.
        Shadows.shadowOf(HorusReport.getApp()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        report = TestSupport.saveReport("Vase");
        TestSupport.shareablePublicFolders();
    }

    @Test
    public void editObservations() throws Exception {
        // Profile "2" is selected before the editor opens, so the observations page is built from
        // that profile.
        AppPreferences.getInstance().setProfileId("2");
        ReportDetailsActivity activity = openEditor();
        ObservationFragment fragment = showObservations(activity);
        View root = fragment.requireView();
        // Unpaid: the preventive fields of the profile stay hidden.
        assertEquals(View.GONE, ((View) root.findViewById(R.id.vTemperatureSlider).getParent().getParent()).getVisibility());

        // Each selector opens a popup menu; clickPopupItem then picks an item from the newest
        // window.
        root.findViewById(R.id.generalConditionSelector).performClick();
        clickPopupItem(R.id.action_poor);
        root.findViewById(R.id.treatmentSelector).performClick();
        clickPopupItem(R.id.action_urgent);
        find(root, HorusMultilineEditText.class).get(0).getBinding().valueEditText.setText("Cracked glaze"); // general comments
        ((TextView) root.findViewById(R.id.autoCompleteText)).setText("Loan report");
        tapStep(activity, R.id.btnSignature); // leaving the page saves it

        ReportItem saved = new ReportRepository().findReportItem(report.getId());
        // Picking "poor" is stored as 4 and "urgent" as 2.
        assertEquals(4, saved.getGeneralCondition());
        assertEquals(2, saved.getTreatmentValue());
        assertEquals("Cracked glaze", saved.getGeneralComment());
        assertEquals("Loan report", saved.getDocumentTitle());

        // Paid: the preventive fields show; slider and unit are saved with the report.
        activity = openEditor();
        // The license is set after this editor opens but before the observations page is shown
        // again, and the preventive group is then expected to be visible.
        TestSupport.setLicense(License.PRO);
        root = showObservations(activity).requireView();
        assertEquals(View.VISIBLE, ((View) root.findViewById(R.id.vTemperatureSlider).getParent().getParent()).getVisibility());
        ((RangeSlider) root.findViewById(R.id.vTemperatureSlider)).setValues(Arrays.asList(15f, 22f));
        RangeSlider distance = root.findViewById(R.id.vDistanceSlider);
        // The distance slider has a single thumb, so one value is given.
        distance.setValues(Arrays.asList(1.5f));
        ((ViewGroup) distance.getParent()).getChildAt(1).performClick(); // the distance text opens the units
        clickPopupItem(R.id.distance_unit_yard);
        tapStep(activity, R.id.btnSignature);

        saved = new ReportRepository().findReportItem(report.getId());
        // The float thumbs 15f and 22f come back as the whole numbers 15 and 22.
        assertEquals(15, saved.getPreventiveTemperatureStart());
        assertEquals(22, saved.getPreventiveTemperatureEnd());
        assertEquals(1.5f, saved.getPreventiveDistance(), 0.001f);
        // The unit is stored as the localized string text, not as the menu item id.
        assertEquals(activity.getString(R.string.preventive_distance_unit_yard), saved.getPreventiveDistanceUnit());
        assertEquals(4, saved.getGeneralCondition());
    }

    @Test
    public void addAndEditTreatmentPhoto() throws Exception {
        ReportDetailsActivity activity = openEditor();
        // The next button of the observations page moves the editor on to the treatment photo
        // tabs.
        showObservations(activity).requireView().findViewById(R.id.nextButton).performClick();
        settle(activity);
        RecyclerView grid = treatmentTab(activity, PhotoType.DETAILS).requireView().findViewById(R.id.rvPhotos);
        // The grid is filled after a background load, so the test polls until a cell exists; with
        // no photos yet, clicking the first cell is what opens the photo options sheet used below.
        waitFor(activity, () -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        settle(activity);
        photoOption(treatmentTabs(activity), R.id.btnCapturePhoto);
        // The capture button starts the picker's helper activity for a result; the test checks the
        // target and then answers the request itself.
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PhotoIntentHelperActivity.class.getName(), picker.getComponent().getClassName());
        // The result only carries the file name, so the 200x100 picture must already be in the
        // detail photo folder before the result arrives.
        savePicked("treat1.jpg");
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("PICKED_PHOTO_NAME", "treat1.jpg"));
        settle(activity);

        TreatmentPhoto photo = new ReportRepository().getTreatmentPhotosByType(report.getId(), "details").get(0);
        assertEquals("treat1.jpg", photo.getName());
        View editor = activity.getSupportFragmentManager().findFragmentByTag("TreatmentPhotoFragment").requireView();
        editor.findViewById(R.id.btnCrop).performClick();
        // Opening the crop and validating it without dragging is enough to hide the crop group
        // again.
        editor.findViewById(R.id.bt_validate_crop).performClick();
        settle(activity);
        assertEquals(View.GONE, editor.findViewById(R.id.gr_crop).getVisibility());
        ((HorusEditText) editor.findViewById(R.id.etComment)).getBinding().etValue.setText("After cleaning");
        // One rotation turns the 200x100 picture into 100x200, so the photo is marked portrait for
        // the PDF and the file on disk is rewritten with its sides swapped.
        editor.findViewById(R.id.btnRotate).performClick();
        editor.findViewById(R.id.btnDone).performClick();
        settle(activity);

        photo = new ReportRepository().findTreatmentPhoto(photo.getId());
        assertEquals("After cleaning", photo.getComment());
        assertTrue(photo.isPortraitInPdf());
        Bitmap rotated = BitmapFactory.decodeFile(new PhotoStorage(activity).buildPath("DetailPhoto", "treat1.jpg"));
        assertEquals(100, rotated.getWidth());
        assertEquals(200, rotated.getHeight());

        // Set the type: the photo moves to the general tab.
        waitFor(activity, () -> caption(grid, 0).length() > 0);
        // The grid shows a caption under cell 0 once it has reloaded, which is waited for before
        // opening the sheet again.
        grid.getChildAt(0).performClick();
        settle(activity);
        photoOption(treatmentTabs(activity), R.id.btnChangeType);
        // photo is reassigned above, so the lambda below needs this final copy of its id; the type
        // change is written in the background and polled for.
        String id = photo.getId();
        waitFor(activity, () -> "general".equals(new ReportRepository().findTreatmentPhoto(id).getType()));
    }

    @Test
    public void reorderAndDeleteTreatmentPhotos() throws Exception {
        // Both photos are stored before the editor opens, each with a real file so the grid can
        // load them.
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            savePicked(name);
            new ReportRepository().createTreatmentPhoto(report.getId(), name, false, "details");
        }
        ReportDetailsActivity activity = openEditor();
        showObservations(activity).requireView().findViewById(R.id.nextButton).performClick();
        settle(activity);
        RecyclerView grid = treatmentTab(activity, PhotoType.DETAILS).requireView().findViewById(R.id.rvPhotos);
        // Waits until the first cell has caption text, taken as the sign that the grid has bound
        // its photos.
        waitFor(activity, () -> caption(grid, 0).length() > 0);

        grid.getChildAt(0).performClick();
        settle(activity);
        photoOption(treatmentTabs(activity), R.id.btnReorder);
        ReorderPhotoDialog reorder = (ReorderPhotoDialog) treatmentTabs(activity).getChildFragmentManager().findFragmentByTag("ReorderPhotoDialog");
        ((Spinner) reorder.getDialog().findViewById(R.id.spIndex)).setSelection(1);
        reorder.getDialog().findViewById(R.id.btnDone).performClick();
        TreatmentPhotosListViewModel model = new ViewModelProvider(treatmentTab(activity, PhotoType.DETAILS)).get(TreatmentPhotosListViewModel.class);
        // Both the stored order and the view model's list are checked, since the grid is fed from
        // the model.
        waitFor(activity, () -> names().equals(Arrays.asList("b.jpg", "a.jpg")) && "b.jpg".equals(model.getPhotos().getValue().get(0).getName()));

        // After the reorder, cell 1 holds a.jpg.
        grid.getChildAt(1).performClick();
        settle(activity);
        photoOption(treatmentTabs(activity), R.id.btnDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity, () -> names().equals(Arrays.asList("b.jpg")));
        // Deleting removes the picture file as well as the database row.
        assertTrue(!new File(new PhotoStorage(activity).buildPath("DetailPhoto", "a.jpg")).exists());
    }

    @Test
    public void treatmentPhotoLimitUnpaid() throws Exception {
        // Six general photos plus one detail photo; the detail photo is the one whose type change
        // is tested.
        for (int i = 0; i < 6; i++) {
            new ReportRepository().createTreatmentPhoto(report.getId(), "g" + i + ".jpg", false, "general");
        }
        new ReportRepository().createTreatmentPhoto(report.getId(), "d.jpg", false, "details");
        ReportDetailsActivity activity = openEditor();
        View observations = showObservations(activity).requireView();
        // The same editor is used for both passes; the back press at the end of a pass returns to
        // the observations page so its next button works again.
        for (License license : new License[]{License.NONE, License.PRO}) {
            TestSupport.setLicense(license);
            observations.findViewById(R.id.nextButton).performClick();
            settle(activity);
            RecyclerView general = treatmentTab(activity, PhotoType.GENERAL).requireView().findViewById(R.id.rvPhotos);
            RecyclerView details = treatmentTab(activity, PhotoType.DETAILS).requireView().findViewById(R.id.rvPhotos);
            waitFor(activity, () -> caption(details, 0).length() > 0 && caption(general, 0).length() > 0);
            // Unpaid, the six general photos leave no empty cell, and no photo may join them.
            assertEquals(license == License.PRO ? 7 : 6, general.getAdapter().getItemCount());
            details.getChildAt(0).performClick();
            settle(activity);
            PhotoOptionsDialog options = (PhotoOptionsDialog) treatmentTabs(activity).getChildFragmentManager()
                    .findFragmentByTag("PhotoOptionsDialog");
            // Unpaid, the sheet hides the button that would move the detail photo into the full
            // general tab.
            assertEquals(license == License.PRO ? View.VISIBLE : View.GONE,
                    options.getDialog().findViewById(R.id.btnChangeType).getVisibility());
            // The sheet is dismissed so the next pass finds a newly shown one under the same tag.
            options.dismiss();
            activity.onBackPressed();
            settle(activity);
        }
    }

    @Test
    public void signReport() throws Exception {
        PhotoStorage storage = new PhotoStorage(HorusReport.getContext());
        // An existing 50x20 signature image named after the report id; the Clear button must
        // delete this file.
        storage.saveBitmap(Bitmap.createBitmap(50, 20, Bitmap.Config.ARGB_8888), "Horus_Signature", report.getId() + ".jpg", Bitmap.CompressFormat.JPEG);
        ReportDetailsActivity activity = openEditor();
        tapStep(activity, R.id.btnSignature);
        activity.findViewById(R.id.btnClear).performClick();
        assertTrue(!new File(storage.buildPath("Horus_Signature", report.getId() + ".jpg")).exists());

        View pad = activity.findViewById(R.id.vSignature);
        // Down at (10, 20), a move to (30, 40) and an up at (30, 40); the saved signature below
        // lists one point per event followed by Point(0, 0).
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 30, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 30, 40, 0));
        ((HorusEditText) activity.findViewById(R.id.etName)).getBinding().etValue.setText("J. Doe, conservator");
        // Moving to the info step is what saves the signature page.
        tapStep(activity, R.id.btnInfo);

        ReportItem saved = new ReportRepository().findReportItem(report.getId());
        assertEquals("Point(10, 20):Point(30, 40):Point(30, 40):Point(0, 0)", saved.getSignature());
        assertEquals("J. Doe, conservator", saved.getReporter());
    }

    @Test
    public void previewPdf() throws Exception {
        ReportDetailsActivity activity = openEditor();
        // The PDF is built before the chooser starts, so the test polls for a started activity
        // instead of checking at once.
        activity.findViewById(R.id.vPreviewPdf).performClick();
        waitFor(activity, () -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);

        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the view intent in EXTRA_INTENT; that inner intent carries the type
        // and the file's URI.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        // The file path is rebuilt from the storage directory, the export temp folder and the last
        // segment of the URI.
        File pdf = new File(FileUtils.getStorageDirectory(), PdfExporter.exportTempDir + "/" + view.getData().getLastPathSegment());
        assertTrue(pdf.getName().endsWith("_preview.pdf"));
        assertPdf(pdf);
    }

    @Test
    public void validateReport() throws Exception {
        // The active profile requires the general comments, as set on the profiles screen.
        ReportRepository repository = new ReportRepository();
        // The change is committed in a transaction before the editor opens, so the editor reads
        // the profile with general comments required.
        repository.beginTransaction();
        repository.findProfile("1").setGeneralCommentOption("REQUIRED");
        repository.commitTransaction();
        ReportDetailsActivity activity = openEditor();
        activity.findViewById(R.id.btnValidate).performClick();
        TestSupport.idle();
        AlertDialog missing = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message lists each missing field under its page: page title, a colon, a newline,
        // then the field label.
        assertEquals(activity.getString(R.string.final_observations) + ":\n" + activity.getString(R.string.general_comments),
                ((TextView) missing.findViewById(android.R.id.message)).getText().toString());
        // Confirming this dialog leaves the report unvalidated.
        missing.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(!new ReportRepository().findReportItem(report.getId()).isCompleted());

        View observations = showObservations(activity).requireView();
        // The general comments field is the first multiline field on the observations page.
        find(observations, HorusMultilineEditText.class).get(0).getBinding().valueEditText.setText("Stable");
        activity.findViewById(R.id.btnValidate).performClick();
        TestSupport.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The export runs in the background before the home screen is started, so the test polls
        // for it.
        waitFor(activity, () -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);

        Intent home = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(report.getId(), home.getStringExtra("ExportedPDFReportItemIdKey"));
        ReportItem saved = new ReportRepository().findReportItem(report.getId());
        assertTrue(saved.isCompleted());
        assertTrue(saved.getValidationDate() != null && !saved.getValidationDate().isEmpty());
        assertEquals("Stable", saved.getGeneralComment());
        // The validated PDF is checked at the public path the exporter builds for this report.
        assertPdf(new File(PdfExporter.pdfPathPublic(new LicenseChecker(), report.getId(), true)));
    }

    @Test
    public void validationAsksForARequiredPackingType() {
        // Checks the profile rule directly without the UI: an empty ReportItem has no packing
        // type, so the message must name it.
        Profile profile = new Profile();
        profile.setPackingTypeOption("REQUIRED");
        String missing = profile.getMissingRequiredFields(HorusReport.getContext(), new ReportItem());
        // The message itself is the failure text, so a failing run shows what was listed.
        assertTrue(missing, missing.contains(HorusReport.getContext().getString(R.string.packing_type)));
    }

    @Test
    public void packingPhotosFromEditor() throws Exception {
        ReportDetailsActivity activity = openEditor();
        // The back button of the observations page leads to the packing photo step.
        showObservations(activity).requireView().findViewById(R.id.backButton).performClick();
        settle(activity);
        Fragment tabs = activity.getSupportFragmentManager().findFragmentByTag("PackingPhotoTabsFragment");
        // The first child fragment of the packing tabs holds the grid used here.
        RecyclerView grid = tabs.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rvPhotos);
        waitFor(activity, () -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        settle(activity);
        // Same capture flow as the treatment photos: the test answers the picker request with a
        // file it saved itself.
        photoOption(tabs, R.id.btnCapturePhoto);
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        savePicked("crate.jpg");
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("PICKED_PHOTO_NAME", "crate.jpg"));
        settle(activity);

        PackingPhoto photo = new ReportRepository().getPackingPhotos(report.getId()).get(0);
        assertEquals("crate.jpg", photo.getName());
        View editor = activity.getSupportFragmentManager().findFragmentByTag("PackingPhotoFragment").requireView();
        ((HorusEditText) editor.findViewById(R.id.etComment)).getBinding().etValue.setText("Crate lid");
        editor.findViewById(R.id.btnDone).performClick();
        settle(activity);
        assertEquals("Crate lid", new ReportRepository().getPackingPhotos(report.getId()).get(0).getComment());
    }

    private static void assertPdf(File pdf) throws Exception {
        // The file is named in the failure text when it does not exist.
        assertTrue(pdf + " missing", pdf.exists());
        byte[] head = new byte[5];
        try (FileInputStream in = new FileInputStream(pdf)) {
            // read must return all five bytes, so a file shorter than the header fails here rather
            // than comparing zero bytes.
            assertEquals(5, in.read(head));
        }
        assertEquals("%PDF-", new String(head, "US-ASCII"));
    }

    private static CharSequence caption(RecyclerView grid, int cell) {
        // Returns an empty text when the cell is not laid out yet, so waitFor conditions can call
        // it before the grid fills.
        return grid.getChildCount() > cell ? ((TextView) grid.getChildAt(cell).findViewById(R.id.tvComment)).getText() : "";
    }

    private static TreatmentPhotosFragment treatmentTabs(ReportDetailsActivity activity) {
        return (TreatmentPhotosFragment) activity.getSupportFragmentManager().findFragmentByTag("TreatmentPhotoTabsFragment");
    }

    private static TreatmentPhotosListFragment treatmentTab(ReportDetailsActivity activity, PhotoType type) {
        // Picks the child tab whose "PhotoType" argument equals type.value.
        for (Fragment fragment : treatmentTabs(activity).getChildFragmentManager().getFragments()) {
            if (fragment instanceof TreatmentPhotosListFragment && type.value.equals(fragment.requireArguments().getString("PhotoType"))) {
                return (TreatmentPhotosListFragment) fragment;
            }
        }
        // Fails with the type in the message when no tab matches.
        throw new AssertionError("no tab " + type);
    }

    private List<String> names() {
        // Names of the stored detail photos in the order the repository returns them, which the
        // reorder test compares against.
        List<String> names = new ArrayList<>();
        for (TreatmentPhoto photo : new ReportRepository().getTreatmentPhotosByType(report.getId(), "details")) {
            names.add(photo.getName());
        }
        return names;
    }

    /** Taps a button of the photo options sheet shown by a photo tab. */
    private static void photoOption(Fragment host, int button) {
        // The sheet is found by tag in the host fragment's child manager.
        PhotoOptionsDialog options = (PhotoOptionsDialog) host.getChildFragmentManager().findFragmentByTag("PhotoOptionsDialog");
        View view = options.getDialog().findViewById(button);
        // performClick would still run the listener of a hidden view, so visibility is checked
        // first.
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        TestSupport.idle();
    }

    /** A picture as the photo picker leaves it in the detail photo folder. */
    private static void savePicked(String name) {
        // 200 wide and 100 high, a landscape picture that the rotation test relies on.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        new PhotoStorage(HorusReport.getContext()).saveBitmap(bitmap, "DetailPhoto", name, Bitmap.CompressFormat.JPEG);
    }

    /** Runs frames until the condition holds; background work posts back to the main looper. */
    private static void waitFor(ReportDetailsActivity activity, BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of a 50 ms sleep plus a settle, about ten seconds of sleeping before
        // the final check.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            settle(activity);
        }
        // Fails the test if the condition never became true within the rounds.
        assertTrue(condition.getAsBoolean());
    }

    private ReportDetailsActivity openEditor() {
        // The editor reads the report to open from the "ReportId" extra.
        Intent intent = new Intent(HorusReport.getApp(), ReportDetailsActivity.class).putExtra("ReportId", report.getId());
        // setup() takes the activity through create, start and resume before it is returned.
        ReportDetailsActivity activity = Robolectric.buildActivity(ReportDetailsActivity.class, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    private static ObservationFragment showObservations(ReportDetailsActivity activity) {
        // The step is tapped first; then the first ObservationFragment in the activity's fragments
        // is returned.
        tapStep(activity, R.id.btnObservations);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ObservationFragment) {
                return (ObservationFragment) fragment;
            }
        }
        // Fails the test if the step showed no observations page.
        throw new AssertionError("no observations page");
    }

    /** Taps a step of the editor and lets the pager scroll to it. */
    private static void tapStep(ReportDetailsActivity activity, int button) {
        // Settling after the click lets the pager reach the step before the caller looks for views
        // on it.
        activity.findViewById(button).performClick();
        settle(activity);
    }

    /** Runs 40 frames of the main looper, drawing the window as a screen would (pager scrolls advance on draw). */
    private static void settle(ReportDetailsActivity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the window's size, so the decor view must already be laid out with a
        // non-zero width and height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 40; frame++) {
            // 40 frames of 16 ms advance the looper by 640 ms.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
        TestSupport.idle();
    }

    /** Taps the item of the popup menu shown last. */
    @SuppressWarnings("unchecked")
    private static void clickPopupItem(int itemId) throws Exception {
        TestSupport.idle();
        // Reads the window manager's private list of window views by reflection; the last entry is
        // the newest window, the popup.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> windows = (List<View>) views.get(global);
        // The first ListView in that window holds the menu items.
        ListView list = find(windows.get(windows.size() - 1), ListView.class).get(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                // The item is clicked through the list with no item view, by its position and
                // adapter id.
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                TestSupport.idle();
                return;
            }
        }
        // Fails when the newest popup has no item with that id.
        fail("no menu item");
    }

    private static <T> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth-first and in child order; a matching view is returned without searching inside it.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
