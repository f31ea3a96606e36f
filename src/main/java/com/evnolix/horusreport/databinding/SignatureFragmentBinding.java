/*
 * Concrete binding for the next-report validation layout. Its root is a ScrollView holding a
 * signature label and pad, a clear button and icon, two name fields and a cancel button. It fills
 * the public fields of NextReportValidationBinding and binds no values. The dirty flag is set by
 * invalidateAll during construction and cleared by executeBindings.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.HorusEditText;
import com.evnolix.horusreport.customviews.SignatureView;

public class SignatureFragmentBinding  extends NextReportValidationBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 7 follow the layout order from the signature label to the cancel button; with
        // the root in slot 0, mapBindings needs 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvSignature, 1);
        sViewsWithIds.put(R.id.vSignature, 2);
        sViewsWithIds.put(R.id.btnClear, 3);
        sViewsWithIds.put(R.id.ivClear, 4);
        sViewsWithIds.put(R.id.etName, 5);
        sViewsWithIds.put(R.id.etOtherName, 6);
        sViewsWithIds.put(R.id.btnCancel, 7);
    }

    @SuppressWarnings("UnusedDeclaration")
    private long mDirtyFlags = -1L;
    private final ScrollView scrollView;

    public SignatureFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SignatureFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reordered for the base constructor: cancel 7, clear 3, etName 5, etOtherName 6, ivClear
        // 4, tvSignature 1, vSignature 2. Swapping slots 5 and 6 here would swap the two public
        // name fields without any error.
        super(bindingComponent, root, 0
                , (TextView) bindings[7],(TextView) bindings[3],(HorusEditText) bindings[5],(HorusEditText) bindings[6],(ImageView) bindings[4],(TextView) bindings[1],(SignatureView) bindings[2]
        );
        // The ScrollView in slot 0 is the root.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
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
                // Setting the flag keeps hasPendingBindings true until the pass scheduled by
                // requestRebind runs.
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
