/*
 * Abstract base for a name dialog binding. Its constructor takes the cancel button, OK button and
 * name field, and forwards only the component, root and field count.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class NameDialogBaseBinding extends ViewDataBinding {

  protected NameDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnOk, EditText etName) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
