/*
 * Abstract base for the send-report binding. Its constructor takes the close image and the e-mail
 * and SMS texts, and forwards only the component, root and field count.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SendReportBaseBinding extends ViewDataBinding {

  protected SendReportBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, TextView btnEmail, TextView btnSms) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
