package com.evnolix.horusreport.customviews;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws a bitmap over the whole canvas on a white ground, so transparent parts stay white once
 * the result is saved as JPEG.
 */
public class ThumbnailRenderer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public void draw(Canvas canvas, Bitmap bitmap) {
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
    }
}
