/*
 * Declares the binding for the damage-type chooser screen: title, subtitle, message and hint texts
 * and the RecyclerView of damage types. It also holds a DamageTypeViewModel that a concrete
 * subclass binds into those views. Inflation goes through ViewDataBinding.inflateInternal, which
 * returns the binding for this layout cast to this type.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.features.reportdetails.damages.damagetype.DamageTypeViewModel;

public abstract class FragmentDamageTypeChooserBinding extends ViewDataBinding {

  public final TextView tvTitle;

  public final TextView tvSubtitle;

  public final RecyclerView rvDamageTypes;

  public final TextView tvMessage;

  public final TextView tvHint;

  /**
   * Protected so the concrete subclass can read it during binding; it is written only through
   * setViewModel.
   */
  protected DamageTypeViewModel viewModel;

  /**
   * Only the five views exposed as public fields are kept, and since they are final they stay tied
   * to the inflated tree for the binding's life.
   */
  protected FragmentDamageTypeChooserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTitle, TextView tvSubtitle, TextView tvEmpty, TextView tvError,
      RecyclerView rvEmpty, RecyclerView rvDamageTypes, TextView tvMessage,
      TextView tvHint, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.rvDamageTypes = rvDamageTypes;
    this.tvMessage = tvMessage;
    this.tvHint = tvHint;
  }

  public abstract void setViewModel(@Nullable DamageTypeViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, which is null until the first call.
   */
  public DamageTypeViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentDamageTypeChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil, so most callers can use this overload.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDamageTypeChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only while fragment_damage_type_chooser maps to this binding class.
    return (FragmentDamageTypeChooserBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_damage_type_chooser, root, attachToRoot, component);
  }
}
