/*
 * Stores the root ConstraintLayout of the layout as a public final field after handing the binding
 * component, root view and local field count to ViewDataBinding.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class NavigationBindingBase extends ViewDataBinding {

    /**
     * Set once from the last constructor argument; subclasses read it to clear the root's tag.
     */
    public final ConstraintLayout rootLayout;

    protected NavigationBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView btnClose
        , ImageView btnInfo
        , ImageView btnPreview
        , ImageView btnSignature
        , TextView btnValidate
        , LinearLayout vFragmentContainer
        , ConstraintLayout vNavigation
        , ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
