/*
 * Binds the preferences screen, which has no variables or observed data. A static table maps each
 * view id to a slot, and mapBindings fills an array of twenty slots from the root. The private
 * constructor then casts each slot into the parameter order of PreferencesBinding. After that only
 * the dirty flag changes: invalidateAll sets it, executeBindings clears it, and hasPendingBindings
 * reports whether it is set.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public class PreferencesBindingImpl extends PreferencesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers run from 1 to 19, with slot 0 left for the root ConstraintLayout. The size
        // passed to mapBindings must therefore stay at 20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvScreenTitle, 1);
        sViewsWithIds.put(R.id.btnClose, 2);
        sViewsWithIds.put(R.id.tvSubscriptionLabel, 3);
        sViewsWithIds.put(R.id.btnSubscription, 4);
        sViewsWithIds.put(R.id.ivSubscription, 5);
        sViewsWithIds.put(R.id.tvMail, 6);
        sViewsWithIds.put(R.id.btnHelp, 7);
        sViewsWithIds.put(R.id.ivHelp, 8);
        sViewsWithIds.put(R.id.btnRecommend, 9);
        sViewsWithIds.put(R.id.ivRecommend, 10);
        sViewsWithIds.put(R.id.tvLanguageLabel, 11);
        sViewsWithIds.put(R.id.btnLanguage, 12);
        sViewsWithIds.put(R.id.ivLanguage, 13);
        sViewsWithIds.put(R.id.tvProfileLabel, 14);
        sViewsWithIds.put(R.id.btnProfile, 15);
        sViewsWithIds.put(R.id.ivProfile, 16);
        sViewsWithIds.put(R.id.tvOtherLabel, 17);
        sViewsWithIds.put(R.id.btnDefaultValue, 18);
        sViewsWithIds.put(R.id.ivDefaultValue, 19);
    }

    private long mDirtyFlags = -1L;

    // views
    private final ConstraintLayout mboundView0;

    public PreferencesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private PreferencesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are cast by slot, not in sequence. For example, defaultValueButton comes from
        // slot 18 (btnDefaultValue) and screenTitle from slot 1 (tvScreenTitle). If this list and
        // the id table disagree, a wrong view is bound or a ClassCastException is thrown.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[18]
                , (TextView) bindings[7]
                , (TextView) bindings[12]
                , (TextView) bindings[15]
                , (TextView) bindings[9]
                , (TextView) bindings[4]
                , (ImageView) bindings[19]
                , (ImageView) bindings[8]
                , (ImageView) bindings[13]
                , (ImageView) bindings[16]
                , (ImageView) bindings[10]
                , (ImageView) bindings[5]
                , (TextView) bindings[11]
                , (TextView) bindings[6]
                , (TextView) bindings[17]
                , (TextView) bindings[14]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // With nothing bound, a pass only clears the flag.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this class sets, so hasPendingBindings stays true from here
            // until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // No data is observed, so a field change never requests a rebind.
        return false;
    }
}
