/*
 * Builds a zip holding a preview PDF and a JSON export for each report, on a background thread.
 * For each id it exports the preview, derives a JSON file name from the PDF name or, if there is
 * none, from the report item, then exports the JSON through one shared JsonExporter. After the
 * exporter is ready and all reports are done, every produced file is zipped and the originals are
 * deleted. The zip path, or null, goes to the listener.
 */
package com.evnolix.horusreport.export;

import android.os.AsyncTask;
import android.util.Log;

import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.jsonexporter.JsonExporter;
import com.evnolix.horusreport.license.LicenseChecker;
import com.evnolix.horusreport.models.ExportType;
import com.evnolix.horusreport.models.ReportItem;
import com.evnolix.horusreport.storage.PhotoStorage;
import com.evnolix.horusreport.storage.ReportRepository;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.util.FileUtils;
import app.util.ReportFileNames;
import app.util.StringUtil;
import app.util.TcvLog;
import app.util.ZipUtil;

public class JsonZipExportTask extends AsyncTask<Void, Void, String> {
    private ArrayList<String> reportIds;
    private ArrayList<String> exportedFilePaths;
    private String compressedName;
    private ExportListener listener;
    private JsonExporter jsonExporter;
    private LicenseChecker licenseManager;

    public interface ExportListener {
        void onSuccess(String zippedFileName);

        void onFailure();
    }

    public JsonZipExportTask(ArrayList<String> reportIds, String compressedName) {
        // The caller's list is stored without a copy, so changes to it before doInBackground runs
        // change what is exported.
        this.reportIds = reportIds;
        this.compressedName = compressedName;
        exportedFilePaths = new ArrayList<>();
        jsonExporter = new JsonExporter();
        // One exporter instance serves every report in the run.
        licenseManager = new LicenseChecker();
    }

    private String logTag() {
        return this.getClass().getSimpleName();
    }

    private void deleteFiles(ArrayList<String> filePaths) {
        for (String filePath : filePaths) {
            PhotoStorage photoStorage = new PhotoStorage(HorusReport.getInstance());
            photoStorage.deleteFile(filePath);
        }
    }

    private void exportReports() {
        for (String reportId : reportIds) {
            //Export PDF
            String exportedPdfName = HorusReport.getInstance().getPdfExporter().exportPreview(reportId);

            if (exportedPdfName != null) {
                exportedFilePaths.add(exportedPdfName);
                Log.d(logTag(), "Export " + exportedPdfName + "success");
            } else {
                Log.d(logTag(), "Export PDF failed: " + reportId);
            }

            //Export JSON report
            ArrayList<String> reportIdList = new ArrayList<>();
            reportIdList.add(reportId);
            ReportRepository reportRepository = new ReportRepository();
            ReportItem reportItem = reportRepository.findReportItem(reportId);

            //The exported file name is the same as exportedPdfFileName, except '_json' part.
            String exportedJsonFileName = null;
            if (!StringUtil.isEmpty(exportedPdfName)) {
                // Takes the part after the last separator, then appends "_json" to
                // FileUtils.removeExtension's result. For example, "/a/b/R1.pdf" gives "R1.pdf"
                // first.
                int lastIndexOfPath = exportedPdfName.lastIndexOf(File.separator);
                exportedJsonFileName = exportedPdfName.substring(lastIndexOfPath + 1);
                exportedJsonFileName = FileUtils.removeExtension(exportedJsonFileName) + "_json";

            } else if (reportItem != null) {
                //In case the exportedPdfName is empty.
                boolean isProWithTreatment = licenseManager.hasProExport() && StringUtil.isNotEmpty(reportItem.getTreatmentsDone());
                exportedJsonFileName = ReportFileNames.buildFileName(reportItem, ExportType.HORUS, isProWithTreatment);
            }

            // A report that cannot be found gets no JSON file, even if its PDF was exported.
            if (reportItem != null) {
                // The report's signature map goes to the exporter before the export call so it is
                // available during the export.
                jsonExporter.addSignatureIdToNameMap(reportRepository.getSignatureMap(reportId));
                String exportedJsonFilePath = jsonExporter.export(reportIdList, exportedJsonFileName);
                if (exportedJsonFilePath != null) {
                    exportedFilePaths.add(exportedJsonFilePath);
                }
            }
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        // A null or empty id list yields null, which reaches onFailure.
        if (reportIds == null || reportIds.size() == 0) {
            return null;
        }

        // Polls once a second with no timeout. An interrupt is printed and the loop keeps waiting.
        while (!HorusReport.isExporterReady) {
            try {
                TcvLog.log("Waiting for prepare exporter");
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        exportReports();

        String compressedFilePath;
        try {
            // Unlike the PDF-only task, a zip is made even for a single report.
            compressedFilePath = ZipUtil.zipFiles(exportedFilePaths, "Horus_Export", compressedName, ".zip");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        //Delete exported files
        deleteFiles(exportedFilePaths);

        return compressedFilePath;
    }

    /**
     * Exposes the same exporter this task uses, including any signature maps already added.
     */
    public JsonExporter getJsonExporter() {
        return jsonExporter;
    }

    @Override
    protected void onPostExecute(String fileName) {
        super.onPostExecute(fileName);

        // A null path, from no ids or a zip error, means failure.
        if (fileName == null) {
            listener.onFailure();
        } else {
            listener.onSuccess(fileName);
        }
    }

    public void setListener(ExportListener listener) {
        this.listener = listener;
    }
}
