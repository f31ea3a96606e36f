/*
 * Wraps the layout_horus_multipline_edit_text layout. inflate creates the view tree, and bind
 * finds the clear button, the value EditText and the label by id and returns an object holding
 * them. Unlike the data-binding classes alongside it, it keeps no dirty state and runs no binding
 * pass.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.horusservices.horusreport.R;

public final class HorusMultilineEditTextBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView clearButton;

    @NonNull
    public final EditText valueEditText;

    @NonNull
    public final TextView labelTextView;

    private HorusMultilineEditTextBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView clearButton,
            @NonNull EditText valueEditText,
            @NonNull TextView labelTextView) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.valueEditText = valueEditText;
        this.labelTextView = labelTextView;
    }

    @NonNull
    public static HorusMultilineEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then adds the view itself, so bind always gets the layout
        // root rather than the parent. parent must be non-null when attachToParent is true, since
        // addView is called on it.
        View root = inflater.inflate(R.layout.layout_horus_multipline_edit_text, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HorusMultilineEditTextBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id last looked up, so breaking out of the block reports exactly the
        // view that was not found.
        missingId: {
            id = R.id.bt_clear;
            AppCompatImageView clearButton = rootView.findViewById(R.id.bt_clear);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.etValue;
            EditText valueEditText = rootView.findViewById(R.id.etValue);
            if (valueEditText == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            TextView labelTextView = rootView.findViewById(R.id.tvLabel);
            if (labelTextView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws a ClassCastException.
            return new HorusMultilineEditTextBinding((RelativeLayout) rootView, clearButton,
                    valueEditText, labelTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
