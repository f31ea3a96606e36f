/*
 * Holds typed, non-null references to the four views of the item_defect_header layout: an icon, a
 * value input, a title and a divider. The two inflate overloads differ only in the binding
 * component: the three-argument form passes DataBindingUtil's default to the four-argument form,
 * which inflates the layout and casts the result.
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
import com.evnolix.horusreport.customviews.HorusEditText;

public abstract class ItemDefectHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final HorusEditText valueInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerView;

  protected ItemDefectHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, HorusEditText valueInput, TextView titleText, View dividerView) {
    // Hands the component, root and observed field count to ViewDataBinding before the final view
    // fields are each set once.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.valueInput = valueInput;
    this.titleText = titleText;
    this.dividerView = dividerView;
  }

  @NonNull
  public static ItemDefectHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDefectHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemDefectHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_defect_header, root, attachToRoot, component);
  }
}
