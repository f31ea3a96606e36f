/*
 * Draws defect markings onto each photo of a report and saves the results as JPEG files, in the
 * background behind a modal progress dialog. When the dialog is still reachable, it is dismissed
 * and a "done" toast is shown. Both the context and the dialog are weakly held, so work and
 * feedback are skipped once they are gone.
 */
package com.evnolix.horusreport.export;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.models.ReportPhoto;
import com.evnolix.horusreport.pdf.PdfExporter;
import com.evnolix.horusreport.storage.FileStorage;
import com.evnolix.horusreport.storage.PhotoStorage;
import com.evnolix.horusreport.storage.ReportRepository;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.List;

public class PhotoExportTask extends AsyncTask<URL, Integer, Long> {
    WeakReference<ProgressDialog>  dialogRef;
    WeakReference<Context> contextRef;
    /**
     * Identifies the report whose photos are exported.
     */
    String reportId;

    public PhotoExportTask(String id, ProgressDialog progress, Context context){
        this.reportId = id;
        dialogRef = new WeakReference<ProgressDialog> (progress);
        contextRef = new WeakReference<Context> (context);
    }
    private void exportPhotos(){
        // If the context is gone, no photos are exported.
        if(contextRef.get() == null) return;
        ReportRepository repository = new ReportRepository();
        PhotoStorage photoStorage = new PhotoStorage(contextRef.get());
        FileStorage fileStorage = new FileStorage();
        List<ReportPhoto> reportPhotos = repository.getReportPhotos(reportId);
        // Draw the defects on each photo of the report
        for (int i = 0; i < reportPhotos.size(); i++) {
            ReportPhoto photo = reportPhotos.get(i);
            Bitmap bitmap = photoStorage.loadPhoto(photo.getName());
            // A factor of 1 is passed to drawDefects for every photo.
            float defectsScaleFactor  = 1;
            Bitmap paintedPhoto = PdfExporter.drawDefects(bitmap,photo.getId(), defectsScaleFactor);
            //now save the painted photo
            fileStorage.savePhoto(paintedPhoto, photo.getId() + "_export.jpg", Bitmap.CompressFormat.JPEG);
        }
    }
    private void showDoneToast(){
        // Uses the weakly held context; it runs only from onPostExecute when the dialog was still
        // reachable.
        Toast.makeText(contextRef.get(),R.string.done,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Long doInBackground(URL... params) {
        exportPhotos();
        // The result carries no information; onPostExecute ignores it.
        return null;
    }
    public void dismissDialog(){
        ProgressDialog progress=dialogRef.get();
        if(progress!=null){
            if(progress.isShowing()){
                // Assumes the dialog's context is a ContextWrapper; any other type makes this cast
                // throw.
                Context context=((ContextWrapper)progress.getContext()).getBaseContext();
                if(context instanceof Activity){
                    // Does not dismiss a dialog whose activity is finishing or destroyed.
                    if(!((Activity)context).isFinishing()&&!((Activity)context).isDestroyed())
                        progress.dismiss();
                }else{
                    progress.dismiss();
                }
            }
            dialogRef=null;
        }
    }

    @Override
    protected void onPostExecute(Long result) {
        // The toast depends on the dialog still being reachable, so without a dialog the user gets
        // no "done" message.
        if(dialogRef.get()!=null){
            dismissDialog();
            showDoneToast();
        }
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (dialogRef.get() != null) {
            dialogRef.get().setMessage(HorusReport.getInstance().getResources().getString(R.string.exporting_pictures));
            // Not cancelable, so the export cannot be cut short from the dialog.
            dialogRef.get().setCancelable(false);
            dialogRef.get().show();
        }
    }
}
