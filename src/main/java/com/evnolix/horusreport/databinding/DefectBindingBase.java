/*
 * Holds the views of one item layout, a delete ImageView and a SquareImageView, and inflates that
 * layout through the data-binding library. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.item_defect; the three-argument overload supplies
 * DataBindingUtil's default component.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.SquareImageView;

/**
 * Subclasses pass in the two views already found in the inflated tree; the fields are final, so
 * they stay fixed for the binding's life.
 */
public abstract class DefectBindingBase extends ViewDataBinding {

    public final ImageView deleteButton;
    public final SquareImageView defectImage;

    protected DefectBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView btnDelete
        , SquareImageView ivDefect
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = btnDelete;
        this.defectImage = ivDefect;
    }

    public static DefectBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DefectBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_defect, root, attachToRoot, bindingComponent);
    }
}
