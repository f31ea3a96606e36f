// Stand-in for anjlab's in-app billing BillingProcessor (v2 API): Play billing is unavailable here, so it answers unpaid.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingProcessor {
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE = 101;

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public interface IPurchasesResponseListener {
        void onPurchasesSuccess();

        void onPurchasesError();
    }

    public interface ISkuDetailsResponseListener {
        void onSkuDetailsResponse(List<SkuDetails> products);

        void onSkuDetailsError(String error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, PurchaseInfo> ownedPurchases = new HashMap<>();
    private final IBillingHandler eventHandler;

    public BillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
        eventHandler = handler;
        // Never connects to billing or calls onBillingInitialized, unlike the library, and only
        // posts a BILLING_UNAVAILABLE error on the main thread.
        reportError(BILLING_UNAVAILABLE);
    }

    public void release() {
    }

    public void loadOwnedPurchasesFromGoogleAsync(IPurchasesResponseListener listener) {
        if (listener != null) {
            handler.post(listener::onPurchasesError);
        }
    }

    public boolean purchase(Activity activity, String productId) {
        reportError(BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE);
        return false;
    }

    public void getPurchaseListingDetailsAsync(ArrayList<String> productIds, ISkuDetailsResponseListener listener) {
        if (listener != null) {
            handler.post(() -> listener.onSkuDetailsError("Billing service unavailable"));
        }
    }

    public PurchaseInfo getPurchaseInfo(String productId) {
        // Always null, since nothing fills the map, whereas the library returns cached purchase
        // data.
        return ownedPurchases.get(productId);
    }

    private void reportError(int code) {
        if (eventHandler != null) {
            handler.post(() -> eventHandler.onBillingError(code,
                    new Throwable("Billing service unavailable on device")));
        }
    }
}
