/*
 * Works out the device's license from three sources, Firebase records keyed by the Android ID,
 * Google Play purchases seen through BillingProcessor, and the license saved in AppPreferences,
 * and writes the winner back to AppPreferences. start() creates the billing processor and begins
 * the Firebase query; the Firebase and store loading paths each set a loaded flag, and
 * refreshLicenseState acts only once both are set. After choosing the active license by source and
 * tier it may show a once-per-threshold expiry reminder. New purchases go straight to preferences,
 * and IapListener hears about billing readiness, prices, license updates and failures.
 */
package com.evnolix.horusreport.license;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.Query;
import com.horusservices.horusreport.R;
import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.license.model.DeviceSubscription;
import com.evnolix.horusreport.license.model.License2;
import com.evnolix.horusreport.storage.AppPreferences;
import com.evnolix.horusreport.models.License;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.util.DeviceInfo;
import app.util.StringUtil;

public class PurchaseManager implements BillingProcessor.IBillingHandler {

    private static final String LICENSE_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
    private static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    private final String PURCHASE_REMINDER_SHARED_PREFERENCE = "PURCHASE_REMINDER_SHARED_PREFERENCE";
    /**
     * Reminder flags are stored in a private preferences file under this key plus the threshold in
     * days, for example IS_SHOW_REMINDER7, so each threshold fires at most once until
     * clearReminderPreferences wipes the file.
     */
    private final String IS_SHOW_REMINDER_KEY = "IS_SHOW_REMINDER";
    // Days before expiry at which a reminder is shown
    private static final int[] DATE_FOR_REMINDER = {1, 7, 14, 30};
    private IapListener iapHelperListener;
    private Activity activity;
    private BillingProcessor billingProcessor;

    /**
     * Both lists start empty, so lookups before loading find nothing, and each load replaces its
     * list wholesale rather than merging.
     */
    private List<LicenseInfo> firebaseLicenses;
    private List<LicenseInfo> storeLicenses;
    /**
     * These flags are only ever set to true; once both are set, every later Firebase change or
     * store load recomputes the license at once.
     */
    private boolean hasLoadedFromFirebase = false;
    private boolean hasLoadedFromStore = false;
    private AppPreferences appSharePreference;
    private LicenseChecker licenseManager;

    public interface IapListener {
        void onBillingReady();

        void onPurchasesLoaded(SparseArray<SkuDetails> resultArray);

        void onLicenseUpdated();

        void onLoadFailed();
    }

    public PurchaseManager(Activity activity, IapListener iapListener) {
        this.activity = activity;
        iapHelperListener = iapListener;
        firebaseLicenses = new ArrayList<>(0);
        storeLicenses = new ArrayList<>(0);
        appSharePreference = AppPreferences.getInstance();
        licenseManager = new LicenseChecker();
    }

    /**
     * Matching ignores case and checks every id in the basic array, not only the one purchaseBasic
     * sells.
     */
    private boolean isBasicProduct(String purchaseId) {
        ArrayList<String> ids = getBasicProductIds();
        if (ids.isEmpty()) {
            return false;
        }

        for (String id : ids) {
            if (id.equalsIgnoreCase(purchaseId)) {
                return true;
            }
        }

        return false;
    }

    private boolean isAdvancedProduct(String purchaseId) {
        ArrayList<String> ids = getAdvancedProductIds();
        if (ids.isEmpty()) {
            return false;
        }

        for (String id : ids) {
            if (id.equalsIgnoreCase(purchaseId)) {
                return true;
            }
        }

        return false;
    }

    private LicenseInfo findFirebasePro() {
        return findLicenseOf(firebaseLicenses, License.PRO);
    }


    private LicenseInfo findFirebaseAdvanced() {
        return findLicenseOf(firebaseLicenses, License.ADVANCED);
    }

    private LicenseInfo findStoreAdvanced() {
        return findLicenseOf(storeLicenses, License.ADVANCED);
    }


    private LicenseInfo findFirebaseBasic() {
        return findLicenseOf(firebaseLicenses, License.BASIC);
    }

    private LicenseInfo findStoreBasic() {
        return findLicenseOf(storeLicenses, License.BASIC);
    }

