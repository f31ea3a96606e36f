/*
 * Abstract base for the report options dialog binding. Its constructor takes twenty views (close
 * button, action texts, visibility groups and icons) and forwards only the component, root and
 * field count. The inflate methods build dialog_report_options, and the three-argument form uses
 * the default component.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public abstract class ReportOptionsBaseBinding extends ViewDataBinding {

  /**
   * Parameters are grouped by kind: close button, then texts, then groups, then icons, each group
   * sorted alphabetically. This order differs from the layout's slot order.
   */
  protected ReportOptionsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, TextView btnDelete, TextView btnDuplicate, TextView btnExport,
      TextView btnMove, TextView btnNextReport, TextView btnPackingNote, TextView btnSavePhotos,
      TextView btnViewAndSend, Group grNextReport, Group grSavePhotos, Group grViewAndSend,
      ImageView ivDelete, ImageView ivDuplicate, ImageView ivExport, ImageView ivMove,
      ImageView ivNextReport, AppCompatImageView ivPackingNote, ImageView ivSavePhotos,
      ImageView ivViewAndSend) {
    super(_bindingComponent, _root, _localFieldCount);
  }



  public static ReportOptionsBaseBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportOptionsBaseBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    return inflateInternal(inflater, R.layout.dialog_report_options, root, attachToRoot, _bindingComponent);
  }
}
