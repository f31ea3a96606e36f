/*
 * Abstract folder-selection row binding that exposes two views as public final fields, set once
 * when a subclass passes in the views it found.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FolderSelectionItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView selectedImage;
    @NonNull
    public final TextView folderNameText;

    /**
     * Order must match FolderSelectionItemBindingImpl's super call, which passes slots 3, 1 and 2
     * of its bindings array.
     */
    protected FolderSelectionItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView selectedImage, ImageView thumbImage,
            TextView folderNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectedImage = selectedImage;
        this.folderNameText = folderNameText;
    }
}
