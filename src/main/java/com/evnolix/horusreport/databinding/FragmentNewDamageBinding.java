/*
 * Abstract binding for the new-damage layout that exposes only the root. Both inflate overloads go
 * through inflateInternal; the shorter one supplies the default binding component.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

/**
 * Base for fragment_new_damage. The fragment finds its views itself, so no view is exposed.
 */
public abstract class FragmentNewDamageBinding extends ViewDataBinding {

    protected FragmentNewDamageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static FragmentNewDamageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the binding component explicitly; the three-argument inflate passes DataBindingUtil's
     * default component here.
     */
    @Deprecated
    public static FragmentNewDamageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FragmentNewDamageBinding>inflateInternal(inflater, R.layout.fragment_new_damage, root, attachToRoot, component);
    }
}