    /**
     * Firebase tiers are tried from highest to lowest, so a live PRO record wins over live
     * ADVANCED or BASIC ones for the same device.
     */
    private LicenseInfo findActiveFirebaseLicense() {
        LicenseInfo info = findFirebasePro();
        if (info != null && !info.isExpired) {
            return info;
        }

        info = findFirebaseAdvanced();
        if (info != null && !info.isExpired) {
            return info;
        }

        info = findFirebaseBasic();
        if (info != null && !info.isExpired) {
            return info;
        }

        return null;
    }

    /**
     * Store purchases only ever become BASIC or ADVANCED, so there is no PRO lookup here.
     */
    private LicenseInfo findActiveStoreLicense() {
        LicenseInfo info = findStoreAdvanced();
        if (info != null && !info.isExpired) {
            return info;
        }

        info = findStoreBasic();
        if (info != null && !info.isExpired) {
            return info;
        }

        return null;
    }

    /**
     * Source order is Firebase, then the store, then the record saved in preferences, so a live
     * Firebase license overrides any store purchase.
     */
    private LicenseInfo findActiveLicense() {
        LicenseInfo info = findActiveFirebaseLicense();
        if (info != null) {
            return info;
        }

        info = findActiveStoreLicense();
        if (info != null) {
            return info;
        }

        return findLocalLicense();
    }

    /**
     * Uses the default time zone and lets Calendar handle month-end and leap-day rollover when
     * adding the year.
     */
    private Calendar addOneYear(Date date) {
        Calendar expirationCalendar = Calendar.getInstance();
        expirationCalendar.setTime(date);
        expirationCalendar.add(Calendar.YEAR, 1);

        return expirationCalendar;
    }

    /**
     * Falls back to the license record kept in preferences, accepted only while its expiry is not
     * in the past.
     */
    private LicenseInfo findLocalLicense() {
        License2 lic = appSharePreference.getLicenseInfo();
        if (lic == null) {
            return null;
        }

        long now = Calendar.getInstance().getTimeInMillis();
        if (lic.getExpiredDate() < now) {
            return null;
        }
        return new LicenseInfo(lic);
    }

    /**
     * Returns the first unexpired entry of the requested tier in list order, skipping expired ones
     * even when they come first, or null.
     */
    private LicenseInfo findLicenseOf(List<LicenseInfo> source, License license) {
        for (LicenseInfo info : source) {
            if (info.license == license && !info.isExpired) {
                return info;
            }
        }

        return null;
    }

    private void initBillingProcessor() {
        billingProcessor = new BillingProcessor(activity, LICENSE_KEY, MERCHANT_ID, this);
    }

    /**
     * Must run before the purchase and subscribe methods, which use billingProcessor without a
     * null check.
     */
    public void start() {
        initBillingProcessor();
        loadFirebaseLicenses();
    }

    /**
     * When HorusReport.isFullVersion() is true the user is never free, whatever license is stored.
     */
    public boolean isFreeUser() {
        if (HorusReport.isFullVersion()) {
            return false;
        }

        return licenseManager.isFree();
    }

    public void onDestroy() {
        if (billingProcessor != null) {
            billingProcessor.release();
        }
    }

    /**
     * Reports only whether reloading owned purchases from Google succeeded; the license lists are
     * not touched.
     */
    public void subscribeToPurchases(final PurchaseCallback callback) {
        billingProcessor.loadOwnedPurchasesFromGoogleAsync(new BillingProcessor.IPurchasesResponseListener() {
            @Override
            public void onPurchasesError() {
                callback.onFailure();
            }

            @Override
            public void onPurchasesSuccess() {
                callback.onSuccess();
            }
        });
    }

    public boolean purchaseBasic() {
        return billingProcessor.purchase(activity, getBasicProductId());
    }

    public boolean purchaseAdvanced() {
        return billingProcessor.purchase(activity, getAdvancedProductId());
    }

    private ArrayList<String> getBasicProductIds() {
        return StringUtil.getStringArrayList(R.array.basic_product_ids);
    }

    private ArrayList<String> getAdvancedProductIds() {
        return StringUtil.getStringArrayList(R.array.advanced_product_ids);
    }

