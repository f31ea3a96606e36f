/*
 * Abstract binding base whose constructor takes the layout's thirteen text and image views and
 * passes only the binding component, root view and local field count to ViewDataBinding; it
 * declares no fields or inflate helpers.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SummaryBindingBase extends ViewDataBinding {

    protected SummaryBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView codeText
        , ImageView key
        , TextView lockInfoText
        , TextView usbInfoText
        , TextView bleInfoText
        , TextView nfcInfoText
        , TextView scanButton
        , ImageView scanMarker
        , ImageView usb
        , ImageView ble
        , ImageView nfc
        , ImageView close
        , ImageView bluetooth
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
