/*
 * Walks the preferences screens the way a user reaches them, from HomeActivity, and checks what
 * each action leaves behind: shared preferences, AppPreferences, Realm rows through
 * ReportRepository, started intents and the views themselves. Helpers build each next screen from
 * the intent the previous one started, so an intent to the wrong class fails inside follow.
 * Dialogs are looked up by fragment tag after an idle, and popup menus are found among all window
 * roots. Lists are measured and laid out by hand so their rows exist. waitFor polls for results
 * that arrive later and fails after 20 seconds.
 */
package com.evnolix.horusreport.features.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evnolix.horusreport.TestSupport;
import com.evnolix.horusreport.features.home.HomeActivity;
import com.evnolix.horusreport.features.home.ReportSelectionActivity;
import com.evnolix.horusreport.features.preferences.defaultvalues.DefaultValuesActivity;
import com.evnolix.horusreport.features.preferences.profiles.ProfilesActivity;
import com.evnolix.horusreport.features.preferences.subscription.SubscriptionActivity;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.DefaultValue;
import com.evnolix.horusreport.models.License;
import com.evnolix.horusreport.models.Profile;
import com.evnolix.horusreport.models.ReportItem;
import com.evnolix.horusreport.storage.AppPreferences;
import com.evnolix.horusreport.storage.PhotoStorage;
import com.evnolix.horusreport.storage.ReportRepository;
import com.horusservices.horusreport.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

