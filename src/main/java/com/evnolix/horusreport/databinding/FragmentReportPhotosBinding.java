/*
 * Declares the binding for the report photos screen and exposes only its root ConstraintLayout.
 * The concrete subclass created by inflateInternal supplies all views from the layout. No
 * view-model variable is declared here, so the binding has no data to push into views.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.horusservices.horusreport.R;

public abstract class FragmentReportPhotosBinding extends ViewDataBinding {

  public final ConstraintLayout rootLayout;

  protected FragmentReportPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btAddDamages, ImageView btCloseReview, Group grReview, RecyclerView rvPhotos,
      TextView tvReviewTitle, TextView tvSectionTitle, ConstraintLayout rootLayout,
      Barrier vTitlesBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    // rootLayout is the only view kept as a field, so other code reaches the screen's children
    // through it.
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static FragmentReportPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReportPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_report_photos; the cast relies on that layout mapping to
    // this binding class.
    return (FragmentReportPhotosBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_report_photos, root, attachToRoot, component);
  }
}
