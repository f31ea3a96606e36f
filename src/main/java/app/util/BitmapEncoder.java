package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Bitmap helpers: file names, EXIF rotation, brightness/saturation and base64 round trips.
 */
public class BitmapEncoder {

  /**
   * A random name with the given extension (dot included), e.g. ".jpg".
   */
  public static String generateFileName(String extension) {
    return UUID.randomUUID().toString() + extension;
  }

  public static int getRotationFromPath(String path) throws IOException {
    return exifToDegrees(new ExifInterface(path));
  }

  public static int getRotationFromUri(Context context, Uri uri) throws IOException {
    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
      if (in == null) throw new IOException("Cannot open " + uri);
      return exifToDegrees(new ExifInterface(in));
    }
  }

  private static int exifToDegrees(ExifInterface exif) {
    switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
      case ExifInterface.ORIENTATION_ROTATE_90:
        return 90;
      case ExifInterface.ORIENTATION_ROTATE_180:
        return 180;
      case ExifInterface.ORIENTATION_ROTATE_270:
        return 270;
    }
    return 0;
  }

  /**
   * An empty file in the app's external pictures folder (files dir when there is none), for the
   * camera to write into.
   */
  public static File createImageFile(Context context, String extension) throws IOException {
    File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    if (dir == null) dir = context.getFilesDir();
    String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    return File.createTempFile("IMG_" + stamp + "_", extension, dir);
  }

  public static File createPhotoFile(Context context, String extension) throws IOException {
    return createImageFile(context, extension);
  }

  /**
   * Same matrix as the AdjustBrightnessFragment preview: saturation first, then the brightness
   * offset (-255..255) added to red, green and blue.
   */
  public static Bitmap applyBrightnessContrast(Bitmap src, int brightness, float saturation) {
    ColorMatrix saturationMatrix = new ColorMatrix();
    saturationMatrix.setSaturation(saturation);
    ColorMatrix matrix = new ColorMatrix(new float[] {
        1, 0, 0, 0, brightness,
        0, 1, 0, 0, brightness,
        0, 0, 1, 0, brightness,
        0, 0, 0, 1, 0});
    matrix.preConcat(saturationMatrix);

    Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
    Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    paint.setColorFilter(new ColorMatrixColorFilter(matrix));
    new Canvas(result).drawBitmap(src, 0, 0, paint);
    return result;
  }

  /**
   * Decodes a base64 image; null when the text is empty or not an image.
   */
  public static Bitmap decodeFile(String base64) {
    if (TextUtils.isEmpty(base64)) return null;
    try {
      byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
      return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  public static String encodeToString(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(format, quality, out);
    return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
  }
}
