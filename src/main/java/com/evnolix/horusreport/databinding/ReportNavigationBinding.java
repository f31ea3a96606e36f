/*
 * Holds typed references to the views of layout_report_navigation and inflates that layout through
 * the data-binding runtime. The constructor stores each view it is given in a public final field,
 * so callers can reach the buttons without findViewById. Both inflate overloads end in the same
 * inflateInternal call with the same layout id.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

/**
 * Base for layout_report_navigation. The close button is exposed as btnCancel and the validate
 * button as btnConfirm.
 */
public abstract class ReportNavigationBinding extends ViewDataBinding {

    public final ImageView btnCancel;
    public final ImageView btnDamages;
    public final ImageView btnInfo;
    public final ImageView btnObservations;
    public final ImageView btnPhotos;
    public final ImageView btnSignature;
    public final TextView btnConfirm;
    /**
     * The ConstraintLayout that holds the buttons.
     */
    public final ConstraintLayout vButtons;

    /**
     * The constructor's parameter order is the order of the view arguments, so a caller must pass
     * the close button first and the validate text view seventh.
     */
    protected ReportNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView btnClose, ImageView btnDamages, ImageView btnInfo, ImageView btnObservations,
            ImageView btnPhotos, ImageView btnSignature, TextView btnValidate, ConstraintLayout vButtons) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnClose;
        this.btnDamages = btnDamages;
        this.btnInfo = btnInfo;
        this.btnObservations = btnObservations;
        this.btnPhotos = btnPhotos;
        this.btnSignature = btnSignature;
        this.btnConfirm = btnValidate;
        this.vButtons = vButtons;
    }

    public static ReportNavigationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component, so callers that have no component of their
        // own can use this overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReportNavigationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The layout id fixes which views are bound, and the type argument makes the result this
        // abstract binding type.
        return ViewDataBinding.<ReportNavigationBinding>inflateInternal(inflater, R.layout.layout_report_navigation, root, attachToRoot, component);
    }
}
