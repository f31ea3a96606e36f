/*
 * Imports an image from a Uri into photo storage on a background thread, either as a logo or as a
 * report photo with rotation, brightness and saturation. Static factories fix which import path
 * runs; the optional callback hears onStart before the work and onFinish after it, both on the
 * main thread.
 */
package com.evnolix.horusreport.export;

import android.net.Uri;
import android.os.AsyncTask;

import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.storage.PhotoStorage;

import java.net.URL;

public class PhotoProcessTask extends AsyncTask<URL, Integer, Long> {
    private final Uri photoPath;
    private final String photoName;
    private final int rotate;
    private final int brightness;
    private final float saturation;
    private final boolean isLogo;
    private final boolean isCapturedPhoto;
    private PhotoProcessListener callback;

    public interface PhotoProcessListener {
        void onStart();
        void onFinish();
    }

    public static PhotoProcessTask createForLogo(Uri imagePath, String newPhotoName) {
        // Logo imports use rotation 0, brightness 0, saturation 1 and a non-captured flag. The
        // constructor takes isCapturedPhoto before isLogo, so false, true sets only isLogo.
        return new PhotoProcessTask(imagePath, newPhotoName, 0, 0, 1f, false, true);
    }

    public static PhotoProcessTask createForPhoto(Uri imagePath, String newPhotoName, int rotate, int brightness, float saturation, boolean isCapturedPhoto) {
        // The trailing false keeps isLogo off, so the full-options import runs.
        return new PhotoProcessTask(imagePath, newPhotoName, rotate, brightness, saturation, isCapturedPhoto, false);
    }

    /**
     * Package-private, so other packages must use the factories.
     */
    PhotoProcessTask(Uri photoPath, String photoName, int rotate, int brightness, float saturation, boolean isCapturedPhoto, boolean isLogo) {
        this.photoName = photoName;
        this.photoPath = photoPath;
        this.rotate = rotate;
        this.brightness = brightness;
        this.saturation = saturation;
        this.isLogo = isLogo;
        this.isCapturedPhoto = isCapturedPhoto;
    }

    @Override
    protected Long doInBackground(URL... params) {
        PhotoStorage photoStorage = new PhotoStorage(HorusReport.getInstance());
        if (isLogo) {
            // The logo path applies only rotation, which is always 0 from createForLogo.
            photoStorage.importImage(photoPath, photoName, rotate);
        } else {
            // Brightness, saturation and the captured flag apply only on this path.
            photoStorage.importImageWithOptions(photoPath, photoName, rotate, brightness, saturation, isCapturedPhoto);
        }
        // The result is constant; onPostExecute ignores it.
        return 1L;
    }

    @Override
    protected void onPostExecute(Long result) {
        if (callback != null) {
            callback.onFinish();
        }
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null) {
            callback.onStart();
        }
    }

    public void setCallback(PhotoProcessListener callback) {
        this.callback = callback;
    }
}
