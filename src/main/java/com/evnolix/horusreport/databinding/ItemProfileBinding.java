/*
 * Abstract base for a profile row that stores four view references passed in by a subclass. The
 * subclass also supplies the local field count for the data binding base class.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for item_profile: one profile row with its selection mark and delete button.
 */
public abstract class ItemProfileBinding extends ViewDataBinding {

    public final ImageView btnDelete;
    public final ImageView ivSelected;
    public final TextView tvTitle;
    public final View vSeparator;

    /**
     * Subclasses must pass views in this order: delete button, selection mark, title, separator.
     */
    protected ItemProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView btnDelete, ImageView ivSelected, TextView tvTitle, View vSeparator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDelete = btnDelete;
        this.ivSelected = ivSelected;
        this.tvTitle = tvTitle;
        this.vSeparator = vSeparator;
    }
}
