/*
 * Binding for the photo detail layout with no bound variables. It maps fourteen views into the
 * base class fields and keeps a single dirty flag: -1 at first, 1 after invalidateAll, 0 after
 * executeBindings. hasPendingBindings is therefore true only until a pass has run, and
 * onFieldChange always reports no change because nothing is observed.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public class PhotoDetailBinding extends PhotoDetailBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 1 to 13; slot 0 is the root ConstraintLayout, read directly by the
        // private constructor.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.btnRotate, 2);
        sViewsWithIds.put(R.id.btnCrop, 3);
        sViewsWithIds.put(R.id.btnDone, 4);
        sViewsWithIds.put(R.id.ivPhoto, 5);
        sViewsWithIds.put(R.id.etComment, 6);
        sViewsWithIds.put(R.id.gr_crop, 7);
        sViewsWithIds.put(R.id.v_crop_container, 8);
        sViewsWithIds.put(R.id.iv_crop, 9);
        sViewsWithIds.put(R.id.v_crop_tools_bg, 10);
        sViewsWithIds.put(R.id.bt_validate_crop, 11);
        sViewsWithIds.put(R.id.pb_saving_crop, 12);
        sViewsWithIds.put(R.id.bt_cancel_crop, 13);
    }

    private long mDirtyFlags = -1;
    public PhotoDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 is the bindings array size, slots 0 to 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
            // 1 is the only flag bit this binding uses.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private PhotoDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields. Argument order follows the base constructor, not slot order; for
        // example bindings[13] (bt_cancel_crop) comes first as cancelCropButton. Swapping two
        // views of the same type compiles but wires the wrong views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (com.theartofdev.edmodo.cropper.CropImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.github.rongi.rotate_layout.layout.RotateLayout) bindings[8]
            , (android.view.View) bindings[10]
            );
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view; invalidateAll then marks a first pass
        // as pending.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no bound variables, so nothing is ever set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
