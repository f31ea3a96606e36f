/*
 * Binds the subscription screen, whose root holds three copies of layout_subscription_item as
 * nested bindings, plus a title, a close image and a label. One dirty-flag word tracks pending
 * work. Bits 0x1, 0x2 and 0x4 are set when the first, second or third nested binding reports a
 * change with fieldId 0, and invalidateAll sets 0x10. executeBindings takes and clears the flags
 * under the lock, writes the three license names only when 0x10 was set, then executes each nested
 * binding. Lifecycle owner, invalidation and pending checks are passed on to all three nested
 * bindings.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.features.preferences.subscription.LicenseSelectionViewModel;

public class FragmentSubscriptionBindingImpl extends FragmentSubscriptionBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces this with 0x10
     * before any binding pass.
     */
    private long mDirtyFlags = -1L;

    static {
        // Seven slots: slot 0 is the root container, slots 1 to 3 hold the included item bindings,
        // and slots 4 to 6 hold the views that have ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Declares that the view in slot 0 includes three layout_subscription_item layouts, whose
        // bindings go into slots 1, 2 and 3.
        sIncludes.setIncludes(
                0,
                new String[]{"layout_subscription_item", "layout_subscription_item", "layout_subscription_item"},
                new int[]{1, 2, 3},
                new int[]{R.layout.layout_subscription_item, R.layout.layout_subscription_item, R.layout.layout_subscription_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_screen_title, 4);
        sViewsWithIds.put(R.id.bt_close, 5);
        sViewsWithIds.put(R.id.tv_label, 6);
    }


    public FragmentSubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 reserves the observer ids 0, 1 and 2 that onFieldChange
        // switches on. Arguments follow the superclass order: slots 2, 1, 5, 3, 6, 4, then the
        // root container in slot 0.
        super(bindingComponent, root, 3
                , (com.evnolix.horusreport.databinding.AbstractTrialItemBinding) bindings[2]
                , (com.evnolix.horusreport.databinding.AbstractTrialItemBinding) bindings[1]
                , (android.widget.ImageView) bindings[5]
                , (com.evnolix.horusreport.databinding.AbstractTrialItemBinding) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        // Registers each nested binding as contained in this one.
        setContainedBinding(this.btAdvanced);
        setContainedBinding(this.btBasic);
        setContainedBinding(this.btPro);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int lfId, Object arg, int fieldId) {
        // Local field ids 0, 1 and 2 go to the first, second and third item handlers; any other id
        // returns false.
        switch (lfId) {
            case 0 :
                return onItemFirstChanged((com.evnolix.horusreport.databinding.AbstractTrialItemBinding) arg, fieldId);
            case 1 :
                return onItemSecondChanged((com.evnolix.horusreport.databinding.AbstractTrialItemBinding) arg, fieldId);
            case 2 :
                return onItemThirdChanged((com.evnolix.horusreport.databinding.AbstractTrialItemBinding) arg, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each nested binding gets the same owner, so the three items follow the screen's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.btBasic.setLifecycleOwner(lifecycleOwner);
        this.btAdvanced.setLifecycleOwner(lifecycleOwner);
        this.btPro.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any dirty bit, or if any nested binding does,
        // checked in the order basic, advanced, pro.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (btBasic.hasPendingBindings()) {
            return true;
        }
        if (btAdvanced.hasPendingBindings()) {
            return true;
        }
        if (btPro.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and resetting under the lock means changes that arrive during the pass set fresh
        // bits for the next pass. Example: after invalidateAll the copy is 0x10 and the test below
        // passes. After only onItemFirstChanged the copy is 0x1, and 0x1 & 0x10 is 0.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // License names are only set on a full rebind
        if ((dirtyFlags & 0x10L) != 0) {
            this.btAdvanced.setText(getRoot().getResources().getString(R.string.license_name_advanced));
            this.btBasic.setText(getRoot().getResources().getString(R.string.license_name_basic));
            this.btPro.setText(getRoot().getResources().getString(R.string.license_name_pro));
        }
        // Nested bindings are executed on every pass, whatever bits were dirty.
        executeBindingsOn(this.btBasic);
        executeBindingsOn(this.btAdvanced);
        executeBindingsOn(this.btPro);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so item bits left from earlier changes are replaced by
            // 0x10, which makes executeBindings reapply the names.
            mDirtyFlags = 0x10L;
        }
        // Invalidates the nested bindings as well before requestRebind schedules the pass.
        btBasic.invalidateAll();
        btAdvanced.invalidateAll();
        btPro.invalidateAll();
        requestRebind();
    }

    /**
     * Sets bit 0x1 and returns true only for fieldId 0; for any other field id nothing is marked
     * and false is returned.
     */
    private boolean onItemFirstChanged(com.evnolix.horusreport.databinding.AbstractTrialItemBinding ItemFirst, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the first item, using bit 0x2.
     */
    private boolean onItemSecondChanged(com.evnolix.horusreport.databinding.AbstractTrialItemBinding ItemSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the first item, using bit 0x4.
     */
    private boolean onItemThirdChanged(com.evnolix.horusreport.databinding.AbstractTrialItemBinding ItemThird, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LicenseSelectionViewModel viewModel) {
    }
}
