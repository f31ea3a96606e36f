/*
 * Data binding for a layout that has no variables and no expressions: six view ids are mapped to
 * slots 1 to 6 with the root in slot 0, but only the root is kept. The binding cycle does no view
 * work. invalidateAll marks the binding dirty and requests a rebind, and executeBindings clears
 * the flag again.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

/**
 * Binding for activity_report_selection. It has no variables; the activity finds its views by id.
 */
public class FragmentSelectReportsBindingImpl extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the array that mapBindings returns. Only slot 0 is read back, as the
        // root.
        sViewsWithIds.put(R.id.btnBack, 1);
        sViewsWithIds.put(R.id.btnImport, 2);
        sViewsWithIds.put(R.id.btnSelectAll, 3);
        sViewsWithIds.put(R.id.btnDeselectAll, 4);
        sViewsWithIds.put(R.id.rvReports, 5);
        sViewsWithIds.put(R.id.vLoading, 6);
    }

    /**
     * Starting at -1 makes hasPendingBindings report true until the first executeBindings resets
     * it to 0.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    public FragmentSelectReportsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 is the six mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentSelectReportsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int lfId, Object arg, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so every call returns false.
        return false;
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
            // This assigns rather than ORs, so the initial -1 is replaced by a single set bit.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
