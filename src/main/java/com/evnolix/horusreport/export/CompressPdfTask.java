/*
 * Exports one or more reports to PDF on a background thread and returns a single file path. It
 * waits for the shared exporter to be ready, exports each report, and returns the lone PDF as-is
 * when one report was requested and exported. Otherwise it zips the PDFs and deletes the
 * originals. onPostExecute always posts a ReportExportEvent, then reports success or failure to
 * the optional listener.
 */
package com.evnolix.horusreport.export;

import android.os.AsyncTask;
import android.util.Log;

import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.jsonexporter.ReportExportEvent;
import com.evnolix.horusreport.storage.PhotoStorage;

import java.io.IOException;
import java.util.ArrayList;

import app.util.StringUtil;
import app.util.TcvLog;
import app.util.ZipUtil;

public class CompressPdfTask extends AsyncTask<Void, Integer, String> {

    private ArrayList<String> reportIds;
    private ArrayList<String> exportedFilePaths;
    private String compressedFileName;
    private CompressPdfListener compressPDFListener;

    public interface CompressPdfListener {
        void onSuccess(String compressFilePath);

        void onFailure();
    }

    public CompressPdfTask(ArrayList<String> reportIds, String compressedFileName) {
        // Copies the caller's list, so later changes by the caller do not affect the running
        // export.
        this.reportIds = new ArrayList<>(reportIds);
        this.exportedFilePaths = new ArrayList<>();
        this.compressedFileName = compressedFileName;
    }

    private void deleteFiles(ArrayList<String> filePaths) {
        for (String filePath : filePaths) {
            PhotoStorage photoStorage = new PhotoStorage(HorusReport.getInstance());
            photoStorage.deleteFile(filePath);
        }
    }

    private void exportPdfs() {
        //Export PDF
        for (String reportId : reportIds) {
            // Reports whose export returns null are only logged and are left out of the result.
            String exportedFilePath = HorusReport.getInstance().getPdfExporter().exportPdf(reportId, true);
            if (exportedFilePath != null) {
                exportedFilePaths.add(exportedFilePath);
                Log.d(logTag(), "Export " + exportedFilePath);
            } else {
                Log.d(logTag(), "Export PDF failed: " + reportId);
            }

        }
    }

    private String logTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected String doInBackground(Void... params) {

        // A null or empty id list yields null, which reaches onFailure.
        if (reportIds == null || reportIds.isEmpty()) {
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

        exportPdfs();

        String compressedFilePath;
        // For a single successful report, the PDF is returned unzipped and kept. If that one
        // export failed, the list is empty and the zip branch runs with no files.
        if (reportIds.size() == 1 && !exportedFilePaths.isEmpty()) {
            compressedFilePath = exportedFilePaths.get(0);
        } else {
            try {
                //Zip exported file paths
                compressedFilePath = ZipUtil.zipFiles(exportedFilePaths, "Horus_Export", compressedFileName, ".zip");
            } catch (IOException e) {
                e.printStackTrace();
                // On a zip error the exported PDFs are not deleted.
                return null;
            }
            //Delete exported files
            deleteFiles(exportedFilePaths);
        }

        return compressedFilePath;
    }

    @Override
    protected void onPostExecute(String compressedFileName) {
        super.onPostExecute(compressedFileName);
        // The event is posted whether the export succeeded or failed.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ReportExportEvent(1));
        if (compressPDFListener != null) {
            // A null or empty path counts as failure.
            if (StringUtil.isEmpty(compressedFileName)) {
                compressPDFListener.onFailure();
            } else {
                compressPDFListener.onSuccess(compressedFileName);
            }
        }
    }

    public void setListener(CompressPdfListener compressPdfListener) {
        this.compressPDFListener = compressPdfListener;
    }
}
