/*
 * Abstract text panel binding that keeps no view fields and offers no inflate helper; its views
 * are reached through getRoot.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextPanelBinding extends ViewDataBinding {

    protected TextPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iconView, TextView selectorButtonView, TextView selectorTitleView,
            TextView subtitleView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
