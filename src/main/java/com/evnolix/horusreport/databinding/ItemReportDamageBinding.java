/*
 * Declares the binding type for R.layout.item_report_damage. It exposes a thumbnail image and two
 * text views as public final fields and inflates through the default-component path.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public abstract class ItemReportDamageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDamageThumb;

  @NonNull
  public final TextView tvDamageName;

  @NonNull
  public final TextView tvDamageDescription;

  /**
   * Views are stored in the order given. The two TextViews share a type, so passing them the other
   * way round would compile and silently swap name and description.
   */
  protected ItemReportDamageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDamageThumb, TextView tvDamageName, TextView tvDamageDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDamageThumb = ivDamageThumb;
    this.tvDamageName = tvDamageName;
    this.tvDamageDescription = tvDamageDescription;
  }

  @NonNull
  public static ItemReportDamageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReportDamageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_report_damage and casts the resulting binding to this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_report_damage, root, attachToRoot, component);
  }
}
