/*
 * Declares the binding type for R.layout.fragment_report_general_info. It exposes the layout's
 * edit fields, icons and label TextViews as public final fields set once in the constructor. It
 * also holds a ReportDetailsViewModel slot whose storage subclasses define through setViewModel,
 * and it creates instances through two inflate methods that share one inflation path.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.HorusEditText;
import com.evnolix.horusreport.customviews.HorusMultilineEditText;
import com.evnolix.horusreport.features.reportdetails.edit.ReportDetailsViewModel;

public abstract class FragmentReportGeneralInfoBinding extends ViewDataBinding {
  /**
   * Every view field is assigned once in the constructor and never reassigned, so callers can keep
   * references for the binding's lifetime.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final HorusMultilineEditText etDescription;

  @NonNull
  public final HorusEditText etPlace;

  @NonNull
  public final HorusEditText etDate;

  @NonNull
  public final HorusEditText etTime;

  @NonNull
  public final HorusEditText etWeather;

  @NonNull
  public final HorusEditText etTemperature;

  @NonNull
  public final HorusEditText etWindSpeed;

  @NonNull
  public final HorusEditText etHumidity;

  @NonNull
  public final HorusEditText etPressure;

  @NonNull
  public final HorusEditText etCloudCover;

  @NonNull
  public final HorusEditText etIncidentNumber;

  @NonNull
  public final HorusEditText etVictims;

  @NonNull
  public final HorusMultilineEditText etNotes;

  @NonNull
  public final HorusMultilineEditText etSummary;

  @NonNull
  public final HorusEditText etAddress;

  @NonNull
  public final HorusEditText etCity;

  @NonNull
  public final HorusEditText etState;

  @NonNull
  public final HorusEditText etZipCode;

  @NonNull
  public final HorusMultilineEditText etAdditionalInfo;

  @NonNull
  public final HorusEditText etPhone;

  @NonNull
  public final HorusMultilineEditText etComments;

  @NonNull
  public final HorusMultilineEditText etReporterNotes;

  @NonNull
  public final HorusEditText etEmail;

  @NonNull
  public final HorusEditText etSubject;

  @NonNull
  public final HorusEditText etCategory;

  @NonNull
  public final HorusEditText etSeverity;

  @NonNull
  public final HorusEditText etStatus;

  @NonNull
  public final HorusEditText etOwner;

  @NonNull
  public final HorusEditText etContact;

  @NonNull
  public final HorusEditText etReference;

  @NonNull
  public final HorusEditText etSource;

  @NonNull
  public final HorusEditText etPriority;

  @NonNull
  public final ImageView ivStatusIcon;

  /**
   * Only seven labels get fields. tvLabel1 to tvLabel4 reach the constructor but nothing keeps
   * them.
   */
  @NonNull
  public final TextView tvLabelDate;

  @NonNull
  public final TextView tvLabelTime;

  @NonNull
  public final TextView tvLabelPlace;

  @NonNull
  public final TextView tvLabelOwner;

  @NonNull
  public final TextView tvLabelStatus;

  @NonNull
  public final TextView tvLabelNotes;

  @NonNull
  public final TextView tvLabelPriority;

  /**
   * Protected, so only subclasses and same-package code can assign it. It is null until something
   * does.
   */
  protected ReportDetailsViewModel mViewModel;

  /**
   * The views arrive already located by a subclass. Parameters are positional and many share the
   * HorusEditText or TextView type, so passing two in the wrong order would still compile and bind
   * the wrong view to a field.
   */
  protected FragmentReportGeneralInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIcon, HorusMultilineEditText etDescription,
      HorusEditText etPlace, HorusEditText etDate, HorusEditText etTime,
      HorusEditText etWeather, HorusEditText etTemperature, HorusEditText etWindSpeed,
      HorusEditText etHumidity, HorusEditText etPressure, HorusEditText etCloudCover,
      HorusEditText etIncidentNumber, HorusEditText etVictims, HorusMultilineEditText etNotes,
      HorusMultilineEditText etSummary, HorusEditText etAddress, HorusEditText etCity,
      HorusEditText etState, HorusEditText etZipCode, HorusMultilineEditText etAdditionalInfo,
      HorusEditText etPhone, HorusMultilineEditText etComments,
      HorusMultilineEditText etReporterNotes, HorusEditText etEmail, HorusEditText etSubject,
      HorusEditText etCategory, HorusEditText etSeverity, HorusEditText etStatus,
      HorusEditText etOwner, HorusEditText etContact, HorusEditText etReference,
      HorusEditText etSource, HorusEditText etPriority, ImageView ivStatusIcon,
      TextView tvLabelDate, TextView tvLabel1, TextView tvLabelTime, TextView tvLabel2,
      TextView tvLabel3, TextView tvLabelPlace, TextView tvLabelOwner, TextView tvLabelStatus,
      TextView tvLabelNotes, TextView tvLabelPriority, TextView tvLabel4) {
    // Only the component, the root and the observed-field count go up to ViewDataBinding. The
    // views are stored below.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.etDescription = etDescription;
    this.etPlace = etPlace;
    this.etDate = etDate;
    this.etTime = etTime;
    this.etWeather = etWeather;
    this.etTemperature = etTemperature;
    this.etWindSpeed = etWindSpeed;
    this.etHumidity = etHumidity;
    this.etPressure = etPressure;
    this.etCloudCover = etCloudCover;
    this.etIncidentNumber = etIncidentNumber;
    this.etVictims = etVictims;
    this.etNotes = etNotes;
    this.etSummary = etSummary;
    this.etAddress = etAddress;
    this.etCity = etCity;
    this.etState = etState;
    this.etZipCode = etZipCode;
    this.etAdditionalInfo = etAdditionalInfo;
    this.etPhone = etPhone;
    this.etComments = etComments;
    this.etReporterNotes = etReporterNotes;
    this.etEmail = etEmail;
    this.etSubject = etSubject;
    this.etCategory = etCategory;
    this.etSeverity = etSeverity;
    this.etStatus = etStatus;
    this.etOwner = etOwner;
    this.etContact = etContact;
    this.etReference = etReference;
    this.etSource = etSource;
    this.etPriority = etPriority;
    this.ivStatusIcon = ivStatusIcon;
    this.tvLabelDate = tvLabelDate;
    this.tvLabelTime = tvLabelTime;
    this.tvLabelPlace = tvLabelPlace;
    this.tvLabelOwner = tvLabelOwner;
    this.tvLabelStatus = tvLabelStatus;
    this.tvLabelNotes = tvLabelNotes;
    this.tvLabelPriority = tvLabelPriority;
  }

  /**
   * Subclasses decide how the model is stored and which rebind it triggers.
   */
  public abstract void setViewModel(@Nullable ReportDetailsViewModel viewModel);

  @Nullable
  public ReportDetailsViewModel getViewModel() {
    // Returns the stored model as is, null if none was assigned.
    return mViewModel;
  }

  @NonNull
  public static FragmentReportGeneralInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, then shares the explicit overload's path.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets callers supply their own component instead of the default.
   */
  @NonNull
  @Deprecated
  public static FragmentReportGeneralInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and casts its binding to this type. With attachToRoot
    // false, root only supplies layout parameters and may be null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_report_general_info, root, attachToRoot, component);
  }
}