    /**
     * The array must hold at least one id; its last entry is the product put on sale and the one
     * whose price is saved.
     */
    private String getBasicProductId() {
        ArrayList<String> productIds = getBasicProductIds();
        int lastId = productIds.size() - 1;

        return productIds.get(lastId);
    }

    private String getAdvancedProductId() {
        ArrayList<String> productIds = getAdvancedProductIds();
        int lastId = productIds.size() - 1;

        return productIds.get(lastId);
    }

    //region Listener implementation
    // Billing is ready
    @Override
    public void onBillingInitialized() {
        iapHelperListener.onBillingReady();
    }

    // A product was purchased
    @Override
    public void onProductPurchased(String purchaseId, PurchaseInfo details) {
        // Basic ids are checked first, so an id listed in both arrays counts as BASIC, and ids in
        // neither array are ignored.
        License license = License.NONE;
        if (isBasicProduct(purchaseId)) {
            license = License.BASIC;
        } else if (isAdvancedProduct(purchaseId)) {
            license = License.ADVANCED;
        }

        if (license == License.NONE) {
            return;
        }

        if (details == null) {
            return;
        }

        // Preferences are written directly rather than through refreshLicenseState, so the new
        // license takes effect even before both sources have loaded.
        appSharePreference.setLicense(license);

        // Every purchase counts as lasting exactly one year from its purchase time.
        Calendar expirationCalendar = addOneYear(details.purchaseData.purchaseTime);
        long expiredDate = expirationCalendar.getTimeInMillis();

        appSharePreference.setLicenseExpiredDate(expiredDate);
        iapHelperListener.onLicenseUpdated();
        // Clear local record
        clearReminderPreferences();
    }

    // Billing error
    @Override
    public void onBillingError(int errorCode, Throwable errorInfo) {
        // These three codes are handled as connectivity problems: a short internet-error toast,
        // then a load failure for the listener.
        if (errorCode == 101 || errorCode == 103 || errorCode == 110) {
            Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
            iapHelperListener.onLoadFailed();
        } else if (errorCode == 3) {
            // Google Play In-app Billing API version is less than 3
            Log.i("IAPHelper", "Got error 3 – Google Play In-app Billing API version is less than 3");

            // Marking the store as loaded with an empty store list lets Firebase and the saved
            // record decide the license, so refreshLicenseState is not held back by a store load
            // that will not arrive.
            if (!hasLoadedFromStore) {
                hasLoadedFromStore = true;
                refreshLicenseState();
            }
        } else {
            Log.i("IAPHelper", "Got error: " + errorCode + " (" + errorInfo.getMessage() + ")");
        }
    }

    // Reloads the owned purchases
    @Override
    public void onPurchaseHistoryRestored() {
        billingProcessor.loadOwnedPurchasesFromGoogleAsync(new BillingProcessor.IPurchasesResponseListener() {
            @Override
            public void onPurchasesError() {
                loadStoreLicenses();
            }

            @Override
            public void onPurchasesSuccess() {
                iapHelperListener.onLoadFailed();
            }
        });
    }
    //endregion

    private void queryOwnedProducts(final BillingProcessor.ISkuDetailsResponseListener listener) {
        // Requests listing details for every configured basic and advanced id, so
        // processStoreLicenses can look up purchase info for each.
        ArrayList<String> productIds = new ArrayList<>();
        productIds.addAll(getBasicProductIds());
        productIds.addAll(getAdvancedProductIds());

        billingProcessor.getPurchaseListingDetailsAsync(productIds, listener);
    }

