/*
 * Declares the binding for a photo grid item: a rotate button, a square photo view, a comment text
 * and a loading indicator. Inflation goes through ViewDataBinding.inflateInternal, which returns
 * the concrete binding for item_report_photo cast to this type.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.SquareImageView;

public abstract class ItemReportPhotoBinding extends ViewDataBinding {

  public final ImageView btnRotate;

  public final SquareImageView ivPhoto;

  public final TextView tvComment;

  public final ProgressBar vLoading;

  /**
   * The subclass passes views from its binding array in this order; the kept fields are final.
   */
  protected ItemReportPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnRotate, ImageView ivAdd, SquareImageView ivPhoto, TextView tvComment,
      ProgressBar vLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRotate = btnRotate;
    this.ivPhoto = ivPhoto;
    this.tvComment = tvComment;
    this.vLoading = vLoading;
  }

  @NonNull
  public static ItemReportPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil, so adapters can inflate an item with
    // just an inflater and a parent.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReportPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on item_report_photo mapping to this binding class.
    return (ItemReportPhotoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_report_photo, root, attachToRoot, component);
  }
}
