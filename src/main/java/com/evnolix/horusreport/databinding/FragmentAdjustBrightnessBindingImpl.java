/*
 * Implements the brightness screen binding. It maps view IDs to slots in a binding array, then
 * keeps a bit mask of dirty flags that records which inputs changed. Setting the view model, or a
 * change in an observed LiveData, sets bits and requests a rebind. executeBindings later takes and
 * clears the mask and refreshes only the views whose inputs are marked. getLegendEnabled drives
 * the note field's enabled state and alpha, and getEditMode drives whether the logo, header
 * background and crop tools are shown. Every read and write of the mask happens under this
 * object's lock.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.features.reportdetails.brightness.PhotoEditViewModel;

public class FragmentAdjustBrightnessBindingImpl extends FragmentAdjustBrightnessBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each ID is given a fixed slot in the bindings array. Slots 0 to 4 are missing here
        // because those views are found through layout tags instead. The size 24 passed to
        // mapBindings covers slots 0 to 23.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.btnClose, 6);
        sViewsWithIds.put(R.id.btnOK, 7);
        sViewsWithIds.put(R.id.vPhotosContainer, 8);
        sViewsWithIds.put(R.id.ivPhoto, 9);
        sViewsWithIds.put(R.id.sb_brightness, 10);
        sViewsWithIds.put(R.id.iv_brightness, 11);
        sViewsWithIds.put(R.id.tv_brightness, 12);
        sViewsWithIds.put(R.id.v_slider_label_start, 13);
        sViewsWithIds.put(R.id.sb_saturation, 14);
        sViewsWithIds.put(R.id.iv_saturation, 15);
        sViewsWithIds.put(R.id.tv_saturation, 16);
        sViewsWithIds.put(R.id.gr_crop, 17);
        sViewsWithIds.put(R.id.v_crop_container, 18);
        sViewsWithIds.put(R.id.iv_crop, 19);
        sViewsWithIds.put(R.id.v_crop_tools_bg, 20);
        sViewsWithIds.put(R.id.bt_validate_crop, 21);
        sViewsWithIds.put(R.id.pb_saving_crop, 22);
        sViewsWithIds.put(R.id.bt_cancel_crop, 23);
    }

    public FragmentAdjustBrightnessBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the view tree once and fills the 24-slot array, which the private
        // constructor then casts into typed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentAdjustBrightnessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: one for the enabled LiveData (slot 0) and one
        // for the visibility LiveData (slot 1), both registered in executeBindings. Array indices
        // must line up with the base constructor's parameter order. A shifted index would cast the
        // wrong view, which either fails with ClassCastException or silently binds the wrong
        // widget.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (android.widget.ImageView) bindings[11]
            , (com.theartofdev.edmodo.cropper.CropImageView) bindings[19]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ProgressBar) bindings[22]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[10]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.github.rongi.rotate_layout.layout.RotateLayout) bindings[18]
            , (android.view.View) bindings[20]
            , (com.github.rongi.rotate_layout.layout.RotateLayout) bindings[8]
            , (androidx.constraintlayout.widget.Barrier) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        // The five views located by tag (slots 0 to 4) have their lookup tags cleared once they
        // are found.
        this.ivLogo.setTag(null);
        this.ivHeaderBackground.setTag(null);
        this.etNote.setTag(null);
        this.rootLayout.setTag(null);
        this.cropToolsLayout.setTag(null);
        // setRootTag ties the root view to this binding. invalidateAll then marks everything
        // dirty, so the first pass fills every bound view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass is still owed. The read takes the same lock the setters and
        // change callbacks use when they write the mask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is recognised, and it is routed to setViewModel. Any other id returns
        // false, telling the caller the variable does not belong to this layout. A
        // non-PhotoEditViewModel object fails the cast.
        if (5 == variableId) {
            setViewModel((PhotoEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Flag 0x8 on its own makes every block in executeBindings run, because both test
            // masks, 0xd and 0xe, include it.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, @androidx.annotation.Nullable Object variable, int fieldId) {
        // Dispatches on the slot used at registration: slot 0 is the enabled LiveData and slot 1
        // the visibility LiveData. Unknown slots report no change, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeEnabledData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) variable, fieldId);
            case 1 :
                return onChangeVisibilityData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeVisibilityData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> visibilityData, int fieldId) {
        // Only fieldId 0 counts as a change. It sets flag 0x2, which falls inside the 0xe mask, so
        // only the visibility block reruns; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> enabledData, int fieldId) {
        // fieldId 0 sets flag 0x1, which falls inside the 0xd mask, so only the enabled-state
        // block reruns.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable PhotoEditViewModel ViewModel) {
        // The field is written before the flag is set and before the rebind is requested, so the
        // next pass reads the new model. Flag 0x4 lies in both 0xd and 0xe, so both LiveData
        // values are read again from the new model.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Uses the same id that setVariable accepts, so listeners on this binding learn that the
        // model was replaced.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared inside the lock. A change arriving during this pass
        // therefore sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<java.lang.Boolean> viewModelVisibilityData = null;
        int viewModelVisibilityDataVGONEViewVISIBLE = 0;
        PhotoEditViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelVisibilityDataGetValue = null;
        boolean safeUnboxViewModelVisibilityDataGetValue = false;
        LiveData<java.lang.Boolean> viewModelEnabledData = null;
        java.lang.Boolean viewModelEnabledDataGetValue = null;
        boolean safeUnboxViewModelEnabledDataGetValue = false;
        float viewModelEnabledDataGetValueAlpha05f10f = 0;

        // 0xd combines 0x1 (enabled LiveData changed), 0x4 (view model set) and 0x8 (all
        // invalidated). Example: after only setViewModel the mask is 0x4, and 0x4 & 0xd = 0x4, so
        // this block runs; a visibility-only change gives 0x2 & 0xd = 0, so it is skipped.
        if ((dirtyFlags & 0xdL) != 0) {


                // With a null view model the LiveData and its value stay null. The value then
                // unboxes to false, which leaves the note field disabled at alpha 0.5.
                if (viewModel != null) {
                    // read viewModel.enabledData
                    viewModelEnabledData = viewModel.getLegendEnabled();
                }
                // Registering slot 0 routes later changes of this LiveData to onFieldChange case
                // 0. That case sets flag 0x1 and schedules another pass.
                updateLiveDataRegistration(0, viewModelEnabledData);


                if (viewModelEnabledData != null) {
                    // read viewModel.enabledData.getValue()
                    viewModelEnabledDataGetValue = viewModelEnabledData.getValue();
                }


                // read ViewDataBinding.safeUnbox(viewModel.enabledData.getValue())
                safeUnboxViewModelEnabledDataGetValue = ViewDataBinding.safeUnbox(viewModelEnabledDataGetValue);


                if((dirtyFlags & 0xdL) != 0) {
                    if(safeUnboxViewModelEnabledDataGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            // read safeUnboxViewModelEnabledDataGetValue ? 1.0f : 0.5f
            viewModelEnabledDataGetValueAlpha05f10f = ((safeUnboxViewModelEnabledDataGetValue) ? (1.0f) : (0.5f));
        }
        // 0xe combines 0x2 (visibility LiveData changed), 0x4 and 0x8, so this block reruns only
        // when its own input or the whole model may differ.
        if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.visibilityData
                    viewModelVisibilityData = viewModel.getEditMode();
                }
                // Slot 1 routes changes of this LiveData to onChangeVisibilityData, which sets
                // flag 0x2.
                updateLiveDataRegistration(1, viewModelVisibilityData);


                if (viewModelVisibilityData != null) {
                    // read viewModel.visibilityData.getValue()
                    viewModelVisibilityDataGetValue = viewModelVisibilityData.getValue();
                }


                // read ViewDataBinding.safeUnbox(viewModel.visibilityData.getValue())
                safeUnboxViewModelVisibilityDataGetValue = ViewDataBinding.safeUnbox(viewModelVisibilityDataGetValue);


                if((dirtyFlags & 0xeL) != 0) {
                    if(safeUnboxViewModelVisibilityDataGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            // read safeUnboxViewModelVisibilityDataGetValue ? View.GONE : View.VISIBLE
            viewModelVisibilityDataVGONEViewVISIBLE = ((safeUnboxViewModelVisibilityDataGetValue) ? (View.GONE) : (View.VISIBLE));
        }
        // Views are written only after both values are computed, and each write uses the same mask
        // as its computation. An enabled-only change (mask 0x1) therefore leaves visibility
        // untouched.
        if ((dirtyFlags & 0xeL) != 0) {

            this.ivLogo.setVisibility(viewModelVisibilityDataVGONEViewVISIBLE);
            this.ivHeaderBackground.setVisibility(viewModelVisibilityDataVGONEViewVISIBLE);
            this.cropToolsLayout.setVisibility(viewModelVisibilityDataVGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.etNote.setEnabled(safeUnboxViewModelEnabledDataGetValue);
            // setAlpha needs API level 11 or later. On older builds the field is still enabled or
            // disabled but keeps its alpha.
            if(ViewDataBinding.getBuildSdkInt() >= 11) {
                this.etNote.setAlpha(viewModelEnabledDataGetValueAlpha05f10f);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.enabledData
        flag 1 (0x2L): viewModel.visibilityData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.enabledData is false
        flag 5 (0x20L): viewModel.enabledData is true
        flag 6 (0x40L): viewModel.visibilityData is false
        flag 7 (0x80L): viewModel.visibilityData is true
    flag mapping end*/
}
