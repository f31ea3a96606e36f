/*
 * Takes an activation code, registers it with the device's Android ID through a Retrofit API call,
 * then on success reads that code's subscription once from the Firebase "codes" node. The
 * subscription is stamped with this device and the current time, and licence, code and expiry are
 * stored in AppPreferences before the dialog closes and notifies its ActivationListener. The
 * submitting flag is set by submitCode and cleared by showError or onCodeFetched, and
 * updateProgress turns it into disabled inputs plus a visible loading container. The binding only
 * exists after onCreate, which also wires the button and text listeners.
 */
package com.evnolix.horusreport.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.horusservices.horusreport.R;
import com.evnolix.horusreport.api.RetrofitClient;
import com.evnolix.horusreport.api.request.DeviceCodeRequest;
import com.evnolix.horusreport.databinding.LicenceCodeDialogBinding;
import com.evnolix.horusreport.license.model.DeviceSubscription;
import com.evnolix.horusreport.models.License;
import com.evnolix.horusreport.storage.AppPreferences;

import java.io.IOException;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.DeviceInfo;
import app.util.StringUtil;

public class ActivationCodeDialog extends Dialog {

    LicenceCodeDialogBinding binding;
    /**
     * Upper-cased copy of the input, kept current by onCodeChange; it is both the API payload and
     * the Firebase child key.
     */
    private String enteredCode = "";
    /**
     * True from submitCode until a response path clears it; updateProgress reads it to lock the
     * inputs.
     */
    boolean submitting;
    AppPreferences licensePreferences;
    ActivationListener listener;

    private View.OnClickListener onCancelClick = this::onCancelClick;

    private View.OnClickListener onValidateClicked = this::onValidateClick;

    private TextWatcher onCodeChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Lower-case input is sent upper-cased, so "ab12" becomes "AB12"; OK stays disabled
            // while the field is empty.
            enteredCode = s.toString().toUpperCase();
            binding.okButton.setEnabled(!enteredCode.isEmpty());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public interface ActivationListener {
        void onLicenseActivated();
    }

    public ActivationCodeDialog(Context context, ActivationListener listener) {
        super(context, R.style.Theme_AppCompat_Light_Dialog);
        this.listener = listener;
        // Touching outside does not close the dialog; Back still does because onBackPressed calls
        // cancel() itself.
        setCancelable(false);
        this.licensePreferences = AppPreferences.getInstance();
    }

    private void saveLicense(DeviceSubscription subscription, String activationCode) {
        // The stored licence is chosen from the subscription's Subscription value; the expiry
        // below is computed separately.
        License license = License.findLicenseOfValue(subscription.Subscription);
        licensePreferences.setLicense(license);

        // StartDate holds epoch milliseconds as text, so expiry is start plus Duration calendar
        // months; an empty StartDate starts from epoch 0, and a start on the 31st plus one month
        // clamps to the last day of the next month.
        long createTimestamp = TextUtils.isEmpty(subscription.StartDate) ? 0 : Long.parseLong(subscription.StartDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(createTimestamp);
        calendar.add(Calendar.MONTH, subscription.Duration);
        licensePreferences.setActivationCode(activationCode);
        licensePreferences.setLicenseExpiredDate(calendar.getTimeInMillis());
    }

    private void setupListeners() {
        binding.cancelButton.setOnClickListener(onCancelClick);
        binding.okButton.setOnClickListener(onValidateClicked);
        binding.codeInput.addTextChangedListener(onCodeChange);
    }

    private String getDeviceId() {
        return DeviceInfo.getAndroidId(getContext());
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onValidateClick(View view) {
        submitCode();
    }

    private void showError(String message) {
        // The server's error text is never shown, only tested: a non-empty body gives the
        // activation-code error, an empty one the unexpected error.
        int stringId = StringUtil.isNotEmpty(message) ? R.string.activation_code_error : R.string.error_unexpected;
        Toast.makeText(getContext(), stringId, Toast.LENGTH_LONG).show();
        submitting = false;
        updateProgress();
    }

    /**
     * Reads codes/<code> once; onCancelled only logs, so the loading state is left as it is.
     */
    private void fetchCodeFromFirebase(String code) {
        FirebaseDatabase.getInstance()
                .getReference("codes")
                .child(code)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {
                        Log.i("TCV", "onCancelled");
                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        try {
                            // getValue returns null for a missing node, which onCodeFetched
                            // reports as an invalid code; after a mapping exception onCodeFetched
                            // is not called at all.
                            DeviceSubscription model = snapshot.getValue(DeviceSubscription.class);
                            onCodeFetched(model, code);
                        } catch (DatabaseException e) {
                            // A snapshot that cannot be mapped is ignored
                        }
                    }
                });
    }

