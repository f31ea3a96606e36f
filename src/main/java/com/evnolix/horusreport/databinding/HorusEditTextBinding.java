/*
 * Gives typed access to the clear button, text field and label of the layout_horus_edit_text
 * layout, whose root must be a RelativeLayout. inflate builds that layout and passes its root to
 * bind, which looks up the three children by id in turn and throws on the first one missing.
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

public final class HorusEditTextBinding
{
    @NonNull
    private final RelativeLayout rootView;
    
    @NonNull
    public final AppCompatImageView btClear;
    
    @NonNull
    public final EditText etValue;
    
    @NonNull
    public final TextView tvLabel;
    
    private HorusEditTextBinding(@NonNull final RelativeLayout rootView, @NonNull final AppCompatImageView btClear, @NonNull final EditText etValue, @NonNull final TextView tvLabel) {
        this.rootView = rootView;
        this.btClear = btClear;
        this.etValue = etValue;
        this.tvLabel = tvLabel;
    }
    
    @NonNull
    public static HorusEditTextBinding bind(@NonNull final View view) {
        // Holds the id of the view currently looked up, reported if it is missing
        int id = R.id.bt_clear;
        final AppCompatImageView appCompatImageView = view.findViewById(R.id.bt_clear);
        if (appCompatImageView != null) {
            id = R.id.etValue;
            final EditText editText = view.findViewById(R.id.etValue);
            if (editText != null) {
                id = R.id.tvLabel;
                final TextView textView = view.findViewById(R.id.tvLabel);
                if (textView != null) {
                    // The cast requires the bound view itself to be the RelativeLayout root; any
                    // other view type fails here with a ClassCastException.
                    return new HorusEditTextBinding((RelativeLayout)view, appCompatImageView, editText, textView);
                }
            }
        }
        // Reached when a lookup returns null; id still holds that lookup's id, so a missing
        // etValue is reported by its own resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    
    @NonNull
    public static HorusEditTextBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        // Inflating with attachToRoot false returns the layout root itself for bind; when b is
        // true, viewGroup must be non-null.
        final View inflate = layoutInflater.inflate(R.layout.layout_horus_edit_text, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
