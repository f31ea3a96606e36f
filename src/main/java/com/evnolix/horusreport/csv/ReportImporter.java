/*
 * Reads report items from a CSV file on a background thread and later saves a chosen subset of
 * them. importFile first parses with a comma separator and retries with a semicolon when that
 * yields nothing. Each data row becomes one ReportItem with a fresh id and stored default values,
 * and the list goes to the ExtractCallback on the main thread. The parsed list is kept in the
 * instance, so saveSelectedReports, called afterwards with ids from that list, stores only the
 * matching items through ReportRepository.
 */
package com.evnolix.horusreport.csv;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.evnolix.horusreport.models.DefaultValue;
import com.evnolix.horusreport.models.Flora;
import com.evnolix.horusreport.models.ReportItem;
import com.evnolix.horusreport.storage.AppPreferences;
import com.evnolix.horusreport.storage.ReportRepository;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.util.DateFormatter;
import app.util.StringUtil;

public class ReportImporter {

    /**
     * Each data row needs at least this many columns, which are read by position 0 to 17. Any
     * extra columns are ignored.
     */
    private static final int CSV_FIELD_SIZE = 18;

    public interface ExtractCallback {
        void onError();
        void onCompleted(ArrayList<ReportItem> reports);
    }

    public interface SaveCallback {
        void onCompleted();
    }

    private ExtractCallback extractCallback;
    private SaveCallback importCallback;
    /**
     * Holds the empty list from the constructor until a parse succeeds, so calling
     * saveSelectedReports earlier saves nothing.
     */
    private ArrayList<ReportItem> reports;
    private AppPreferences sharePreference = AppPreferences.getInstance();
    /**
     * Set by importFile before the task starts, and copied into every item that is built.
     */
    private String folderId;

