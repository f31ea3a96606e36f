/*
 * Exposes four views of a photo-list layout (a done TextView, a preview ImageView, a RecyclerView
 * and the root ConstraintLayout) and inflates R.layout.fragment_details_photos through
 * ViewDataBinding.inflateInternal. The three-argument inflate forwards the parent and attach flag
 * together with DataBindingUtil's default component.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.horusservices.horusreport.R;

public abstract class PhotosBindingBase extends ViewDataBinding {

    public final TextView doneButton;
    public final ImageView previewButton;
    public final RecyclerView photosList;
    public final ConstraintLayout rootLayout;

    protected PhotosBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView btnDone
        , ImageView btnPreview
        , RecyclerView rvPhotos
        , TextView tvTitle
        , ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The fields are final and assigned once here from the views the subclass located.
        this.doneButton = btnDone;
        this.previewButton = btnPreview;
        this.photosList = rvPhotos;
        this.rootLayout = rootLayout;
    }

    /**
     * With attachToRoot true the inflated tree is added to root at once; with false, root only
     * supplies layout parameters, as with LayoutInflater.
     */
    public static PhotosBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PhotosBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_details_photos, root, attachToRoot, bindingComponent);
    }
}
