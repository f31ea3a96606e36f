/*
 * Offers four actions on a report's PDF files: view or share the full report, and view or share
 * the extract. The paths, name and id arrive as arguments read in onCreate. onViewCreated keeps
 * the host activity and wires up the options. If the target file exists on disk, an action opens
 * or shares it at once. Otherwise it runs a PdfExportTask for the report id and performs the same
 * action on the same path once the export reports it has finished. Each click also dismisses the
 * sheet right away.
 */
package com.evnolix.horusreport.features.home.dialogs

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util.ShareIntents
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.ViewIds
import com.evnolix.horusreport.base.BaseBottomSheetDialogFragment
import com.evnolix.horusreport.databinding.DialogViewAndSendOptionsBinding
import com.evnolix.horusreport.export.PdfExportTask
import java.io.File

class ViewAndSendDialog : BaseBottomSheetDialogFragment() {

    /**
     * Lets each of the four actions hand downloadThen the step to run once the export is done.
     */
    private interface ExtractCallback {
        fun onComplete()
    }

    /**
     * Adapts the export task's finish listener to ExtractCallback. The exported path passed in is
     * ignored, so callers act on the path they already hold.
     */
    private class DownloadCallback(private val callback: ExtractCallback) : PdfExportTask.PdfFinishListener {
        override fun onExportFinished(path: String) {
            callback.onComplete()
        }
    }

    /**
     * These are set only from the arguments. A null path makes the matching view or send action
     * return without doing anything.
     */
    private var reportPath: String? = null
    private var extractPath: String? = null
    private var reportName: String? = null
    private var reportId: String? = null
    // The host that opened the dialog; a file exported after the dismiss is still opened from it.
    private var host: android.app.Activity? = null

    companion object {

        private const val BUNDLE_KEY_REPORT_PATH = "ReportPath"
        private const val BUNDLE_KEY_EXTRACT_PATH = "ExtractPath"
        private const val BUNDLE_KEY_REPORT_NAME = "ReportName"
        private const val BUNDLE_KEY_REPORT_ID = "ReportId"

        /**
         * Stores all four values under the private keys that readArguments reads back.
         */
        fun newInstance(reportPath: String, extractPath: String, name: String, reportId: String) = ViewAndSendDialog().apply {
            arguments = Bundle().apply {
                putString(BUNDLE_KEY_REPORT_PATH, reportPath)
                putString(BUNDLE_KEY_EXTRACT_PATH, extractPath)
                putString(BUNDLE_KEY_REPORT_NAME, name)
                putString(BUNDLE_KEY_REPORT_ID, reportId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = DialogViewAndSendOptionsBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Captured here, while the fragment is attached, so actions that finish after dismiss
        // still have an activity to work with.
        host = activity
        bindClickListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    // fetches the report files first, then runs the callback
    private fun downloadThen(callback: ExtractCallback) = PdfExportTask(ProgressDialog(context), reportId, true).apply {
        // The task gets a new ProgressDialog, the report id and the flag true. It runs on the
        // app-wide executor, and the callback fires from its finish listener.
        setListener(DownloadCallback(callback))
        executeOnExecutor(HorusReport.getApp().executor)
    }

    private fun readArguments() {
        arguments?.apply {
            reportPath = getString(BUNDLE_KEY_REPORT_PATH)
            extractPath = getString(BUNDLE_KEY_EXTRACT_PATH)
            reportName = getString(BUNDLE_KEY_REPORT_NAME)
            reportId = getString(BUNDLE_KEY_REPORT_ID)
        }
    }

    private fun viewExtract() {
        // Example: if the extract file is missing, the export runs first and openReportFile is
        // then called with this same extract path.
        val extract = extractPath ?: return

        val extractReport: () -> Unit = { openReportFile(extract) }

        if (File(extract).exists()) extractReport()
        else downloadThen(object : ExtractCallback {
            override fun onComplete() {
                extractReport()
            }
        })
    }

    private fun viewReport() {
        // Follows the same exists-or-export flow as viewExtract, but for the full report path.
        val report = reportPath ?: return

        val finishReport: () -> Unit = { openReportFile(report) }

        if (File(report).exists()) finishReport()
        else downloadThen(object : ExtractCallback {
            override fun onComplete() {
                finishReport()
            }
        })
    }

    private fun sendExtract() {
        // Sharing takes the same exists-or-export route. shareReportFile checks the file again, so
        // nothing is shared if the export left no file at this path.
        val extract = extractPath ?: return

        val shareExtract: () -> Unit = { shareReportFile(extract) }

        if (File(extract).exists())
            shareExtract()
        else
            downloadThen(object : ExtractCallback {
                override fun onComplete() {
                    shareExtract()
                }
            })
    }

    private fun sendReport() {
        // Mirrors sendExtract, but for the full report path.
        val report = reportPath ?: return

        val shareReport: () -> Unit = { shareReportFile(report) }

        if (File(report).exists())
            shareReport()
        else
            downloadThen(object : ExtractCallback {
                override fun onComplete() {
                    shareReport()
                }
            })
    }

    private fun bindClickListeners() {
        // dismiss runs right after the action starts, so a pending download finishes after the
        // dialog is gone. The file calls then go through the host kept in onViewCreated.
        requireView().findViewById<TextView>(ViewIds.sendReportOption).setOnClickListener { sendReport(); dismiss() }
        requireView().findViewById<TextView>(ViewIds.viewReportOption).setOnClickListener { viewReport(); dismiss() }
        requireView().findViewById<TextView>(ViewIds.sendExtractOption).setOnClickListener { sendExtract(); dismiss() }
        requireView().findViewById<TextView>(ViewIds.viewExtractOption).setOnClickListener { viewExtract(); dismiss() }
        requireView().findViewById<ImageView>(ViewIds.closeButton).setOnClickListener { dismiss() }
    }

    /**
     * Does nothing when no host was captured. Unlike sharing, it opens the path without first
     * checking that the file exists.
     */
    private fun openReportFile(filePath: String) = host?.let { ShareIntents.openPdf(File(filePath), it) }

    private fun shareReportFile(filePath: String) {
        val file = File(filePath)
        if (file.exists()) {
            // Skipped when no host was captured. The report name is passed to the share helper
            // together with the path.
            host?.let { ShareIntents.shareFile(it, filePath, reportName) }
        }
    }
}
