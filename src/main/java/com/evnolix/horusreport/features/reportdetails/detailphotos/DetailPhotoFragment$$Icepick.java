package com.evnolix.horusreport.features.reportdetails.detailphotos;

import android.os.Bundle;

import d.b_2;

public class DetailPhotoFragment$$Icepick<T extends DetailPhotoFragment> extends b_2.b_3<T> {
    private static final b_2.a H = new b_2.a("com.evnolix.horusreport.features.reportdetails.detailphotos.DetailPhotoFragment$$Icepick.");
    /**
     * A null state leaves the fields unchanged. The keys must match those written in save.
     */
    @Override public void restore(T target, Bundle state) {
        if (state == null) {
            return;
        }
        target.photoName = H.e(state, "photoName");
        target.photoId = H.e(state, "photoId");
        target.comment = H.e(state, "comment");
        target.angle = H.b(state, "angle");
        super.restore(target, state);
    }

    /**
     * Persists the photo name, id, comment and current preview angle, so an unsaved rotation
     * survives recreation.
     */
    @Override public void save(T target, Bundle state) {
        super.save(target, state);
        H.k(state, "photoName", target.photoName);
        H.k(state, "photoId", target.photoId);
        H.k(state, "comment", target.comment);
        H.h(state, "angle", target.angle);
    }
}
