/*
 * Abstract report-details navigation binding; of the views passed to its constructor, it exposes
 * only the root ConstraintLayout as a public final field.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.evnolix.horusreport.customviews.NonSwipeableViewPager;
import com.evnolix.horusreport.features.reportdetails.ReportNavigationView;

public abstract class ReportDetailsNavigationBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Order matches the subclass's super call, slot 3 then 1, 0 and 2, so rootLayout receives slot
     * 0.
     */
    protected ReportDetailsNavigationBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView previewButton, ReportNavigationView navigationView,
            ConstraintLayout rootLayout, NonSwipeableViewPager stepPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
