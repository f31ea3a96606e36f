/*
 * Binds the report photos layout without any variables. The constructor maps seven IDs plus the
 * tag-found root into an eight-slot array. The dirty flag only records that a first pass is
 * pending. executeBindings has nothing to push into views and just clears the flag, so
 * hasPendingBindings is true only between invalidateAll and the next pass.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public class FragmentReportPhotosBindingImpl extends FragmentReportPhotosBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // IDs fill slots 1 to 7; slot 0 is the root, found by its tag, which is why the array size
        // passed below is 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.grReview, 1);
        sViewsWithIds.put(R.id.tvReviewTitle, 2);
        sViewsWithIds.put(R.id.btCloseReview, 3);
        sViewsWithIds.put(R.id.btAddDamages, 4);
        sViewsWithIds.put(R.id.tvSectionTitle, 5);
        sViewsWithIds.put(R.id.vTitlesBottom, 6);
        sViewsWithIds.put(R.id.rvPhotos, 7);
    }

    public FragmentReportPhotosBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentReportPhotosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, because no LiveData or observable is watched. Indices must follow
        // the base constructor's parameter order, or a view is cast to the wrong type.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            );
        // The root's lookup tag is cleared, the root is linked to this binding, and invalidateAll
        // sets flag 1 so one pass is scheduled.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // There are no expressions to evaluate, so a pass only marks the binding as up to
                // date.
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
            // Setting the single flag is enough to make hasPendingBindings return true until the
            // next executeBindings clears it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, @androidx.annotation.Nullable Object variable, int fieldId) {
        // Nothing is observed, so every change report is ignored and never triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
