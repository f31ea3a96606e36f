/*
 * Finds the five buttons of the options dialog by id and hands them to TextPanelBinding; nothing
 * is bound, so the binding only tracks whether a first pass is still pending. mapBindings fills a
 * six-slot array, with the root in slot 0 and the ids of sViewsWithIds in slots 1 to 5. The
 * private constructor casts those slots and forwards them. invalidateAll sets the dirty flag and
 * executeBindings clears it.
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

/**
 * Binding for dialog_new_item_options, view lookup only. The views go to TextPanelBinding in its
 * parameter order, not slot order.
 */
public class DialogAddOptionsBindingImpl extends TextPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is kept for the
     * root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.btnRename, 2);
        sViewsWithIds.put(R.id.btnNewFolder, 3);
        sViewsWithIds.put(R.id.btnImportLocal, 4);
        sViewsWithIds.put(R.id.btnImport, 5);
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public DialogAddOptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 6 must be one more than the highest slot above, or the view in slot 5 would
        // fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogAddOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[4]
                , (TextView) bindings[3], (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int lfId, Object arg, int fieldId) {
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
