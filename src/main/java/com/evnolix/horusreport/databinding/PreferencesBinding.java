/*
 * Declares the views of the preferences screen and a factory that inflates activity_preferences
 * with no parent. The one-argument inflate supplies the default binding component. The concrete
 * binding's constructor passes all nineteen mapped views here, and the back button, six action
 * texts and the language and subscription icons are stored as fields.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public abstract class PreferencesBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final TextView defaultValueButton;
    public final TextView helpButton;
    public final TextView languageButton;
    public final TextView profileButton;
    public final TextView recommendButton;
    public final TextView subscriptionButton;
    public final ImageView languageIcon;
    public final ImageView subscriptionIcon;

    /**
     * The parameter order fixes which mapped view lands in each field, so any change here must be
     * matched in the subclass call. The other icons and labels are accepted but not kept.
     */
    protected PreferencesBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ImageView backButton, TextView defaultValueButton, TextView helpButton, TextView languageButton, TextView profileButton,
                                 TextView recommendButton, TextView subscriptionButton, ImageView defaultValueIcon, ImageView helpIcon, ImageView languageIcon,
                                 ImageView profileIcon, ImageView recommendIcon, ImageView subscriptionIcon, TextView languageLabel, TextView mailLabel,
                                 TextView otherLabel, TextView profileLabel, TextView screenTitle, TextView subscriptionLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.defaultValueButton = defaultValueButton;
        this.helpButton = helpButton;
        this.languageButton = languageButton;
        this.profileButton = profileButton;
        this.recommendButton = recommendButton;
        this.subscriptionButton = subscriptionButton;
        this.languageIcon = languageIcon;
        this.subscriptionIcon = subscriptionIcon;
    }

    public static PreferencesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PreferencesBinding inflate(LayoutInflater inflater,
                                             Object component) {
        // A null root with attachToRoot false returns the layout as a detached tree, so the caller
        // decides where the root view goes.
        return ViewDataBinding.<PreferencesBinding>inflateInternal(inflater, R.layout.activity_preferences,
                null, false, component);
    }
}
