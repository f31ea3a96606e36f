/*
 * Sets up the PDF library and creates a PdfExporter on a background thread, then hands the
 * exporter to the listener on the main thread. A weak context reference keeps the task from
 * holding the caller's context alive.
 */
package com.evnolix.horusreport.export;

import android.content.Context;
import android.os.AsyncTask;

import com.evnolix.horusreport.pdf.PdfExporter;

import java.lang.ref.WeakReference;
import java.net.URL;

public class PdfExporterPrepareTask extends AsyncTask<URL, Integer, Long> {
    private final WeakReference<Context> contextReference;
    private PdfExporter pdfExporter;
    private PrepareListener onPrepareFinish;

    public interface PrepareListener {
        void onPrepared(PdfExporter pdfExporter);
    }

    public PdfExporterPrepareTask(Context context) {
        contextReference = new WeakReference<Context>(context);
    }

    @Override
    protected Long doInBackground(URL... params) {
        // Load the PDF resources before the exporter is created
        com.tom_roush.pdfbox.android.PDFBoxResourceLoader.init(contextReference.get());
        // Uses the same weakly held context as the resource loader above.
        pdfExporter = new PdfExporter(contextReference.get());
        return 1L;
    }

    @Override
    protected void onPostExecute(Long result) {
        // Without a listener, the created exporter is dropped.
        if (onPrepareFinish != null) {
            onPrepareFinish.onPrepared(pdfExporter);
        }
    }

    public void setListener(PrepareListener listener) {
        this.onPrepareFinish = listener;
    }
}
