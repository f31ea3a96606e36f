/*
 * Builds paths under app storage and the cache directory, and answers simple questions about file
 * names. getAppFolderPath joins getStoragePath with the folder name from AppFolders. Both switch
 * at API R, so newer devices use the public Documents directory and older ones the external
 * storage root. Cache paths come from the application instance.
 */
package app.util;

import android.os.Build;
import android.os.Environment;

import com.evnolix.horusreport.HorusReport;

import java.io.File;

public class FileUtils {

    public static File getCacheFile(String fileName) {
        return new File(getCachePath(), fileName);
    }

    /**
     * The result of mkdirs is not checked, so callers cannot tell whether the directory now
     * exists.
     */
    static void ensureDirectory(String dirPath) {
        File dir = new File(dirPath);

        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    public static String getAppFolderPath() {
        return String.format("%s%s%s", getStoragePath(), File.separator, AppFolders.getFolderName());
    }

    public static String getCachePath() {
        return HorusReport.getInstance().getCacheDir().getPath();
    }

    public static File getStorageDirectory() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) : Environment.getExternalStorageDirectory();
    }

    public static String getStoragePath() {
        return getStorageDirectory().getPath();
    }

    /**
     * Returns the extension with its dot, taken from the last dot, so "a.b.csv" gives ".csv".
     */
    private static String getExtension(String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return "";
        }
        int index = fileName.lastIndexOf(".");
        if (index < 0) {
            return "";
        }
        return fileName.substring(index);
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static File[] listZipFiles(File backupDir) {
        // Matching is case-insensitive. File.listFiles returns null when backupDir is not a
        // readable directory.
        return backupDir.listFiles((dir, name) -> name.toLowerCase().endsWith(".zip"));
    }

    public static boolean isCsvFile(String fileName) {
        String extension = getExtension(fileName);
        return extension.equalsIgnoreCase(".csv");
    }

    /**
     * A name without a dot gives an empty string, not the name itself; "a.b.zip" gives "a.b".
     */
    public static String removeExtension(String name) {
        if (StringUtil.isEmpty(name)) {
            return "";
        }
        if (!name.contains(".")) {
            return "";
        }
        return name.substring(0, name.lastIndexOf('.'));
    }
}
