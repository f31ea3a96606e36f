/*
 * Confirmation dialog fragment showing a title and message in a custom layout inside an
 * AlertDialog with OK and Cancel, reporting the choice as a boolean to OnConfirmListener. Title,
 * message, error flag and callback are plain fields set through the setters before the dialog is
 * shown, not stored in arguments. setRetainInstance keeps those fields across configuration
 * changes. The title falls back to the "confirmation" string when none was set.
 */
package com.evnolix.horusreport.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.horusservices.horusreport.R;

public class ConfirmationDialog extends DialogFragment {

    String title;
    String message;
    OnConfirmListener callback;
    private boolean errorEnabled;

    private void onPositiveClick(DialogInterface dialog, int which) {
        // OK reports true unless setErrorEnabled(true) was called; with the flag set, both buttons
        // report false.
        callback.onResult(!errorEnabled);
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        callback.onResult(false);
    }

    /**
     * Runs from the show listener because AlertDialog buttons only exist once the dialog is shown;
     * both arguments are the same dialog here, and both buttons are coloured colorPrimaryDark.
     */
    private void styleButtons(AlertDialog alertDialog, DialogInterface dialog) {
        if (dialog instanceof AlertDialog) {
            AlertDialog alert = (AlertDialog) dialog;
            Button btNegative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            Button btPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            int color = getActivity().getResources().getColor(R.color.colorPrimaryDark);
            btNegative.setTextColor(color);
            btPositive.setTextColor(color);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null title gets the default, but a null message is passed through and shows an empty
        // text view.
        if (title == null) {
            title = getString(R.string.confirmation);
        }

        // Inflated without a parent because the AlertDialog supplies the container through
        // setView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirmation, null, false);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(R.string.ok, this::onPositiveClick);
        builder.setNegativeButton(R.string.cancel, this::onNegativeClick);
        builder.setView(view);

        AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Button styling is deferred to show time, when getButton can return the buttons.
        dialog.setOnShowListener((DialogInterface d) -> styleButtons(dialog, d));

        return dialog;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorEnabled(boolean errorEnabled) {
        this.errorEnabled = errorEnabled;
    }

    public void setCallback(OnConfirmListener callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public interface OnConfirmListener {
        void onResult(boolean result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message stops the dialog being torn down on a configuration change
        // from reaching the fragment as a dismissal, so the retained dialog is shown again.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }
}
