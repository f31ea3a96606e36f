package quamevan.com.ezphotopicker.storage;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

import photo.picker.model.PhotoPickConfig;

/**
 * Decodes bitmaps from files and URIs, scaling and rotating them when needed.
 */
public class PhotoDecoder {

  private Context context;

  public PhotoDecoder(Context context) {
    this.context = context;
  }

  /**
   * When maxSize is above zero, this reads only the image size and sets inSampleSize to the larger
   * integer ratio. For example, 3000x2000 with maxSize 1000 gives 3, which the decoder rounds down
   * to 2, yielding 1500x1000. Images smaller than maxSize give 0, which decodes at full size.
   */
  private BitmapFactory.Options decodeOptions(int maxSize, InputStream in) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    if (maxSize > 0) {
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(in, null, options);
      int outW = options.outWidth;
      int outH = options.outHeight;
      int k = Math.max(outW / maxSize, outH / maxSize);
      options.inSampleSize = k;
    }
    // Without this reset the second decode would return only the bounds and a null bitmap.
    options.inJustDecodeBounds = false;
    return options;
  }

  private Bitmap decodeFileStream(String input, int maxSize) throws FileNotFoundException {
    InputStream boundsIn = new FileInputStream(input);
    BitmapFactory.Options options;
    try {
      options = decodeOptions(maxSize, boundsIn);
    } finally {
      IOUtils.closeQuietly(boundsIn);
    }
    // A fresh stream is needed because the bounds pass already consumed the first one.
    InputStream pixelIn = new FileInputStream(input);
    try {
      return BitmapFactory.decodeStream(pixelIn, null, options);
    } finally {
      IOUtils.closeQuietly(pixelIn);
    }
  }


  private Bitmap decodeUriStream(Uri uri, int maxSize) throws FileNotFoundException {
    InputStream boundsIn = context.getContentResolver().openInputStream(uri);
    BitmapFactory.Options options;
    try {
      options = decodeOptions(maxSize, boundsIn);
    } finally {
      IOUtils.closeQuietly(boundsIn);
    }
    InputStream pixelIn = context.getContentResolver().openInputStream(uri);
    try {
      return BitmapFactory.decodeStream(pixelIn, null, options);
    } finally {
      IOUtils.closeQuietly(pixelIn);
    }
  }

  private int readExifOrientation(String in) {
    int orientation;
    try {
      ExifInterface exif = new ExifInterface(in);
      orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    } catch (IOException ignored) {
      // An unreadable file yields 0, which exifToDegrees maps to no rotation.
      orientation = 0;
    }
    return orientation;
  }

  private int getOrientation(Uri inputUri) {
    if (inputUri.toString().contains("file://")) {
      return exifToDegrees(readExifOrientation(inputUri.getPath()));
    }
    return queryOrientation(inputUri);
  }

  private int queryOrientation(Uri inputUri) {
    String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};
    Cursor cursor;
    int orientation = 0;
    if ((cursor = context.getContentResolver().query(inputUri, projection, null, null, null)) == null) {
      return orientation;
    }
    // Returns 0 when the query yields no cursor or the row count is not exactly one.
    if (cursor.getCount() != 1) {
      cursor.close();
      return orientation;
    }
    cursor.moveToFirst();
    orientation = cursor.getInt(0);
    cursor.close();
    return orientation;
  }

  private Bitmap rotateIfNeeded(Bitmap bitmap, Uri inputUri, boolean allowRotation) {
    if (!allowRotation) {
      return bitmap;
    }
    int orientation = getOrientation(inputUri);
    if (orientation == 0) {
      return bitmap;
    }
    Matrix matrix = new Matrix();
    matrix.postRotate(orientation);
    // Rotating by 90 or 270 swaps width and height in the new bitmap, and filtering smooths the
    // result.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
  }

  private int exifToDegrees(int orientation) {
    switch (orientation) {
      case ExifInterface.ORIENTATION_ROTATE_90:
        return 90;
      case ExifInterface.ORIENTATION_ROTATE_180:
        return 180;
      case ExifInterface.ORIENTATION_ROTATE_270:
        return 270;
    }
    // Normal, undefined, flipped and transposed orientations all give 0, so they are not rotated.
    return 0;
  }

  public Bitmap decodeUriWithConfig(Uri inputUri, PhotoPickConfig photoPickConfig) throws FileNotFoundException {
    Bitmap in = decodeUriStream(inputUri, photoPickConfig.sampleSize);
    Bitmap out = scaleBitmap(photoPickConfig.sampleSize, in);
    // Rotation runs only when photoPickConfig.allowGallery is true, and it runs after scaling, so
    // the smaller bitmap is the one rotated.
    return rotateIfNeeded(out, inputUri, photoPickConfig.allowGallery);
  }

  public Bitmap decodeFile(String in, int maxSize) throws FileNotFoundException {
    Bitmap bitmap = decodeFileStream(in, maxSize);
    return scaleBitmap(maxSize, bitmap);
  }

  public Bitmap scaleBitmap(int maxSize, Bitmap in) {
    if (maxSize <= 0) {
      return in;
    }
    int outWidth = in.getWidth();
    int outHeight = in.getHeight();
    if (outWidth > maxSize || outHeight > maxSize) {
      // Divides both edges by the larger overshoot, which keeps the aspect ratio; 1500x1000 with
      // maxSize 1000 gives ratio 1.5 and 1000x666.
      float ratio = Math.max((float) outWidth / (float) maxSize, (float) outHeight / (float) maxSize);
      return Bitmap.createScaledBitmap(in, (int) ((float) outWidth / ratio), (int) ((float) outHeight / ratio), true);
    }
    return in;
  }
}
