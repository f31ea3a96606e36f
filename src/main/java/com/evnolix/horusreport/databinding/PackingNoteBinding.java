/*
 * Exposes the views of an activity layout (header texts, back, save and share controls, nine
 * HorusEditText inputs and two result TextViews) and holds the PackingNoteViewModel that an
 * implementing subclass binds to them. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.activity_packing_note, no parent and attachToRoot
 * false. The view model reaches subclasses through setViewModel, which this type leaves abstract.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.HorusEditText;
import com.evnolix.horusreport.features.packingnote.PackingNoteViewModel;

public abstract class PackingNoteBinding extends ViewDataBinding {

    public final TextView titleText;
    public final AppCompatImageView backButton;
    public final AppCompatTextView saveButton;
    public final AppCompatImageView shareButton;
    public final TextView headerText;
    public final HorusEditText nameEdit;
    public final HorusEditText numberEdit;
    public final HorusEditText dateEdit;
    public final HorusEditText weightEdit;
    public final HorusEditText notesEdit;
    public final HorusEditText quantityEdit;
    public final HorusEditText lengthEdit;
    public final HorusEditText widthEdit;
    public final HorusEditText heightEdit;
    public final TextView totalText;
    public final TextView countText;
    public final ConstraintLayout rootLayout;
    /**
     * Protected so that a subclass's setViewModel can store the model and its binding logic can
     * read it; the field starts null.
     */
    protected PackingNoteViewModel mViewModel;

    /**
     * Each argument is copied into the field with the matching role, for example etName into
     * nameEdit and tvTotal into totalText; rootLayout keeps its name.
     */
    protected PackingNoteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvTitle
        , AppCompatImageView btnBack
        , AppCompatTextView btnSave
        , AppCompatImageView btnShare
        , TextView tvHeader
        , HorusEditText etName
        , HorusEditText etNumber
        , HorusEditText etDate
        , HorusEditText etWeight
        , HorusEditText etNotes
        , HorusEditText etQuantity
        , HorusEditText etLength
        , HorusEditText etWidth
        , HorusEditText etHeight
        , TextView tvTotal
        , TextView tvCount
        , Guideline vGuideline
        , ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = tvTitle;
        this.backButton = btnBack;
        this.saveButton = btnSave;
        this.shareButton = btnShare;
        this.headerText = tvHeader;
        this.nameEdit = etName;
        this.numberEdit = etNumber;
        this.dateEdit = etDate;
        this.weightEdit = etWeight;
        this.notesEdit = etNotes;
        this.quantityEdit = etQuantity;
        this.lengthEdit = etLength;
        this.widthEdit = etWidth;
        this.heightEdit = etHeight;
        this.totalText = tvTotal;
        this.countText = tvCount;
        this.rootLayout = rootLayout;
    }

    /**
     * Uses the default binding component registered with DataBindingUtil, which is null when none
     * was set.
     */
    public static PackingNoteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PackingNoteBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Passing null as the parent with attachToRoot false inflates a detached tree, suited to a
        // result that becomes an activity's content view rather than a child of an existing
        // container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_packing_note, null, false, bindingComponent);
    }

    /**
     * Left to the implementing subclass, which decides how the model's data reaches the views
     * above.
     */
    public abstract void setViewModel(PackingNoteViewModel viewModel);

}
