/*
 * Builds export file names for one or more reports from data read through ReportRepository, and
 * holds small helpers for text, resources, the keyboard and the current user. buildFileName wraps
 * a single id into buildBatchFileName and appends the suffix from buildFileSuffix. Both name
 * builders take their date part from buildDateSuffix, which formats through DateFormatter's export
 * helpers. Batch and report names pass through StringUtil.toSafeFileName before returning.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.models.ExportType;
import com.evnolix.horusreport.models.NextReport;
import com.evnolix.horusreport.models.ReportItem;
import com.evnolix.horusreport.storage.AppPreferences;
import com.evnolix.horusreport.storage.ReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ReportFileNames {

  public static String buildFileName(ReportItem reportItem, ExportType exportType, boolean withSignature) {
    ArrayList<String> reportItemIds = new ArrayList<>();
    reportItemIds.add(reportItem.getId());
    String fileName = buildBatchFileName(reportItemIds);
    String suffix = buildFileSuffix(exportType, withSignature);
    return String.format("%s_%s", fileName, suffix);
  }

  public static String buildFileSuffix(ExportType exportType, boolean withSignature) {
    // Examples: signed PDF_AND_HORUS gives "htr", unsigned HORUS gives "cr_json" and signed CSV
    // gives "tr_csv". Any other export type keeps the bare "tr" or "cr".
    String result = withSignature ? "tr" : "cr";
    switch (exportType) {
      case PDF_AND_HORUS:
        result = "h" + result;
        break;
      case HORUS:
        result = result + "_json";
        break;
      case CSV:
        result = result + "_csv";
        break;
    }
    return result;
  }

  public static String buildNameForReports(ArrayList<String> reportIds, String name) {
    ReportRepository reportRepository = new ReportRepository();
    // Only the first id decides the date suffix, and reportIds must not be empty.
    ReportItem reportItem = reportRepository.findReportItem(reportIds.get(0));
    if (reportItem != null && !StringUtil.isEmpty(reportItem.getDateOfReport())) {
      name += "_" + buildDateSuffix(reportItem);
    }
    if (reportIds.size() > 1) {
      name += "_" + reportIds.size();
    }
    name = StringUtil.toSafeFileName(name);
    return name;
  }

  public static List<String> splitLines(String text) {
    // Empty text gives a new mutable list. Otherwise the result is a fixed-size list split on "\n"
    // only, so any "\r" stays in the lines.
    if (StringUtil.isEmpty(text)) {
      return new ArrayList<>();
    }
    return Arrays.asList(text.split("\n"));
  }

  // Date of the latest report and validation (or current) time, as "yyyyMMdd_HHmm".
  private static String buildDateSuffix(ReportItem reportItem) {
    ReportRepository reportRepository = new ReportRepository();
    NextReport nextReport = reportRepository.findLatestNextReport(reportItem.getId());
    String validationDate = reportItem.getValidationDate();
    boolean validateAt = !StringUtil.isEmpty(validationDate);
    // The latest follow-up report's date wins over the item's own report date when one exists.
    String dateStr = nextReport != null ? nextReport.getDateOfReport() : reportItem.getDateOfReport();

    Calendar calendar = Calendar.getInstance();
    if (!validateAt) {
      // Without a validation date the time part shows the current time, so repeated exports can
      // get different names.
      validationDate = String.valueOf(calendar.getTimeInMillis());
    }
    String datePart = DateFormatter.formatExportDate(dateStr);

    dateStr = datePart;
    String timePart = DateFormatter.formatExportTime(validationDate);

    return String.format(Locale.getDefault(), "%s_%s", dateStr, timePart);
  }

  private static String getDisplayName(ReportItem reportItem) {
    String accessionNo = "";
    List<String> list = splitLines(reportItem.getAccessionNumbers());
    // Falls back to the report name when there are no accession numbers or the first line is
    // blank; a non-blank first line is kept untrimmed.
    if (list.isEmpty() || StringUtil.isEmpty(list.get(0).trim())) {
      accessionNo = reportItem.getName();
    } else {
      accessionNo = list.get(0);
    }
    return accessionNo;
  }

  public static String buildBatchFileName(ArrayList<String> reportIds) {
    boolean multiple = reportIds.size() > 1;
    String prefix = multiple ? "reports_" : "";
    String toSuffix = "";
    String timeSuffix = "";
    String countSuffix = "";
    String name = "";

    // Checked before any lookup; the ids must still exist in the repository, because a missing
    // item is dereferenced.
    if (reportIds.isEmpty()) {
      return "";
    }

    ReportRepository reportRepository = new ReportRepository();
    ReportItem reportItem = reportRepository.findReportItem(reportIds.get(0));
    name = getDisplayName(reportItem);
    timeSuffix = buildDateSuffix(reportItem);

    if (multiple) {
      // The time part stays that of the first report; the last report only supplies the end of the
      // range.
      reportItem = new ReportRepository().findReportItem(reportIds.get(reportIds.size() - 1));
      toSuffix = getDisplayName(reportItem);
      toSuffix = "_to_" + toSuffix;

      countSuffix = reportIds.size() + "";
      countSuffix = "_" + countSuffix;
    }

    // For three ids whose first and last display names are A1 and A3, this gives
    // reports_A1_to_A3_<date>_<time>_3; a single id A1 gives A1_<date>_<time>.
    String fileName = String.format("%s%s%s_%s%s", prefix, name, toSuffix, timeSuffix, countSuffix);
    fileName = StringUtil.toSafeFileName(fileName);

    return fileName;
  }

  public static List<String> getStringArray2(int arrayId) {
    HorusReport app = HorusReport.getInstance();
    return Arrays.asList(app.getResources().getStringArray(arrayId));
  }

  public static void hideKeyboard(Activity activity) {
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
    View view = activity.getCurrentFocus();
    if (view == null) {
      // Fall back to a new view when nothing has focus
      view = new View(activity);
    }

    if (imm != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  public static boolean isCurrentUser(String firstAuthor) {
    if (StringUtil.isEmpty(firstAuthor)) {
      return false;
    } else {
      // Compares, ignoring case, against the value from AppPreferences.getFirstReport().
      return firstAuthor.equalsIgnoreCase(AppPreferences.getInstance().getFirstReport());
    }
  }
}
