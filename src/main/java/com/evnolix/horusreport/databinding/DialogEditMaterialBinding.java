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
 * Base binding for dialog_edit_material, with per-language name fields, delete controls and
 * spacing views. Only rootLayout is kept as a field.
 */
public abstract class DialogEditMaterialBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    protected DialogEditMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnCancel, TextView btnDelete, TextView btnOK, HorusEditText etArabicName, HorusEditText etDutchName, HorusEditText etEnglishName, HorusEditText etFrenchName, HorusEditText etGermanName, HorusEditText etItalianName, HorusEditText etPortugueseName, HorusEditText etSpanishName, HorusEditText etSwedishName, Group grBottomSpace, Group grDelete, ImageView ivArabic, ImageView ivDelete, ImageView ivDutch, ImageView ivEnglish, ImageView ivFrench, ImageView ivGerman, ImageView ivItalian, ImageView ivPortuguese, ImageView ivSpanish, ImageView ivSwedish, TextView tvName, TextView tvTitle, View vActionsSpacing, View vBottomSeparator, View vBottomSpacing, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static DialogEditMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogEditMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout resource fixes the concrete binding returned, so dialog_edit_material must
        // stay bound to this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_edit_material, root, attachToRoot, component);
    }
}
