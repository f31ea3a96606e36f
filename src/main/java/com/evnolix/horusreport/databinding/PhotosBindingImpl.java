/*
 * Binds the photo-list layout with no variables: mapBindings fills a 5-slot array, with the root
 * in slot 0 and the title, preview, done and list views in slots 1–4, which the constructor passes
 * on to PhotosBindingBase. A single dirty bit tracks pending work; invalidateAll sets it and
 * requests a rebind, and executeBindings clears it without updating views.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.horusservices.horusreport.R;

public class PhotosBindingImpl extends PhotosBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.btnPreview, 2);
        sViewsWithIds.put(R.id.btnDone, 3);
        sViewsWithIds.put(R.id.rvPhotos, 4);
    }

    public PhotosBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PhotosBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base order, so slot 3 (btnDone) comes first and slot 1 (tvTitle)
        // fourth.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        // rootLayout is the base field filled from bindings[0]; its tag is cleared before
        // setRootTag attaches this binding to the root view.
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
        // Returns false because no observable is registered: the local field count passed to super
        // is 0.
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
