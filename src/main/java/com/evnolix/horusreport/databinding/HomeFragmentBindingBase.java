/*
 * Base type for the home binding. It holds public references to the select label, the selection
 * group and the content layout, plus the HomeViewModel field that the subclass reads in
 * executeBindings. The constructor receives every mapped view but keeps only those three.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evnolix.horusreport.features.home.HomeViewModel;

public abstract class HomeFragmentBindingBase extends ViewDataBinding {
  public final TextView selectLabel;

  public final Group selectionGroup;

  public final ConstraintLayout contentLayout;

  protected HomeViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable slots; the subclass
   * passes 3 for its three LiveData.
   */
  protected HomeFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnAdd, ImageView btnClearSearch, ImageView btnClearSelectionMode,
      ImageView btnDeleteReports, ImageView btnExportReports, ImageView btnMoveReports,
      ImageView btnPreferences, TextView selectLabel, ImageView btnSortReport, EditText etSearch,
      Group selectionGroup, RecyclerView rvReports, TextView tvNotify, TextView tvScreenTitle,
      ConstraintLayout contentLayout, View vSelectionModeBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectLabel = selectLabel;
    this.selectionGroup = selectionGroup;
    this.contentLayout = contentLayout;
  }

  /**
   * Implementations store mViewModel and request a rebind so that the LiveData are read from the
   * new model.
   */
  public abstract void setViewModel(HomeViewModel viewModel);
}
