/*
 * Base type for the folders screen binding. It accepts the close and done buttons, the list, the
 * description, the title and the content layout, but keeps only contentLayout as a field, so that
 * is the one view callers can reach through it.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractFoldersBinding extends ViewDataBinding {
    public final ConstraintLayout contentLayout;

    protected AbstractFoldersBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ImageView closeButton, ImageView doneButton, RecyclerView foldersReports, TextView description,
                                     TextView title, ConstraintLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
    }
}
