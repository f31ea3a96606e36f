/*
 * Abstract binding base whose constructor takes a close ImageView and four TextViews and hands
 * only the binding component, root view and local field count on to ViewDataBinding.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ExportBindingBase extends ViewDataBinding {

    protected ExportBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView btnClose
        , TextView btnExportCsv
        , TextView btnExportJson
        , TextView btnExportPdf
        , TextView btnExportPdfAndHorus
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
