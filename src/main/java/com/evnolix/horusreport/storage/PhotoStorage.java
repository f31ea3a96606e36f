/*
 * Stores and loads report images as files in subfolders of the app's private files directory. The
 * constructor creates five of those folders, and saveBitmap creates any other folder it writes
 * into. Imports go from importImage or importImageWithOptions into saveImageFromUri. There the
 * image is decoded, optionally brightness-adjusted, capped in pixel count, rotated and written as
 * a JPEG photo, then followed by a thumbnail sized from the photo_thumbnail_height dimension. The
 * other methods build paths, load files back as bitmaps, and write or delete single files by name.
 */
package com.evnolix.horusreport.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.horusservices.horusreport.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

import app.util.BitmapEncoder;
import app.util.TcvLog;

public class PhotoStorage {
    private static final String PDF_PHOTO_FOLDER = "ExportedPDFPhoto";
    private static final String DEFECT_PHOTO_FOLDER = "DefectPhoto";
    private static final String EXPORTED_PDF_FOLDER = "exported_pdf";

    /**
     * Maximum pixel count (width * height) of a stored photo: 2048 * 1200
     */
    private static final int MAXIMUM_PIXEL_SIZE = 2457600;

    private Context context;

    public PhotoStorage(Context context) {
        this.context = context;
        createPhotoFolders();
    }

    /**
     * Returns src untouched when value is 0 and contrast is 1.0, the pair importImage passes; any
     * other pair goes to BitmapEncoder.
     */
    private Bitmap adjustBrightness(Bitmap src, int value, float contrast) {
        TcvLog.log("brightness " + value);
        boolean ok = false;
        ok |= (value != 0);
        ok |= (contrast != 1.0f);
        if (!ok) {
            return src;
        }
        return BitmapEncoder.applyBrightnessContrast(src, value, contrast);
    }

    /**
     * Divides both sides by sqrt(pixels / limit), which brings the pixel count down to about the
     * limit and keeps the aspect ratio. For a 4000x3000 photo, 12,000,000 / 2,457,600 is about
     * 4.88, the factor is about 2.21, and the result is 1810x1357, or 2,456,170 pixels. Below the
     * limit the factor stays 1 and the size is unchanged.
     */
    private Bitmap scaleDownToLimit(Bitmap original) {
        int w = original.getWidth();
        int h = original.getHeight();
        int pixelSize = w * h;

        double scaleFactor = 1;
        /**
         * scale = sqrt( pixelSize / MAXIMUM_PIXEL_SIZE)
         */
        if (pixelSize >= MAXIMUM_PIXEL_SIZE) {
            // The float cast avoids integer division, which would cut 4.88 down to 4.
            scaleFactor = Math.sqrt(pixelSize / (float) MAXIMUM_PIXEL_SIZE);
        }
        Bitmap result = Bitmap.createScaledBitmap(original, (int) (w / scaleFactor), (int) (h / scaleFactor), false);
        int newPixelSize = result.getWidth() * result.getHeight();
        Log.i("MXP", "newPixelSize = " + newPixelSize + "scaleFactor = " + scaleFactor);
        return result;
    }

    /**
     * Draws original onto a new bitmap of exactly the target size, scaling each axis separately
     * from the top-left corner; 1000x500 to 200x100 gives 0.2 on both axes. The filter, antialias
     * and dither flags smooth the downscaled pixels.
     */
    private static Bitmap resizeBitmap(Bitmap original, int width, int height) {
        final Bitmap result = Bitmap.createBitmap(width, height, original.getConfig());

        // Scale
        final float scaleX = width / (float) original.getWidth();
        final float scaleY = height / (float) original.getHeight();
        final Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, 0.0f, 0.0f);

        // Draw the image
        final Canvas canvas = new Canvas(result);
        canvas.setMatrix(matrix);

