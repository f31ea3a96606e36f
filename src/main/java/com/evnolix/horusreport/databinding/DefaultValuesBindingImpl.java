/*
 * Keeps the default-values screen in two-way sync with a DefaultValuesViewModel held in the
 * defaultValues field. executeBindings reads the view model's savingLogo and defaultValues
 * LiveData, shows the ProgressBar while savingLogo is true, and writes reportPlace, reporter,
 * freeText and objectivesAndContext into four edit fields. Edits flow back through four
 * InverseBindingListeners, which write the new text onto the current DefaultValue object. Bits in
 * mDirtyFlags decide which parts of executeBindings run; setViewModel, invalidateAll and the
 * LiveData callbacks reached through onFieldChange set them, and executeBindings clears them.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.HorusEditText;
import com.evnolix.horusreport.customviews.HorusMultilineEditText;

public class DefaultValuesBindingImpl extends ActivityDefaultValuesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views carry no binding expressions and are found by id alone; they take slots 6 to
        // 10, after the root (0), the ProgressBar (1) and the four edit fields in slots 2 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_screen_title, 6);
        sViewsWithIds.put(R.id.bt_back, 7);
        sViewsWithIds.put(R.id.tv_logo, 8);
        sViewsWithIds.put(R.id.iv_logo, 9);
        sViewsWithIds.put(R.id.bt_select_logo, 10);
    }
    /**
     * Slot 0, the root ScrollView; the base class exposes no field for it.
     */
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Slot 1; executeBindings sets its visibility from savingLogo.
     */
    @NonNull
    private final ProgressBar mboundView1;
    /**
     * Fires when etNote's text changes; it reads the text with HorusMultilineEditText.readText and
     * stores it as freeText on the DefaultValue held by the view model's defaultValues LiveData.
     */
    private androidx.databinding.InverseBindingListener etFreeTexttextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.defaultValues.freeText
            //         is viewModel.defaultValues.setFreeText((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = HorusMultilineEditText.readText(etNote);
            // viewModel.defaultValues != null
            boolean viewModelDefaultValuesJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.defaultValues.getValue() != null
            boolean viewModelDefaultValuesGetValueJavaLangObjectNull = false;
            // viewModel.defaultValues
            androidx.lifecycle.MutableLiveData<com.evnolix.horusreport.models.DefaultValue> viewModelDefaultValues = null;
            // viewModel
            com.evnolix.horusreport.features.preferences.defaultvalues.DefaultValuesViewModel viewModel = defaultValues;
            // viewModel.defaultValues.getValue()
            com.evnolix.horusreport.models.DefaultValue viewModelDefaultValuesGetValue = null;


            // defaultValues is read when the callback fires, not when the listener is attached, so
            // a view model set later through setViewModel is still used.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDefaultValues = viewModel.getDefaultValues();

                viewModelDefaultValuesJavaLangObjectNull = (viewModelDefaultValues) != (null);
                if (viewModelDefaultValuesJavaLangObjectNull) {




                    viewModelDefaultValuesGetValue = viewModelDefaultValues.getValue();

                    viewModelDefaultValuesGetValueJavaLangObjectNull = (viewModelDefaultValuesGetValue) != (null);
                    // getValue is null until the LiveData first receives a value, so text typed
                    // before then is dropped without error.
                    if (viewModelDefaultValuesGetValueJavaLangObjectNull) {




                        // The held object is changed in place and setValue is not called, so
                        // LiveData observers get no notification from this write.
                        viewModelDefaultValuesGetValue.setFreeText(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Same null-guarded chain as the freeText listener, but it reads etDescription and writes
     * objectivesAndContext.
     */
    private androidx.databinding.InverseBindingListener etObjectivestextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.defaultValues.objectivesAndContext
            //         is viewModel.defaultValues.setObjectivesAndContext((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = HorusMultilineEditText.readText(etDescription);
            // viewModel.defaultValues != null
            boolean viewModelDefaultValuesJavaLangObjectNull = false;
            // viewModel
            com.evnolix.horusreport.features.preferences.defaultvalues.DefaultValuesViewModel viewModel = defaultValues;
            // viewModel.defaultValues.getValue() != null
            boolean viewModelDefaultValuesGetValueJavaLangObjectNull = false;
            // viewModel.defaultValues.getValue()
            com.evnolix.horusreport.models.DefaultValue viewModelDefaultValuesGetValue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.defaultValues
            androidx.lifecycle.MutableLiveData<com.evnolix.horusreport.models.DefaultValue> viewModelDefaultValues = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDefaultValues = viewModel.getDefaultValues();

                viewModelDefaultValuesJavaLangObjectNull = (viewModelDefaultValues) != (null);
                if (viewModelDefaultValuesJavaLangObjectNull) {




                    viewModelDefaultValuesGetValue = viewModelDefaultValues.getValue();

                    viewModelDefaultValuesGetValueJavaLangObjectNull = (viewModelDefaultValuesGetValue) != (null);
                    if (viewModelDefaultValuesGetValueJavaLangObjectNull) {




                        viewModelDefaultValuesGetValue.setObjectivesAndContext(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Reads etDefaultValue through HorusEditText.getValue and writes it as reportPlace, with the
     * same null guards.
     */
    private androidx.databinding.InverseBindingListener etPlacetextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.defaultValues.reportPlace
            //         is viewModel.defaultValues.setReportPlace((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = HorusEditText.getValue(etDefaultValue);
            // viewModel
            com.evnolix.horusreport.features.preferences.defaultvalues.DefaultValuesViewModel viewModel = defaultValues;
            // viewModel.defaultValues != null
            boolean viewModelDefaultValuesJavaLangObjectNull = false;
            // viewModel.defaultValues
            androidx.lifecycle.MutableLiveData<com.evnolix.horusreport.models.DefaultValue> viewModelDefaultValues = null;
            // viewModel.defaultValues.getValue() != null
            boolean viewModelDefaultValuesGetValueJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.defaultValues.getValue()
            com.evnolix.horusreport.models.DefaultValue viewModelDefaultValuesGetValue = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDefaultValues = viewModel.getDefaultValues();

                viewModelDefaultValuesJavaLangObjectNull = (viewModelDefaultValues) != (null);
                if (viewModelDefaultValuesJavaLangObjectNull) {




                    viewModelDefaultValuesGetValue = viewModelDefaultValues.getValue();

                    viewModelDefaultValuesGetValueJavaLangObjectNull = (viewModelDefaultValuesGetValue) != (null);
                    if (viewModelDefaultValuesGetValueJavaLangObjectNull) {




                        viewModelDefaultValuesGetValue.setReportPlace(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Reads etDefaultUnit and writes it as reporter, with the same null guards.
     */
    private androidx.databinding.InverseBindingListener etReportertextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.defaultValues.reporter
            //         is viewModel.defaultValues.setReporter((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = HorusEditText.getValue(etDefaultUnit);
            // viewModel
            com.evnolix.horusreport.features.preferences.defaultvalues.DefaultValuesViewModel viewModel = defaultValues;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.defaultValues
            androidx.lifecycle.MutableLiveData<com.evnolix.horusreport.models.DefaultValue> viewModelDefaultValues = null;
            // viewModel.defaultValues != null
            boolean viewModelDefaultValuesJavaLangObjectNull = false;
            // viewModel.defaultValues.getValue()
            com.evnolix.horusreport.models.DefaultValue viewModelDefaultValuesGetValue = null;
            // viewModel.defaultValues.getValue() != null
            boolean viewModelDefaultValuesGetValueJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDefaultValues = viewModel.getDefaultValues();

                viewModelDefaultValuesJavaLangObjectNull = (viewModelDefaultValues) != (null);
                if (viewModelDefaultValuesJavaLangObjectNull) {




                    viewModelDefaultValuesGetValue = viewModelDefaultValues.getValue();

                    viewModelDefaultValuesGetValueJavaLangObjectNull = (viewModelDefaultValuesGetValue) != (null);
                    if (viewModelDefaultValuesGetValueJavaLangObjectNull) {




                        viewModelDefaultValuesGetValue.setReporter(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x8. Bits: 0x1
     * savingLogo changed, 0x2 defaultValues changed, 0x4 view model replaced, 0x8 full rebind;
     * executeBindings adds 0x10 or 0x20 to its local copy, depending on savingLogo.
     */
    private long mDirtyFlags = -1L;

    public DefaultValuesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: root, ProgressBar, the four edit fields and the five id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DefaultValuesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: id 0 for savingLogo and id 1 for
        // defaultValues. These match the updateLiveDataRegistration calls and the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (com.evnolix.horusreport.customviews.HorusMultilineEditText) bindings[3]
            , (com.evnolix.horusreport.customviews.HorusMultilineEditText) bindings[5]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[4]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Clears the tags these views carried while the array was being mapped.
        this.etNote.setTag(null);
        this.etDescription.setTag(null);
        this.etDefaultValue.setTag(null);
        this.etDefaultUnit.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules the first pass with bit 0x8, which runs every branch of executeBindings,
        // including the one that attaches the inverse listeners.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots the flags and clears them under the lock, so a change flagged while this
        // method runs is kept for the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        com.evnolix.horusreport.features.preferences.defaultvalues.DefaultValuesViewModel viewModel = defaultValues;
        // viewModel.savingLogo
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSavingLogo = null;
        // viewModel.defaultValues
        androidx.lifecycle.MutableLiveData<com.evnolix.horusreport.models.DefaultValue> viewModelDefaultValues = null;
        // viewModel.savingLogo.getValue()
        java.lang.Boolean viewModelSavingLogoGetValue = null;
        // viewModel.defaultValues.getValue()
        com.evnolix.horusreport.models.DefaultValue viewModelDefaultValuesGetValue = null;
        // viewModel.defaultValues.reporter
        java.lang.String viewModelDefaultValuesReporter = null;
        // viewModel.defaultValues.freeText
        java.lang.String viewModelDefaultValuesFreeText = null;
        // ViewDataBinding.safeUnbox(viewModel.savingLogo.getValue())
        boolean viewModelSavingLogoGetValueJavaLangObjectNull = false;
        // viewModel.defaultValues.reportPlace
        java.lang.String viewModelDefaultValuesReportPlace = null;
        // viewModel.defaultValues.objectivesAndContext
        java.lang.String viewModelDefaultValuesObjectivesAndContext = null;
        // ViewDataBinding.safeUnbox(viewModel.savingLogo.getValue()) ? View.VISIBLE : View.GONE
        int androidxDatabindingViewDataBindingSafeUnboxViewModelSavingLogoGetValueViewVISIBLEViewGONE = 0;

        // Mask 0xd is 0x1 | 0x4 | 0x8, so this part reruns when savingLogo changes, the view model
        // is replaced or everything is invalidated. For example, after setViewModel the flags are
        // 0x4, 0x4 & 0xd is non-zero and this runs; a defaultValues change alone (0x2) skips it.
        if ((dirtyFlags & 0xdL) != 0) {



                // With no view model, viewModelSavingLogo stays null, and registering null below
                // drops any observer kept from a previous view model.
                if (viewModel != null) {
                    // read viewModel.savingLogo
                    viewModelSavingLogo = viewModel.getSavingLogo();
                }
            // Observes savingLogo under local id 0, so its changes arrive at onFieldChange case 0;
            // LiveData observation only takes effect once a lifecycle owner is set on the binding.
            updateLiveDataRegistration(0, viewModelSavingLogo);


            // A null LiveData and a null value both become false through safeUnbox, leaving the
            // ProgressBar GONE; only a stored true makes it VISIBLE.
            if (viewModelSavingLogo != null) {
                // read viewModel.savingLogo.getValue()
                viewModelSavingLogoGetValue = viewModelSavingLogo.getValue();
            }


            // read ViewDataBinding.safeUnbox(viewModel.savingLogo.getValue())
            viewModelSavingLogoGetValueJavaLangObjectNull = ViewDataBinding.safeUnbox(viewModelSavingLogoGetValue);
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelSavingLogoGetValueJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // read ViewDataBinding.safeUnbox(viewModel.savingLogo.getValue()) ? View.VISIBLE : View.GONE
            androidxDatabindingViewDataBindingSafeUnboxViewModelSavingLogoGetValueViewVISIBLEViewGONE = ((viewModelSavingLogoGetValueJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0xe is 0x2 | 0x4 | 0x8, so the field texts are refreshed on a defaultValues change,
        // a new view model or a full rebind, but not on a savingLogo change (0x1).
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.defaultValues
                    viewModelDefaultValues = viewModel.getDefaultValues();
                }
            // Observes defaultValues under local id 1; onFieldChange case 1 then sets bit 0x2.
            updateLiveDataRegistration(1, viewModelDefaultValues);


            if (viewModelDefaultValues != null) {
                // read viewModel.defaultValues.getValue()
                viewModelDefaultValuesGetValue = viewModelDefaultValues.getValue();
            }


            // If the LiveData holds no value, all four strings stay null and are written to the
            // fields as null below.
            if (viewModelDefaultValuesGetValue != null) {
                // read viewModel.defaultValues.reportPlace
                viewModelDefaultValuesReportPlace = viewModelDefaultValuesGetValue.getReportPlace();
                // read viewModel.defaultValues.reporter
                viewModelDefaultValuesReporter = viewModelDefaultValuesGetValue.getReporter();
                // read viewModel.defaultValues.freeText
                viewModelDefaultValuesFreeText = viewModelDefaultValuesGetValue.getFreeText();
                // read viewModel.defaultValues.objectivesAndContext
                viewModelDefaultValuesObjectivesAndContext = viewModelDefaultValuesGetValue.getObjectivesAndContext();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelSavingLogoGetValueViewVISIBLEViewGONE);
        }
        // Each field is written from its matching property: etNote from freeText, etDescription
        // from objectivesAndContext, etDefaultValue from reportPlace and etDefaultUnit from
        // reporter, mirroring the four inverse listeners.
        if ((dirtyFlags & 0xeL) != 0) {

            com.evnolix.horusreport.customviews.HorusMultilineEditText.writeText(this.etNote, viewModelDefaultValuesFreeText);
            com.evnolix.horusreport.customviews.HorusMultilineEditText.writeText(this.etDescription, viewModelDefaultValuesObjectivesAndContext);
            com.evnolix.horusreport.customviews.HorusEditText.setValue(this.etDefaultValue, viewModelDefaultValuesReportPlace);
            com.evnolix.horusreport.customviews.HorusEditText.setValue(this.etDefaultUnit, viewModelDefaultValuesReporter);
        }
        // Only bit 0x8 attaches the inverse listeners, so they are bound once per invalidateAll.
        // setViewModel (0x4) does not rebind them, which works because each listener reads
        // defaultValues when it fires.
        if ((dirtyFlags & 0x8L) != 0) {

            com.evnolix.horusreport.customviews.HorusMultilineEditText.bindAttrChange(this.etNote, etFreeTexttextAttrChanged);
            com.evnolix.horusreport.customviews.HorusMultilineEditText.bindAttrChange(this.etDescription, etObjectivestextAttrChanged);
            com.evnolix.horusreport.customviews.HorusEditText.bindValue(this.etDefaultValue, etPlacetextAttrChanged);
            com.evnolix.horusreport.customviews.HorusEditText.bindValue(this.etDefaultUnit, etReportertextAttrChanged);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including right after the constructor's invalidateAll and
        // until the first executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, but 0x8 alone already selects every branch of
            // executeBindings, so any pending bits are covered.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 for savingLogo, 1 for
        // defaultValues. Any other id returns false and marks nothing.
        switch(localFieldId) {
            case 0 :
                return onEditModeChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) variable, fieldId);
            case 1 :
                return onDefaultValueChanged((androidx.lifecycle.MutableLiveData<com.evnolix.horusreport.models.DefaultValue>) variable, fieldId);
        }
        return false;
    }
    @Override
    public void setViewModel(@Nullable com.evnolix.horusreport.features.preferences.defaultvalues.DefaultValuesViewModel viewModel) {
        // Stores the new view model, then flags 0x4 so both LiveData branches rerun and
        // re-register on the new view model's LiveData.
        this.defaultValues = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies this binding's property listeners that id 5 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Receives the savingLogo LiveData registered under local id 0. For fieldId 0 it sets bit 0x1,
     * so only the ProgressBar part of executeBindings reruns, and returns true to request a
     * rebind. Other field ids return false.
     */
    private boolean onEditModeChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSavingLogo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles the defaultValues LiveData under local id 1 in the same way, setting bit 0x2 so only
     * the edit-field texts are rewritten.
     */
    private boolean onDefaultValueChanged(androidx.lifecycle.MutableLiveData<com.evnolix.horusreport.models.DefaultValue> ViewModelDefaultValues, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
