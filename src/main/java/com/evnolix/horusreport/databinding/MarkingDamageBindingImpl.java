/*
 * Keeps the damage-marking screen's views in step with four LiveData values from
 * MarkingDamageViewModel: showTools, damageName, damageColor and editable. Each change arrives
 * through onFieldChange, which sets one dirty bit; setViewModel and invalidateAll set bits that
 * cover all four. requestRebind later runs executeBindings. That pass re-reads only the LiveData
 * whose bits are set, re-registers each one for observation, and applies visibility, title text
 * and title colour to the matching views.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.NonSwipeableViewPager;
import com.evnolix.horusreport.features.reportdetails.markingdamage.MarkingDamageViewModel;
import com.evnolix.horusreport.features.reportdetails.markingdamage.MarkingDefectControllerWidget;
import com.evnolix.horusreport.features.reportdetails.markingdamage.PhotosNavigationWidget;
import com.evnolix.horusreport.features.reportdetails.markingdamage.TextColorHelper;

public class MarkingDamageBindingImpl extends AbstractMarkingDamageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the navigation widget and the pager are found by id. Slots 0 to 4 are the views
        // whose tags the constructor resets to null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vNavigation, 5);
        sViewsWithIds.put(R.id.vpPhotos, 6);
    }

    private long mDirtyFlags = -1L;

    public MarkingDamageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are seven slots: 0 to 4 for the views passed by slot number, and 5 and 6 for the
        // two id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MarkingDamageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves one observation slot per LiveData. executeBindings registers showTools in
        // slot 0, damageName in 1, damageColor in 2 and editable in 3, and onFieldChange is called
        // back with those same ids.
        super(bindingComponent, root, 4
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (MarkingDefectControllerWidget) bindings[4]
                , (View) bindings[3]
                , (PhotosNavigationWidget) bindings[5]
                , (NonSwipeableViewPager) bindings[6]
        );
        this.photoCountLabel.setTag(null);
        this.titleLabel.setTag(null);
        this.navigationContainer.setTag(null);
        this.defectControllerWidget.setTag(null);
        this.navigationDivider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A change that arrives while views are being
        // updated then sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MarkingDamageViewModel viewModel = this.viewModel;
        java.lang.String viewModelDamageNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDamageName = null;
        int viewModelEditableViewVISIBLEViewGONE = 0;
        java.lang.String viewModelDamageColorGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEditableGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEditable = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowTools = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDamageColor = null;
        int viewModelShowToolsViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowToolsGetValue = false;
        java.lang.Boolean viewModelEditableGetValue = null;
        java.lang.Boolean viewModelShowToolsGetValue = null;

        // 0x3f tests bits 0 to 5. If none of the four LiveData bits, the view model bit or the
        // invalidate bit is set, the pass reads nothing and updates no views.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 combines showTools' own bit 0x1 with the view model bit 0x10 and the invalidate
            // bit 0x20; 0x32, 0x34 and 0x38 below follow the same pattern. For example,
            // setViewModel sets 0x10, which matches all four masks, so every value is re-read. A
            // damageName change sets only 0x2, so only the 0x32 branch and the title text update
            // run.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showTools
                        viewModelShowTools = viewModel.getShowTools();
                    }
                // This runs even when the LiveData is null. Moving to a null view model therefore
                // drops the old observer instead of leaving it attached.
                updateLiveDataRegistration(0, viewModelShowTools);


                if (viewModelShowTools != null) {
                    // read viewModel.showTools.getValue()
                    viewModelShowToolsGetValue = viewModelShowTools.getValue();
                }


                    // read ViewDataBinding.safeUnbox(viewModel.showTools.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowToolsGetValue = ViewDataBinding.safeUnbox(viewModelShowToolsGetValue);
                if((dirtyFlags & 0x31L) != 0) {
                    // safeUnbox turns a null Boolean into false, so a missing view model or an
                    // unset showTools gives View.GONE for the tools.
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowToolsGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(viewModel.showTools.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowToolsViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowToolsGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                // Reads damageName for the title text. With a null view model or a null value, the
                // text stays null for the setText call below.
                if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.damageName
                        viewModelDamageName = viewModel.getDamageName();
                    }
                updateLiveDataRegistration(1, viewModelDamageName);


                if (viewModelDamageName != null) {
                    // read viewModel.damageName.getValue()
                    viewModelDamageNameGetValue = viewModelDamageName.getValue();
                }
            }

                // The colour string goes to TextColorHelper.applyTextColor as it is. It is null
                // there when there is no view model or no value.
                if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.damageColor
                        viewModelDamageColor = viewModel.getDamageColor();
                    }
                updateLiveDataRegistration(2, viewModelDamageColor);


                if (viewModelDamageColor != null) {
                    // read viewModel.damageColor.getValue()
                    viewModelDamageColorGetValue = viewModelDamageColor.getValue();
                }
            }

                if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.editable
                        viewModelEditable = viewModel.getEditable();
                    }
                updateLiveDataRegistration(3, viewModelEditable);


                if (viewModelEditable != null) {
                    // read viewModel.editable.getValue()
                    viewModelEditableGetValue = viewModelEditable.getValue();
                }


                    // read ViewDataBinding.safeUnbox(viewModel.editable.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEditableGetValue = ViewDataBinding.safeUnbox(viewModelEditableGetValue);
                // The same null rule as showTools applies: a null or absent editable value gives
                // View.GONE for the photo count and title labels.
                if((dirtyFlags & 0x38L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelEditableGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(viewModel.editable.getValue()) ? View.VISIBLE : View.GONE
                    viewModelEditableViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelEditableGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The apply steps mirror the read masks, so each view is touched only when one of its
        // inputs or the view model changed. editable controls both labels' visibility.
        if ((dirtyFlags & 0x38L) != 0) {

            this.photoCountLabel.setVisibility(viewModelEditableViewVISIBLEViewGONE);
            this.titleLabel.setVisibility(viewModelEditableViewVISIBLEViewGONE);
        }
        // Colour and text of titleLabel come from separate LiveData and are applied independently
        // under their own masks.
        if ((dirtyFlags & 0x34L) != 0) {

            TextColorHelper.applyTextColor(this.titleLabel, viewModelDamageColorGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.titleLabel, viewModelDamageNameGetValue);
        }
        // showTools shows or hides the defect controller and its divider together.
        if ((dirtyFlags & 0x31L) != 0) {

            this.defectControllerWidget.setVisibility(viewModelShowToolsViewVISIBLEViewGONE);
            this.navigationDivider.setVisibility(viewModelShowToolsViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // No LiveData uses 0x20, so this forces a full pass through every mask without marking
            // any single value as changed. hasPendingBindings reports true until that pass runs.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // localFieldId is the slot given to updateLiveDataRegistration: case 0 is showTools, 1
        // damageName, 2 damageColor and 3 editable. The handlers below are matched by slot, not by
        // their names.
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) variable, variableId);
            case 1 :
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) variable, variableId);
            case 2 :
                return onSubtitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) variable, variableId);
            case 3 :
                return onVisibilityChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) variable, variableId);
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        switch (fieldId) {
            // fieldId 0 signals a change to the LiveData's own value. Any other id returns false,
            // so no rebind is requested.
            case 0: {
                synchronized(this) {
                        // 0x1 is the showTools bit, read under the 0x31 mask.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x2 marks damageName, so only the title text is refreshed.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSubtitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x4 marks damageColor, so only the title colour is refreshed.
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onVisibilityChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x8 marks editable, which refreshes the visibility of both labels.
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(MarkingDamageViewModel ViewModel) {
        // The field is written before requestRebind, so the next pass reads the new view model.
        // 0x10 matches all four read masks, so every LiveData is re-registered against it and
        // re-read.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.showTools
        flag 1 (0x2L): viewModel.damageName
        flag 2 (0x4L): viewModel.damageColor
        flag 3 (0x8L): viewModel.editable
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.editable ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.editable ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.showTools ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.showTools ? View.VISIBLE : View.GONE
    flag mapping end*/
}
