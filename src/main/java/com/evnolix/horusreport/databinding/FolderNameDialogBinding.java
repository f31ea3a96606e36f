/*
 * Binds the folder-name dialog layout, which has no variables or observables. mapBindings locates
 * the root ConstraintLayout and five views that have ids, and the constructor hands the five views
 * to FolderNameBaseBinding. A single dirty flag is set by invalidateAll during construction and
 * cleared by executeBindings. As a result, hasPendingBindings turns false once the first binding
 * pass has run.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public class FolderNameDialogBinding  extends FolderNameBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root,
        // so five ids plus the root give the size of 6 passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvNameLabel, 1);
        sViewsWithIds.put(R.id.etFolderName, 2);
        sViewsWithIds.put(R.id.tvErrorMessage, 3);
        sViewsWithIds.put(R.id.btnCancel, 4);
        sViewsWithIds.put(R.id.btnOK, 5);
    }

    @SuppressWarnings("UnusedDeclaration")
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public FolderNameDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FolderNameDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 4 (btnCancel), 5
        // (btnOK), 2 (etFolderName), 3 (tvErrorMessage), then 1 (tvNameLabel). A local field count
        // of 0 means no observable is watched.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4],(android.widget.TextView) bindings[5],(android.widget.EditText) bindings[2],(android.widget.TextView) bindings[3],(android.widget.TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout tag on the mapped root, then setRootTag records this binding on the
        // root view.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
