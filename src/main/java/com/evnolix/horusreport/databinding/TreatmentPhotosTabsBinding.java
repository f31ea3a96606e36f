/*
 * Base binding for fragment_treatment_photos_tabs, with static inflate methods that return the
 * concrete binding typed as this class. Of the views passed to its constructor, only the root
 * ConstraintLayout is kept as a field, so it is the only view reachable through this class.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.NonSwipeableViewPager;

public abstract class TreatmentPhotosTabsBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    protected TreatmentPhotosTabsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnDone, TextView btnLarge, TextView btnMedium, TextView tvTitle, ConstraintLayout rootLayout, LinearLayout vTabs, NonSwipeableViewPager vpPhotos) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static TreatmentPhotosTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default DataBindingComponent, or null if none was set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TreatmentPhotosTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Throws a ClassCastException if the binding created for this layout is not of this type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_treatment_photos_tabs, root, attachToRoot, component);
    }
}
