/*
 * Abstract base that holds the views of the subscription layout. These are three included licence
 * item bindings, an icon, two titles and the container, all fixed once by the constructor. The
 * view model is only read here, and storing it is left to the subclass's setViewModel.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.evnolix.horusreport.features.preferences.subscription.LicenseSelectionViewModel;

/**
 * Base for activity_subscription: the three included licence rows, the back icon and the titles.
 */
public abstract class FragmentSubscriptionBinding extends ViewDataBinding {

    public final AbstractTrialItemBinding btAdvanced;
    public final AbstractTrialItemBinding btBasic;
    public final ImageView icon;
    public final AbstractTrialItemBinding btPro;
    public final TextView tvLabel;
    public final TextView tvScreenTitle;
    public final ConstraintLayout container;

    /**
     * Only getViewModel reads this field; nothing in this class assigns it.
     */
    protected LicenseSelectionViewModel mViewModel;

    /**
     * Subclasses must pass views in this parameter order, not in slot order.
     */
    protected FragmentSubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AbstractTrialItemBinding btAdvanced, AbstractTrialItemBinding btBasic, ImageView btClose,
            AbstractTrialItemBinding btPro, TextView tvLabel, TextView tvScreenTitle, ConstraintLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btAdvanced = btAdvanced;
        this.btBasic = btBasic;
        // The view passed in as btClose is exposed under the name icon.
        this.icon = btClose;
        this.btPro = btPro;
        this.tvLabel = tvLabel;
        this.tvScreenTitle = tvScreenTitle;
        this.container = container;
    }

    public abstract void setViewModel(LicenseSelectionViewModel viewModel);

    public LicenseSelectionViewModel getViewModel() {
        return mViewModel;
    }
}
