/*
 * String helpers: null/empty checks, loading a string-array resource through
 * HorusReport.getContext(), and turning text into a file name.
 */
package app.util;

import android.content.Context;

import com.evnolix.horusreport.HorusReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringUtil {

  private static final int FILE_NAME_MAX_LENGTH = 100;

  public static ArrayList<String> getStringArrayList(int id) {
    Context c = HorusReport.getContext();
    // Arrays.asList is fixed-size, so it is copied into an ArrayList that the caller can add to or
    // remove from.
    List<String> list = Arrays.asList(c.getResources().getStringArray(id));
    return new ArrayList<>(list);
  }

  /**
   * Generates a sanitized string so it can be used as a file name
   * by replacing all invalid characters, and limiting its length.
   */
  public static String toSafeFileName(String fileName) {
    if (fileName == null)
      return null;
    // Replacement runs before truncation; for example, "a/b:c" becomes "a_b_c".
    return truncate(replaceInvalidChars(fileName));
  }

  private static String truncate(String fileName) {
    // Names over 100 characters keep their first 100 and gain "...", so results can be 103
    // characters long.
    if (fileName.length() > FILE_NAME_MAX_LENGTH)
      return fileName.substring(0, FILE_NAME_MAX_LENGTH) + "...";
    return fileName;
  }


  public static boolean isNotEmpty(String value) {
    return !isEmpty(value);
  }

  public static boolean isEmpty(String value) {
    return value == null || value.isEmpty();
  }

  private static String replaceInvalidChars(String fileName) {
    // Each of \ / : * ? " < > | becomes one underscore, and all other characters are kept.
    return fileName.replaceAll("[\\\\/:*?\"<>|]", "_");
  }
}
