/*
 * Robolectric tests that walk the subscription screen, opened from preferences, through plan
 * details, buying, restoring, the activation-code dialog, the code request mail, the prompt a
 * paid-only action raises, and the licence check at home start. Billing answers unpaid unless
 * payWith swaps the presenter's billing processor for PaidBilling, which reports a purchase at
 * once with a chosen purchase time. Results are read back from the AppPreferences singleton,
 * toasts, snackbars and dialogs. The activation test sends HTTPS through a local socket that
 * refuses, and the @After hook finishes background work each test started.
 */
package com.evnolix.horusreport.features.preferences;

import static com.evnolix.horusreport.features.preferences.SettingsTest.follow;
import static com.evnolix.horusreport.features.preferences.SettingsTest.openPreferences;
import static com.evnolix.horusreport.features.preferences.SettingsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseData;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.evnolix.horusreport.TestSupport;
import com.evnolix.horusreport.base.LicenseActivity;
import com.evnolix.horusreport.dialogs.ActivationCodeDialog;
import com.evnolix.horusreport.features.home.HomeActivity;
import com.evnolix.horusreport.features.preferences.subscription.SubscriptionActivity;
import com.evnolix.horusreport.license.PurchaseManager;
import com.evnolix.horusreport.models.License;
import com.evnolix.horusreport.storage.AppPreferences;
import com.evnolix.horusreport.storage.ReportRepository;
import com.horusservices.horusreport.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Plans, purchases, activation codes and the licence refresh, with billing unpaid and the servers refusing. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    @After
    public void finishBackgroundWork() {
        // Runs after every test, so work a test left running cannot change state while the next
        // test runs.
        TestSupport.finishBackgroundWork();
    }

    /**
     * Milliseconds in one day, 86,400,000; being long, products such as 365 * DAY = 31,536,000,000
     * stay exact where an int would overflow.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void seePlansLicenceAndExpiry() throws Exception {
        SubscriptionActivity subscription = openSubscription();
        // Unpaid: nothing is checked and the trial is offered on Advanced.
        assertEquals(View.VISIBLE, plan(subscription, R.id.bt_advanced, R.id.tv_trial).getVisibility());
        // Unbought plans keep the tick's space (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, plan(subscription, R.id.bt_basic, R.id.iv_checked).getVisibility());

        View basic = details(subscription, R.id.bt_basic);
        assertEquals(subscription.getString(R.string.license_name_basic), text(basic, R.id.tv_title));
        assertEquals(View.VISIBLE, basic.findViewById(R.id.vBuy).getVisibility());
        assertEquals(View.GONE, basic.findViewById(R.id.vExpiration).getVisibility());

        // Paid through the test's billing, the bought plan is shown with its expiry.
        payWith(subscription, new Date());
        // Leaves the open details so that details() can click the Basic plan again with the paid
        // billing now in place.
        subscription.onBackPressed();
        details(subscription, R.id.bt_basic).findViewById(R.id.vBuy).performClick();
        TestSupport.idle();
        assertEquals(View.VISIBLE, plan(subscription, R.id.bt_basic, R.id.iv_checked).getVisibility());
        // Passing id 0 reads the expiry view itself; the text must hold the year after the current
        // one, so a plan bought in year N shows N + 1.
        assertTrue(text(plan(subscription, R.id.bt_basic, R.id.tv_expiration), 0)
                .contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1)));
        View bought = details(subscription, R.id.bt_basic);
        assertEquals(View.VISIBLE, bought.findViewById(R.id.vExpiration).getVisibility());
        assertEquals(View.GONE, bought.findViewById(R.id.vBuy).getVisibility());
    }

    @Test
    public void buyBasicOrAdvanced() throws Exception {
        SubscriptionActivity subscription = openSubscription();

        // No payWith yet, so this purchase goes to the activity's own billing processor.
        details(subscription, R.id.bt_advanced).findViewById(R.id.vBuy).performClick();
        TestSupport.idle();
        // The billing processor answers unpaid: the failure shows and no licence is stored.
        assertEquals(subscription.getString(R.string.error_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(subscription.getString(R.string.subscription_purchase_failed), snackbar(subscription));
        assertEquals(License.NONE, AppPreferences.getInstance().getLicense());

        // Paid: Advanced is bought for a year and the paid home screen opens (folders grouped).
        new ReportRepository().createFolder("Loans");
        int unpaidRows = homeRows();
        payWith(subscription, new Date());
        details(subscription, R.id.bt_advanced).findViewById(R.id.vBuy).performClick();
        TestSupport.idle();
        assertEquals(License.ADVANCED, AppPreferences.getInstance().getLicense());
        assertEquals(subscription.getString(R.string.subscription_purchase_success), snackbar(subscription));
        long expiry = AppPreferences.getInstance().getLicenseExpiredDate();
        // Expiry must be about a year out: expiry minus now minus 31,536,000,000 ms has to stay
        // within two days (172,800,000 ms) either way.
        assertTrue(Math.abs(expiry - System.currentTimeMillis() - 365 * DAY) < 2 * DAY);
        assertEquals(unpaidRows + 1, homeRows());
        // The home screen's start refreshed the licence and kept it.
        assertEquals(License.ADVANCED, AppPreferences.getInstance().getLicense());
    }

    @Test
    public void restorePurchases() throws Exception {
        SubscriptionActivity subscription = openSubscription();

        details(subscription, R.id.bt_basic).findViewById(R.id.vRestore).performClick();
        TestSupport.idle();

        // Restoring with unpaid billing reports the connection error on the snackbar and stores no
        // licence.
        assertEquals(subscription.getString(R.string.error_internet), snackbar(subscription));
        assertEquals(License.NONE, AppPreferences.getInstance().getLicense());
    }

    @Test
    public void activateProWithCode() throws Exception {
        SubscriptionActivity subscription = openSubscription();
        details(subscription, R.id.bt_pro).findViewById(R.id.vEnterCode).performClick();
        TestSupport.idle();
        ActivationCodeDialog dialog = (ActivationCodeDialog) ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.et_code);
        View ok = dialog.findViewById(R.id.bt_ok);

        // The dialog's own check: no code, no OK.
        assertFalse(ok.isEnabled());
        // Any non-empty text enables OK; clearing it disables OK again.
        code.setText("abc-123");
        assertTrue(ok.isEnabled());
        code.setText("");
        assertFalse(ok.isEnabled());

        // The activation server is reached only through a proxy on this machine, which refuses.
        Settings.Secure.putString(subscription.getContentResolver(), Settings.Secure.ANDROID_ID, "5a3c9e0d7b1f2468");
        // Port 0 lets the system pick a free port; try-with-resources closes the socket even when
        // an assertion fails.
        try (ServerSocket proxy = new ServerSocket(0)) {
            // refuse blocks on accept in another thread until the app's HTTPS client connects,
            // then completes with the first line it read.
            CompletableFuture<String> request = CompletableFuture.supplyAsync(() -> refuse(proxy));
            // JVM-wide proxy properties that standard Java proxy selection reads; the finally
            // block clears them so later tests connect directly.
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
            try {
                code.setText("abc-123");
                ok.performClick();
                // An HTTPS call through a proxy opens with a CONNECT request for the host and port
                // 443; the get waits at most 20 seconds so a request that never comes fails the
                // test.
                assertTrue(request.get(20, TimeUnit.SECONDS).startsWith("CONNECT reports-api.example:443"));
                // The code field is enabled again once the request has finished.
                waitFor(() -> code.isEnabled());
            } finally {
                System.clearProperty("https.proxyHost");
                System.clearProperty("https.proxyPort");
            }
        }
        // The proxy's 403 ends as the unexpected-error toast, the dialog stays open, and neither a
        // licence nor a code is saved.
        assertEquals(subscription.getString(R.string.error_unexpected), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(License.NONE, AppPreferences.getInstance().getLicense());
        assertNull(AppPreferences.getInstance().getActivationCode());
    }

    @Test
    public void activationCodeButtonsReadable() {
        SubscriptionActivity subscription = openSubscription();
        details(subscription, R.id.bt_pro).findViewById(R.id.vEnterCode).performClick();
        TestSupport.idle();
        ActivationCodeDialog dialog = (ActivationCodeDialog) ShadowDialog.getLatestDialog();
        TextView cancel = dialog.findViewById(R.id.bt_cancel);
        TextView ok = dialog.findViewById(R.id.bt_ok);

        // On the white dialog: Cancel before a code is typed, both buttons after.
        assertTrue(TestSupport.readableOnWhite(cancel));
        ((EditText) dialog.findViewById(R.id.et_code)).setText("abc-123");
        // Both buttons are checked after typing, when OK has turned enabled.
        assertTrue(TestSupport.readableOnWhite(cancel));
        assertTrue(TestSupport.readableOnWhite(ok));
    }

    @Test
    public void askForActivationCode() throws Exception {
        SubscriptionActivity subscription = openSubscription();

        details(subscription, R.id.bt_pro).findViewById(R.id.vAskCode).performClick();

        // The started activity is a chooser; the mail intent sits in its EXTRA_INTENT extra.
        Intent chooser = shadowOf(subscription).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));
        assertEquals(subscription.getString(R.string.subscription_contact_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void subscriptionRequiredPrompt() {
        // One saved report gives the home list a row with an options button.
        TestSupport.saveReport("Vase");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.idle();
        RecyclerView reports = home.findViewById(R.id.rvReports);
        // Measuring at an exact 480 px width and laying out gives rows a height, which clickFirst
        // needs.
        reports.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        reports.layout(0, 0, 480, reports.getMeasuredHeight());
        clickFirst(reports, R.id.btnOptions);
        TestSupport.idle();
        // Each step's sheet is a DialogFragment found by its tag.
        dialogView(home, "ReportOptions").findViewById(R.id.btnExport).performClick();
        TestSupport.idle();
        dialogView(home, "ExportSelections").findViewById(R.id.btnExportPdf).performClick();
        TestSupport.idle();

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.subscription_required_for_action_message), shadowOf(prompt).getMessage().toString());
        // The positive button must lead to the subscription screen.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(home, SubscriptionActivity.class);
    }

    @Test
    public void licenceRefreshAndExpiryReminders() throws Exception {
        // Bought 360 days ago: five days are left, and the next start reminds once.
        SubscriptionActivity subscription = openSubscription();
        // Bought 360 days ago with a year's term leaves about five days.
        payWith(subscription, new Date(System.currentTimeMillis() - 360 * DAY));
        details(subscription, R.id.bt_basic).findViewById(R.id.vBuy).performClick();
        TestSupport.idle();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.idle();
        AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(reminder.isShowing());
        // Integer division drops the part day, so 4.9 days left counts as 4; the message is built
        // with the same count.
        int daysLeft = (int) ((AppPreferences.getInstance().getLicenseExpiredDate() - System.currentTimeMillis()) / DAY);
        assertEquals(home.getResources().getQuantityString(R.plurals.reminder_day_left_message, daysLeft, daysLeft),
                shadowOf(reminder).getMessage().toString());
        assertEquals(License.BASIC, AppPreferences.getInstance().getLicense());
        reminder.dismiss();
        // A second start shows no new reminder, so the latest dialog is still the dismissed one.
        Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Bought more than a year ago: the next start finds it expired and clears it.
        payWith(subscription, new Date(System.currentTimeMillis() - 400 * DAY));
        details(subscription, R.id.bt_basic).findViewById(R.id.vBuy).performClick();
        Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.idle();
        assertEquals(License.NONE, AppPreferences.getInstance().getLicense());
        // Clearing also resets the stored expiry to 0.
        assertEquals(0, AppPreferences.getInstance().getLicenseExpiredDate());
    }

    // -- Helpers --

    /** Test-only billing that answers paid: a purchase goes through, bought at the given time. */
    private static class PaidBilling extends BillingProcessor {
        /**
         * The manager passed in payWith, told of each purchase as if billing had completed.
         */
        private final IBillingHandler handler;
        private final Date boughtAt;

        PaidBilling(IBillingHandler handler, Date boughtAt) {
            // All arguments are null; only purchase is overridden and used by these tests.
            super(null, null, null, null);
            this.handler = handler;
            this.boughtAt = boughtAt;
        }

        @Override
        public boolean purchase(Activity activity, String productId) {
            // Only the product ID and purchase time are filled in; the receiver works out the
            // expiry from the purchase time.
            PurchaseData data = new PurchaseData();
            data.productId = productId;
            data.purchaseTime = boughtAt;
            // Called synchronously, so the licence is handled inside the click that started the
            // purchase.
            handler.onProductPurchased(productId, new PurchaseInfo(data));
            return true;
        }
    }

    /**
     * Must be called after the activity is created: it reads the private presenter field of
     * LicenseActivity and replaces that manager's billingProcessor, with the manager itself as the
     * purchase handler.
     */
    private static void payWith(LicenseActivity activity, Date boughtAt) throws Exception {
        PurchaseManager manager = (PurchaseManager) field(LicenseActivity.class, "presenter").get(activity);
        field(PurchaseManager.class, "billingProcessor").set(manager, new PaidBilling(manager, boughtAt));
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on that exact class, which is why
        // LicenseActivity.class is given rather than SubscriptionActivity.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static SubscriptionActivity openSubscription() {
        PreferencesActivity preferences = openPreferences();
        preferences.findViewById(R.id.btnSubscription).performClick();
        // follow returns the SubscriptionActivity started by the preferences button.
        return follow(preferences, SubscriptionActivity.class);
    }

    /** Opens the details of one plan and returns their view. */
    private static View details(SubscriptionActivity activity, int planId) {
        // Clicking a plan adds the details fragment; idling lets the transaction run before it is
        // looked up.
        activity.findViewById(planId).performClick();
        TestSupport.idle();
        return activity.getSupportFragmentManager().findFragmentByTag("SubscriptionDetailsFragment").requireView();
    }

    private static View plan(Activity activity, int planId, int viewId) {
        return activity.findViewById(planId).findViewById(viewId);
    }

    private static String text(View view, int id) {
        // Id 0 means the given view is the TextView itself.
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }

    private static String snackbar(Activity activity) {
        // The snackbar text is found in the window's decor view; with no snackbar shown the cast
        // or the read fails.
        return text(activity.getWindow().getDecorView(), R.id.snackbar_text);
    }

    private static View dialogView(HomeActivity home, String tag) {
        // Fails if no fragment with that tag is added or its view is not yet created.
        return ((androidx.fragment.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    private static void clickFirst(ViewGroup list, int id) {
        // Clicks the first row whose button exists, is visible and whose row has been laid out
        // with a height; otherwise the test fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE && list.getChildAt(i).getHeight() > 0) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no row with that button");
    }

    /** Home screen rows: groups and reports. */
    private static int homeRows() {
        // Each call starts a fresh HomeActivity, so the count reflects the stored licence at that
        // moment.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.idle();
        return ((RecyclerView) home.findViewById(R.id.rvReports)).getAdapter().getItemCount();
    }

    /** Reads the first request line and refuses it. */
    private static String refuse(ServerSocket server) {
        try (Socket socket = server.accept()) {
            // ISO-8859-1 maps each byte to one character; only the request line is read, the
            // headers are ignored.
            String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1)).readLine();
            // An empty 403 reply, so the tunnel is never opened.
            socket.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            socket.getOutputStream().flush();
            return line;
        } catch (Exception e) {
            // The error text is returned rather than thrown, so the future completes and the
            // CONNECT assertion fails with it.
            return e.toString();
        }
    }
}
