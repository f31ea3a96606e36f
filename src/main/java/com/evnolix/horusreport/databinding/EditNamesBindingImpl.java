/*
 * Binding for a layout with a LinearLayout root; it fills the many view fields of
 * DialogEditDamageTypeBinding. These include the per-language name fields with their paired image
 * views, a hide switch, a ColorPickerPalette, a ProgressBar, send-comment and delete controls, and
 * spacing views. The layout carries no binding expressions and observes nothing. The only state is
 * the dirty flag, which marks the first pass after construction; executeBindings clears it without
 * touching any view, and callers use the views directly through the base class fields.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public class EditNamesBindingImpl extends DialogEditDamageTypeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view is found by id, in slots 1 to 38; slot 0 is the root, so the array needs 39
        // entries. For example, R.id.etArabicName maps to slot 12, which the constructor casts to
        // HorusEditText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnCancel, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.btnOK, 3);
        sViewsWithIds.put(R.id.tvName, 4);
        sViewsWithIds.put(R.id.tvDescription, 5);
        sViewsWithIds.put(R.id.tvHide, 6);
        sViewsWithIds.put(R.id.swHide, 7);
        sViewsWithIds.put(R.id.vColorPicker, 8);
        sViewsWithIds.put(R.id.vLoading, 9);
        sViewsWithIds.put(R.id.vNamesSpacing, 10);
        sViewsWithIds.put(R.id.ivArabic, 11);
        sViewsWithIds.put(R.id.etArabicName, 12);
        sViewsWithIds.put(R.id.ivDutch, 13);
        sViewsWithIds.put(R.id.etDutchName, 14);
        sViewsWithIds.put(R.id.ivEnglish, 15);
        sViewsWithIds.put(R.id.etEnglishName, 16);
        sViewsWithIds.put(R.id.ivFrench, 17);
        sViewsWithIds.put(R.id.etFrenchName, 18);
        sViewsWithIds.put(R.id.ivGerman, 19);
        sViewsWithIds.put(R.id.etGermanName, 20);
        sViewsWithIds.put(R.id.ivItalian, 21);
        sViewsWithIds.put(R.id.etItalianName, 22);
        sViewsWithIds.put(R.id.ivSpanish, 23);
        sViewsWithIds.put(R.id.etSpanishName, 24);
        sViewsWithIds.put(R.id.ivPortuguese, 25);
        sViewsWithIds.put(R.id.etPortugueseName, 26);
        sViewsWithIds.put(R.id.ivSwedish, 27);
        sViewsWithIds.put(R.id.etSwedishName, 28);
        sViewsWithIds.put(R.id.vActionsSpacing, 29);
        sViewsWithIds.put(R.id.grSendComment, 30);
        sViewsWithIds.put(R.id.btnSendComment, 31);
        sViewsWithIds.put(R.id.ivSendComment, 32);
        sViewsWithIds.put(R.id.grDelete, 33);
        sViewsWithIds.put(R.id.btnDelete, 34);
        sViewsWithIds.put(R.id.ivDelete, 35);
        sViewsWithIds.put(R.id.grBottomSpace, 36);
        sViewsWithIds.put(R.id.vBottomSpacing, 37);
        sViewsWithIds.put(R.id.vBottomSeparator, 38);
    }
    /**
     * Slot 0, the LinearLayout root; its tag is cleared in the constructor.
     */
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public EditNamesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 is one root plus the 38 ids registered above; the count must cover the highest slot,
        // 38.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private EditNamesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. Slot 34,
        // registered for R.id.btnDelete, is passed second, and etPortugueseName (26) comes before
        // etSpanishName (24). Many arguments share a type, so a reordering would compile but bind
        // the wrong view; keep each slot beside the parameter it feeds.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[31]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[12]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[14]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[16]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[18]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[20]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[22]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[26]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[24]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[28]
            , (androidx.constraintlayout.widget.Group) bindings[36]
            , (androidx.constraintlayout.widget.Group) bindings[33]
            , (androidx.constraintlayout.widget.Group) bindings[30]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[27]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[37]
            , (com.evnolix.horusreport.customviews.ColorPickerPalette) bindings[8]
            , (android.widget.ProgressBar) bindings[9]
            , (android.view.View) bindings[10]
            );
        // The root is cast to LinearLayout, so the layout root must be that type or construction
        // fails.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view so it can later be looked up from that
        // view.
        setRootTag(root);
        // Sets bit 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so clearing the flag is all a pass does.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int fieldId) {
        // No LiveData or observables are registered, so no field change ever needs handling.
        return false;
    }
}
