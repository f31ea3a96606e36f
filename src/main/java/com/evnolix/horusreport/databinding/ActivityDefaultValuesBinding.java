/*
 * Declares the abstract data binding for the default-values layout, with one public view field per
 * bound view and a nullable view model slot. A concrete subclass supplies the views through the
 * protected constructor and implements setViewModel. The static inflate methods turn the
 * activity_default_values layout into a binding through ViewDataBinding.inflateInternal, without a
 * parent and without attaching the result anywhere.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.HorusEditText;
import com.evnolix.horusreport.customviews.HorusMultilineEditText;
import com.evnolix.horusreport.features.preferences.defaultvalues.DefaultValuesViewModel;

public abstract class ActivityDefaultValuesBinding extends ViewDataBinding {

  public final AppCompatImageView ivHeader;

  public final ImageView ivIcon;

  public final HorusMultilineEditText etNote;

  public final HorusMultilineEditText etDescription;

  public final HorusEditText etDefaultValue;

  public final HorusEditText etDefaultUnit;

  public final ImageView ivInfo;

  protected DefaultValuesViewModel defaultValues;

  /**
   * Hands the binding component, root view and observed-field count to ViewDataBinding, then keeps
   * seven of the given views in final fields so callers can reach them directly.
   */
  protected ActivityDefaultValuesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivHeader, ImageView ivIcon, HorusMultilineEditText etNote,
      HorusMultilineEditText etDescription, HorusEditText etDefaultValue,
      HorusEditText etDefaultUnit, ImageView ivInfo, TextView progressDefaultValues,
      AppCompatTextView tvDefaultValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHeader = ivHeader;
    this.ivIcon = ivIcon;
    this.etNote = etNote;
    this.etDescription = etDescription;
    this.etDefaultValue = etDefaultValue;
    this.etDefaultUnit = etDefaultUnit;
    this.ivInfo = ivInfo;
  }

  /**
   * Left to the concrete subclass, which decides how the model is stored and when a rebind is
   * scheduled.
   */
  public abstract void setViewModel(@Nullable DefaultValuesViewModel viewModel);

  @Nullable
  public DefaultValuesViewModel getViewModel() {
    // Returns whatever a subclass put into defaultValues, and null until it is assigned.
    return defaultValues;
  }

  @NonNull
  public static ActivityDefaultValuesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component from DataBindingUtil and otherwise behaves like the
    // two-argument overload.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityDefaultValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag mean no parent layout params are applied and the
    // caller must add the returned root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_default_values, null, false, component);
  }
}
