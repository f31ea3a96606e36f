/*
 * Finds the nine views of the next-report form and hands them to FragmentNextReportInfoBinding; it
 * binds no values and observes nothing. mapBindings fills a ten-slot array from the id table. The
 * private constructor reorders those slots into the base class's alphabetical parameters, and the
 * dirty flag only tracks the first, empty pass.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.HorusEditText;
import com.evnolix.horusreport.customviews.HorusMultilineEditText;

/**
 * Binding for fragment_next_report_info. View lookup only; the fragment reads and writes the fields.
 */
public class FragmentNextReportInfoBindingImpl extends FragmentNextReportInfoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 9 go in this order; slot 0 is kept for the root, so mapBindings below needs
        // 10 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etTitle, 1);
        sViewsWithIds.put(R.id.tvReportDate, 2);
        sViewsWithIds.put(R.id.etPlace, 3);
        sViewsWithIds.put(R.id.etReporter, 4);
        sViewsWithIds.put(R.id.etReportId, 5);
        sViewsWithIds.put(R.id.etObjectives, 6);
        sViewsWithIds.put(R.id.etObservations, 7);
        sViewsWithIds.put(R.id.btnAddPhotos, 8);
        sViewsWithIds.put(R.id.btnReviewPhotos, 9);
    }
    // views
    private final ScrollView rootLayout;

    public FragmentNextReportInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentNextReportInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the reordering: etObjectives sits in slot 6 but is the third argument, and
        // etTitle in slot 1 is the eighth.
        super(bindingComponent, root, 0
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (HorusMultilineEditText) bindings[6]
            , (HorusMultilineEditText) bindings[7]
            , (HorusEditText) bindings[3]
            , (HorusEditText) bindings[5]
            , (HorusEditText) bindings[4]
            , (HorusEditText) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ScrollView) bindings[0];
        // Clears the tag the layout put on the root; setRootTag then attaches this binding so it
        // can be looked up from the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
}
