/*
 * Writes a message to the Android log at info level under the tag "TCV".
 */
package app.util;

import android.util.Log;

public class TcvLog {
  public static void log(String message) {
    Log.i("TCV", message);
  }
}