    @SuppressLint("StaticFieldLeak")
    private AsyncTask<String, Void, ArrayList<ReportItem>> importAsyncTask = new AsyncTask<String, Void, ArrayList<ReportItem>>() {

        @Override
        protected ArrayList<ReportItem> doInBackground(String... filePath) {
            ArrayList<ReportItem> result;
            try {
                String csvFile = filePath[0];
                result = parseCsv(csvFile, ',');
                // Example: an 18-field row "a;b;...;r" read with ',' is a single field, so the
                // first pass returns empty and the semicolon pass yields 18 fields. A header-only
                // file is empty on both passes and reaches onCompleted as an empty list, not
                // onError.
                if(result.isEmpty()){
                    result = parseCsv(csvFile, ';');
                }
                reports = result;
            } catch (IOException e) {
                e.printStackTrace();
                // onPostExecute turns a null result into onError, and reports keeps its earlier
                // value.
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<ReportItem> results) {
            super.onPostExecute(results);
            // With no callback set, the parsed list is dropped here, though reports still holds it
            // for saving.
            if (extractCallback == null)
                return;

            if (results == null) {
                extractCallback.onError();
            } else {
                extractCallback.onCompleted(results);
            }
        }

    };
    private DefaultValue defaultValue;

    public ReportImporter(ExtractCallback callback) {
        extractCallback = callback;
        defaultValue = sharePreference.getDefaultValue();
        reports = new ArrayList<>();
    }

    private ReportItem buildReportItem(String[] s){
        ReportItem reportItem = new ReportItem();
        // Callers pass this random id back to saveSelectedReports to choose which items to store.
        reportItem.setId(UUID.randomUUID().toString());
        reportItem.setFolderId(folderId);

        reportItem.setReporter(s[0]);
        reportItem.setFreeText(s[1]);
        reportItem.setObjectivesAndContext(s[2]);
        reportItem.setHorusReportId(s[3]);
        reportItem.setName(s[4]);
        reportItem.setAuthor(s[5]);
        reportItem.setDateOfCreation(s[6]);
        // The report and sort dates are the import time; only the creation date comes from the
        // file, in column 6.
        String current = DateFormatter.currentTimeMillisString();
        reportItem.setDateOfReport(current);
        reportItem.setSortDate(current);
        reportItem.setAccessionNumbers(s[7]);
        Flora flora = new Flora();
        flora.setArtifactID(s[8]);
        reportItem.setFlora(flora);
        reportItem.setTypology(s[9]);
        reportItem.setCollection(s[10]);
        reportItem.setMaterial(s[11]);
        reportItem.setOther(s[12]);
        reportItem.setLocation(s[13]);
        reportItem.setDimensionsFreeText(s[14]);
        reportItem.setGeneralComment(s[15]);
        reportItem.setPackingRecommendation(s[16]);
        reportItem.setOtherRecommendation(s[17]);

        // apply defaults
        if(defaultValue != null) {

            if (StringUtil.isNotEmpty(defaultValue.getLogoName()) && StringUtil.isEmpty(reportItem.getLogo())) {
                reportItem.setLogo(defaultValue.getLogoName());
            }

            if (StringUtil.isNotEmpty(defaultValue.getReporter()) && StringUtil.isEmpty(reportItem.getReporter())) {
                reportItem.setReporter(defaultValue.getReporter());
            }

            if (StringUtil.isNotEmpty(defaultValue.getReportPlace()) && StringUtil.isEmpty(reportItem.getPlaceOfReport())) {
                reportItem.setPlaceOfReport(defaultValue.getReportPlace());
            }

            if (StringUtil.isNotEmpty(defaultValue.getFreeText()) && StringUtil.isEmpty(reportItem.getFreeText())) {
                reportItem.setFreeText(defaultValue.getFreeText());
            }

            if (StringUtil.isNotEmpty(defaultValue.getObjectivesAndContext()) && StringUtil.isEmpty(reportItem.getObjectivesAndContext())) {
                reportItem.setObjectivesAndContext(defaultValue.getObjectivesAndContext());
            }
        }

        return reportItem;
    }

    private ArrayList<ReportItem> parseCsv(String path, char separatorChar) throws IOException{
        com.opencsv.CSVParserBuilder settingsBuilder = new com.opencsv.CSVParserBuilder();
        settingsBuilder.withSeparator(separatorChar);
        com.opencsv.CSVParser settings = settingsBuilder.build();
        FileReader reader = new FileReader(path);
        com.opencsv.CSVReaderBuilder parser = new com.opencsv.CSVReaderBuilder(reader);
        parser.withCSVParser(settings);
        // Carriage returns inside fields are kept rather than dropped.
        parser.withKeepCarriageReturn(true);

        List<String[]> allRows;
        try {
            allRows = parser.build().readAll();
        } finally {
            // The reader is closed even when readAll throws.
            reader.close();
        }

        ArrayList<ReportItem> result = new ArrayList<>();

        // row 0 is the header
        for (int i = 1; i < allRows.size(); i++) {
            String[] s = allRows.get(i);

            // too few columns: treat the file as not parsed with this separator
            if (s.length < CSV_FIELD_SIZE) {
                // One short row discards every row already built, which lets doInBackground retry
                // with the other separator.
                return new ArrayList<>();
            }

            ReportItem currentReport = buildReportItem(s);
            result.add(currentReport);
        }

        return result;
    }

    public void importFile(String path, String folderId) {
        this.folderId = folderId;
        importAsyncTask.execute(path);
    }

    public void saveSelectedReports(final ArrayList<String> selectedId, final SaveCallback callback) {
        importCallback = callback;
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... aVoid) {

                ReportRepository repo = new ReportRepository();

                // Loops over the parsed list rather than the ids, so unknown or repeated ids cause
                // no extra saves.
                for (int i = 0; i < reports.size(); i++) {

                    ReportItem reportItem = reports.get(i);
                    if (!selectedId.contains(reportItem.getId())) {
                        continue;
                    }

                    repo.saveObject(reportItem);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (importCallback == null) return;
                // Runs on the main thread after every selected item has been stored.
                callback.onCompleted();
            }

        }.execute();
    }

    public void setExtractCallback(ExtractCallback extractCallback) {
        this.extractCallback = extractCallback;
    }
}
