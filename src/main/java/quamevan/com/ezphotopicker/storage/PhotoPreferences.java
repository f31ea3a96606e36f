/*
 * Writes the photo directory and the photo name as strings into the private "PhotoPref" shared
 * preferences file.
 */
package quamevan.com.ezphotopicker.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the photo directory and name in the shared preferences.
 */

class PhotoPreferences {

  private Context context;

  public PhotoPreferences(Context context){
    this.context=context;
  }

  private SharedPreferences getPrefs(String prefName) {
    // Mode 0 is MODE_PRIVATE.
    return context.getSharedPreferences(prefName, 0);
  }

  private void savePref(String prefName, String key, String value){
    // commit() writes synchronously on the calling thread, and its success result is dropped.
    getPrefs(prefName).edit().putString(key,value).commit();
  }

  public void setPhotoDir(String value){
    savePref("PhotoPref","PhotoDir",value);
  }

  public void setPhotoName(String value){
    savePref("PhotoPref","PhotoName",value);
  }


}
