/*
 * Builds the profiles screen binding from an inflated tree. mapBindings fills a 7-slot array from
 * the ID table. The private constructor passes slots 1 to 6 to the superclass, keeps slot 0 as the
 * root ConstraintLayout, stores itself on the root and marks a rebind pending. With no variables
 * or observable fields, executeBindings only clears the dirty flag.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.horusservices.horusreport.R;

public class ProfilesScreenBindingImpl extends ProfilesScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot; slot 0 is absent and holds the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvScreenTitle, 1);
        sViewsWithIds.put(R.id.backButton, 2);
        sViewsWithIds.put(R.id.addButton, 3);
        sViewsWithIds.put(R.id.tvProfiles, 4);
        sViewsWithIds.put(R.id.profileList, 5);
        sViewsWithIds.put(R.id.optionsList, 6);
    }
    // all bits set: everything is pending until the first executeBindings()
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout boundRootLayout;

    public ProfilesScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 is the root plus six mapped IDs.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ProfilesScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // addButton (3) is passed as addProfileButton and backButton (2) as closeButton.
        // optionsList (6) and profileList (5) go to the two RecyclerViews, and tvProfiles (4) and
        // tvScreenTitle (1) to the title texts.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[6]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        this.boundRootLayout = (ConstraintLayout) bindings[0];
        // The tag is cleared before setRootTag stores this binding on root.
        this.boundRootLayout.setTag(null);
        // set the root
        setRootTag(root);

        // invalidate flags to trigger change listeners if needed
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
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
            // Overwrites the initial -1 with 1, which still reads as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }
}
