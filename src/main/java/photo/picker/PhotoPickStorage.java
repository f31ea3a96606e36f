/*
 * Wraps the PhotoStorageManager singleton for the given context, so callers can load, prepare and
 * delete photos by folder and file name.
 */
package photo.picker;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileNotFoundException;

import quamevan.com.ezphotopicker.storage.PhotoStorageManager;

/**
 * Every call is forwarded to the PhotoStorageManager instance obtained from the context.
 */
public class PhotoPickStorage {
    /**
     * Obtained once in the constructor and used by every method.
     */
    private PhotoStorageManager photoIntentHelperStorage;

    public PhotoPickStorage(Context context) {
        this.photoIntentHelperStorage = PhotoStorageManager.getInstance(context);
    }

    public Bitmap getPhoto(String folderName, String fileName) throws FileNotFoundException {
        // Shortcut for the three-argument form with sampleSize 0; a FileNotFoundException from the
        // manager propagates unchanged.
        return this.getPhoto(folderName, fileName, 0);
    }

    public Bitmap getPhoto(String folderName, String fileName, int sampleSize) throws FileNotFoundException {
        return this.photoIntentHelperStorage.getPhoto(folderName, fileName, sampleSize);
    }

    public boolean ensureDirectory(String folderName, String fileName) {
        return this.photoIntentHelperStorage.ensureDirectory(folderName, fileName);
    }

    public boolean deletePhoto(String folderName, String fileName) {
        return this.photoIntentHelperStorage.deletePhoto(folderName, fileName);
    }
}
