/*
 * Connects a locale-aware activity to purchasing and licensing. onCreate creates a
 * PurchaseManager, and the subscription screen's buttons and the activation dialog's callbacks are
 * routed to it. Results come back through the listener methods, which show a green or red snackbar
 * on the subclass's root view and then ask the subclass to refresh its license views. Subclasses
 * supply the root view, the current license state and that refresh.
 */
package com.evnolix.horusreport.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.dialogs.ActivationCodeDialog;
import com.evnolix.horusreport.features.preferences.subscription.SubscriptionActivity;
import com.evnolix.horusreport.features.preferences.subscription.SubscriptionDetailFragment;
import com.evnolix.horusreport.license.LicenseChecker;
import com.evnolix.horusreport.license.PurchaseManager;
import com.evnolix.horusreport.models.License;

import app.util.ShareIntents;

/**
 * Base activity supporting the license checks
 */

public abstract class LicenseActivity extends LocaleActivity implements PurchaseManager.IapListener,
        ActivationCodeDialog.ActivationListener, SubscriptionDetailFragment.SubscriptionActionListener {

    /**
     * Created in onCreate, so every listener method that calls it assumes onCreate has already
     * run.
     */
    protected PurchaseManager presenter;
    /**
     * Holds this activity itself, so the activation dialog can be built from inside a listener
     * callback.
     */
    protected Context context;

    @Override
    public void onBasicSelected() {
        presenter.purchaseBasic();
    }

    @Override
    public void onPurchaseClicked() {
        // A failure is reported to the user as an internet error, and success as the
        // restore-license message.
        presenter.subscribeToPurchases(new PurchaseManager.PurchaseCallback() {
            @Override
            public void onFailure() {
                showInternetError();
            }

            @Override
            public void onSuccess() {
                showSuccessMessage(R.string.subscription_restore_license_success);
            }
        });
    }

    @Override
    public void onAdvancedSelected() {
        presenter.purchaseAdvanced();
    }

    protected void showSubscriptionRequiredDialog() {
        Dialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.subscription_required_for_action_message)
                .setPositiveButton(R.string.yes, (d, w) -> openSubscriptionScreen(d, w))
                .setNegativeButton(R.string.no, (d, w) -> d.dismiss())
                .create();

        // Requested before show(), so the confirmation appears without a title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * Show the subscription details of the given license
     */
    protected void showSubscriptionDetails(License licence) {
        // Adds the detail fragment over R.id.v_root and records it on the back stack, so Back
        // returns to the screen underneath.
        replaceFragment(R.id.v_root, SubscriptionDetailFragment.newInstance(licence),
                "SubscriptionDetailsFragment", true);
    }

    private void openSubscriptionScreen(DialogInterface d, int w) {
        Intent intent = new Intent(this, SubscriptionActivity.class);
        startActivity(intent);
    }

    public abstract View getRootView();

    public abstract LicenseChecker getLicenseState();

    /**
     * Refreshes any license specific views
     */
    public abstract void refreshLicenseUi();

    @Override
    public void onLicenseActivated() {
        presenter.clearReminderPreferences();
        // Chooses the message by tier: basic is checked first, then advanced, and any other
        // activated license is reported as pro.
        showSuccessMessage(getLicenseState().isBasic() ? R.string.subscription_purchase_basic_license_success
                : (getLicenseState().isAdvanced() ? R.string.subscription_purchase_advanced_license_success :
                R.string.subscription_purchase_pro_license_success));
        refreshLicenseUi();
    }

    private void showInternetError() {
        showFeedback(getRootView(), R.string.error_internet, false);
    }

    private void showSuccessMessage(int messageRes) {
        showFeedback(getRootView(), messageRes, true);
    }

    @Override
    public void onBuyProClicked() {
        new ActivationCodeDialog(context, this).show();
    }

    @Override
    public void onActivationCodeClicked() {
        ShareIntents.sendSubscriptionContact(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first, so LocaleActivity has applied the locale and set isArabic
        // before the purchase manager starts.
        presenter = new PurchaseManager(this, this);
        presenter.start();
        context = this;
    }
}
