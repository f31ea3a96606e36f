/*
 * Dialog fragment for choosing a new position for a photo: it shows the current position as "#n"
 * and a spinner of indexes from minIndex to maxIndex, both shown one-based. The factory methods
 * put the three indexes into the arguments; onViewCreated reads them, fills the views and wires
 * the buttons. Done reports the chosen zero-based index to the public listener only when it
 * differs from currentIndex. The listener is a plain field, so it is not restored when the
 * fragment is recreated.
 */
package com.evnolix.horusreport.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horusservices.horusreport.R;

import java.util.ArrayList;
import java.util.Locale;

public class ReorderPhotoDialog extends DialogFragment {

    private static final String KEY_CURRENT_INDEX = "CurrentIndex";
    private static final String BUNDLE_KEY_MIN_INDEX = "MinIndex";
    private static final String KEY_MAX_INDEX = "MaxIndex";
    @BindView(R.id.spIndex)
    Spinner spIndex;
    @BindView(R.id.tvCurrentPosition)
    TextView tvCurrentPosition;
    @BindView(R.id.btnDone)
    Button btnDone;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    /**
     * Set by the caller after creation; a null listener means Done only dismisses.
     */
    public OnIndexSelectedListener listener;
    /**
     * All three indexes stay 0 without arguments, which leaves a spinner with a single entry shown
     * as "1".
     */
    int minIndex = 0;
    int maxIndex = 0;
    int currentIndex = 0;

    public interface OnIndexSelectedListener {
        void onIndexSelected(int index);
    }

    /**
     * Public for the framework to recreate the fragment. Callers should go through newInstance or
     * newInstanceWithRange, which put the indexes into the arguments.
     */
    public ReorderPhotoDialog() {
        super();
    }

    private void showCurrentPosition() {
        // The label is one-based, so currentIndex 2 shows as "#3".
        tvCurrentPosition.setText(String.format(Locale.getDefault(), "#%d", currentIndex + 1));
        // The adapter is set without a selection, so the spinner starts on its first entry,
        // minIndex.
        populateSpinner();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onDoneClick(View view) {
        // Spinner items are the raw indexes, not the displayed numbers, so the listener receives
        // the zero-based value.
        int positionSelected = (int) spIndex.getSelectedItem();
        if (listener != null && positionSelected != currentIndex) {
            listener.onIndexSelected(positionSelected);
        }
        dismiss();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null)
            return;
        minIndex = arguments.getInt(BUNDLE_KEY_MIN_INDEX);
        maxIndex = arguments.getInt(KEY_MAX_INDEX);
        currentIndex = arguments.getInt(KEY_CURRENT_INDEX);
    }

    public static ReorderPhotoDialog newInstance(int currentIndex, int maxIndex) {
        // The range starts at 0, so the spinner offers every index from 0 to maxIndex.
        return newInstanceWithRange(currentIndex, 0, maxIndex);
    }

    public static ReorderPhotoDialog newInstanceWithRange(int currentIndex, int minRange, int maxRange) {

        Bundle args = new Bundle();
        ReorderPhotoDialog fragment = new ReorderPhotoDialog();
        args.putInt(KEY_CURRENT_INDEX, currentIndex);
        args.putInt(BUNDLE_KEY_MIN_INDEX, minRange);
        args.putInt(KEY_MAX_INDEX, maxRange);
        fragment.setArguments(args);
        return fragment;
    }

    private void setClickListeners() {
        btnCancel.setOnClickListener(this::onCancelClick);
        btnDone.setOnClickListener(this::onDoneClick);
    }

    private void populateSpinner() {
        Context context = getContext();
        // Without a context, for example once detached, the spinner is left unfilled.
        if (context == null)
            return;

        ArrayList<Integer> nums = new ArrayList<>();
        // Both ends are inclusive: min 0 and max 3 give 0 to 3, shown as 1 to 4; a max below min
        // gives an empty spinner.
        for (int current = minIndex; current <= maxIndex; current++) {
            nums.add(current);
        }

        NumberSpinnerAdapter adapter = new NumberSpinnerAdapter(context, nums);
        spIndex.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The indexes must be read before showCurrentPosition uses them for the label and the
        // spinner.
        readArguments();
        showCurrentPosition();
        setClickListeners();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // onCreateDialog runs before the view is attached, so requesting the no-title feature
            // here precedes the window's content.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_reorder_photo, container, false);
        // Binding fills the four @BindView fields through ReorderPhotoDialog_ViewBinding; the
        // returned Unbinder is not kept.
        ButterKnife.bind(this, view);
        return view;
    }
}
