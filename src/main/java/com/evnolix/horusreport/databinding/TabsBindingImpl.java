/*
 * Binds a layout of six ImageViews, a TextView and an inner ConstraintLayout to the
 * ReportNavigationBinding base, plus a root ConstraintLayout kept privately. mapBindings fills a
 * 9-slot array, with slot 0 the root and slots 1–8 the ids registered below; the constructor casts
 * them in the base's parameter order. No variables or observables exist, so the single dirty bit
 * set by invalidateAll is the only pending state, and executeBindings just clears it.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public class TabsBindingImpl extends ReportNavigationBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is a slot in the mapBindings array; for example btnDamages maps to 6 and is
        // passed to the base as its second view.
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.btnValidate, 2);
        sViewsWithIds.put(R.id.vButtons, 3);
        sViewsWithIds.put(R.id.btnInfo, 4);
        sViewsWithIds.put(R.id.btnPhotos, 5);
        sViewsWithIds.put(R.id.btnDamages, 6);
        sViewsWithIds.put(R.id.btnObservations, 7);
        sViewsWithIds.put(R.id.btnSignature, 8);
    }
    // views
    private final ConstraintLayout rootLayout;

    public TabsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is the root slot plus the eight ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[6]
            , (ImageView) bindings[4]
            , (ImageView) bindings[7]
            , (ImageView) bindings[5]
            , (ImageView) bindings[8]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root is read from bindings[0] into this class's own field before its tag is cleared
        // and setRootTag attaches the binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
