/*
 * Base binding for a trial row. It keeps the check icon and the expiration, name and trial text
 * views, plus a text value that subclasses receive through setText.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractTrialItemBinding extends ViewDataBinding {
    public final AppCompatImageView checkedIcon;
    public final TextView expirationView;
    public final TextView nameView;
    public final TextView trialView;
    protected String text;

    protected AbstractTrialItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       AppCompatImageView checkedIcon, TextView expirationView, TextView nameView, TextView trialView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkedIcon = checkedIcon;
        this.expirationView = expirationView;
        this.nameView = nameView;
        this.trialView = trialView;
    }

    /**
     * The concrete binding stores the value in text and schedules a rebind that writes it into
     * nameView.
     */
    public abstract void setText(String text);
}
