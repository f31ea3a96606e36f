/*
 * Abstract binding for the next-report validation layout that exposes the cancel and clear
 * buttons, two name fields and the signature view as final public fields. Its inflate methods
 * inflate fragment_next_report_validation through ViewDataBinding.inflateInternal and return the
 * result as this type.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.HorusEditText;
import com.evnolix.horusreport.customviews.SignatureView;

public abstract class NextReportValidationBinding extends ViewDataBinding {


    public final TextView btnCancel;


    public final TextView btnClear;


    public final HorusEditText etName;


    public final HorusEditText etOtherName;


    public final SignatureView vSignature;



    /**
     * The subclass passes seven views; ivClear and tvSignature arrive as parameters, but only the
     * other five are kept in fields.
     */
    protected NextReportValidationBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnCancel,
                                          TextView btnClear,
                                          HorusEditText etName,
                                          HorusEditText etOtherName,
                                          ImageView ivClear,
                                          TextView tvSignature,
                                          SignatureView vSignature) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnClear = btnClear;
        this.etName = etName;
        this.etOtherName = etOtherName;
        this.vSignature = vSignature;
    }



    /**
     * Uses the default binding component held by DataBindingUtil.
     */
    public static NextReportValidationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Inflates with the given component and attaches to root only when attachToRoot is true.
     */
    @Deprecated
    public static NextReportValidationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        return inflateInternal(inflater, R.layout.fragment_next_report_validation, root, attachToRoot, _bindingComponent);
    }
}
