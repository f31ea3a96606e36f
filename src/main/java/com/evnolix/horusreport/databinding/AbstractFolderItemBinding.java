/*
 * Holds direct references to the views of one folder row and inflates that row's layout into a
 * binding. Callers use the three-argument inflate, which supplies the default binding component
 * and hands off to the four-argument form. inflateInternal then builds the concrete subclass,
 * whose constructor passes each mapped view to the fields here.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public abstract class AbstractFolderItemBinding extends ViewDataBinding {
    public final ImageView folderIcon;
    public final ImageView checkIcon;
    public final TextView folderNameView;
    public final AppCompatTextView folderCountView;
    public final RelativeLayout folderContainer;
    public final View separatorView;

    /**
     * The constructor only stores the views it is given. The subclass that calls it decides which
     * child fills each parameter, so the argument order must match that mapping exactly.
     */
    protected AbstractFolderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        ImageView folderIcon, ImageView checkIcon, TextView folderNameView, AppCompatTextView folderCountView,
                                        RelativeLayout folderContainer, View separatorView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.folderIcon = folderIcon;
        this.checkIcon = checkIcon;
        this.folderNameView = folderNameView;
        this.folderCountView = folderCountView;
        this.folderContainer = folderContainer;
        this.separatorView = separatorView;
    }

    public static AbstractFolderItemBinding inflate(LayoutInflater inflater,
                                                    ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractFolderItemBinding inflate(LayoutInflater inflater,
                                                    ViewGroup root, boolean attachToRoot, Object component) {
        // The layout is fixed to R.layout.item_folder, so this factory only ever yields a folder
        // row. When attachToRoot is true the row is added to root; otherwise root only supplies
        // layout parameters.
        return ViewDataBinding.<AbstractFolderItemBinding>inflateInternal(inflater, R.layout.item_folder,
                root, attachToRoot, component);
    }
}
