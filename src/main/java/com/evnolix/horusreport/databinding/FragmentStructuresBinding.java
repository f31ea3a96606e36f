/*
 * Binds the structures layout by locating its views by index in the inflated tree, handing most of
 * them to the FragmentDamageTypeChooserBinding superclass and keeping four unnamed ones locally. A
 * long bit mask, guarded by synchronizing on this, records what changed. setViewModel and changes
 * to the observed isSpecialMaterial LiveData set bits and ask for a rebind. executeBindings takes
 * and clears the mask, re-registers the LiveData in observer slot 0, and derives a title, a
 * message and one shared visibility from its boolean value. The constructor ends with
 * invalidateAll, so the first pass always applies every value.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.features.reportdetails.damages.damagetype.DamageTypeViewModel;

/**
 * Concrete binding for the structures layout; title, message text and several views' visibility
 * follow viewModel.isSpecialMaterial.
 */
public class FragmentStructuresBinding extends FragmentDamageTypeChooserBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are placed in the fixed slots listed
        // here, so vFilter ends up in bindings[9] and is later cast to LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vFilter, 9);
        sViewsWithIds.put(R.id.btnFilterMyList, 10);
        sViewsWithIds.put(R.id.btnFilterAll, 11);
        sViewsWithIds.put(R.id.rvStructures, 12);
    }
    // views
    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    private final View mboundView4;
    @NonNull
    private final View mboundView7;
    @NonNull
    private final ImageView mboundView8;
    // bit 0: viewModel.isSpecialMaterial, bit 1: viewModel, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public FragmentStructuresBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen is the size of the bindings array, which covers indices 0 through 12. Every
        // index cast in the private constructor must fall inside it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentStructuresBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed fields: the isSpecialMaterial LiveData in slot 0. Each cast must match
        // the view type at that slot in the layout.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (RecyclerView) bindings[12]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[9]
            );
        // Clears the tag each bound view carried from the layout once mapBindings has located the
        // view.
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.rvDamageTypes.setTag(null);
        this.tvMessage.setTag(null);
        this.tvHint.setTag(null);
        // Stores this binding on the root view so that it can be looked up from that view later.
        setRootTag(root);
        // Sets the full-rebind bit and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including bits executeBindings does not test, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 alone is enough because executeBindings treats any of the bits in 0x7 as a
            // reason to recompute everything.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable DamageTypeViewModel ViewModel) {
        // Writes the superclass field that executeBindings reads. Setting bit 0x2 and requesting a
        // rebind makes the next pass read isSpecialMaterial from the new model.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        // Only observer slot 0 is registered, so any other localFieldId is ignored and returns
        // false.
        case 0 :
            // Slot 0 holds the isSpecialMaterial LiveData registered in executeBindings.
            return onChangeLiveData((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveData(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks isSpecialMaterial dirty; any other id returns false, so no rebind is
            // requested.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and then zeroing the mask under the lock means a change that arrives during
        // binding sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelIsSpecialMaterialValueDamageStructure = null;
        java.lang.String viewmodelIsSpecialMaterialValueAddNewDamagesNewStructureDamage = null;
        int viewmodelIsSpecialMaterialValueViewGONEViewVISIBLE = 0;
        boolean viewmodelIsSpecialMaterialValue = false;
        LiveData<java.lang.Boolean> viewmodelIsSpecialMaterial = null;
        DamageTypeViewModel viewModel = this.viewModel;
        java.lang.Boolean viewmodelIsSpecialMaterialGetValue = null;

        // Any of bits 0–2 (isSpecialMaterial, viewModel, full rebind) recomputes all values.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null viewModel the LiveData stays null, which unregisters any earlier
                // observer at the next step.
                if (viewModel != null) {
                    // read viewModel.isSpecialMaterial
                    viewmodelIsSpecialMaterial = viewModel.isSpecialMaterial();
                }
                // Replaces the observer in slot 0 with the current LiveData, so later value
                // changes reach onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, viewmodelIsSpecialMaterial);

                if (viewmodelIsSpecialMaterial != null) {
                    // read viewModel.isSpecialMaterial.getValue()
                    viewmodelIsSpecialMaterialGetValue = viewmodelIsSpecialMaterial.getValue();
                }
                // A null Boolean unboxes to false. A missing model or an unset value therefore
                // gives the non-special result: the structure texts and visible views.
                viewmodelIsSpecialMaterialValue = ViewDataBinding.safeUnbox(viewmodelIsSpecialMaterialGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                // Records which branch each of the three conditional expressions took, using bits
                // 0x10, 0x40 and 0x100 for true and 0x8, 0x20 and 0x80 for false.
                if(viewmodelIsSpecialMaterialValue) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
            // For example, true gives R.string.damage and false gives R.string.structure, read
            // through tvMessage's resources.
            viewmodelIsSpecialMaterialValueDamageStructure = this.tvMessage.getResources().getString(viewmodelIsSpecialMaterialValue ? R.string.damage : R.string.structure);
            // read viewModel.isSpecialMaterial.getValue() ? View.GONE : View.VISIBLE
            viewmodelIsSpecialMaterialValueViewGONEViewVISIBLE = ((viewmodelIsSpecialMaterialValue) ? (View.GONE) : (View.VISIBLE));
            // True selects add_new_damages and false selects new_structure_damage as the title
            // text.
            viewmodelIsSpecialMaterialValueAddNewDamagesNewStructureDamage = ((viewmodelIsSpecialMaterialValue) ? (this.tvTitle.getResources().getString(R.string.add_new_damages)) : (this.tvTitle.getResources().getString(R.string.new_structure_damage)));
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // Every value is written together under the same 0x7 test, so the title, the message
            // and all the visibilities always reflect one read of isSpecialMaterial.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewmodelIsSpecialMaterialValueAddNewDamagesNewStructureDamage);
            // One visibility drives six views: all GONE when isSpecialMaterial is true, all VISIBLE
            // otherwise.
            this.tvSubtitle.setVisibility(viewmodelIsSpecialMaterialValueViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(viewmodelIsSpecialMaterialValueViewGONEViewVISIBLE);
            this.mboundView7.setVisibility(viewmodelIsSpecialMaterialValueViewGONEViewVISIBLE);
            this.mboundView8.setVisibility(viewmodelIsSpecialMaterialValueViewGONEViewVISIBLE);
            this.rvDamageTypes.setVisibility(viewmodelIsSpecialMaterialValueViewGONEViewVISIBLE);
            // The message text changes with the same flag that hides or shows the surrounding
            // views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, viewmodelIsSpecialMaterialValueDamageStructure);
            this.tvHint.setVisibility(viewmodelIsSpecialMaterialValueViewGONEViewVISIBLE);
        }
    }
}
