/*
 * Wraps the platform DatePickerDialog in a DialogFragment that opens on today's date and can add a
 * Clear button. The clearable flag travels in the fragment arguments, so it survives recreation.
 * onAttach finds the DatePickerCallback on the host activity or the parent fragment, and onDateSet
 * and the Clear button report through it.
 */
package com.evnolix.horusreport.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.horusservices.horusreport.R;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private static final String BUNDLE_KEY_CLEARABLE = "BUNDLE_KEY_CLEARABLE";

    /**
     * Set in onAttach; it stays null when the parent fragment is absent, which onDateSet turns
     * into an exception.
     */
    private DatePickerCallback mCallback;

    /**
     * The dialog is dismissed before the callback hears the date was cleared.
     */
    private void onClearClick(DialogInterface dialog, int which) {
        dismiss();
        mCallback.onDateCleared();
    }

    /**
     * Storing the flag in arguments rather than a field keeps it after the framework recreates the
     * fragment.
     */
    public static DatePickerFragment newInstance(boolean clearable) {
        Bundle args = new Bundle();
        args.putBoolean(BUNDLE_KEY_CLEARABLE, clearable);
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The picker always starts on today's date; no earlier selection is passed in.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);

        // Missing arguments count as not clearable, so no neutral button is added.
        if (getArguments() != null && getArguments().getBoolean(BUNDLE_KEY_CLEARABLE, false)) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.clear), this::onClearClick);
        }

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity wins if it implements the callback. Otherwise getParentFragment() must implement it,
        // or the cast throws ClassCastException.
        if (context instanceof DatePickerCallback)
            mCallback = (DatePickerCallback) context;
        else {
            mCallback = (DatePickerCallback) getParentFragment();
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Reached when no callback was found in onAttach, for example a fragment with no parent
        // fragment hosted by an activity that does not implement the callback.
        if (mCallback == null)
            throw new IllegalStateException("Should have ExtractCallback allset");
        // The month comes from DatePicker and is zero-based, so March arrives as 2.
        mCallback.onDatePicked(year, month, dayOfMonth);
    }

    public interface DatePickerCallback {
        void onDatePicked(int year, int month, int day);

        void onDateCleared();
    }
}
