/*
 * Abstract profiles-screen binding with no view fields and no static inflate helper; its views are
 * reached through getRoot.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProfilesScreenBinding extends ViewDataBinding {

    /**
     * Order matches ProfilesScreenBindingImpl's super call, which passes slots 3, 2, 6, 5, 4 and
     * 1.
     */
    protected ProfilesScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView addProfileButton, ImageView closeButton, RecyclerView optionsList,
            RecyclerView profilesList, TextView profilesTitle, TextView screenTitle) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
