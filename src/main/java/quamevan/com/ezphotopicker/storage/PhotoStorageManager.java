/*
 * A facade that sends photo file operations to PhotoInternalStorage and the directory and name
 * settings to PhotoPreferences, both built from the same Context. getInstance lazily creates one
 * shared instance, while the public constructor still allows separate ones.
 */
package quamevan.com.ezphotopicker.storage;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileNotFoundException;

/**
 * Photo storage manager.
 */

public class PhotoStorageManager {

    private PhotoPreferences pathStorage;
    private PhotoInternalStorage photoInternalStorage;
    private static PhotoStorageManager instance;


    public PhotoStorageManager(Context c) {
        this.pathStorage = new PhotoPreferences(c);
        this.photoInternalStorage = new PhotoInternalStorage(c);
    }

    /**
     * The Context from the first call is kept, and later arguments are ignored once the instance
     * exists.
     */
    public static PhotoStorageManager getInstance(Context c) {
        if (instance == null) {
            instance = new PhotoStorageManager(c);
        }
        return instance;
    }

    public Bitmap getPhoto(String uid, String imageId, int maxSize) throws FileNotFoundException {
        return photoInternalStorage.getBitmap(uid,imageId,maxSize);
    }

    public boolean ensureDirectory(String dir, String file){
      return photoInternalStorage.createDirectory(dir,file);
    }

    public boolean deletePhoto(String dir, String name){
      return photoInternalStorage.deletePhoto(dir,name);
    }

    public void setPhotoDir(String value){
      pathStorage.setPhotoDir(value);
    }

    public void setPhotoName(String value){
      pathStorage.setPhotoName(value);
    }

    /**
     * Returns the same bitmap it was given, whether or not the write succeeded.
     */
    public Bitmap savePhoto(Bitmap in, Bitmap.CompressFormat format, String dir, String name) {
        photoInternalStorage.savePhoto(in, format, dir, name);
        return in;
    }

    public void saveThumbnail(Bitmap in, Bitmap.CompressFormat format, String dir, String name) {
        // The suffix goes after the whole name, so "photo.jpg" is stored as "photo.jpg_thumb".
        savePhoto(in, format, dir, name + "_thumb");
    }
}
