/*
 * Static helpers that read the device's Android ID, make random UUID strings and report whether a
 * network is active; isNetworkConnected takes its context from HorusReport.getContext() instead of
 * a parameter.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.evnolix.horusreport.HorusReport;

import java.util.UUID;

public class DeviceInfo {
  /**
   * Reads the Android ID of the device.
   *
   * @param context the app context
   * @return the Android ID
   */
  @SuppressLint("HardwareIds")
  public static String getAndroidId(Context context) {
    return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  /**
   * Returns a new random (version 4) UUID in its 36-character hyphenated text form.
   */
  public static String randomUuid() {
    return UUID.randomUUID().toString();
  }

  public static boolean isNetworkConnected() {
    Context context = HorusReport.getContext();
    ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    if (connMgr != null) {
      // This is null when there is no default network, and a network that is still connecting
      // counts as connected.
      NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
      return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
    return false;
  }
}
