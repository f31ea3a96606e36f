/*
 * Holds the nine views of the photo options dialog as public final fields and inflates the layout
 * through the data binding runtime. Subclasses pass the views to the constructor, which only
 * stores them. inflate uses the default binding component and returns whichever concrete binding
 * the runtime creates for the layout.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

/**
 * Base binding for dialog_photo_options. Subclasses pass the views in this parameter order.
 */
public abstract class DialogPhotoOptionsBinding extends ViewDataBinding {
    public final TextView btnCapturePhoto;
    public final TextView btnChangeType;
    public final ImageView btnClose;
    public final TextView btnDelete;
    public final TextView btnDuplicate;
    public final TextView btnEdit;
    public final TextView btnPickPhoto;
    public final TextView btnReorder;
    public final TextView btnSetDefault;

    /**
     * Parameters are in alphabetical order of field name, so a subclass must map its slot numbers
     * onto this order; two TextViews swapped here would still compile and would attach each field
     * to the wrong button.
     */
    protected DialogPhotoOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnCapturePhoto, TextView btnChangeType, ImageView btnClose, TextView btnDelete,
            TextView btnDuplicate, TextView btnEdit, TextView btnPickPhoto, TextView btnReorder,
            TextView btnSetDefault) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCapturePhoto = btnCapturePhoto;
        this.btnChangeType = btnChangeType;
        this.btnClose = btnClose;
        this.btnDelete = btnDelete;
        this.btnDuplicate = btnDuplicate;
        this.btnEdit = btnEdit;
        this.btnPickPhoto = btnPickPhoto;
        this.btnReorder = btnReorder;
        this.btnSetDefault = btnSetDefault;
    }

    @NonNull
    public static DialogPhotoOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot behave as in LayoutInflater.inflate.
        return ViewDataBinding.<DialogPhotoOptionsBinding>inflateInternal(inflater,
                R.layout.dialog_photo_options, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
