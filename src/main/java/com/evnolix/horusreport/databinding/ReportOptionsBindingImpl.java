/*
 * Binds the report options layout, which maps fourteen views and binds no variables. The id table
 * assigns slots 1 to 13 and mapBindings fills them from the root. The constructor casts each slot
 * into SummaryBindingBase's parameter order and keeps slot 0, the root ConstraintLayout, for
 * itself. Its only state is the dirty flag, which invalidateAll sets and executeBindings clears.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public class ReportOptionsBindingImpl extends SummaryBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Action buttons and their icons alternate by slot, for example btnAddReport in 2 and
        // ivAddReport in 3. The constructor relies on this: it casts even slots 2 to 12 to
        // TextView, odd slots 3 to 13 to ImageView, and slot 1, the close button, to ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.btnAddReport, 2);
        sViewsWithIds.put(R.id.ivAddReport, 3);
        sViewsWithIds.put(R.id.btnRename, 4);
        sViewsWithIds.put(R.id.ivRename, 5);
        sViewsWithIds.put(R.id.btnImportLocal, 6);
        sViewsWithIds.put(R.id.ivImportLocal, 7);
        sViewsWithIds.put(R.id.btnImportCloud, 8);
        sViewsWithIds.put(R.id.ivImportCloud, 9);
        sViewsWithIds.put(R.id.btnExport, 10);
        sViewsWithIds.put(R.id.ivExport, 11);
        sViewsWithIds.put(R.id.btnDelete, 12);
        sViewsWithIds.put(R.id.ivDelete, 13);
    }
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout mboundView0;

    public ReportOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ReportOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent first receives the add-report text (slot 2) and the close button (1). Then
        // come the remaining texts in descending slot order from 12 to 4, then the add-report icon
        // (3) and the other icons from 13 down to 5.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            , (TextView) bindings[12]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (ImageView) bindings[3]
            , (ImageView) bindings[13]
            , (ImageView) bindings[11]
            , (ImageView) bindings[9]
            , (ImageView) bindings[7]
            , (ImageView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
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
