package photo.picker;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileNotFoundException;

import quamevan.com.ezphotopicker.storage.c_2;

/**
 * Every call is forwarded to the c_2 instance obtained from the context.
 */
public class PhotoPickStorage {
    private c_2 photoIntentHelperStorage;

    public PhotoPickStorage(Context context) {
        this.photoIntentHelperStorage = c_2.a(context);
    }

    public Bitmap getPhoto(String folderName, String fileName) throws FileNotFoundException {
        // Uses sample size 0, which is also the default in PhotoPickConfig.
        return this.getPhoto(folderName, fileName, 0);
    }

    public Bitmap getPhoto(String folderName, String fileName, int sampleSize) throws FileNotFoundException {
        return this.photoIntentHelperStorage.b(folderName, fileName, sampleSize);
    }

    public boolean ensureDirectory(String folderName, String fileName) {
        return this.photoIntentHelperStorage.c(folderName, fileName);
    }
}
