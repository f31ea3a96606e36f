/*
 * Chooses the app's storage folder name and display label by platform level, switching at Android
 * 11 (API R), and reads the colon string resource.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.HorusReport;

public class AppFolders {
    private static final String APP_FOLDER_SCOPED_STORAGE = "HorusReport";
    private static final String APP_FOLDER = "MuseumReportApp";

    public static String getFolderName() {
        // Uses the same API R cutoff as FileUtils.getStorageDirectory, so this name pairs with the
        // Documents directory on newer devices.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? APP_FOLDER_SCOPED_STORAGE : APP_FOLDER;
    }

    public static String getFolderLabel() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? "HorusReport" : "Horus condition report";
    }

    public static String getColon(Context context) {
        return context.getString(R.string.colon);
    }

    public static String getColonWithSpace() {
        return getColon(HorusReport.getInstance()) + " ";
    }
}