/** The settings screen, default values and profiles, reached from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @After
    public void finishBackgroundWork() {
        TestSupport.finishBackgroundWork();
    }


    @Test
    public void changeLanguage() {
        // The paper tear damage type is deleted before anything opens, so the lookup after the
        // language change shows the steps in between wrote it back.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.where(DamageType.class).equalTo("id", "damage_type_paper_tear")
                .findFirst().deleteFromRealm());
        PreferencesActivity preferences = openPreferences();

        preferences.findViewById(R.id.btnLanguage).performClick();
        dialogView(preferences, "ChangeLanguageDialog").findViewById(R.id.btnArabic).performClick();

        // The choice is stored as "ar" under DEFAULT_LANGUAGE in the private
        // DEFAULT_LANGUAGE_SHARED_PREFERENCE file, and the preferences screen finishes.
        assertEquals("ar", preferences.getSharedPreferences("DEFAULT_LANGUAGE_SHARED_PREFERENCE", Context.MODE_PRIVATE)
                .getString("DEFAULT_LANGUAGE", ""));
        assertTrue(preferences.isFinishing());
        DamageType tear = realm.where(DamageType.class).equalTo("id", "damage_type_paper_tear").findFirst();
        // The next screen must be HomeActivity, now flagged Arabic and laid out right to left.
        HomeActivity home = follow(preferences, HomeActivity.class);
        assertTrue(home.isArabic);
        assertEquals(View.LAYOUT_DIRECTION_RTL, home.getResources().getConfiguration().getLayoutDirection());
        // getName is called on the record deleted above, so it must exist again, with the expected
        // name.
        assertEquals("تمزق", tear.getName());
        // The screens' own texts come from values-ar.
        assertEquals("بحث", ((TextView) home.findViewById(R.id.etSearch)).getHint().toString());
        home.findViewById(R.id.btnPreferences).performClick();
        // Reopened, the preferences screen shows the chosen language's label on its language
        // button.
        assertEquals("العربية", text(follow(home, PreferencesActivity.class), R.id.btnLanguage));
    }

    @Test
    public void recommendTheApp() {
        PreferencesActivity preferences = openPreferences();

        preferences.findViewById(R.id.btnRecommend).performClick();
        // The email choice starts a chooser; chooserTarget checks it and returns the intent it
        // wraps.
        dialogView(preferences, "RecommendDialog").findViewById(R.id.btnEmail).performClick();
        Intent mail = chooserTarget(preferences);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(preferences.getString(R.string.recommend_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        preferences.findViewById(R.id.btnRecommend).performClick();
        dialogView(preferences, "RecommendDialog").findViewById(R.id.btnSMS).performClick();
        Intent sms = chooserTarget(preferences);
        // The SMS intent is told apart by its type, and the message travels in the sms_body extra.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals(preferences.getString(R.string.recommend_sms), sms.getStringExtra("sms_body"));
    }

    /** The recommend and language sheets are rebuilt after a rotation and still act for the screen. */
    @Test
    public void sheetsActAfterRotation() {
        ActivityController<PreferencesActivity> controller = Robolectric.buildActivity(PreferencesActivity.class).setup();
        controller.get().findViewById(R.id.btnRecommend).performClick();
        // The idle lets the sheet's fragment be added before the activity is recreated, so the
        // fragment manager restores it with the new activity.
        TestSupport.idle();
        PreferencesActivity preferences = controller.recreate().get();
        // The restored sheet must start its chooser from the recreated screen, the one
        // chooserTarget then reads.
        dialogView(preferences, "RecommendDialog").findViewById(R.id.btnSMS).performClick();
        assertEquals("vnd.android-dir/mms-sms", chooserTarget(preferences).getType());

        preferences.findViewById(R.id.btnLanguage).performClick();
        TestSupport.idle();
        preferences = controller.recreate().get();
        dialogView(preferences, "ChangeLanguageDialog").findViewById(R.id.btnArabic).performClick();
        assertEquals("ar", preferences.getSharedPreferences("DEFAULT_LANGUAGE_SHARED_PREFERENCE", Context.MODE_PRIVATE)
                .getString("DEFAULT_LANGUAGE", ""));
    }

    @Test
    public void writeToSupport() {
        PreferencesActivity preferences = openPreferences();

        preferences.findViewById(R.id.btnHelp).performClick();

        Intent mail = chooserTarget(preferences);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Only the mailto: scheme is checked, not the address after it.
        assertTrue(mail.getDataString().startsWith("mailto:"));
        assertEquals(preferences.getString(R.string.help_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void seeProfileLanguageAndLicence() {
        PreferencesActivity preferences = openPreferences();

        // With nothing set up, the screen shows the standard profile, English and the
        // no-subscription label.
        assertEquals(preferences.getString(R.string.profile_default_name_standard), text(preferences, R.id.btnProfile));
        assertEquals(preferences.getString(R.string.language_english), text(preferences, R.id.btnLanguage));
        // No licence and no trial running: the licence's own name, not the trial label.
        assertEquals(preferences.getString(R.string.no_subscription), text(preferences, R.id.btnSubscription));

        preferences.findViewById(R.id.btnDefaultValue).performClick();
        // getNextStartedActivity takes the intent off the queue, so each check reads the intent
        // started by the click just before it.
        assertEquals(DefaultValuesActivity.class.getName(), nextClass(preferences));
        preferences.findViewById(R.id.btnProfile).performClick();
        assertEquals(ProfilesActivity.class.getName(), nextClass(preferences));
        preferences.findViewById(R.id.btnSubscription).performClick();
        assertEquals(SubscriptionActivity.class.getName(), nextClass(preferences));
    }

    @Test
    public void editDefaultValues() throws Exception {
        ActivityController<DefaultValuesActivity> screen = openDefaultValues();

        // editTexts returns the fields in layout order, and the test relies on that order:
        // reporter, free text, place, then objectives and context.
        List<EditText> fields = editTexts(screen.get().getWindow().getDecorView(), new ArrayList<>());
        fields.get(0).setText("Ann Reporter");
        fields.get(1).setText("Free note");
        fields.get(2).setText("Geneva");
        fields.get(3).setText("Loan");
        // The values are compared after pause and stop, as one DefaultValue.
        screen.pause().stop();
        assertEquals(new DefaultValue("", "Ann Reporter", "Free note", "Geneva", "Loan"),
                AppPreferences.getInstance().getDefaultValue());

        // A new report from the home screen takes them.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Add, then Rename in the NewItemOptions sheet, creates a report and opens it; its id
        // comes from the ReportId extra of the intent started.
        home.findViewById(R.id.btnAdd).performClick();
        TestSupport.idle();
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("NewItemOptions")).requireView()
                .findViewById(R.id.btnRename).performClick();
        ReportItem report = new ReportRepository().findReportItem(
                shadowOf(home).getNextStartedActivity().getStringExtra("ReportId"));
        assertEquals("Ann Reporter", report.getReporter());
        assertEquals("Geneva", report.getPlaceOfReport());
        assertEquals("Loan", report.getObjectivesAndContext());

        // So does a report imported from a CSV file that leaves those columns empty.
        File csv = new File(home.getCacheDir(), "reports.csv");
        // An 18-column header and one row with "Csv report" in column 5: 4 commas, the name, then
        // 13 commas give 17 commas and so 18 fields, all others empty.
        Files.write(csv.toPath(), ("h" + ",h".repeat(17) + "\n,,,,Csv report" + ",".repeat(13) + "\n").getBytes());
        ActivityController<ReportSelectionActivity> selection = Robolectric.buildActivity(ReportSelectionActivity.class,
                new Intent(home, ReportSelectionActivity.class).putExtra("FilePath", csv.getAbsolutePath())).setup();
        // The selection list fills in later; more than one item must be listed before select all.
        waitFor(() -> ((RecyclerView) selection.get().findViewById(R.id.rvReports)).getAdapter().getItemCount() > 1);
        selection.get().findViewById(R.id.btnSelectAll).performClick();
        selection.get().findViewById(R.id.btnImport).performClick();
        waitFor(() -> selection.get().isFinishing());
        ReportItem imported = null;
        // The imported report is found by name; if it is absent, imported stays null and the next
        // line throws.
        for (ReportItem item : new ReportRepository().getReportItems(1)) {
            if ("Csv report".equals(item.getName())) imported = item;
        }
        // The CSV left these columns empty, so the report takes the default reporter, free text
        // and place.
        assertEquals("Ann Reporter", imported.getReporter());
        assertEquals("Free note", imported.getFreeText());
        assertEquals("Geneva", imported.getPlaceOfReport());
    }

    @Test
    public void setChangeAndDeleteDefaultLogo() throws Exception {
        ActivityController<DefaultValuesActivity> screen = openDefaultValues();
        DefaultValuesActivity activity = screen.get();
        ImageView logo = activity.findViewById(R.id.iv_logo);

        activity.findViewById(R.id.bt_select_logo).performClick();
        // pickImage returns once the red logo is stored and shown, and the select button is then
        // hidden.
        String first = pickImage(activity, Color.RED);
        assertEquals(View.GONE, activity.findViewById(R.id.bt_select_logo).getVisibility());

        logo.performClick();
        // Change in the logo's popup menu starts a new pick, stored under a name different from
        // the first.
        clickMenuItem(R.id.change_logo);
        String second = pickImage(activity, Color.BLUE);
        assertNotEquals(first, second);
        screen.pause().stop();
        assertEquals(second, AppPreferences.getInstance().getDefaultValue().getLogoName());

        // The same activity is restarted and resumed, so logo still points at the ImageView on
        // screen.
        screen.restart().resume();
        logo.performClick();
        clickMenuItem(R.id.delete_logo);
        // Deleting removes the stored file and shows the select button again; after stop, the
        // saved logo name is empty.
        assertFalse(new File(new PhotoStorage(activity).getPhotoPath(second)).exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_select_logo).getVisibility());
        screen.pause().stop();
        assertEquals("", AppPreferences.getInstance().getDefaultValue().getLogoName());
    }

    @Test
    public void selectActiveProfile() {
        ActivityController<ProfilesActivity> screen = openProfiles();
        ProfilesActivity activity = screen.get();
        String exhibition = activity.getString(R.string.profile_default_name_exhibition);

        // Tapping the exhibition row makes profile id "2" the active one, shown by its tick, while
        // the standard row's tick turns invisible.
        row(activity, R.id.profileList, exhibition).performClick();

        assertEquals("2", AppPreferences.getInstance().getProfileId());
        assertEquals(View.VISIBLE, row(activity, R.id.profileList, exhibition).findViewById(R.id.ivSelected).getVisibility());
        assertEquals(View.INVISIBLE, row(activity, R.id.profileList,
                activity.getString(R.string.profile_default_name_standard)).findViewById(R.id.ivSelected).getVisibility());
        screen.pause().stop();
        // A fresh preferences screen reads the active profile back and shows its name.
        PreferencesActivity preferences = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        assertEquals(exhibition, text(preferences, R.id.btnProfile));
    }

    @Test
    public void createCustomProfile() {
        ProfilesActivity activity = openProfiles().get();
        ReportRepository repository = new ReportRepository();

        // An empty name creates nothing.
        activity.findViewById(R.id.addButton).performClick();
        addProfileDialog(activity).findViewById(R.id.ok_button).performClick();
        // Three profiles exist at the start, so this count shows nothing was added.
        assertEquals(3, repository.getProfiles().size());

        addProfile(activity, "Loans");

        assertEquals(4, repository.getProfiles().size());
        // Adding a profile also makes it active, so its id is read from AppPreferences.
        Profile loans = repository.findProfile(AppPreferences.getInstance().getProfileId());
        assertEquals("Loans", loans.getName());
        assertTrue(loans.isCustom());
        assertEquals(View.VISIBLE, row(activity, R.id.profileList, "Loans").findViewById(R.id.ivSelected).getVisibility());
    }

    @Test
    public void deleteCustomProfile() {
        ActivityController<ProfilesActivity> screen = openProfiles();
        ProfilesActivity activity = screen.get();
        addProfile(activity, "Loans");
        String id = AppPreferences.getInstance().getProfileId();
        // The built-in profiles offer no delete button.
        assertEquals(View.INVISIBLE, row(activity, R.id.profileList,
                activity.getString(R.string.profile_default_name_standard)).findViewById(R.id.btnDelete).getVisibility());

        row(activity, R.id.profileList, "Loans").findViewById(R.id.btnDelete).performClick();
        // The profile still exists until the dialog's positive button is pressed.
        assertTrue(new ReportRepository().findProfile(id) != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();

        // The row disappears at once; after stop, the repository holds three profiles again.
        assertNull(row(activity, R.id.profileList, "Loans"));
        screen.pause().stop();
        assertNull(new ReportRepository().findProfile(id));
        assertEquals(3, new ReportRepository().getProfiles().size());
    }

    @Test
    public void setProfileFieldsHiddenVisibleOrRequired() {
        ActivityController<ProfilesActivity> screen = openProfiles();
        ProfilesActivity activity = screen.get();
        // Unpaid: the Pro-only preventive and packing rows are left out.
        assertEquals(35, ((RecyclerView) activity.findViewById(R.id.optionsList)).getAdapter().getItemCount());

        // Each option row's visibility label opens a popup menu; here reporter is made required
        // and place of report hidden.
        row(activity, R.id.optionsList, activity.getString(R.string.reporter)).findViewById(R.id.tvVisibility).performClick();
        clickMenuItem(R.id.action_required);
        row(activity, R.id.optionsList, activity.getString(R.string.place_of_report)).findViewById(R.id.tvVisibility).performClick();
        clickMenuItem(R.id.action_hidden);
        assertEquals(activity.getString(R.string.profile_option_required), ((TextView) row(activity, R.id.optionsList,
                activity.getString(R.string.reporter)).findViewById(R.id.tvVisibility)).getText().toString());
        screen.pause().stop();

        // The changes are read from profile "1" after the screen stops, as the strings REQUIRED
        // and HIDDEN.
        Profile saved = new ReportRepository().findProfile("1");
        assertEquals("REQUIRED", saved.getReporterOption());
        assertEquals("HIDDEN", saved.getReportPlaceOption());
        // Validation now asks for the reporter of a report that has none.
        ReportItem report = TestSupport.saveReport("Vase");
        // getMissingRequiredFields returns text naming each missing required field; on failure the
        // message shows that text.
        String missing = saved.getMissingRequiredFields(activity, report);
        assertTrue(missing, missing.contains(activity.getString(R.string.reporter)));
        report.setReporter("Ann");
        assertFalse(saved.getMissingRequiredFields(activity, report).contains(activity.getString(R.string.reporter)));

        TestSupport.setLicense(License.PRO);
        ProfilesActivity pro = Robolectric.buildActivity(ProfilesActivity.class).setup().get();
        // Under Pro the list grows from 35 to 51 rows, so 16 rows are shown only to Pro.
        assertEquals(51, ((RecyclerView) pro.findViewById(R.id.optionsList)).getAdapter().getItemCount());
    }

    // -- Helpers --

    /** Follows the intent the activity started last, which must name the given class, and sets it up. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // The idle lets a posted startActivity run before the intent is read; reading it takes it
        // off the queue.
        TestSupport.idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The next screen is built from that very intent, so its extras reach it.
        T next = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.idle();
        return next;
    }

    static PreferencesActivity openPreferences() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idles after the home screen is set up so work it posted runs before the click.
        TestSupport.idle();
        home.findViewById(R.id.btnPreferences).performClick();
        return follow(home, PreferencesActivity.class);
    }

    private static ActivityController<DefaultValuesActivity> openDefaultValues() {
        PreferencesActivity preferences = openPreferences();
        preferences.findViewById(R.id.btnDefaultValue).performClick();
        return Robolectric.buildActivity(DefaultValuesActivity.class, shadowOf(preferences).getNextStartedActivity()).setup();
    }

    private static ActivityController<ProfilesActivity> openProfiles() {
        PreferencesActivity preferences = openPreferences();
        preferences.findViewById(R.id.btnProfile).performClick();
        ActivityController<ProfilesActivity> screen = Robolectric.buildActivity(ProfilesActivity.class,
                shadowOf(preferences).getNextStartedActivity()).setup();
        // The idle lets the profile and option lists fill before a test reads their rows.
        TestSupport.idle();
        return screen;
    }

    private static View dialogView(PreferencesActivity activity, String tag) {
        // The idle runs the pending fragment transaction so the tag lookup finds the sheet;
        // requireView fails if the sheet has no view.
        TestSupport.idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    private static Intent chooserTarget(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Fails unless the started intent is a chooser, then returns the intent it offers.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String nextClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static View addProfileDialog(ProfilesActivity activity) {
        TestSupport.idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AddProfileDialog")).requireView();
    }

    private static void addProfile(ProfilesActivity activity, String name) {
        activity.findViewById(R.id.addButton).performClick();
        ((EditText) addProfileDialog(activity).findViewById(R.id.etName)).setText(name);
        addProfileDialog(activity).findViewById(R.id.ok_button).performClick();
        TestSupport.idle();
    }

    /** The row of the list whose title (a profile name or an option name) is the given text. */
    private static View row(Activity activity, int listId, String title) {
        RecyclerView list = activity.findViewById(listId);
        // 480 wide with unbounded height, so the list grows as tall as all its rows and every row
        // is laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 480, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tvTitle);
            // Rows are matched on their tvTitle text; the method returns null when none matches,
            // which deleteCustomProfile checks for.
            if (name != null && title.equals(name.getText().toString())) return row;
        }
        return null;
    }

    /** Answers the picker the screen started with a picture of one colour; returns the logo's stored name. */
    private static String pickImage(DefaultValuesActivity activity, int color) throws Exception {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // The colour is part of the file name, so each colour picked gets its own source file.
        File source = new File(activity.getCacheDir(), "picked" + color + ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(source)) {
            // PNG is lossless, so the pixel read back below equals the colour exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        // The stored logo is named after the file name in the request's EXTRA_OUTPUT uri, and that
        // name is returned.
        String name = new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).getName();
        File stored = new File(new PhotoStorage(activity).getPhotoPath(name));
        ImageView logo = activity.findViewById(R.id.iv_logo);
        // Waits until the file is stored and the ImageView shows a bitmap whose pixel (1, 1) is
        // the picked colour, so a blue logo is told apart from the red one it replaces.
        waitFor(() -> stored.exists() && logo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) logo.getDrawable()).getBitmap() != null
                && ((BitmapDrawable) logo.getDrawable()).getBitmap().getPixel(1, 1) == color);
        return name;
    }

    /** Taps the item of the popup menu on screen. */
    static void clickMenuItem(int itemId) {
        TestSupport.idle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Popup menus show in windows of their own; the roots are walked from last to first, so
        // the most recently added window is searched first.
        String[] names = windows.getViewRootNames();
        for (int w = names.length - 1; w >= 0; w--) {
            // Only the first ListView in each window is searched; a window with none is skipped.
            ListView list = find(windows.getRootView(names[w]), ListView.class);
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                    // The child at the adapter position is passed along, which matches while the
                    // list shows its items from the first one.
                    list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                    TestSupport.idle();
                    return;
                }
            }
        }
        // No window held an item with that id, so the test fails naming it.
        throw new AssertionError("no popup menu item " + itemId);
    }

    private static <V extends View> V find(View view, Class<V> type) {
        // Depth first, the view itself included; returns the first view of the type, or null when
        // there is none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<EditText> editTexts(View view, List<EditText> found) {
        // A view is added before its children, so the list follows the layout's order.
        if (view instanceof EditText) found.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) editTexts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        // Each round first checks the 20-second deadline, so a condition still false fails with
        // "timed out"; it then drains the main looper and sleeps 50 ms.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            TestSupport.idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test instead of being ignored.
                throw new AssertionError(e);
            }
        }
    }
}
