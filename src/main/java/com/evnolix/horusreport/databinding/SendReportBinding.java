/*
 * Binds the send-report layout: a ConstraintLayout root, a close image, and e-mail and SMS text
 * buttons, handed to SendReportBaseBinding in slot order. It binds no values, so its single dirty
 * flag is set at construction and cleared after the first executeBindings.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public class SendReportBinding  extends SendReportBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.btnEmail, 2);
        // The layout id btnSMS lands in slot 3 and is passed as the base parameter btnSms.
        sViewsWithIds.put(R.id.btnSMS, 3);
    }

    @SuppressWarnings("UnusedDeclaration")
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public SendReportBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SendReportBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 2 and 3 line up directly with btnClose, btnEmail and btnSms.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1],(android.widget.TextView) bindings[2],(android.widget.TextView) bindings[3]
        );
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
