/*
 * Declares an abstract binding with no views of its own that holds a label plus visible and
 * required flags, with an abstract setter for each, leaving how they reach the layout to a
 * subclass.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ProfileOptionBinding extends ViewDataBinding {

    protected String label;
    protected boolean visible;
    protected boolean required;

    protected ProfileOptionBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setVisible(boolean isVisible);

    public abstract void setRequired(boolean isRequired);

    public abstract void setLabel(String Label);

}
