/*
 * Declares the binding type for R.layout.dialog_view_and_send_options and creates instances
 * through two inflate methods. The constructor accepts a close image and four option TextViews,
 * but it forwards only the component, the root and the observed-field count to ViewDataBinding.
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

public abstract class DialogViewAndSendOptionsBinding extends ViewDataBinding {
  protected DialogViewAndSendOptionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnClose, TextView btnSendExtract, TextView btnSendReport,
      TextView btnViewExtract, TextView btnViewReport) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogViewAndSendOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, then follows the same path as the
    // explicit overload.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogViewAndSendOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding cast to this type. attachToRoot
    // decides whether the new view is added to root or root only supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_view_and_send_options, root, attachToRoot, component);
  }
}
