/*
 * Binds a title row layout onto ItemTitleBinding. The layout has a LinearLayout root holding a
 * title text, a visibility text and a separator. There are no variables or observed fields. The
 * dirty flag is set by invalidateAll in the constructor and cleared by the next executeBindings,
 * which is all that hasPendingBindings reflects.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public class ReportTitleBinding  extends ItemTitleBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Three views with ids in slots 1 to 3, plus the root in slot 0, give the size of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvVisibility, 2);
        sViewsWithIds.put(R.id.vSeparator, 3);
    }

    @SuppressWarnings("UnusedDeclaration")
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public ReportTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ReportTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in index order: tvTitle, tvVisibility, then the separator View.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1],(android.widget.TextView) bindings[2],(android.view.View) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the mapped root's layout tag, then records this binding on the root view through
        // setRootTag.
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
