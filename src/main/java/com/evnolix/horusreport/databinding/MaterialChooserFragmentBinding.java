/*
 * Abstract binding for the material chooser fragment layout. It stores no view fields, so callers
 * reach the views only through getRoot. Both inflate overloads end by inflating
 * R.layout.fragment_material_chooser, the shorter one supplying DataBindingUtil's default
 * component.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.horusservices.horusreport.R;

public abstract class MaterialChooserFragmentBinding extends ViewDataBinding {

    /**
     * Order matches the subclass's super call, which supplies slots 6, 3, 2, 5, 4 and 1.
     */
    protected MaterialChooserFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView addMaterialButton, TextView filterAllButton,
            TextView filterMyListButton, RecyclerView materialsList, TextView titleView,
            LinearLayout filterView) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static MaterialChooserFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MaterialChooserFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the binding created for the inflated layout; with attachToRoot true the tree is
        // also added to root.
        return ViewDataBinding.<MaterialChooserFragmentBinding>inflateInternal(inflater, R.layout.fragment_material_chooser, root, attachToRoot, component);
    }
}
