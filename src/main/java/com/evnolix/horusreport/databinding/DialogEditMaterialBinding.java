/*
 * Holds the views a concrete subclass finds after inflating dialog_edit_material, exposed as
 * public final fields. Static inflate methods return that subclass instance typed as this class.
 * Callers read the name fields through these handles and show or hide whole areas through the two
 * Group fields.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.HorusEditText;

/**
 * Base binding for dialog_edit_material, with per-language name fields, send-comment controls and
 * spacing views.
 */
public abstract class DialogEditMaterialBinding extends ViewDataBinding {

    @NonNull
    public final ImageView btnCancel;
    @NonNull
    public final TextView btnOK;
    @NonNull
    public final TextView btnSendComment;
    @NonNull
    public final HorusEditText etArabicName;
    @NonNull
    public final HorusEditText etDutchName;
    @NonNull
    public final HorusEditText etEnglishName;
    @NonNull
    public final HorusEditText etFrenchName;
    @NonNull
    public final HorusEditText etGermanName;
    @NonNull
    public final HorusEditText etItalianName;
    @NonNull
    public final HorusEditText etPortugueseName;
    @NonNull
    public final HorusEditText etSpanishName;
    @NonNull
    public final HorusEditText etSwedishName;
    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references in the
     * layout, so one call hides or shows all of them together.
     */
    @NonNull
    public final Group grBottomSpace;
    /**
     * Same Group behaviour: one visibility change toggles all the views it references around the
     * send-comment controls.
     */
    @NonNull
    public final Group grSendComment;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvTitle;

    /**
     * All parameters are positional and many share a type, such as the eight HorusEditText name
     * fields. A subclass passing them out of order compiles but binds, for example, the Dutch
     * field to etArabicName, so the subclass call must follow this order exactly.
     */
    protected DialogEditMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnCancel, TextView btnOK, TextView btnSendComment, HorusEditText etArabicName, HorusEditText etDutchName, HorusEditText etEnglishName, HorusEditText etFrenchName, HorusEditText etGermanName, HorusEditText etItalianName, HorusEditText etPortugueseName, HorusEditText etSpanishName, HorusEditText etSwedishName, Group grBottomSpace, Group grSendComment, ImageView ivArabic, ImageView ivDutch, ImageView ivEnglish, ImageView ivFrench, ImageView ivGerman, ImageView ivItalian, ImageView ivPortuguese, ImageView ivSendComment, ImageView ivSpanish, ImageView ivSwedish, TextView tvName, TextView tvTitle, View vActionsSpacing, View vBottomSeparator, View vBottomSpacing, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnOK = btnOK;
        this.btnSendComment = btnSendComment;
        this.etArabicName = etArabicName;
        this.etDutchName = etDutchName;
        this.etEnglishName = etEnglishName;
        this.etFrenchName = etFrenchName;
        this.etGermanName = etGermanName;
        this.etItalianName = etItalianName;
        this.etPortugueseName = etPortugueseName;
        this.etSpanishName = etSpanishName;
        this.etSwedishName = etSwedishName;
        this.grBottomSpace = grBottomSpace;
        this.grSendComment = grSendComment;
        this.tvName = tvName;
        this.tvTitle = tvTitle;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static DialogEditMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent set through DataBindingUtil, or null if none was
        // set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogEditMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Fails with a ClassCastException if the binding created for this layout is not a
        // DialogEditMaterialBinding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_edit_material, root, attachToRoot, component);
    }
}
