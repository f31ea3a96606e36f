/*
 * Binds the report options dialog. mapBindings locates the root ConstraintLayout and twenty views
 * that have ids, and the constructor passes the twenty views to ReportOptionsBaseBinding in that
 * class's parameter order. There are no variables or observables, so the dirty flag only records
 * whether the binding pass after invalidateAll has run yet.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public class ReportOptionsBinding  extends ReportOptionsBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow layout order. The close button is at 1. View-and-send, save-photos and
        // next-report each get a group, text and icon. Packing note, export, duplicate, move and
        // delete each get a text and icon pair, ending at slot 20. With the root in slot 0, that
        // gives the count of 21.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.grViewAndSend, 2);
        sViewsWithIds.put(R.id.btnViewAndSend, 3);
        sViewsWithIds.put(R.id.ivViewAndSend, 4);
        sViewsWithIds.put(R.id.grSavePhotos, 5);
        sViewsWithIds.put(R.id.btnSavePhotos, 6);
        sViewsWithIds.put(R.id.ivSavePhotos, 7);
        sViewsWithIds.put(R.id.grNextReport, 8);
        sViewsWithIds.put(R.id.btnNextReport, 9);
        sViewsWithIds.put(R.id.ivNextReport, 10);
        sViewsWithIds.put(R.id.btnPackingNote, 11);
        sViewsWithIds.put(R.id.ivPackingNote, 12);
        sViewsWithIds.put(R.id.btnExport, 13);
        sViewsWithIds.put(R.id.ivExport, 14);
        sViewsWithIds.put(R.id.btnDuplicate, 15);
        sViewsWithIds.put(R.id.ivDuplicate, 16);
        sViewsWithIds.put(R.id.btnMove, 17);
        sViewsWithIds.put(R.id.ivMove, 18);
        sViewsWithIds.put(R.id.btnDelete, 19);
        sViewsWithIds.put(R.id.ivDelete, 20);
    }

    @SuppressWarnings("UnusedDeclaration")
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public ReportOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ReportOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the base signature. The close button is slot 1. The texts
        // are delete 19, duplicate 15, export 13, move 17, next report 9, packing note 11, save
        // photos 6 and view and send 3. The groups are 8, 5 and 2, and the icons are 20, 16, 14,
        // 18, 10, 12, 7 and 4. Changing a slot means updating both the id map and this list.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1],(android.widget.TextView) bindings[19],(android.widget.TextView) bindings[15],(android.widget.TextView) bindings[13],(android.widget.TextView) bindings[17],(android.widget.TextView) bindings[9],(android.widget.TextView) bindings[11],(android.widget.TextView) bindings[6],(android.widget.TextView) bindings[3],(androidx.constraintlayout.widget.Group) bindings[8],(androidx.constraintlayout.widget.Group) bindings[5],(androidx.constraintlayout.widget.Group) bindings[2],(android.widget.ImageView) bindings[20],(android.widget.ImageView) bindings[16],(android.widget.ImageView) bindings[14],(android.widget.ImageView) bindings[18],(android.widget.ImageView) bindings[10],(androidx.appcompat.widget.AppCompatImageView) bindings[12],(android.widget.ImageView) bindings[7],(android.widget.ImageView) bindings[4]
        );
        // The root view sits in slot 0; its layout tag is cleared, and this binding is then
        // recorded on it.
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
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Any nonzero value marks pending work, and requestRebind then schedules executeBindings.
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
