/*
 * Abstract binding for the material options dialog layout. It keeps no view fields, so callers
 * reach the views through getRoot. Both inflate overloads inflate
 * R.layout.dialog_material_options, the shorter one passing DataBindingUtil's default component.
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

public abstract class MaterialOptionsDialogBinding extends ViewDataBinding {

    /**
     * Order matches the subclass's super call: slots 1, 4, 3, 5 and 2.
     */
    protected MaterialOptionsDialogBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView closeButton, TextView deleteButton,
            TextView duplicateButton, TextView hideButton, TextView renameButton) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static MaterialOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MaterialOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With root null, the inflated dialog view gets no layout params from a parent.
        return ViewDataBinding.<MaterialOptionsDialogBinding>inflateInternal(inflater, R.layout.dialog_material_options, root, attachToRoot, component);
    }
}
