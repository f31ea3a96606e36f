/*
 * Drives visibility in a damages layout from three LiveData values on a ReportDamagesViewModel. A
 * pro-license flag shows or hides tvTitle and licenseIcon, a review-photos flag does the same for
 * tvSubtitle, reviewDivider and reviewIcon, and the damages list hides vSeparator when it is
 * empty. Changes arrive as bits in mDirtyFlags through setViewModel, invalidateAll and the
 * LiveData callbacks that onFieldChange routes. executeBindings snapshots and clears those bits,
 * re-reads and re-observes only the values whose bits are set, then applies the visibilities.
 * After construction, every read and write of mDirtyFlags happens under the lock on this.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.features.reportdetails.damages.ReportDamagesViewModel;
import com.evnolix.horusreport.models.ReportDamageType;

import java.util.List;

public class FragmentReportDamagesBinding extends ReportDamagesBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.rvDamages, 8);
        sViewsWithIds.put(R.id.btnAddDamages, 9);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.ScrollView scrollRoot;
    @androidx.annotation.NonNull
    private final android.view.View reviewDivider;
    @androidx.annotation.NonNull
    private final android.widget.ImageView reviewIcon;
    @androidx.annotation.NonNull
    private final android.widget.ImageView licenseIcon;
    /**
     * Bit meanings: 0x1 is a proLicense change, 0x2 a showReviewPhotos change, 0x4 a damages
     * change, 0x8 a new view model and 0x10 a full invalidation. The initial -1 sets them all
     * until the constructor's invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    public FragmentReportDamagesBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Ten slots, matching the highest index used (9) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentReportDamagesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observer slots used by updateLiveDataRegistration and
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[1]
            );
        // Drops the tags that located these views, now that fields hold them.
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.reviewDivider = (android.view.View) bindings[3];
        this.reviewDivider.setTag(null);
        this.reviewIcon = (android.widget.ImageView) bindings[4];
        this.reviewIcon.setTag(null);
        this.licenseIcon = (android.widget.ImageView) bindings[6];
        this.licenseIcon.setTag(null);
        this.vSeparator.setTag(null);
        setRootTag(root);
        // Sets 0x10 and requests a rebind, so the first executeBindings evaluates all three values
        // and registers all three observers.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a change that lands during
        // evaluation leaves fresh bits for another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once so all three blocks use the same instance. A null view model
        // leaves every LiveData null, which gives GONE, GONE and VISIBLE.
        ReportDamagesViewModel viewModel = this.viewModel;
        int viewModelProLicenseViewModelBooleanFalseViewVISIBLEViewGONE = 0;
        int viewModelShowReviewPhotosViewModelBooleanFalseViewVISIBLEViewGONE = 0;
        int viewModelDamagesEmptyViewGONEViewVISIBLE = 0;

        // 0x1f is the union of the five input bits. With none of them set, nothing is read and no
        // view is touched.
        if ((dirtyFlags & 0x1fL) != 0) {
            List<ReportDamageType> viewModelDamagesGetValue = null;

            // 0x19 = 0x10 | 0x8 | 0x1, meaning a full invalidation, a new view model or a
            // proLicense change.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<Boolean> viewModelProLicense = null;
                if (viewModel != null) {
                    // read viewModel.proLicense
                    viewModelProLicense = viewModel.isProLicense();
                }
                // Points observer slot 0 at the current LiveData and drops any earlier one. Its
                // callbacks reach onFieldChange case 0, which sets bit 0x1 through
                // onEmptyStateChanged.
                updateLiveDataRegistration(0, viewModelProLicense);

                // read viewModel.proLicense.getValue(), null counts as false
                boolean viewModelProLicenseBooleanGetValue = safeUnbox(viewModelProLicense != null ? viewModelProLicense.getValue() : null);
                // Records the branch as 0x40 (true) or 0x20 (false), but only in the local copy.
                // mDirtyFlags never receives these bits.
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelProLicenseBooleanGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // Example: proLicense holding true gives VISIBLE. False, a null value or a
                    // missing view model gives GONE, because safeUnbox turns null into false.
                    viewModelProLicenseViewModelBooleanFalseViewVISIBLEViewGONE = ((viewModelProLicenseBooleanGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x1a = 0x10 | 0x8 | 0x2.
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Boolean> viewModelShowReviewPhotos = null;
                if (viewModel != null) {
                    // read viewModel.showReviewPhotos
                    viewModelShowReviewPhotos = viewModel.getShowReviewPhotos();
                }
                // Uses observer slot 1. Its callbacks set bit 0x2 through onLoadingChanged.
                updateLiveDataRegistration(1, viewModelShowReviewPhotos);

                // read viewModel.showReviewPhotos.getValue(), null counts as false
                boolean viewModelShowReviewPhotosBooleanGetValue = safeUnbox(viewModelShowReviewPhotos != null ? viewModelShowReviewPhotos.getValue() : null);
                // Same branch bookkeeping as above: 0x100 for true and 0x80 for false, local copy
                // only.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelShowReviewPhotosBooleanGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    viewModelShowReviewPhotosViewModelBooleanFalseViewVISIBLEViewGONE = ((viewModelShowReviewPhotosBooleanGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x1c = 0x10 | 0x8 | 0x4.
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<List<ReportDamageType>> viewModelDamages = null;
                if (viewModel != null) {
                    // read viewModel.damages
                    viewModelDamages = viewModel.getDamages();
                }
                // Uses observer slot 2. Its callbacks set bit 0x4 through onDamagesChanged.
                updateLiveDataRegistration(2, viewModelDamages);

                // A null LiveData or a null list counts as not empty, so vSeparator stays VISIBLE.
                // Only a list with zero elements hides it.
                if (viewModelDamages != null) {
                    // read viewModel.damages.getValue()
                    viewModelDamagesGetValue = viewModelDamages.getValue();
                }

                    // read viewModel.damages.getValue().isEmpty()
                    boolean viewModelDamagesGetValueIsEmpty = (viewModelDamagesGetValue != null) ? viewModelDamagesGetValue.isEmpty() : false;
                // 0x400 marks empty and 0x200 not empty, again only in the local copy.
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelDamagesGetValueIsEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // read viewModel.damages.getValue().isEmpty() ? View.GONE : View.VISIBLE
                    viewModelDamagesEmptyViewGONEViewVISIBLE = ((viewModelDamagesGetValueIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Views are written only under the same mask that computed their value. For example, a
        // damages-only change (flags 0x4) passes the 0x1f check, matches only 0x1c, and updates
        // vSeparator alone.
        if ((dirtyFlags & 0x19L) != 0) {
            this.tvTitle.setVisibility(viewModelProLicenseViewModelBooleanFalseViewVISIBLEViewGONE);
            this.licenseIcon.setVisibility(viewModelProLicenseViewModelBooleanFalseViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.tvSubtitle.setVisibility(viewModelShowReviewPhotosViewModelBooleanFalseViewVISIBLEViewGONE);
            this.reviewDivider.setVisibility(viewModelShowReviewPhotosViewModelBooleanFalseViewVISIBLEViewGONE);
            this.reviewIcon.setVisibility(viewModelShowReviewPhotosViewModelBooleanFalseViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.vSeparator.setVisibility(viewModelDamagesEmptyViewGONEViewVISIBLE);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the -1 present before the constructor's
        // invalidateAll.
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x10 alone matches every mask, so anything already pending
            // is still covered.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Dispatches by the observer slot registered in executeBindings: 0 is proLicense, 1 is
        // showReviewPhotos and 2 is damages. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onEmptyStateChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) variable, fieldId);
            case 1 :
                return onLoadingChanged((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) variable, fieldId);
            case 2 :
                return onDamagesChanged((androidx.lifecycle.MutableLiveData<java.util.List<com.evnolix.horusreport.models.ReportDamageType>>) variable, fieldId);
        }
        return false;
    }
    private boolean onEmptyStateChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> EmptyState, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the LiveData value itself changed. Other ids return false, so no
            // rebind is requested for them.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> Loading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Marks only the showReviewPhotos block as stale.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onDamagesChanged(androidx.lifecycle.MutableLiveData<java.util.List<com.evnolix.horusreport.models.ReportDamageType>> Damages, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Marks only the damages block as stale.
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable ReportDamagesViewModel ViewModel) {
        // The field is stored before the flag is set so the next executeBindings reads the new
        // model. Bit 0x8 matches all three masks, so every value is re-read and every observer
        // moves to the new model's LiveData.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells property listeners that the variable with id 5 changed, then schedules the rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
}
