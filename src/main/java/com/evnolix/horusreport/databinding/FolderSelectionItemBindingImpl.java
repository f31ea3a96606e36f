/*
 * Builds the folder-selection row binding from an inflated view tree. mapBindings walks the tree
 * and fills a 4-slot array using the ID-to-index table. The private constructor then hands slots 1
 * to 3 to the superclass, keeps slot 0 as the root layout, registers itself on the root and
 * invalidates. No variables or observable fields exist, so a rebind only clears the dirty flag.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public class FolderSelectionItemBindingImpl extends FolderSelectionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array; slot 0 is not listed and holds the root
     * LinearLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivThumb, 1);
        sViewsWithIds.put(R.id.tvFolderName, 2);
        sViewsWithIds.put(R.id.ivSelected, 3);
    }
    // all bits set: everything is pending until the first executeBindings()
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public FolderSelectionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 4 covers the root at slot 0 plus the three mapped IDs at slots 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FolderSelectionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root layout's tag; setRootTag then stores this binding on root so it can be
        // found from the view.
        this.rootLayout.setTag(null);
        // set the root
        setRootTag(root);

        // invalidate flags to trigger change listeners if needed
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the initial -1 with 1; any nonzero value makes hasPendingBindings return
            // true until executeBindings resets it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }
}
