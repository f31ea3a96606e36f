/*
 * Reads, writes and deletes bitmap files under the app's private files directory, optionally in a
 * subdirectory. getPhotoFile resolves every path and creates the directory as a side effect, even
 * for reads and deletes.
 */
package quamevan.com.ezphotopicker.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

class PhotoInternalStorage {

  private final Context context;

  public PhotoInternalStorage(Context context) {
    this.context = context;
  }

  private File getPhotoFile(String dir, String name) {
    File directory;
    if (TextUtils.isEmpty(dir)) {
      directory = new File(context.getFilesDir().getAbsolutePath());
    } else {
      directory = new File(context.getFilesDir().getAbsolutePath() + "/" + dir);
    }
    if (!directory.exists()) {
      directory.mkdirs();
    }
    return new File(directory, name);
  }

  public Bitmap loadBitmap(String dir, String name, int maxSize) throws FileNotFoundException {
    return new PhotoDecoder(context).decodeFile(getPhotoFile(dir, name).getAbsolutePath(), maxSize);
  }

  public Bitmap getBitmap(String dir, String name, int maxSize) throws FileNotFoundException {
    return loadBitmap(dir, name, maxSize);
  }


  /**
   * Treats uId as a directory name inside value, and returns false both when it already exists and
   * when mkdirs fails.
   */
  public boolean createDirectory(String value, String uId){
    File dir = getPhotoFile(value, uId);
    if(!dir.exists()){
       return dir.mkdirs();
    } else{
      return false;
    }

  }

  public boolean deletePhoto(String dir, String name){
    File file = getPhotoFile(dir, name);
    // Returns false for a missing file as well as for a failed delete.
    return file.exists() && file.delete();
  }

  public Bitmap savePhoto(Bitmap
                            bitmap, Bitmap.CompressFormat format, String dir, String name) {
    File photoFile = getPhotoFile(dir, name);
    try {
      FileOutputStream out = new FileOutputStream(photoFile);
      // Quality 100 is the highest setting for lossy formats and is ignored by PNG. Any exception
      // is swallowed, so a failed write is not reported, and the input bitmap is returned either
      // way.
      bitmap.compress(format, 100, out);
      out.close();
    } catch (Exception e) {
      // Not storing the picture if we get an Exception
    }
    return bitmap;
  }
}