        final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(original, 0.0f, 0.0f, paint);
        return result;
    }

    private String filePathIn(String folder) {
        return getFilesDirPath() + File.separator + folder;
    }

    private String getFilesDirPath() {
        return context.getFilesDir().getAbsolutePath();
    }

    private String getLogTag() {
        return this.getClass().getSimpleName();
    }

    /**
     * DetailPhoto is not created here; saveBitmap creates it on the first write into it.
     */
    private void createPhotoFolders() {
        File thumbnailDirectory = new File(context.getFilesDir().getAbsolutePath() + "/Thumbnail");
        if (!thumbnailDirectory.exists()) {
            thumbnailDirectory.mkdirs();
        }

        File imagesDirectory = new File(context.getFilesDir().getAbsolutePath() + "/Photo");
        if (!imagesDirectory.exists()) {
            imagesDirectory.mkdirs();
        }

        File pdfDirectory = new File(context.getFilesDir().getAbsolutePath() + "/" + PDF_PHOTO_FOLDER);
        if (!pdfDirectory.exists()) {
            pdfDirectory.mkdirs();
        }

        File defectDirectory = new File(context.getFilesDir().getAbsolutePath() + "/" + DEFECT_PHOTO_FOLDER);
        if (!defectDirectory.exists()) {
            defectDirectory.mkdirs();
        }

        File reportDirectory = new File(context.getFilesDir().getAbsolutePath() + "/" + EXPORTED_PDF_FOLDER);
        if (!reportDirectory.exists()) {
            reportDirectory.mkdirs();
        }
    }

    /**
     * Opens the Uri up to three times because each decode uses up the stream: once for dimensions
     * only, once for the full photo unless thumbnailOnly, and once for the thumbnail. If the Uri
     * cannot be opened, or a decode returns null, the method returns without writing anything
     * further.
     */
    private void saveImageFromUri(Uri src, String fileName, int degrees, int brightness, float contrast,
                                  boolean overrideCloudPhoto, boolean thumbnailOnly) {
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = context.getContentResolver().openInputStream(src);
        } catch (FileNotFoundException e) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // inJustDecodeBounds fills outWidth and outHeight without loading pixels; these source
        // dimensions also set the thumbnail ratio later.
        BitmapFactory.decodeStream(is, null, bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        bounds.inJustDecodeBounds = false;

        if (!thumbnailOnly) {
            // load origin photo
            try {
                if (is != null) is.close();
                is = context.getContentResolver().openInputStream(src);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // bounds is reused with inJustDecodeBounds cleared, so this decode returns the
            // full-resolution bitmap.
            bitmap = BitmapFactory.decodeStream(is, null, bounds);
            if (bitmap == null) {
                IOUtils.closeQuietly(is);
                return;
            }

            // Brightness and contrast are applied at full resolution, before the pixel cap.
            bitmap = adjustBrightness(bitmap, brightness, contrast);
            Bitmap scaled = scaleDownToLimit(bitmap);
            if (degrees == 0) {
                saveBitmap(scaled, "Photo", fileName, Bitmap.CompressFormat.JPEG);
                // With overrideCloudPhoto, the same scaled bitmap is also passed to
                // FileStorage.savePhoto under the same file name.
                if (overrideCloudPhoto) {
                    FileStorage storage = new FileStorage();
                    storage.savePhoto(scaled, fileName, Bitmap.CompressFormat.JPEG);
                }
            } else {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);

                // The matrix is applied while copying, and filter true smooths the rotated pixels;
                // a turn of 90 or 270 degrees swaps width and height.
                Bitmap rotated = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), matrix, true);
                saveBitmap(rotated, "Photo", fileName, Bitmap.CompressFormat.JPEG);
                if (overrideCloudPhoto) {
                    FileStorage storage = new FileStorage();
                    storage.savePhoto(rotated, fileName, Bitmap.CompressFormat.JPEG);
                }
                rotated.recycle();
            }
            bitmap.recycle();
        }

        // load thumbnail photo
        Bitmap.CompressFormat format = thumbnailOnly ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        // In thumbnail-only mode the small image becomes the stored photo itself: PNG in Photo
        // instead of JPEG in Thumbnail.
        String folder = thumbnailOnly ? "Photo" : "Thumbnail";

        float thumbnailHeight = context.getResources().getDimensionPixelSize(R.dimen.photo_thumbnail_height);
        // The smaller ratio makes the shorter side equal the thumbnail height: with a 200 px
        // height and a 4000x3000 source the ratios are 20 and 15, so 15 is used and the thumbnail
        // comes out 266x200.
        float ratio = Math.min(width * 1.0f / thumbnailHeight, height * 1.0f / thumbnailHeight);
        // A sample size of 1 decodes every pixel; resizeBitmap does the shrinking afterwards.
        bounds.inSampleSize = 1;
        try {
            if (is != null) is.close();
            is = context.getContentResolver().openInputStream(src);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap = BitmapFactory.decodeStream(is, null, bounds);
        if (bitmap == null) {
            IOUtils.closeQuietly(is);
            return;
        }
        // Math.max keeps each side from rounding down to 0.
        int newWidth = Math.max(1, (int) (bitmap.getWidth() / ratio));
        int newHeight = Math.max(1, (int) (bitmap.getHeight() / ratio));
        Bitmap resizedBitmap = resizeBitmap(bitmap, newWidth, newHeight);
        // On this path brightness and contrast are applied after resizing, to the thumbnail only.
        resizedBitmap = adjustBrightness(resizedBitmap, brightness, contrast);
        if (degrees == 0) {
            saveBitmap(resizedBitmap, folder, fileName, format);
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);

            Bitmap rotated = Bitmap.createBitmap(resizedBitmap, 0, 0, resizedBitmap.getWidth(), resizedBitmap.getHeight(),
                    matrix, true);
            saveBitmap(rotated, folder, fileName, format);
            rotated.recycle();
        }

        try {
            if (is != null) is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the import path's scaling, where the shorter side becomes the thumbnail height, on a
     * bitmap already in memory; the input bitmap is not recycled.
     */
    public void saveThumbnail(Bitmap bitmap, String fileName, String folder, Bitmap.CompressFormat format) {
        float maxSize = context.getResources().getDimensionPixelSize(R.dimen.photo_thumbnail_height);
        float ratio = Math.min(bitmap.getWidth() * 1.0f / maxSize, bitmap.getHeight() * 1.0f / maxSize);
        int newWidth = Math.max(1, (int) (bitmap.getWidth() / ratio));
        int newHeight = Math.max(1, (int) (bitmap.getHeight() / ratio));
        Bitmap resizedBitmap = resizeBitmap(bitmap, newWidth, newHeight);
        saveBitmap(resizedBitmap, folder, fileName, format);
    }

    /**
     * Takes an absolute path, and a missing file is ignored.
     */
    public void deleteFile(String path) {
        File file = new File(path);
        if (!file.exists())
            return;
        file.delete();
        Log.d(getLogTag(), "File " + path + " is deleted");
    }

    /**
     * dir is relative to the files directory; nothing happens when either the folder or the file
     * is missing.
     */
    public void deleteFileFromDir(String fileName, String dir) {
        File directory = new File(getFilesDirPath(), dir);
        if (!directory.exists())
            return;

        File file = new File(directory, fileName);
        if (!file.exists())
            return;

        file.delete();
        Log.d(getLogTag(), "File " + fileName + " is deleted");
    }

    /**
     * path is a file name inside the Photo folder, not a full path; empty or null names and
     * missing files are ignored.
     */
    public void deletePhoto(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File photoFile = new File(context.getFilesDir().getAbsolutePath() + "/Photo", path);

        if (!photoFile.exists()) {
            return;
        }
        try {
            photoFile.delete();
        } catch (RuntimeException e) {
            Log.e(this.getClass().getSimpleName(), "Delete photo: " + path + " failed");
        }
    }

    /**
     * Returns null instead of a File for a missing file, so callers must check the result before
     * use.
     */
    public File getFile(String fileName, String dir) {
        File file = new File(filePathIn(dir), fileName);
        if (file.exists()) return file;
        return null;
    }

    public String getDetailPhotoPath(String photo) {
        return buildPath("DetailPhoto", photo);
    }

    public String getPhotoPath(String photo) {
        return buildPath("Photo", photo);
    }

    /**
     * Only joins strings: it neither checks that the file exists nor creates the folder.
     */
    public String buildPath(String dir, String photo) {
        return context.getFilesDir().getAbsolutePath() + File.separator + dir + File.separator + photo;
    }

    public String getThumbnailPath(String thumbnailName) {
        return buildPath("Thumbnail", thumbnailName);
    }

    /**
     * Returns the same bundled R.raw.db resource that DefaultDataLoader imports, decoded as UTF-8
     * in 1024-character chunks.
     */
    public String readRawDatabase() throws IOException {
        InputStream inputStream = context.getResources().openRawResource(R.raw.db);

        Writer writer = new StringWriter();
        char[] buffer = new char[1024];

        Reader reader = new BufferedReader(
                new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        int n;

        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }

        inputStream.close();
        return writer.toString();
    }

    public Bitmap loadDetailPhoto(String photo) {
        return loadBitmap(photo, "DetailPhoto");
    }

    /**
     * An empty or null name gives null, and BitmapFactory.decodeFile also returns null for a
     * missing or undecodable file.
     */
    public Bitmap loadBitmap(String photo, String dir) {
        if (TextUtils.isEmpty(photo)) {
            return null;
        }
        File photoFile = new File(context.getFilesDir().getAbsolutePath() + "/" + dir, photo);
        return BitmapFactory.decodeFile(photoFile.getAbsolutePath());
    }

    public Bitmap loadPhoto(String photo) {
        return loadBitmap(photo, "Photo");
    }

    /**
     * inSampleSize 1 means no subsampling, so the stored photo is decoded at full size.
     */
    public Bitmap loadSampledPhoto(String photo) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        return BitmapFactory.decodeFile(context.getFilesDir().getAbsolutePath() + "/Photo/" + photo, options);
    }

    /**
     * Writes into the app's cache directory as JPEG at quality 90, whatever extension the name
     * has, and returns null when writing fails.
     */
    public File saveBitmapToCache(Bitmap bitmap, String cachedFileName) {
        File photoFile = new File(context.getCacheDir(), cachedFileName);
        try {
            FileOutputStream stream = new FileOutputStream(photoFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.close();
            Log.d(getLogTag(), "File " + photoFile.getAbsolutePath() + " created");
            return photoFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates the folder if it is absent and overwrites any file with the same name. Quality 90
     * affects JPEG only, since PNG is lossless and ignores it. Failures are printed, not passed to
     * the caller.
     */
    public void saveBitmap(Bitmap bitmap, String dir, String fileName, Bitmap.CompressFormat format) {
        File directory = new File(context.getFilesDir().getAbsolutePath() + "/" + dir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File photoFile = new File(directory, fileName);
        try {
            FileOutputStream stream = new FileOutputStream(photoFile);
            bitmap.compress(format, 90, stream);
            stream.close();
            Log.d(getLogTag(), "File " + photoFile.getAbsolutePath() + " created");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the target with content encoded in the platform default charset and returns its
     * absolute path; the stream is closed even when the write throws, and the IOException reaches
     * the caller.
     */
    public String writeTextFile(String content, String file, String dir) throws IOException {
        File directory = new File(getFilesDirPath(), dir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File destinationFile = new File(directory, file);
        FileOutputStream fout = new FileOutputStream(destinationFile);
        try {
            fout.write(content.getBytes());
        } finally {
            fout.close();
        }
        return destinationFile.getAbsolutePath();
    }

    /**
     * Brightness 0 and contrast 1.0 leave the image unadjusted, and thumbnailOnly true stores only
     * the thumbnail-sized PNG in the Photo folder.
     */
    public void importImage(Uri uri, String fileName, int degree) {
        saveImageFromUri(uri, fileName, degree, 0, 1.0f, false, true);
    }

    /**
     * Runs the full pipeline: an adjusted, capped and rotated JPEG in Photo plus a JPEG thumbnail
     * in Thumbnail.
     */
    public void importImageWithOptions(Uri uri, String fileName, int degree, int brightness, float contrast,
                                       boolean overrideCloudPhoto) {
        saveImageFromUri(uri, fileName, degree, brightness, contrast, overrideCloudPhoto, false);
    }
}
