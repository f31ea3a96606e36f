/*
 * Binds the home screen layout to a HomeViewModel. Three Boolean LiveData values (exporting CSV,
 * all reports selected, selection mode) drive the visibility of an exporting layout, the
 * visibility of a selection group and the text of a select label. Each LiveData change arrives
 * through onFieldChange, which sets one bit in mDirtyFlags; setViewModel and invalidateAll set
 * further bits and request a rebind. executeBindings then takes and clears the flags under the
 * lock, re-reads only the values whose bits are set, re-registers their observers and writes the
 * affected views.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.features.home.HomeViewModel;

public class HomeFragmentBinding extends HomeFragmentBindingBase {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, slots 4 to 16. Slots 0 to 3 are not
        // listed; the private constructor reads them as the root layout, the selection group, the
        // select label and the exporting layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnPreferences, 4);
        sViewsWithIds.put(R.id.btnAdd, 5);
        sViewsWithIds.put(R.id.tvScreenTitle, 6);
        sViewsWithIds.put(R.id.btnSortReport, 7);
        sViewsWithIds.put(R.id.vSelectionModeBg, 8);
        sViewsWithIds.put(R.id.btnClearSelectionMode, 9);
        sViewsWithIds.put(R.id.btnMoveReports, 10);
        sViewsWithIds.put(R.id.btnExportReports, 11);
        sViewsWithIds.put(R.id.btnDeleteReports, 12);
        sViewsWithIds.put(R.id.etSearch, 13);
        sViewsWithIds.put(R.id.btnClearSearch, 14);
        sViewsWithIds.put(R.id.rvReports, 15);
        sViewsWithIds.put(R.id.tvNotify, 16);
    }

    /**
     * Starts at -1 so every bit reads as pending until the first executeBindings. Bits 0 to 2 mark
     * the three LiveData, bit 3 a new view model and bit 4 invalidate-all. Higher bits are only
     * ORed into executeBindings' local copy.
     */
    private long mDirtyFlags = -1;
    /**
     * Held here because the base class gets no reference to it; its visibility follows
     * exportingCsv.
     */
    private final LinearLayout exportingLayout;
    public HomeFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 17 is the size of the bindings array, slots 0 to 16, matching the highest index in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields: the LiveData registered under indexes 0, 1 and
        // 2 in executeBindings. Each cast must match the view's real type, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.EditText) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[8]
            );
        this.selectLabel.setTag(null);
        this.selectionGroup.setTag(null);
        this.exportingLayout = (LinearLayout) bindings[3];
        this.exportingLayout.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Sets bit 4 so that the first executeBindings reads every LiveData value and writes every
        // view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction (flags are -1) until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 16 is bit 4 alone (0x10), and each read mask in executeBindings (0x19, 0x1a, 0x1c)
            // contains it, so all three values are re-read. Assignment replaces any bits already
            // pending, which bit 4 covers anyway.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration: 0 exportingCsv, 1
        // allReportsSelected, 2 selectionModeEnabled. Returning true tells the caller a rebind is
        // needed; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onExportingCsvChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onSelectAllChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onSelectionModeChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onExportingCsvChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelExportingCsv, int fieldId) {
        // Only fieldId 0 counts as a change; any other id sets no bit and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0, picked up by the 0x19 mask in executeBindings.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSelectAllChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelallReportsSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 1, picked up by the 0x1a mask.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSelectionModeChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelselectionModeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 2, picked up by the 0x1c mask.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 3 (0x8) is in all three read masks, so a new view model re-reads and
            // re-registers all three LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step. A change that lands while views are
            // being written sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<java.lang.Boolean> viewModelSelectionModeEnabled = null;
        int viewModelExportingCsvViewVISIBLEViewGONE = 0;
        int viewModelSelectionModeEnabledViewVISIBLEViewGONE = 0;
        LiveData<java.lang.Boolean> viewModelAllReportsSelected = null;
        // Read once for the whole pass. With a null view model every LiveData stays null, so each
        // value unboxes to false: both views GONE and the select-all string shown.
        HomeViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelExportingCsvGetValue = null;
        boolean viewModelExportingCsvValue = false;
        java.lang.Boolean viewModelAllReportsSelectedGetValue = null;
        boolean viewModelAllReportsSelectedValue = false;
        LiveData<java.lang.Boolean> viewModelExportingCsv = null;
        java.lang.Boolean viewModelSelectionModeEnabledGetValue = null;
        boolean viewModelSelectionModeEnabledValue = false;
        java.lang.String selectAllText = null;

        // bit 0: exportingCsv, bit 1: allReportsSelected, bit 2: selectionModeEnabled, bit 3: viewModel, bit 4: invalidate all
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is bits 0, 3 and 4: an exportingCsv change, a new view model or invalidate-all.
            // Example: after setViewModel the flags are 0x8, and 0x8 & 0x19 = 0x8, so this branch
            // runs.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.exportingCsv
                    viewModelExportingCsv = viewModel.getExportingCsv();
                }
                // Registers the current LiveData under index 0, replacing any earlier one, so its
                // later changes reach onFieldChange as localFieldId 0.
                updateLiveDataRegistration(0, viewModelExportingCsv);

                if (viewModelExportingCsv != null) {
                    viewModelExportingCsvGetValue = viewModelExportingCsv.getValue();
                }
                // safeUnbox turns a null Boolean into false, so a LiveData with no value yet
                // counts as not exporting.
                viewModelExportingCsvValue = ViewDataBinding.safeUnbox(viewModelExportingCsvGetValue);
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelExportingCsvValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // true gives VISIBLE; false or no value gives GONE.
                viewModelExportingCsvViewVISIBLEViewGONE = ((viewModelExportingCsvValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1a is bits 1, 3 and 4: an allReportsSelected change, a new view model or
            // invalidate-all.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.allReportsSelected
                    viewModelAllReportsSelected = viewModel.isAllReportsSelected();
                }
                updateLiveDataRegistration(1, viewModelAllReportsSelected);

                if (viewModelAllReportsSelected != null) {
                    viewModelAllReportsSelectedGetValue = viewModelAllReportsSelected.getValue();
                }
                viewModelAllReportsSelectedValue = ViewDataBinding.safeUnbox(viewModelAllReportsSelectedGetValue);
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModelAllReportsSelectedValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // When every report is selected the label offers the select-none string, otherwise
                // the select-all string. The string is looked up through the label's own
                // resources.
                selectAllText = this.selectLabel.getResources().getString((viewModelAllReportsSelectedValue) ? (R.string.home_select_no_reports) : (R.string.home_select_all_reports));
            }
            // 0x1c is bits 2, 3 and 4: a selectionModeEnabled change, a new view model or
            // invalidate-all.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectionModeEnabled
                    viewModelSelectionModeEnabled = viewModel.getSelectionModeEnabled();
                }
                updateLiveDataRegistration(2, viewModelSelectionModeEnabled);

                if (viewModelSelectionModeEnabled != null) {
                    viewModelSelectionModeEnabledGetValue = viewModelSelectionModeEnabled.getValue();
                }
                viewModelSelectionModeEnabledValue = ViewDataBinding.safeUnbox(viewModelSelectionModeEnabledGetValue);
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModelSelectionModeEnabledValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                viewModelSelectionModeEnabledViewVISIBLEViewGONE = ((viewModelSelectionModeEnabledValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each view is written under the same mask as its read, so only freshly computed values
        // reach views. Example: flags of 0x1 alone update only exportingLayout.
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectLabel, selectAllText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.selectionGroup.setVisibility(viewModelSelectionModeEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.exportingLayout.setVisibility(viewModelExportingCsvViewVISIBLEViewGONE);
        }
    }
}
