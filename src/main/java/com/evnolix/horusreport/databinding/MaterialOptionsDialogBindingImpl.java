/*
 * Builds the material options dialog binding from an inflated tree. mapBindings fills a 6-slot
 * array using the ID table. The private constructor passes slots 1 to 5 to the superclass, keeps
 * slot 0 as the root ConstraintLayout, stores itself on the root and marks a rebind pending.
 * Nothing is bound, so executeBindings only clears the dirty flag.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public class MaterialOptionsDialogBindingImpl extends MaterialOptionsDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot; slot 0 is absent and is read as the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.btnRename, 2);
        sViewsWithIds.put(R.id.btnDuplicate, 3);
        sViewsWithIds.put(R.id.btnDelete, 4);
        sViewsWithIds.put(R.id.btnHide, 5);
    }
    // all bits set: everything is pending until the first executeBindings()
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public MaterialOptionsDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus btnClose, btnRename, btnDuplicate, btnDelete and btnHide.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MaterialOptionsDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btnClose (1) goes to the ImageView parameter; btnDelete (4), btnDuplicate (3), btnHide
        // (5) and btnRename (2) fill the TextView parameters in that order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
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
            // Replaces the initial -1 with 1, which stays pending until the scheduled
            // executeBindings sets 0.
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
