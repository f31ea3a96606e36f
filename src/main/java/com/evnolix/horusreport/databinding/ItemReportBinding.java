/*
 * Declares the binding type for R.layout.item_report. It keeps nine of the item's views as public
 * final fields and creates instances through a default-component inflate that delegates to an
 * explicit-component one.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ItemReportBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnOptions;

  @NonNull
  public final AppCompatCheckBox cbSelected;

  /**
   * RoundedImageView comes from the makeramen roundedimageview library.
   */
  @NonNull
  public final RoundedImageView ivThumb;

  @NonNull
  public final TextView tvAccession;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTreatmentTag;

  @NonNull
  public final View vSeparator;

  @NonNull
  public final View vValidated;

  /**
   * Twelve views are passed in. vContent, vStartPadding and vThumbTopRight are accepted, but no
   * field keeps them.
   */
  protected ItemReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnOptions, AppCompatCheckBox cbSelected, RoundedImageView ivThumb,
      TextView tvAccession, TextView tvSubtitle, TextView tvTitle, TextView tvTreatmentTag,
      LinearLayout vContent, View vSeparator, View vStartPadding, View vThumbTopRight,
      View vValidated) {
    // Only the component, the root and the observed-field count reach ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOptions = btnOptions;
    this.cbSelected = cbSelected;
    this.ivThumb = ivThumb;
    this.tvAccession = tvAccession;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTreatmentTag = tvTreatmentTag;
    this.vSeparator = vSeparator;
    this.vValidated = vValidated;
  }

  @NonNull
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_report and casts the resulting binding to ItemReportBinding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_report, root, attachToRoot, component);
  }
}
