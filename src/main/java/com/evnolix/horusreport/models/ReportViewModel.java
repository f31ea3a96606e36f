/*
 * Builds a fixed display snapshot of a report from a ReportItem, a cover string and the report's
 * list of NextReport entries. Every field is final and set once in the constructor, and only the
 * history text and the treatment flag are derived. createHistory turns the main report and then
 * each next report into a revision line through getRevision, and joins the non-empty lines with
 * newlines.
 */
package com.evnolix.horusreport.models;

import java.util.List;
import java.util.Locale;

import app.util.DateFormatter;
import app.util.StringUtil;

public class ReportViewModel {

    private final String id;
    private final String folderId;
    private final String author;
    private final String name;
    private final String date;
    private final String reportCover;
    private final String accessionNumber;
    private final String reporter;
    private final boolean isCompleted;
    private final boolean isNextReportCompleted;
    private final String history;
    private final boolean isTreatment;

    public ReportViewModel(ReportItem item, String cover, List<NextReport> nextReports) {
        this.id = item.getId();
        this.folderId = item.getFolderId();
        this.author = item.getAuthor();
        this.name = item.getName();
        this.date = item.getDateOfReport();
        this.reportCover = cover;
        this.accessionNumber = item.getAccessionNumbers();
        // This assignment must stay above the createHistory call, because createHistory reads
        // this.reporter for the first revision line.
        this.reporter = item.getReporter();
        this.isCompleted = item.isCompleted();
        this.isNextReportCompleted = item.isNextReportCompleted();
        this.history = createHistory(item, nextReports);
        // The report counts as a treatment report when its treatmentsDone text is non-empty.
        this.isTreatment = !StringUtil.isEmpty(item.getTreatmentsDone());
    }

    /**
     * The main report's line comes first, then the next reports' lines in list order. For example,
     * a main line "D1 - A" and one next report with only the name "B" give "D1 - A", a newline,
     * then "B". nextReports must not be null, because the loop dereferences it.
     */
    private String createHistory(ReportItem item, List<NextReport> nextReports) {
        StringBuilder sb = new StringBuilder();

        String revision = getRevision(item.getDateOfReport(), this.reporter);
        if (StringUtil.isNotEmpty(revision)) {
            sb.append(revision);
        }

        for (NextReport report : nextReports) {
            String nextRevision = getRevision(report.getDateOfReport(), report.getReporterNameAndPosition());
            if (StringUtil.isNotEmpty(nextRevision)) {
                // A separator is added only when text precedes it, so there is no leading newline
                // when the main line is empty.
                if (sb.length() > 0) sb.append("\n");
                sb.append(nextRevision);
            }
        }

        return sb.toString();
    }

    /**
     * Combines a formatted date and a name. With both it gives "date - name", with only a name it
     * gives the name, and otherwise it gives the date alone, which may be empty.
     */
    private String getRevision(String dateOfRevision, String nameOfrevision) {
        String date = DateFormatter.formatDateString(dateOfRevision);
        // Turns a missing formatter result into an empty string, so the date-only case never
        // returns null.
        if (!StringUtil.isNotEmpty(date)) date = "";

        String revision;
        if (StringUtil.isNotEmpty(nameOfrevision)) {
            if (!StringUtil.isEmpty(date)) {
                revision = String.format(Locale.getDefault(), "%s - %s", date, nameOfrevision);
            } else {
                revision = nameOfrevision;
            }
        } else {
            revision = date;
        }
        return revision;
    }

    public String getAccessionNumber() {
        return accessionNumber;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return reportCover;
    }

    public String getDate() {
        return date;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getHistory() {
        return history;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getReporter() {
        return reporter;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isNextReportCompleted() {
        return isNextReportCompleted;
    }

    public boolean isTreatment() {
        return isTreatment;
    }
}
