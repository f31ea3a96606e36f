/*
 * Builds the report details navigation binding from an inflated tree. mapBindings fills a 4-slot
 * array from the ID table, and the private constructor casts each slot, including the
 * ReportNavigationView and NonSwipeableViewPager, to its parameter type before passing all four
 * up. It then clears the root tag, stores itself on the root and marks a rebind pending. With
 * nothing bound, executeBindings only clears the flag.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.NonSwipeableViewPager;
import com.evnolix.horusreport.features.reportdetails.ReportNavigationView;

public class ReportDetailsNavigationBindingImpl extends ReportDetailsNavigationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot; slot 0 is unlisted and becomes rootLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vNavigation, 1);
        sViewsWithIds.put(R.id.vStepPager, 2);
        sViewsWithIds.put(R.id.btnPreview, 3);
    }
    // all bits set: everything is pending until the first executeBindings()
    private long mDirtyFlags = -1L;

    public ReportDetailsNavigationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 is the root plus vNavigation, vStepPager and btnPreview.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ReportDetailsNavigationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ReportNavigationView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (NonSwipeableViewPager) bindings[2]
            );
        // Uses the superclass's rootLayout, set from slot 0 during the super call; its tag is
        // cleared before setRootTag stores this binding on root.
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
            // Replaces the initial -1 with 1, which stays pending until executeBindings sets 0.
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
