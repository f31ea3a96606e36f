package com.evnolix.horusreport.pdf;

import android.graphics.Bitmap;

import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.storage.PhotoStorage;

/**
 * Loads images for the PDF from the app's photo folders. Both return null for an empty name or a
 * missing file.
 */
final class PdfImageLoader {
    private PdfImageLoader() {
    }

    /**
     * Report photos and logos, from the "Photo" folder.
     */
    static Bitmap loadBitmap(String name) {
        return new PhotoStorage(HorusReport.getContext()).loadPhoto(name);
    }

    /**
     * Detail, treatment and packing photos, from the "DetailPhoto" folder.
     */
    static Bitmap loadFromStorage(String name) {
        return new PhotoStorage(HorusReport.getContext()).loadDetailPhoto(name);
    }
}
