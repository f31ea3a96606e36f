/*
 * Exposes the views of the damage-marking screen and a slot for its MarkingDamageViewModel. The
 * view model is set through the abstract setViewModel, which the subclass implements so that the
 * assignment also schedules a rebind. getViewModel returns the last value set, or null before any.
 * Views arrive from the concrete binding through the protected constructor, and inflate resolves
 * to the fragment_marking_damage layout.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.NonSwipeableViewPager;
import com.evnolix.horusreport.features.reportdetails.markingdamage.MarkingDamageViewModel;
import com.evnolix.horusreport.features.reportdetails.markingdamage.MarkingDefectControllerWidget;
import com.evnolix.horusreport.features.reportdetails.markingdamage.PhotosNavigationWidget;

public abstract class AbstractMarkingDamageBinding extends ViewDataBinding {
    public final MarkingDefectControllerWidget defectControllerWidget;
    public final View navigationDivider;
    protected MarkingDamageViewModel viewModel;
    public final TextView photoCountLabel;
    public final TextView titleLabel;
    public final RelativeLayout navigationContainer;

    /**
     * Seven views are passed in, but the navigation widget and the photos pager are not stored.
     * Only the five assigned below are reachable from callers.
     */
    protected AbstractMarkingDamageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           TextView photoCountLabel, TextView titleLabel, RelativeLayout navigationContainer,
                                           MarkingDefectControllerWidget defectControllerWidget, View navigationDivider,
                                           PhotosNavigationWidget navigationWidget, NonSwipeableViewPager photosView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoCountLabel = photoCountLabel;
        this.titleLabel = titleLabel;
        this.navigationContainer = navigationContainer;
        this.defectControllerWidget = defectControllerWidget;
        this.navigationDivider = navigationDivider;
    }

    public static AbstractMarkingDamageBinding inflate(LayoutInflater inflater,
                                                       ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractMarkingDamageBinding inflate(LayoutInflater inflater,
                                                       ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<AbstractMarkingDamageBinding>inflateInternal(inflater, R.layout.fragment_marking_damage,
                root, attachToRoot, component);
    }

    /**
     * Implementations store the value in viewModel and mark bindings dirty. Assigning the
     * protected field directly from a subclass would leave the bound views without a refresh.
     */
    public abstract void setViewModel(MarkingDamageViewModel viewModel);

    public MarkingDamageViewModel getViewModel() {
        return viewModel;
    }
}
