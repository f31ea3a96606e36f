/*
 * Binds a layout that has a close image and nine language buttons, all found by id, onto
 * ReportSectionBinding's title, icon and eight field slots. With no variables or observed data, it
 * only tracks the dirty flag set at construction and cleared on rebind.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public class LanguagePickerImplBinding extends ReportSectionBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.btnArabic, 2);
        sViewsWithIds.put(R.id.btnGerman, 3);
        sViewsWithIds.put(R.id.btnEnglish, 4);
        sViewsWithIds.put(R.id.btnSpanish, 5);
        sViewsWithIds.put(R.id.btnFrench, 6);
        sViewsWithIds.put(R.id.btnItalian, 7);
        sViewsWithIds.put(R.id.btnPortuguese, 8);
        sViewsWithIds.put(R.id.btnDutch, 9);
        sViewsWithIds.put(R.id.btnSwedish, 10);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Every bit starts set until the constructor's invalidateAll narrows the flags to 0x1.
     */
    private long mDirtyFlags = -1L;

    public LanguagePickerImplBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LanguagePickerImplBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ReportSectionBinding's parameter order. Slot 2 (btnArabic) goes in as
        // sectionTitle and slot 1 (btnClose) as sectionIcon. field1 to field8 get Dutch, English,
        // French, German, Italian, Portuguese, Spanish and Swedish from slots 9, 4, 6, 3, 7, 8, 5
        // and 10.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            );
        // The cast throws ClassCastException if the layout root is not a ConstraintLayout. The tag
        // is then cleared.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first rebind, which only clears the flag.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing to evaluate beyond resetting the flags under the lock.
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observers exist, so no field change can require a rebind.
        return false;
    }
}
