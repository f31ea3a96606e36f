/*
 * Base binding whose constructor accepts a title, an icon and eight TextViews but forwards only
 * the component, the root and the observed-field count to ViewDataBinding, keeping no view
 * references.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ReportSectionBinding extends ViewDataBinding {
  protected ReportSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView sectionTitle, ImageView sectionIcon, TextView field1, TextView field2,
      TextView field3, TextView field4, TextView field5, TextView field6, TextView field7,
      TextView field8) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
