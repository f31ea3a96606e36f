/*
 * Abstract binding for the next-report form that exposes its nine views as public final fields for
 * the fragment to read and fill. It also inflates the layout through the data binding runtime. The
 * constructor stores each view unchanged. The three-argument inflate forwards to the four-argument
 * one with DataBindingUtil's default component, and that one asks inflateInternal for the layout's
 * concrete binding.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.HorusEditText;
import com.evnolix.horusreport.customviews.HorusMultilineEditText;

/**
 * Base for fragment_next_report_info: the next report's fields and its two photo buttons.
 */
public abstract class FragmentNextReportInfoBinding extends ViewDataBinding {

    public final TextView btnAddPhotos;
    public final TextView btnReviewPhotos;
    public final HorusMultilineEditText etObjectives;
    public final HorusMultilineEditText etObservations;
    public final HorusEditText etPlace;
    public final HorusEditText etReportId;
    public final HorusEditText etReporter;
    public final HorusEditText etTitle;
    public final TextView tvReportDate;

    /**
     * Views come in alphabetical order of field name, so a subclass must map its layout slots onto
     * this order; since most parameters share a type, a swap would still compile.
     */
    protected FragmentNextReportInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnAddPhotos, TextView btnReviewPhotos, HorusMultilineEditText etObjectives,
            HorusMultilineEditText etObservations, HorusEditText etPlace, HorusEditText etReportId,
            HorusEditText etReporter, HorusEditText etTitle, TextView tvReportDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAddPhotos = btnAddPhotos;
        this.btnReviewPhotos = btnReviewPhotos;
        this.etObjectives = etObjectives;
        this.etObservations = etObservations;
        this.etPlace = etPlace;
        this.etReportId = etReportId;
        this.etReporter = etReporter;
        this.etTitle = etTitle;
        this.tvReportDate = tvReportDate;
    }

    public static FragmentNextReportInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNextReportInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The component argument is passed to inflateInternal as given.
        return ViewDataBinding.<FragmentNextReportInfoBinding>inflateInternal(inflater, R.layout.fragment_next_report_info, root, attachToRoot, component);
    }
}
