package com.evnolix.horusreport.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.evnolix.horusreport.customviews.HorusEditText;
import com.evnolix.horusreport.customviews.HorusMultilineEditText;
import com.evnolix.horusreport.customviews.HorusTextView;

/**
 * The "text" binding of the Horus views and plain text views, shared by the form bindings whose
 * fields are bound in a loop.
 */
final class HorusTextBindings {

    private HorusTextBindings() {
    }

    static void setText(View view, String text) {
        if (view instanceof HorusEditText) {
            HorusEditText.setValue((HorusEditText) view, text);
        } else if (view instanceof HorusMultilineEditText) {
            HorusMultilineEditText.writeText((HorusMultilineEditText) view, text);
        } else if (view instanceof HorusTextView) {
            ((HorusTextView) view).setText(text);
        } else {
            TextViewBindingAdapter.setText((TextView) view, text);
        }
    }

    /** Two-way part: every edit of an input view is written back to the LiveData. */
    static void bindInverse(View view, MutableLiveData<String> target) {
        if (view instanceof HorusEditText) {
            HorusEditText input = (HorusEditText) view;
            HorusEditText.bindValue(input, () -> target.setValue(HorusEditText.getValue(input)));
        } else {
            HorusMultilineEditText input = (HorusMultilineEditText) view;
            HorusMultilineEditText.bindAttrChange(input, () -> target.setValue(HorusMultilineEditText.readText(input)));
        }
    }

    static void setShown(View view, boolean shown) {
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
