/*
 * Abstract base for a profile option row. It stores three view references from its constructor:
 * the tvTitle and tvVisibility parameters become titleText and subtitleText, and vSeparator keeps
 * its name.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for item_profile_option: the option title, its visibility label and the row separator.
 */
public abstract class ItemTitleBinding extends ViewDataBinding {

    public final TextView titleText;
    public final TextView subtitleText;
    public final View vSeparator;

    protected ItemTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvTitle, TextView tvVisibility, View vSeparator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = tvTitle;
        this.subtitleText = tvVisibility;
        this.vSeparator = vSeparator;
    }
}
