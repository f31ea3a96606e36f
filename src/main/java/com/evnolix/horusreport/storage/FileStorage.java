/*
 * Reads and writes app files on device storage. The constructor makes the Photos folder that
 * savePhoto fills with compressed bitmaps and hands to the media scanner. The other methods delete
 * a folder tree, read a file as UTF-8 text, copy a stream into a temp file, and report the
 * external cache path. Most failures are logged and turned into null or a silent return rather
 * than thrown; writeTempFile is the one method that can throw.
 */
package com.evnolix.horusreport.storage;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import com.evnolix.horusreport.HorusReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import app.util.AppFolders;
import app.util.FileUtils;

public class FileStorage {
    /**
     * Photos folder under the storage directory, created on construction if missing.
     */
    private final File publicPhotoFolder;

    public FileStorage() {
        File publicDir = FileUtils.getStorageDirectory();
        publicPhotoFolder = new File(publicDir, AppFolders.getFolderLabel() + File.separator + "Photos");
        if (!publicPhotoFolder.exists()) {
            publicPhotoFolder.mkdirs();
        }
    }

    /**
     * Returns an empty string instead of null when the app has no external cache directory.
     */
    public static String externalCachePath() {
        if (HorusReport.getInstance().getExternalCacheDir() == null) {
            return "";
        }
        return HorusReport.getInstance().getExternalCacheDir().getAbsolutePath();
    }

    private String logTag() {
        return this.getClass().getSimpleName();
    }

    private boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private void scanMedia(File f) {
        MediaScannerConnection.scanFile(HorusReport.getInstance(),
            new String[] { f.toString() }, null, null);
    }

    /**
     * Does nothing unless the path is an existing directory; removes it with all its contents
     * through commons-io, and logs a failure instead of throwing it.
     */
    public void deleteFolder(String folderName) {
        File fileOrDir = new File(folderName);
        if (fileOrDir.exists() && fileOrDir.isDirectory()) {
            try {
                org.apache.commons.io.FileUtils.deleteDirectory(fileOrDir);
                Log.d(logTag(), "Folder " + fileOrDir.getName() + " is deleted");
            } catch (IOException e1) {
                e1.printStackTrace();
                Log.e(logTag(), "Delete folder " + fileOrDir.getName() + " failed");
            }
        }
    }

    /**
     * Returns the file's text decoded as UTF-8, or null when the file is missing or cannot be
     * opened or read.
     */
    public String readFileAsString(String path, String fileName) {
        File f = new File(path, fileName);

        if (!f.exists())
            return null;

        InputStream is;
        try {
            is = new FileInputStream(f);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return null;
        }

        // Text is read in 2048-char chunks and appended to a StringWriter.
        final int buffSize = 2048;

        final Writer writer = new StringWriter();
        final char[] buffer = new char[buffSize];

        try {
            final Reader reader = new BufferedReader(new InputStreamReader(is, com.tom_roush.pdfbox.util.Charsets.UTF_8));
            int n;
            while ((n = reader.read(buffer)) != -1)
                writer.write(buffer, 0, n);
            // The stream is closed here on success, and quietly in the catch on failure.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            org.apache.commons.io.IOUtils.closeQuietly(is);
            return null;
        }

        return writer.toString();
    }

    /**
     * Compresses the bitmap at quality 90 into Photos/photoName, overwriting any existing file,
     * then asks the media scanner to index it. Nothing is written when external storage is not
     * mounted, and I/O errors are printed and dropped.
     */
    public void savePhoto(final Bitmap bitmap, final String photoName, Bitmap.CompressFormat format) {
        //if external storage is not mounted, don't save photo in SD
        if (!isStorageMounted())
            return;

        final File photoFile = new File(publicPhotoFolder, photoName);

        try {
            FileOutputStream outStream = new FileOutputStream(photoFile);
            bitmap.compress(format, 90, outStream);
            outStream.close();
            scanMedia(photoFile);
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the stream into a new file in the default temp directory, marks it for deletion when
     * the JVM exits, and returns its absolute path. Both streams are closed in finally, even on
     * failure. A FileNotFoundException yields null; other IOExceptions propagate to the caller.
     */
    public String writeTempFile(InputStream imageStream, String prefix, String suffix) throws IOException {
        FileOutputStream fout = null;
        try {
            File file = File.createTempFile(prefix, suffix);
            file.deleteOnExit();
            fout = new FileOutputStream(file);

            int read = 0;
            byte[] bytes = new byte[1024];
            // Copies through a 1 KB buffer until read returns -1 at the end of the stream.
            while (-1 != (read = imageStream.read(bytes))) {
                fout.write(bytes, 0, read);
            }
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fout != null)
                fout.close();
            if (imageStream != null)
                imageStream.close();
        }

        return null;
    }
}
