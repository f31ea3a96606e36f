/*
 * Runs one report's PDF export or preview in the background while a modal progress dialog shows.
 * It waits for the shared exporter to be ready, stores the exporter's result path, and then
 * dismisses the dialog and passes the path to the listener.
 */
package com.evnolix.horusreport.export;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.HorusReport;

import java.lang.ref.WeakReference;
import java.net.URL;

import app.util.TcvLog;

/**
 * This task is used for exporting pdf.
 * In case of exportMode == false, it's used for previewing report.
 */
public class PdfExportTask extends AsyncTask<URL, Integer, Long> {
    private PdfFinishListener onExportPDFFinish;
    /**
     * A weak reference, so the task does not keep the dialog or its activity alive.
     */
    WeakReference<ProgressDialog> dialogRef;
    private String reportId;
    /**
     * Passed to the exporter and chooses the dialog message.
     */
    boolean exportMode;

    public interface PdfFinishListener {
        void onExportFinished(String path);
    }

    /**
     * Set on the background thread and read in onPostExecute, which runs after doInBackground
     * finishes.
     */
    String resultPath;

    public PdfExportTask(ProgressDialog dialog, String reportId, boolean exportMode) {
        this.reportId = reportId;
        this.exportMode = exportMode;
        dialogRef = new WeakReference<ProgressDialog>(dialog);
    }

    @Override
    protected Long doInBackground(URL... params) {
        // Polls once a second until the exporter is prepared, with no timeout. An interrupt is
        // logged and ends the task.
        while (!HorusReport.isExporterReady) {
            try {
                TcvLog.log("Waiting for prepare exporter");
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag that the catch cleared. resultPath stays null, so
                // the listener is not called.
                Thread.currentThread().interrupt();
                return null;
            }
        }
        // A null result from the exporter also means the listener is skipped.
        resultPath = HorusReport.getInstance().getPdfExporter().exportPdf(reportId, exportMode);
        return 1L;
    }

    public void dismissDialog(){
        ProgressDialog progress = dialogRef.get();
        if (progress != null) {
            if(progress.isShowing()){
                // Assumes the dialog's context is a ContextWrapper; any other type makes this cast
                // throw.
                Context context = ((ContextWrapper) progress.getContext()).getBaseContext();
                if(context instanceof Activity) {
                    // Does not dismiss a dialog whose activity is finishing or destroyed, since
                    // its window is already going away.
                    if(!((Activity)context).isFinishing() && !((Activity)context).isDestroyed())
                        progress.dismiss();
                } else {
                    progress.dismiss();
                }
            }
            // The reference is dropped only when the dialog was still reachable.
            dialogRef=null;
        }
    }

    @Override
    protected void onPostExecute(Long result) {
        if (dialogRef.get() != null) {
            dismissDialog();
        }
        // Only a non-null path reaches the listener, so failure gives no callback at all.
        if (onExportPDFFinish != null && resultPath != null) {
            onExportPDFFinish.onExportFinished(resultPath);
        }
    }

    public void setListener(PdfFinishListener listener) {
        this.onExportPDFFinish = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (dialogRef.get() != null) {
            if (exportMode) {
                dialogRef.get().setMessage(HorusReport.getInstance().getResources().getString(R.string.exporting_pdf));
            } else {
                dialogRef.get().setMessage(HorusReport.getInstance().getResources().getString(R.string.preview_report));
            }
            // Not cancelable, so the user cannot close the dialog while the export runs.
            dialogRef.get().setCancelable(false);
            dialogRef.get().show();
        }
    }
}
