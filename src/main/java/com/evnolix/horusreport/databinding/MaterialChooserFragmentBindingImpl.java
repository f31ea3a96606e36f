/*
 * Builds the material chooser binding from an inflated tree. mapBindings fills a 7-slot array
 * through the ID table. The private constructor passes slots 1 to 6 to the superclass, keeps slot
 * 0 as the NestedScrollView root, registers itself on the root and marks a rebind pending. No
 * variables or observable fields are bound, so the rebind only clears the dirty flag.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.horusservices.horusreport.R;

public class MaterialChooserFragmentBindingImpl extends MaterialChooserFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its bindings slot; slot 0 is unlisted and holds the root
     * NestedScrollView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vFilter, 1);
        sViewsWithIds.put(R.id.btnFilterMyList, 2);
        sViewsWithIds.put(R.id.btnFilterAll, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.rvMaterials, 5);
        sViewsWithIds.put(R.id.btnAddMaterial, 6);
    }
    // all bits set: everything is pending until the first executeBindings()
    private long mDirtyFlags = -1L;
    @NonNull
    private final NestedScrollView rootScrollView;

    public MaterialChooserFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 is the root at slot 0 plus six mapped IDs.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MaterialChooserFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the superclass parameters: btnAddMaterial (6) first, then
        // btnFilterAll (3), btnFilterMyList (2), rvMaterials (5), tvTitle (4) and vFilter (1).
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[1]
            );
        this.rootScrollView = (NestedScrollView) bindings[0];
        // The tag is cleared before setRootTag stores this binding on root.
        this.rootScrollView.setTag(null);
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
            // Leaves a single pending bit in place of the initial -1.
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
