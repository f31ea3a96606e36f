/*
 * Converts between millisecond timestamps, often held as decimal strings, and seconds or text
 * formatted in the default locale. Strings are parsed as long or double, then dates go through
 * SimpleDateFormat. Empty or unparseable input gives an empty string from the formatters and a
 * default from the seconds parsers, not an exception. formatDateString and formatTimestampString
 * feed formatTimestamp, while the export helpers use formatMillis.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
  private static final String EXPORT_DATE_DATE_ONLY_FORMAT = "yyyyMMdd";
  private static final String EXPORT_DATE_TIME_ONLY_FORMAT = "HHmm";
  private static final String MUSEUM_DATE_FORMAT = "dd MMM yyyy";

  /**
   * Unlike formatTimestamp, this still formats zero and negative values.
   */
  private static String formatMillis(String millisString, String format) {
    if (StringUtil.isEmpty(millisString)) {
      return "";
    }
    try {
      long millis = Long.parseLong(millisString);

      Date date = new Date(millis);
      SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
      return formatter.format(date);
    } catch (NumberFormatException e) {
      return "";
    }
  }

  public static String currentTimeMillisString() {
    Calendar calendar = Calendar.getInstance();
    return "" + calendar.getTimeInMillis();
  }

  public static String secondsToMillis(double seconds) {
    // The cast truncates toward zero, so 1.2345 seconds gives "1234".
    double millis = seconds * 1000;
    return Long.toString((long) millis);
  }

  public static String formatDate(long millis) {
    return formatTimestamp(millis, MUSEUM_DATE_FORMAT);
  }

  public static String formatTimestamp(long millis, String format) {
    // Non-positive times count as unset and format to an empty string.
    if (millis <= 0) {
      return "";
    }
    Date date = new Date(millis);
    SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
    try {
      return formatter.format(date);
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * @param millisString with milliseconds.
   */
  public static String formatDateString(String millisString) {
    return formatTimestampString(millisString, MUSEUM_DATE_FORMAT);
  }

  /**
   * @param millisString with milliseconds.
   */
  public static String formatTimestampString(String millisString, String dateFormat) {
    if (StringUtil.isEmpty(millisString)) {
      return "";
    }
    try {
      long millis = Long.parseLong(millisString);
      return formatTimestamp(millis, dateFormat);
    } catch (NumberFormatException e) {
      return "";
    }
  }

  public static double parseSeconds(String millisString) {
    return parseSecondsOrDefault(millisString, 0);
  }

  /**
   * Reads a millisecond string as seconds, so "1500" gives 1.5; text that is not a number returns
   * the given default.
   */
  public static double parseSecondsOrDefault(String millisString, double defaultInSeconds) {
    try {
      double millis = Double.parseDouble(millisString);
      return millis / 1000;
    } catch (NumberFormatException e) {
      return defaultInSeconds;
    }
  }

  /**
   * Package-private so that ReportFileNames can build the date and time parts of export names.
   */
  static String formatExportDate(String millisString) {
    return formatMillis(millisString, EXPORT_DATE_DATE_ONLY_FORMAT);
  }

  static String formatExportTime(String millisString) {
    return formatMillis(millisString, EXPORT_DATE_TIME_ONLY_FORMAT);
  }
}
