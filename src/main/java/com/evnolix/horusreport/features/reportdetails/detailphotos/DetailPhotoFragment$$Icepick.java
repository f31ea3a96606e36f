/*
 * Copies DetailPhotoFragment's photoName, photoId, comment and angle into a Bundle on save and
 * back onto the fragment on restore, using Icepick's Injector helpers.
 */
package com.evnolix.horusreport.features.reportdetails.detailphotos;

import android.os.Bundle;

import icepick.Injector;

/**
 * Reads and writes the fragment's package-private fields directly, so it must stay in the same
 * package as DetailPhotoFragment, and save and restore must use the same four keys.
 */
public class DetailPhotoFragment$$Icepick<T extends DetailPhotoFragment> extends Injector.Object<T> {
    private static final Injector.Helper H = new Injector.Helper("com.evnolix.horusreport.features.reportdetails.detailphotos.DetailPhotoFragment$$Icepick.");
    @Override public void restore(T target, Bundle state) {
        // A null bundle means there is no saved state, so the fragment keeps its field defaults,
        // such as angle 0.
        if (state == null) {
            return;
        }
        target.photoName = H.getString(state, "photoName");
        target.photoId = H.getString(state, "photoId");
        target.comment = H.getString(state, "comment");
        target.angle = H.getFloat(state, "angle");
        super.restore(target, state);
    }

    @Override public void save(T target, Bundle state) {
        // Base state is written first, then the four fields are written under the same keys that
        // restore reads.
        super.save(target, state);
        H.putString(state, "photoName", target.photoName);
        H.putString(state, "photoId", target.photoId);
        H.putString(state, "comment", target.comment);
        H.putFloat(state, "angle", target.angle);
    }
}
