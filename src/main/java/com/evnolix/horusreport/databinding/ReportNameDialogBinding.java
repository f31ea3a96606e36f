/*
 * Binding for a report name dialog. It has one name field per language (Arabic, Dutch, English,
 * French, German, Italian, Portuguese, Spanish, Swedish), each with an image view, plus cancel and
 * OK, a send-comment action and spacing views. There are no bound variables: mDirtyFlags only
 * records whether a pass is pending after invalidateAll, and onFieldChange always returns false.
 * Views are looked up once by mapBindings and passed to the DialogEditMaterialBinding constructor.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public class ReportNameDialogBinding extends DialogEditMaterialBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 29; slot 0 is the root ConstraintLayout, passed last to the super
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.btnCancel, 2);
        sViewsWithIds.put(R.id.btnOK, 3);
        sViewsWithIds.put(R.id.tvName, 4);
        sViewsWithIds.put(R.id.ivArabic, 5);
        sViewsWithIds.put(R.id.etArabicName, 6);
        sViewsWithIds.put(R.id.ivDutch, 7);
        sViewsWithIds.put(R.id.etDutchName, 8);
        sViewsWithIds.put(R.id.ivEnglish, 9);
        sViewsWithIds.put(R.id.etEnglishName, 10);
        sViewsWithIds.put(R.id.ivFrench, 11);
        sViewsWithIds.put(R.id.etFrenchName, 12);
        sViewsWithIds.put(R.id.ivGerman, 13);
        sViewsWithIds.put(R.id.etGermanName, 14);
        sViewsWithIds.put(R.id.ivItalian, 15);
        sViewsWithIds.put(R.id.etItalianName, 16);
        sViewsWithIds.put(R.id.ivPortuguese, 17);
        sViewsWithIds.put(R.id.etPortugueseName, 18);
        sViewsWithIds.put(R.id.ivSpanish, 19);
        sViewsWithIds.put(R.id.etSpanishName, 20);
        sViewsWithIds.put(R.id.ivSwedish, 21);
        sViewsWithIds.put(R.id.etSwedishName, 22);
        sViewsWithIds.put(R.id.vActionsSpacing, 23);
        sViewsWithIds.put(R.id.grSendComment, 24);
        sViewsWithIds.put(R.id.btnSendComment, 25);
        sViewsWithIds.put(R.id.ivSendComment, 26);
        sViewsWithIds.put(R.id.grBottomSpace, 27);
        sViewsWithIds.put(R.id.vBottomSpacing, 28);
        sViewsWithIds.put(R.id.vBottomSeparator, 29);
    }

    /**
     * -1 reads as pending until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1;
    public ReportNameDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 30 is the bindings array size, slots 0 to 29.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only clears the flag and hasPendingBindings turns false.
        synchronized(this) {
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
            // 1 is the only flag bit this binding uses.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private ReportNameDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields. Argument order is fixed by the parent constructor and does not
        // follow slot order: bindings[2] (btnCancel) comes first and bindings[0] last. Swapping
        // two views of the same type compiles but wires them wrongly; a type mismatch throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[25]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[6]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[8]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[10]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[12]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[14]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[16]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[18]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[20]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[22]
            , (androidx.constraintlayout.widget.Group) bindings[27]
            , (androidx.constraintlayout.widget.Group) bindings[24]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the root's tag, stores this binding on the root view, then marks a first pass as
        // pending.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
