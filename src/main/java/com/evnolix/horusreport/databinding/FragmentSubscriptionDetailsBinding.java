/*
 * Declares the binding for the subscription details screen. It exposes an icon, text fields for
 * plan name, price, duration, status, date, renewal, period and note, a details container, and
 * eight rows, each held as a nested ProfileOptionBinding. A SubscriptionDetailViewModel is stored
 * for the concrete subclass to read when binding. The inflate overloads resolve the layout through
 * ViewDataBinding.inflateInternal and cast the result to this type.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.features.preferences.subscription.SubscriptionDetailViewModel;

public abstract class FragmentSubscriptionDetailsBinding extends ViewDataBinding {

  public final ImageView ivIcon;

  public final TextView tvPlanName;

  public final TextView tvPrice;

  public final TextView tvDuration;

  public final TextView tvStatus;

  public final TextView tvDate;

  public final TextView tvRenewal;

  public final TextView tvPeriod;

  public final TextView tvNote;

  public final ConstraintLayout layoutDetails;

  /**
   * Each row is its own binding object rather than a single view, so the views inside a row are
   * reached through that object.
   */
  public final ProfileOptionBinding rowPlan;

  public final ProfileOptionBinding rowPrice;

  public final ProfileOptionBinding rowStart;

  public final ProfileOptionBinding rowEnd;

  public final ProfileOptionBinding rowStatus;

  public final ProfileOptionBinding rowRenewal;

  public final ProfileOptionBinding rowTrial;

  public final ProfileOptionBinding rowPayment;

  /**
   * Protected so the concrete subclass can read it during binding; it is set only through
   * setViewModel.
   */
  protected SubscriptionDetailViewModel viewModel;

  /**
   * Constructor arguments are assigned once to final fields, so the references are fixed for the
   * life of the binding. The order must match what the subclass passes from its binding array.
   */
  protected FragmentSubscriptionDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIcon, TextView tvPlanName, TextView tvPrice,
      TextView tvDuration, TextView tvStatus, TextView tvDate, TextView tvRenewal,
      TextView tvPeriod, TextView tvNote, TextView tvStartDate, TextView tvEndDate,
      TextView tvTrialInfo, ConstraintLayout layoutDetails, View vDivider,
      ProfileOptionBinding rowPlan, ProfileOptionBinding rowPrice, ProfileOptionBinding rowStart,
      ProfileOptionBinding rowEnd, ProfileOptionBinding rowStatus, ProfileOptionBinding rowRenewal,
      ProfileOptionBinding rowTrial, ProfileOptionBinding rowPayment, View vSpacer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvPlanName = tvPlanName;
    this.tvPrice = tvPrice;
    this.tvDuration = tvDuration;
    this.tvStatus = tvStatus;
    this.tvDate = tvDate;
    this.tvRenewal = tvRenewal;
    this.tvPeriod = tvPeriod;
    this.tvNote = tvNote;
    this.layoutDetails = layoutDetails;
    this.rowPlan = rowPlan;
    this.rowPrice = rowPrice;
    this.rowStart = rowStart;
    this.rowEnd = rowEnd;
    this.rowStatus = rowStatus;
    this.rowRenewal = rowRenewal;
    this.rowTrial = rowTrial;
    this.rowPayment = rowPayment;
  }

  /**
   * Implementations store the model and schedule a rebind; null is permitted by the annotation.
   */
  public abstract void setViewModel(@Nullable SubscriptionDetailViewModel viewModel);

  /**
   * Returns the model last stored by setViewModel, or null before it is called.
   */
  public SubscriptionDetailViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentSubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_subscription_details; the cast holds while that layout
    // maps to this binding class.
    return (FragmentSubscriptionDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_subscription_details, root, attachToRoot, component);
  }
}
