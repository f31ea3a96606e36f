/*
 * Binds the comment row layout, which has no variables. It maps five views, hands four of them to
 * its parent type and keeps the root layout itself. With no variable or observed field,
 * executeBindings only clears the dirty flag and onFieldChange always reports no change.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.HorusEditText;

public class CommentItemBindingImpl extends ItemDefectHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots in the array that mapBindings returns. The table
     * starts at 1 because slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vTopSeparator, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.btnDelete, 3);
        sViewsWithIds.put(R.id.etComment, 4);
    }
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout mboundView0;

    public CommentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count of 5 covers slots 0 through 4: the root plus one slot per entry in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CommentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: the delete button (slot
        // 3), the comment field (4), the name text (2) and the top separator (1).
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (HorusEditText) bindings[4]
            , (TextView) bindings[2]
            , (View) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }
}
