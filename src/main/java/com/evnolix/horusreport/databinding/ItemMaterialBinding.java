/*
 * View binding for an item row. inflate creates the row unattached and adds it to the parent only
 * on request. bind then looks up the two required children and returns the binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.horusservices.horusreport.R;

/**
 * View binding for item_material: a name and an info button.
 */
public final class ItemMaterialBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnInfo;

    @NonNull
    public final TextView tvName;

    private ItemMaterialBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnInfo, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.btnInfo = btnInfo;
        this.tvName = tvName;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is always inflated with attach set to false and added afterwards, so bind gets
        // the row itself rather than the parent. When attachToParent is true, parent must not be
        // null.
        View root = inflater.inflate(R.layout.item_material, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMaterialBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the exception names the view that failed. btnInfo
        // is checked first, so if both views are missing the message names btnInfo.
        int id = R.id.btnInfo;
        ImageView btnInfo = rootView.findViewById(id);
        if (btnInfo != null) {
            id = R.id.tvName;
            TextView tvName = rootView.findViewById(id);
            if (tvName != null) {
                // The root must be a LinearLayout, or this cast throws a ClassCastException.
                return new ItemMaterialBinding((LinearLayout) rootView, btnInfo, tvName);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
