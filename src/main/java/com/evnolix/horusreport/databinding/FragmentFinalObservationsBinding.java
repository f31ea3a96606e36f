/*
 * Holds typed references to the views of the fragment_final_observations layout and to the view
 * model it is bound to, so callers reach the text inputs, checkboxes, labels and range sliders as
 * fields instead of looking them up by id. Inflation goes through inflate, which passes the
 * default data binding component to inflateWithComponent, which inflates the layout and casts the
 * result to this type. A concrete subclass receives the views through the constructor and supplies
 * setViewModel, while getViewModel reads back the viewModel field the two share.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.RangeSlider;
import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.HorusEditText;
import com.evnolix.horusreport.customviews.HorusMultilineEditText;
import com.evnolix.horusreport.customviews.HorusTextView;
import com.evnolix.horusreport.features.reportdetails.observation.PreventiveReportViewModel;

public abstract class FragmentFinalObservationsBinding extends ViewDataBinding {

    /**
     * Every view field is public and final and is assigned exactly once in the constructor, so
     * callers read it directly but cannot replace it. The declaration order here does not match
     * the constructor's parameter order, and callers must follow the parameter order.
     */
    public final AutoCompleteTextView categoryDropdown;
    public final HorusEditText locationInput;
    public final HorusEditText dateInput;
    public final HorusEditText timeInput;
    /**
     * Single-line and multiline inputs are mixed in this group, so the field type, not its place
     * in the list, tells which editor class a view uses.
     */
    public final HorusMultilineEditText observationsInput;
    public final HorusMultilineEditText actionsInput;

    public final HorusMultilineEditText recommendationsInput;
    public final HorusEditText remarksInput;
    public final HorusMultilineEditText extraNotesInput;
    public final HorusMultilineEditText conclusionInput;
    public final HorusMultilineEditText footerInput;
    public final HorusEditText summaryInput;
    public final HorusMultilineEditText detailsInput;
    public final HorusEditText nameInput;
    public final HorusEditText reporterInput;
    public final HorusEditText commentInput;
    public final HorusEditText noteInput;

    public final TextView titleLabel;
    public final TextView descriptionLabel;
    /**
     * There are seven separate checkbox fields, and nothing in this class ties their checked
     * states together, so any rule linking them lives outside this class.
     */
    public final AppCompatCheckBox checkBoxApproved;
    public final AppCompatCheckBox checkBoxRejected;
    public final AppCompatCheckBox checkBoxPending;
    public final AppCompatCheckBox checkBoxReviewed;
    public final AppCompatCheckBox checkBoxArchived;
    public final AppCompatCheckBox checkBoxUrgent;
    public final AppCompatCheckBox checkBoxFollowUp;

    /**
     * Most text outputs are plain TextView fields, but counterText and valueText are typed as
     * HorusTextView, so callers get that type without a cast.
     */
    public final TextView titleHeading;
    public final HorusTextView counterText;
    /**
     * Each tv…Value label shares a name stem with one of the RangeSlider fields below, but this
     * class copies no value between them.
     */
    public final TextView tvTemperatureValue;
    public final TextView tvTemperatureVariationValue;
    public final TextView tvHumidityValue;
    public final HorusTextView valueText;
    public final TextView tvHumidityVariationValue;
    public final TextView tvExposureValue;
    public final TextView tvAnnualExposureValue;
    public final TextView tvDistanceValue;
    public final TextView startLabel;
    public final TextView endLabel;
    public final TextView totalLabel;
    public final TextView caption;


    /**
     * These are Material RangeSlider fields, each able to hold one or more thumb values, and no
     * range, step or listener is set on them here.
     */
    public final RangeSlider vTemperatureSlider;
    public final RangeSlider vTemperatureVariationSlider;
    /**
     * The RelativeLayout sits among the sliders in both the field list and the constructor
     * parameters, so adding or moving a slider parameter must keep its position in step with what
     * the caller passes.
     */
    public final RelativeLayout sliderContainer;

    public final RangeSlider vHumiditySlider;
    public final RangeSlider vHumidityVariationSlider;
    public final RangeSlider vExposureSlider;
    public final RangeSlider vAnnualExposureSlider;
    public final RangeSlider vDistanceSlider;


    /**
     * The field is protected so the concrete subclass can store the value given to setViewModel.
     * It starts as null, and getViewModel returns whatever was last stored.
     */
    protected PreventiveReportViewModel viewModel;

    // subtitleLabel, infoLabel, statusLabel and separatorLabel are passed in but have no field of their own.
    protected FragmentFinalObservationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               TextView titleLabel,
                                               TextView descriptionLabel,
                                               AppCompatCheckBox checkBoxApproved,
                                               AppCompatCheckBox checkBoxRejected,
                                               AppCompatCheckBox checkBoxPending,
                                               AppCompatCheckBox checkBoxReviewed,
                                               AppCompatCheckBox checkBoxArchived,
                                               AppCompatCheckBox checkBoxUrgent,
                                               AppCompatCheckBox checkBoxFollowUp,
                                               HorusEditText commentInput,
                                               HorusEditText summaryInput,
                                               HorusEditText noteInput,
                                               HorusEditText remarksInput,
                                               HorusEditText locationInput,
                                               AutoCompleteTextView categoryDropdown,
                                               HorusEditText reporterInput,
                                               HorusMultilineEditText observationsInput,
                                               HorusMultilineEditText recommendationsInput,
                                               HorusMultilineEditText actionsInput,
                                               HorusEditText nameInput,
                                               HorusMultilineEditText extraNotesInput,
                                               HorusMultilineEditText conclusionInput,
                                               HorusEditText dateInput,
                                               HorusEditText timeInput,
                                               HorusMultilineEditText detailsInput,
                                               HorusMultilineEditText footerInput,
                                               TextView titleHeading,
                                               TextView subtitleLabel,
                                               HorusTextView counterText,
                                               TextView tvTemperatureValue,
                                               TextView infoLabel,
                                               TextView tvTemperatureVariationValue,
                                               TextView tvHumidityValue,
                                               TextView statusLabel,
                                               HorusTextView valueText,
                                               TextView tvHumidityVariationValue,
                                               TextView tvExposureValue,
                                               TextView tvAnnualExposureValue,
                                               TextView tvDistanceValue,
                                               TextView separatorLabel,
                                               TextView startLabel,
                                               TextView endLabel,
                                               TextView totalLabel,
                                               TextView caption,
                                               RangeSlider vTemperatureSlider,
                                               RangeSlider vTemperatureVariationSlider,
                                               RelativeLayout sliderContainer,
                                               RangeSlider vHumiditySlider,
                                               RangeSlider vHumidityVariationSlider,
                                               RangeSlider vExposureSlider,
                                               RangeSlider vAnnualExposureSlider,
                                               RangeSlider vDistanceSlider) {
        // Passes the data binding component, the layout root and the count of observed local
        // fields to ViewDataBinding before any view is stored. The remaining parameters are copied
        // one-to-one into the final fields below.
        super(_bindingComponent, _root, _localFieldCount);

        // Campos principales
        this.titleLabel = titleLabel;
        this.descriptionLabel = descriptionLabel;

        // CheckBoxes
        this.checkBoxApproved = checkBoxApproved;
        this.checkBoxRejected = checkBoxRejected;
        this.checkBoxPending = checkBoxPending;
        this.checkBoxReviewed = checkBoxReviewed;
        this.checkBoxArchived = checkBoxArchived;
        this.checkBoxUrgent = checkBoxUrgent;
        this.checkBoxFollowUp = checkBoxFollowUp;

        // Inputs
        this.commentInput = commentInput;
        this.summaryInput = summaryInput;
        this.noteInput = noteInput;
        this.remarksInput = remarksInput;
        this.locationInput = locationInput;
        // The category dropdown is an AutoCompleteTextView rather than an edit text, yet its
        // parameter sits among the input parameters, so its assignment is kept in this group.
        this.categoryDropdown = categoryDropdown;
        this.reporterInput = reporterInput;
        this.observationsInput = observationsInput;
        this.recommendationsInput = recommendationsInput;
        this.actionsInput = actionsInput;
        this.nameInput = nameInput;
        this.extraNotesInput = extraNotesInput;
        this.conclusionInput = conclusionInput;
        this.dateInput = dateInput;
        this.timeInput = timeInput;
        this.detailsInput = detailsInput;
        this.footerInput = footerInput;

        // Otros textos
        this.titleHeading = titleHeading;
        this.counterText = counterText;
        this.tvTemperatureValue = tvTemperatureValue;
        this.tvTemperatureVariationValue = tvTemperatureVariationValue;
        this.tvHumidityValue = tvHumidityValue;
        this.valueText = valueText;
        this.tvHumidityVariationValue = tvHumidityVariationValue;
        this.tvExposureValue = tvExposureValue;
        this.tvAnnualExposureValue = tvAnnualExposureValue;
        this.tvDistanceValue = tvDistanceValue;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.totalLabel = totalLabel;
        this.caption = caption;

        // Sliders y contenedor
        this.vTemperatureSlider = vTemperatureSlider;
        this.vTemperatureVariationSlider = vTemperatureVariationSlider;
        this.sliderContainer = sliderContainer;
        this.vHumiditySlider = vHumiditySlider;
        this.vHumidityVariationSlider = vHumidityVariationSlider;
        this.vExposureSlider = vExposureSlider;
        this.vAnnualExposureSlider = vAnnualExposureSlider;
        this.vDistanceSlider = vDistanceSlider;
    }

    /**
     * Each subclass decides how a model, or null, is applied to the views, while getViewModel only
     * reads the viewModel field.
     */
    public abstract void setViewModel(@Nullable PreventiveReportViewModel viewModel);

    /**
     * Returns the shared field directly, so the result is null if nothing has been stored, and
     * callers must check for that.
     */
    @Nullable
    public PreventiveReportViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Uses the component registered through DataBindingUtil.setDefaultComponent, or null if none
     * was set. With attachToParent true and a non-null container, the inflated root is added to
     * that container; otherwise the container only supplies layout parameters.
     */
    @NonNull
    public static FragmentFinalObservationsBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup container,
                                                           boolean attachToParent) {
        return inflateWithComponent(
                inflater,
                container,
                attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method is deprecated but is still the path inflate takes, so removing it means moving
     * its body into inflate. Passing a component other than the default lets a caller supply its
     * own binding adapters.
     */
    @Deprecated
    @NonNull
    public static FragmentFinalObservationsBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                                        @Nullable ViewGroup container,
                                                                        boolean attachToParent,
                                                                        @Nullable Object component) {
        // inflateInternal inflates R.layout.fragment_final_observations and returns the binding
        // mapped to that layout. The cast holds only if that binding is a subclass of this class;
        // otherwise it throws ClassCastException.
        return (FragmentFinalObservationsBinding) ViewDataBinding.inflateInternal(
                inflater,
                R.layout.fragment_final_observations,
                container,
                attachToParent,
                component);
    }
}
