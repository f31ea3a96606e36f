/*
 * Declares typed view handles for the fragment_damage_type_comment layout, plus static methods
 * that inflate it. A concrete subclass maps the inflated views and passes them to the protected
 * constructor. The constructor stores them in the public final fields, through which callers reach
 * the close, preview and done controls, the defects RecyclerView and the root ConstraintLayout.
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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.horusservices.horusreport.R;

public abstract class DamageTypeCommentBinding extends ViewDataBinding {

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView doneButton;

    @NonNull
    public final ImageView previewButton;

    @NonNull
    public final RecyclerView defectsList;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Arguments are positional, so a subclass must pass views in exactly this order; swapping two
     * views of the same type, such as closeButton and previewButton, compiles but wires the wrong
     * view.
     */
    protected DamageTypeCommentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeButton, TextView doneButton, ImageView previewButton, RecyclerView defectsList, TextView tvTitle, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.doneButton = doneButton;
        this.previewButton = previewButton;
        this.defectsList = defectsList;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static DamageTypeCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DamageTypeCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If the binding created for this layout is not of this type, the implicit cast of the
        // inflateInternal result fails at runtime.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_damage_type_comment, root, attachToRoot, component);
    }
}
