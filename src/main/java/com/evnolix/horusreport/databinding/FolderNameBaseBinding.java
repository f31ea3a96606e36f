/*
 * Abstract base for the folder-name dialog binding. Its constructor takes the dialog's five views
 * in a fixed order and forwards only the binding component, root and field count to
 * ViewDataBinding.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FolderNameBaseBinding extends ViewDataBinding {

  protected FolderNameBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnOk, EditText etFolderName, TextView tvErrorMessage,
      TextView tvNameLabel) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
