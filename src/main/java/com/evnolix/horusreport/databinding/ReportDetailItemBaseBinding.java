/*
 * Abstract base for a report detail row binding. It keeps the name TextView in a public field and
 * takes the top separator view without storing it.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ReportDetailItemBaseBinding extends ViewDataBinding {

  public final TextView tvName;

  protected ReportDetailItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName, View vSeparatorTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }
}