    private void onCodeFetched(DeviceSubscription codeFromFirebase, String code) {
        // Cleared before branching; only the null branch refreshes the views, since a successful
        // activation dismisses the dialog.
        submitting = false;

        if (codeFromFirebase == null) {
            Toast.makeText(getContext(), getContext().getString(R.string.activation_code_error), Toast.LENGTH_LONG).show();
            updateProgress();
        } else {
            // The current time in milliseconds becomes StartDate as a string, which saveLicense
            // parses back into a long.
            activateLicense(codeFromFirebase, String.valueOf(Calendar.getInstance().getTimeInMillis()), code);
        }
    }

    private void activateLicense(DeviceSubscription codeFromFirebase, String date, String code) {
        // These fields are filled before canBeSaved runs, so the check sees this device and the
        // new start date.
        codeFromFirebase.DeviceID = getDeviceId();
        codeFromFirebase.StartDate = date;
        codeFromFirebase.DeviceIdType = "AndroidId";
        if (TextUtils.isEmpty(code) || !codeFromFirebase.canBeSaved()) {
            Toast.makeText(getContext(), getContext().getString(R.string.error_unexpected), Toast.LENGTH_LONG).show();
            return;
        }
        // Saving comes before dismiss and the listener call, so the listener already finds the new
        // licence in preferences.
        saveLicense(codeFromFirebase, code);
        Toast.makeText(getContext(), getContext().getString(R.string.active_license_successfully), Toast.LENGTH_LONG).show();
        dismiss();
        listener.onLicenseActivated();
    }

    private void setInputsEnabled() {
        binding.cancelButton.setEnabled(!submitting);
        binding.okButton.setEnabled(!submitting);
        binding.codeInput.setEnabled(!submitting);
    }

    private void updateProgress() {
        setInputsEnabled();
        if (submitting) {
            binding.loadingContainer.setVisibility(View.VISIBLE);
        } else {
            binding.loadingContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void submitCode() {
        // Offline, only a toast is shown and submitting stays false, so nothing is locked.
        if (!DeviceInfo.isNetworkConnected()) {
            Toast.makeText(getContext(), getContext().getString(R.string.no_network), Toast.LENGTH_LONG).show();
            return;
        }

        submitting = true;
        updateProgress();
        DeviceCodeRequest bodyRequest = new DeviceCodeRequest(enteredCode, getDeviceId());
        RetrofitClient.createApiRequest()
                .sendDeviceCode(bodyRequest)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            // enteredCode cannot have changed since the request because the input
                            // is disabled while submitting.
                            fetchCodeFromFirebase(enteredCode);
                        } else if (response.errorBody() != null) {
                            try {
                                String error = response.errorBody().string();
                                showError(error);
                            } catch (IOException e) {
                                showError("");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        showError("");
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The keyboard is hidden using codeInput's window token, which needs the binding made in
        // onCreate.
        hideKeyboard(binding.codeInput);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Dialog.onBackPressed cancels only when cancelable, which the constructor turned off, so
        // cancel() is called directly.
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = LicenceCodeDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupListeners();
    }
}
