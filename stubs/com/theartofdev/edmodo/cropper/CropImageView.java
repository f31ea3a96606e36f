// Stand-in for Android-Image-Cropper's CropImageView: shows the image; the crop result is the whole image.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setImageUriAsync(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap decoded = BitmapFactory.decodeStream(in);
            if (decoded != null) {
                setImageBitmap(decoded);
            }
        } catch (IOException | SecurityException e) {
            Log.w("CropImageView", "Failed to load " + uri, e);
        }
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        final OnCropImageCompleteListener listener = onCropImageCompleteListener;
        if (source == null || listener == null) {
            return;
        }
        final Bitmap cropped = source.copy(Bitmap.Config.ARGB_8888, false);
        new Handler(Looper.getMainLooper()).post(() -> listener.onCropImageComplete(this, new CropResult(cropped)));
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
