/*
 * Builds a report folder row binding on AbstractFolderItemBinding. mapBindings fills a 6-slot
 * array from the ID table, and the private constructor passes all six slots to that superclass in
 * its parameter order. It then clears the folderContainer tag, stores itself on the root and marks
 * a rebind pending. No variables or observable fields are bound, so executeBindings only clears
 * the dirty flag.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public class ReportFolderItemBindingImpl extends AbstractFolderItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot; slot 0 is unlisted and is passed as the RelativeLayout
     * argument.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vSeparator, 1);
        sViewsWithIds.put(R.id.ivThumb, 2);
        sViewsWithIds.put(R.id.tvFolderName, 3);
        sViewsWithIds.put(R.id.tvReportCount, 4);
        sViewsWithIds.put(R.id.btnOptions, 5);
    }
    // all bits set: everything is pending until the first executeBindings()
    private long mDirtyFlags = -1L;

    public ReportFolderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 is slot 0 plus vSeparator, ivThumb, tvFolderName, tvReportCount and btnOptions.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ReportFolderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow superclass order: btnOptions (5), ivThumb (2), tvFolderName (3),
        // tvReportCount (4) as an AppCompatTextView, the root (0) and vSeparator (1). A view of
        // the wrong type fails its cast at construction.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (RelativeLayout) bindings[0]
            , (View) bindings[1]
            );
        this.folderContainer.setTag(null);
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
            // Leaves one pending bit in place of the initial -1.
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
