/*
 * Binds the report detail row layout: a LinearLayout root with a top separator and a name text. It
 * has no observed fields and binds no values. invalidateAll sets a dirty flag and requests a
 * rebind, executeBindings clears the flag, and hasPendingBindings reports true only between the
 * two.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public class ReportDetailItemBinding  extends ReportDetailItemBaseBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, the separator gets slot 1 and the name gets slot 2, so mapBindings
        // is asked for 3 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vSeparatorTop, 1);
        sViewsWithIds.put(R.id.tvName, 2);
    }

    @SuppressWarnings("UnusedDeclaration")
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public ReportDetailItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ReportDetailItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slot 2 as tvName and slot 1 as vSeparatorTop, matching the base constructor's
        // order.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2],(android.view.View) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int lfId, Object arg, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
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
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a pass only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
