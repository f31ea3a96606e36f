/*
 * Abstract binding for the report damages layout. It keeps the title, subtitle and separator views
 * and has a slot for a ReportDamagesViewModel. Subclasses implement setViewModel. getViewModel
 * returns whatever the protected field holds, which is null until a subclass assigns it.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.features.reportdetails.damages.ReportDamagesViewModel;

public abstract class ReportDamagesBinding extends ViewDataBinding {
  public final TextView tvTitle;
  public final TextView tvSubtitle;
  public final View vSeparator;
  protected ReportDamagesViewModel viewModel;

  /**
   * The header, damages list and empty-state text are accepted, but only three views are stored.
   */
  protected ReportDamagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvHeader, TextView tvTitle, TextView tvSubtitle, RecyclerView rvDamages,
      TextView tvEmpty, View vSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.vSeparator = vSeparator;
  }

  public abstract void setViewModel(ReportDamagesViewModel viewModel);

  public ReportDamagesViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Delegates with the default component, inflating fragment_report_damages.
   */
  public static ReportDamagesBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportDamagesBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    return inflateInternal(inflater, R.layout.fragment_report_damages, root, attachToRoot, _bindingComponent);
  }
}
