/*
 * Concrete binding for the treatment photos tabs layout. It maps a ConstraintLayout root and six
 * id-only views and hands them to the base constructor. No variables or observables are bound, so
 * the dirty flag only marks the first pass after construction, and executeBindings clears it
 * without touching any view.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public class TreatmentPhotosTabsBindingImpl extends TreatmentPhotosTabsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the six ids fill slots 1 to 6; R.id.vpPhotos, for example, goes
        // to slot 6 and is cast to NonSwipeableViewPager.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.btnDone, 2);
        sViewsWithIds.put(R.id.vTabs, 3);
        sViewsWithIds.put(R.id.btnMedium, 4);
        sViewsWithIds.put(R.id.btnLarge, 5);
        sViewsWithIds.put(R.id.vpPhotos, 6);
    }
    private long mDirtyFlags = -1L;

    public TreatmentPhotosTabsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus the six ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TreatmentPhotosTabsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor, not slot order: slot 2 (btnDone), 5 (btnLarge), 4
        // (btnMedium), 1 (tvTitle), 0 (root), 3 (vTabs), 6 (vpPhotos).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (com.evnolix.horusreport.customviews.NonSwipeableViewPager) bindings[6]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x1, so hasPendingBindings reports true until the first pass runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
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
            // Setting 0x1 and calling requestRebind makes hasPendingBindings report true until the
            // next executeBindings.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int fieldId) {
        return false;
    }
}
