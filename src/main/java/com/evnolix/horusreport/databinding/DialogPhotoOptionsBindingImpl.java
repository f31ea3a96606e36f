/*
 * Finds the nine buttons of the photo options dialog and passes them to DialogPhotoOptionsBinding;
 * no values are bound. mapBindings fills a ten-slot array with the root at 0 and the ids of
 * sViewsWithIds at 1 to 9. The private constructor reorders these slots into the base class's
 * alphabetical parameters. The dirty flag only records whether the first, empty binding pass has
 * run.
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
 * Binding for dialog_photo_options, view lookup only.
 */
public class DialogPhotoOptionsBindingImpl extends DialogPhotoOptionsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the order of this table, for example btnClose at 1 and btnDelete at 9.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.btnCapturePhoto, 2);
        sViewsWithIds.put(R.id.btnPickPhoto, 3);
        sViewsWithIds.put(R.id.btnEdit, 4);
        sViewsWithIds.put(R.id.btnReorder, 5);
        sViewsWithIds.put(R.id.btnDuplicate, 6);
        sViewsWithIds.put(R.id.btnSetDefault, 7);
        sViewsWithIds.put(R.id.btnChangeType, 8);
        sViewsWithIds.put(R.id.btnDelete, 9);
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public DialogPhotoOptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private DialogPhotoOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow DialogPhotoOptionsBinding's parameter order, not slot order.
        super(bindingComponent, root, 0
                , (TextView) bindings[2], (TextView) bindings[8], (ImageView) bindings[1]
                , (TextView) bindings[9], (TextView) bindings[6], (TextView) bindings[4]
                , (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[7]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag the layout gave the root; setRootTag then stores this binding on the root
        // view so it can be looked up from there.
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
            // There is nothing to bind; clearing the flag makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
}
