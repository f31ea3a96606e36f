/*
 * Concrete binding for the marking-damage controller widget. mapBindings fills a 37-slot array
 * from the view tree using the 36-entry ID table. The private constructor casts each slot to its
 * expected type, passes all 37 to the superclass, then clears the root's tag, registers itself on
 * the root and invalidates. With no variables or observable fields, the rebind cycle only sets and
 * clears the dirty flag.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public class MarkingDamageControllerWidgetBindingImpl extends MarkingDamageControllerWidgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Indices 1 to 36 each appear once, and slot 0 is left for the root. A new view needs a fresh
     * index here, a larger size in mapBindings and an argument at the right position in the super
     * call.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.v_text_tools_group, 1);
        sViewsWithIds.put(R.id.vTextToolsBackground, 2);
        sViewsWithIds.put(R.id.btnChangeTextColor, 3);
        sViewsWithIds.put(R.id.btnChangeTextContent, 4);
        sViewsWithIds.put(R.id.btnDecreaseTextSize, 5);
        sViewsWithIds.put(R.id.btnIncreaseTextSize, 6);
        sViewsWithIds.put(R.id.vMainBackground, 7);
        sViewsWithIds.put(R.id.btnStrokeSelection, 8);
        sViewsWithIds.put(R.id.vStrokesContainer, 9);
        sViewsWithIds.put(R.id.btnThinStroke, 10);
        sViewsWithIds.put(R.id.vThinStroke, 11);
        sViewsWithIds.put(R.id.btnMediumStroke, 12);
        sViewsWithIds.put(R.id.vMediumStroke, 13);
        sViewsWithIds.put(R.id.btnThickStroke, 14);
        sViewsWithIds.put(R.id.vThickStroke, 15);
        sViewsWithIds.put(R.id.btnLineStyleSelection, 16);
        sViewsWithIds.put(R.id.vLineStylesContainer, 17);
        sViewsWithIds.put(R.id.btnDashedStyle, 18);
        sViewsWithIds.put(R.id.vDashedStyle, 19);
        sViewsWithIds.put(R.id.vDashed1, 20);
        sViewsWithIds.put(R.id.vDashed2, 21);
        sViewsWithIds.put(R.id.btnSolidStyle, 22);
        sViewsWithIds.put(R.id.vSolidStyle, 23);
        sViewsWithIds.put(R.id.btnShapeSelection, 24);
        sViewsWithIds.put(R.id.vShapesContainer, 25);
        sViewsWithIds.put(R.id.btnDrawText, 26);
        sViewsWithIds.put(R.id.btnDrawFree, 27);
        sViewsWithIds.put(R.id.btnDrawFreeShape, 28);
        sViewsWithIds.put(R.id.btnDrawFilledFreeShape, 29);
        sViewsWithIds.put(R.id.btnDrawRect, 30);
        sViewsWithIds.put(R.id.btnDrawArrow, 31);
        sViewsWithIds.put(R.id.btnClearShape, 32);
        sViewsWithIds.put(R.id.btnDeleteDefect, 33);
        sViewsWithIds.put(R.id.btnAddDetails, 34);
        sViewsWithIds.put(R.id.btnSelectDate, 35);
        sViewsWithIds.put(R.id.btnUndo, 36);
    }
    // all bits set: everything is pending until the first executeBindings()
    private long mDirtyFlags = -1L;

    public MarkingDamageControllerWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the root plus 36 mapped IDs; the size must exceed the largest index in
        // sViewsWithIds, or mapBindings would index past the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private MarkingDamageControllerWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every slot from 0 to 36 is used once, and each cast must match the view's type in the
        // layout, or construction fails with ClassCastException. For example, slot 18,
        // btnDashedStyle, is passed as the ConstraintLayout dashedStyleContainer, and slot 1,
        // v_text_tools_group, as the Group textToolsGroup.
        super(bindingComponent, root, 0
            , (ImageView) bindings[34]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageButton) bindings[32]
            , (ConstraintLayout) bindings[18]
            , (ImageView) bindings[5]
            , (ImageView) bindings[33]
            , (ImageButton) bindings[31]
            , (ImageButton) bindings[29]
            , (ImageButton) bindings[27]
            , (ImageButton) bindings[28]
            , (ImageButton) bindings[30]
            , (ImageButton) bindings[26]
            , (ImageView) bindings[6]
            , (ImageButton) bindings[16]
            , (LinearLayout) bindings[12]
            , (ImageView) bindings[35]
            , (ImageButton) bindings[24]
            , (LinearLayout) bindings[22]
            , (ImageButton) bindings[8]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[10]
            , (ImageView) bindings[36]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[20]
            , (View) bindings[21]
            , (View) bindings[19]
            , (LinearLayout) bindings[17]
            , (View) bindings[7]
            , (View) bindings[13]
            , (LinearLayout) bindings[25]
            , (View) bindings[23]
            , (LinearLayout) bindings[9]
            , (View) bindings[2]
            , (Group) bindings[1]
            , (View) bindings[15]
            , (View) bindings[11]
            );
        // rootLayout was set by the superclass from slot 0; its tag is cleared before setRootTag
        // stores this binding on root.
        this.rootLayout.setTag(null);
        // set the root
        setRootTag(root);

        // invalidate flags to trigger change listeners if needed
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so running the bindings only marks the state clean.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending: -1 before invalidateAll runs, 1 after it, and 0
            // once executeBindings has run.
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the initial -1 with a single bit, which still reads as pending.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which resets the flag to 0.
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Returning false tells ViewDataBinding that no field change needs a rebind.
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts no variables: every variableId yields false and nothing is stored.
        return false;
    }
}