    private void loadStoreLicenses() {
        queryOwnedProducts(new BillingProcessor.ISkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(List<SkuDetails> products) {
                // A null list counts as empty, so loading still completes and the store flag gets
                // set.
                if (products == null) {
                    products = new ArrayList<>();
                }
                processStoreLicenses(products);
            }

            @Override
            public void onSkuDetailsError(String error) {
                iapHelperListener.onLoadFailed();
            }

        });
    }

    /**
     * Prices and resultArray entries come only from the last basic and advanced ids, while
     * purchase info is checked for every returned product, so a purchase of any other listed id
     * still yields a license.
     */
    private void processStoreLicenses(List<SkuDetails> products) {
        List<LicenseInfo> result = new ArrayList<>(products.size());
        SparseArray<SkuDetails> resultArray = new SparseArray<>();
        PurchaseInfo details;
        for (SkuDetails product : products) {
            if (product == null) {
                continue;
            }

            // Key 1 holds the basic product, key 2 the advanced one
            if (getBasicProductId().equals(product.productId)) {
                appSharePreference.setLicensePrice(License.BASIC, product.priceText);
                resultArray.put(1, product);
            } else if (getAdvancedProductId().equals(product.productId)) {
                appSharePreference.setLicensePrice(License.ADVANCED, product.priceText);
                resultArray.put(2, product);
            }

            details = billingProcessor.getPurchaseInfo(product.productId);
            if (details == null) {
                continue;
            }

            result.add(new LicenseInfo(details));
        }

        // The listener hears about prices only if at least one of the on-sale products came back.
        if (resultArray.size() > 0) {
            iapHelperListener.onPurchasesLoaded(resultArray);
        }

        // The list and flag are set before refreshing so findActiveStoreLicense sees the new
        // purchases.
        hasLoadedFromStore = true;
        storeLicenses = result;
        refreshLicenseState();
    }

    private void loadFirebaseLicenses() {
        // Without an Android ID no record can match, so Firebase counts as loaded with no licenses
        // and the other sources decide.
        String androidId = DeviceInfo.getAndroidId(activity);
        if (TextUtils.isEmpty(androidId)) {
            hasLoadedFromFirebase = true;
            refreshLicenseState();

            return;
        }

        // Reads records under codes whose DeviceID child equals this device's id; keepSynced keeps
        // the query cached, and the value listener stays attached, so every later change re-parses
        // the list and refreshes the license.
        Query ref = FirebaseDatabase.getInstance()
                .getReference("codes")
                .orderByChild("DeviceID")
                .equalTo(androidId);

        ref.keepSynced(true);

        ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                parseFirebaseLicenses(dataSnapshot);
            }

            // A cancelled query leaves hasLoadedFromFirebase false, so refreshLicenseState keeps
            // returning early.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void parseFirebaseLicenses(DataSnapshot snapshot) {
        // Each child key becomes the activation code; children that fail to convert to
        // DeviceSubscription, or convert to null, are skipped.
        List<LicenseInfo> result = new ArrayList<>((int) snapshot.getChildrenCount());
        for (DataSnapshot child : snapshot.getChildren()) {
            String key = child.getKey();
            DeviceSubscription value;
            try {
                value = child.getValue(DeviceSubscription.class);
            } catch (DatabaseException exception) {
                continue;
            }

            if (value == null) {
                continue;
            }

            result.add(new LicenseInfo(value, key));
        }

        firebaseLicenses = result;
        hasLoadedFromFirebase = true;
        refreshLicenseState();
    }

    /**
     * Does nothing until both Firebase and store loading have finished; after that it runs on
     * every reload.
     */
    private void refreshLicenseState() {
        if (!hasLoadedFromStore || !hasLoadedFromFirebase) {
            return;
        }

        LicenseInfo info = findActiveLicense();
        // With no active license from any source, preferences reset to NONE, an expiry of 0 and no
        // activation code.
        if (info == null) {
            appSharePreference.setLicense(License.NONE);
            appSharePreference.setLicenseExpiredDate(0);
            appSharePreference.setActivationCode(null);
        } else {
            appSharePreference.setLicenseOverride(info.license, true);
            appSharePreference.setLicenseExpiredDate(info.expirationCalendar.getTimeInMillis());
            // Store and saved licenses carry no activation code, so this stores null unless the
            // winner came from Firebase.
            appSharePreference.setActivationCode(info.activationCode);

            showReminderIfNeeded();
        }
    }

    /**
     * Thresholds are scanned in ascending order and the first at or above the remaining days is
     * used. With 10 days left, 1 and 7 are passed over and 14 matches: if IS_SHOW_REMINDER14 is
     * unset the dialog shows and the flag is saved, otherwise nothing shows. With 45 days left no
     * threshold matches.
     */
    private void showReminderIfNeeded() {
        LicenseInfo licenseInfo = findActiveLicense();
        if (licenseInfo == null) {
            return;
        }

        int remainingDays = licenseInfo.getRemainingDays();
        // Zero covers both an expiry already passed and less than one full day left.
        if (remainingDays == 0) {
            return;
        }

        for (int remindDate : DATE_FOR_REMINDER) {
            if (remainingDays <= remindDate) {
                // Only the tightest matching threshold is considered; once its flag is set, larger
                // thresholds are not checked.
                if (isReminderShown(remindDate)) {
                    return;
                }

                showReminderDialog(remainingDays);

                activity.getSharedPreferences(PURCHASE_REMINDER_SHARED_PREFERENCE, Context.MODE_PRIVATE)
                        .edit().putBoolean(IS_SHOW_REMINDER_KEY + remindDate, true).apply();
                return;
            }
        }
    }

    private void showReminderDialog(int numberOfDaysLeft) {
        new AlertDialog.Builder(activity).setMessage(activity.getResources().getQuantityString(R.plurals.reminder_day_left_message,
                numberOfDaysLeft, numberOfDaysLeft)).setNegativeButton(R.string.ok, null).show();
    }

    private boolean isReminderShown(int key) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(PURCHASE_REMINDER_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_SHOW_REMINDER_KEY + key, false);
    }

    /**
     * Wipes every reminder flag in the file, so all thresholds can fire again for the next license
     * term.
     */
    public void clearReminderPreferences() {
        activity.getSharedPreferences(PURCHASE_REMINDER_SHARED_PREFERENCE, Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
    }

    public interface PurchaseCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Reduces a license from any of the three sources to a tier, an expiry calendar and an expired
     * flag fixed when it is built.
     */
    private class LicenseInfo {
        public final License license;
        private final Calendar expirationCalendar;
        private final boolean isExpired;
        private String activationCode;

        /**
         * Whole days left, rounded down: 36 hours left is 129,600,000 ms, then 129,600 s, then 1
         * day.
         */
        private int getRemainingDays() {
            Date current = Calendar.getInstance().getTime();
            Date expired = expirationCalendar.getTime();
            if (current.getTime() > expired.getTime()) {
                return 0;
            }

            return (int) ((expired.getTime() - current.getTime()) / 1000 / 86400);
        }

        LicenseInfo(DeviceSubscription subscription, String activationCode) {
            // Any value other than PRO or ADVANCED, in any letter case, becomes BASIC.
            switch (subscription.Subscription.toUpperCase()) {
                case "PRO":
                    license = License.PRO;
                    break;

                case "ADVANCED":
                    license = License.ADVANCED;
                    break;

                default:
                    license = License.BASIC;
                    break;
            }

            // StartDate holds epoch milliseconds as text; an empty one counts from 0, so a
            // 12-month Duration then ends one year after the epoch and the record is already
            // expired.
            long startTime = TextUtils.isEmpty(subscription.StartDate) ? 0 : Long.parseLong(subscription.StartDate);
            expirationCalendar = Calendar.getInstance();
            expirationCalendar.setTimeInMillis(startTime);
            expirationCalendar.add(Calendar.MONTH, subscription.Duration);

            isExpired = Calendar.getInstance().getTimeInMillis() > expirationCalendar.getTimeInMillis();

            this.activationCode = activationCode;
        }

        LicenseInfo(PurchaseInfo details) {
            // Any product id that is not a basic id is taken as ADVANCED.
            license = isBasicProduct(details.purchaseData.productId) ? License.BASIC : License.ADVANCED;

            // Same rule as onProductPurchased: one year from the purchase time.
            expirationCalendar = addOneYear(details.purchaseData.purchaseTime);
            isExpired = Calendar.getInstance().getTimeInMillis() > expirationCalendar.getTimeInMillis();
        }

        LicenseInfo(License2 value) {
            // Tier and expiry come straight from the stored record, and no activation code is set.
            license = License.findLicenseOfValue(value.getLicense());

            Calendar expiredDate = Calendar.getInstance();
            expiredDate.setTimeInMillis(value.getExpiredDate());
            expirationCalendar = expiredDate;
            isExpired = Calendar.getInstance().getTimeInMillis() > expirationCalendar.getTimeInMillis();
        }
    }
}
