/*
 * Copies the fragment's four `@State` fields (photoName, photoId, comment, angle) into and out of
 * a Bundle through Icepick. `save` runs from the fragment's `onSaveInstanceState` and `restore`
 * from its `onCreate`; each uses the key prefix held in `helper`, so both sides must use the same
 * field names.
 */
package com.evnolix.horusreport.features.reportdetails.packingphotos;

import android.os.Bundle;

import icepick.Injector;

public class PackingPhotoFragment$$Icepick<T extends PackingPhotoFragment> extends Injector.Object<T> {
    private static final Injector.Helper helper = new Injector.Helper("com.evnolix.horusreport.features.reportdetails.packingphotos.PackingPhotoFragment$$Icepick.");

    @Override
    public void restore(T target, Bundle state) {
        // A null bundle means the fragment starts fresh, so the fields keep their initial values.
        if (state == null) {
            return;
        }
        target.photoName = helper.getString(state, "photoName");
        target.photoId = helper.getString(state, "photoId");
        target.comment = helper.getString(state, "comment");
        target.angle = helper.getFloat(state, "angle");
        // The parent injector runs after this class's fields are restored.
        super.restore(target, state);
    }

    @Override
    public void save(T target, Bundle state) {
        // The parent injector writes its fields first, then this class adds its own four;
        // `portrait` is not saved.
        super.save(target, state);
        helper.putString(state, "photoName", target.photoName);
        helper.putString(state, "photoId", target.photoId);
        helper.putString(state, "comment", target.comment);
        helper.putFloat(state, "angle", target.angle);
    }
}
