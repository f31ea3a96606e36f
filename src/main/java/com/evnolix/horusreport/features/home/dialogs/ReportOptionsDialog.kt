/*
 * Shows a bottom sheet of actions for one report and passes the chosen action to the hosting
 * activity. newInstance packs the report's id, name, completion flags and list positions into the
 * arguments. onCreate reads them back. onViewCreated uses the flags to show or hide option groups
 * and routes every option to one click handler. A click closes the sheet and then calls the
 * matching ReportOptionsListener method with the stored id and positions.
 */
package com.evnolix.horusreport.features.home.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.horusservices.horusreport.R
import com.evnolix.horusreport.ViewIds
import com.evnolix.horusreport.base.BaseBottomSheetDialogFragment
import com.evnolix.horusreport.databinding.ReportOptionsBaseBinding
import com.evnolix.horusreport.models.NextReport
import com.evnolix.horusreport.models.ReportItem

class ReportOptionsDialog : BaseBottomSheetDialogFragment() {

    /**
     * Implemented by the host activity. Each method gets the report id and, for some actions, the
     * folder and report positions passed to newInstance.
     */
    interface ReportOptionsListener {
        fun onDuplicate(reportId: String, folderPosition: Int)
        fun onSavePhotos(reportId: String)
        fun onNextReport(reportId: String, folderPosition: Int, reportPosition: Int, type: NextReport.Type)
        fun onExport(reportId: String, reportName: String?, folderPosition: Int, reportPosition: Int)
        fun onViewAndSend(reportId: String)
        fun onMove(reportId: String)
        fun onDelete(reportId: String, folderPosition: Int, reportPosition: Int)
    }

    /**
     * Set in onAttach from the host context and read on every click. It is still set after
     * dismiss, so the callback runs after the sheet has closed.
     */
    private var listener: ReportOptionsListener? = null
    private var reportId: String? = null
    private var reportName: String? = null
    private var folderPosition = 0
    private var reportPosition = 0
    /**
     * These drive updateVisibility. isCompleted alone controls the view/send and save photos
     * groups, and both flags together control the next-report group.
     */
    private var isCompleted = false
    private var isNextReportCompleted = false

    companion object {
        /**
         * These argument keys must match readArguments exactly, including the capitalised position
         * keys. A mismatch quietly yields null, false or 0 instead of the real value.
         */
        fun newInstance(report: ReportItem, folderPosition: Int, reportPosition: Int): ReportOptionsDialog {
            val fragment = ReportOptionsDialog()
            val args = Bundle().apply {
                putString("id", report.id)
                putString("name", report.name)
                putBoolean("isCompleted", report.isCompleted)
                putBoolean("isNextReportCompleted", report.isNextReportCompleted)
                putInt("FolderPosition", folderPosition)
                putInt("ReportPosition", reportPosition)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: ReportOptionsBaseBinding = ReportOptionsBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The dialog must be shown from an activity that implements ReportOptionsListener.
        // Otherwise attaching fails with a ClassCastException whose message names the context.
        try {
            listener = context as ReportOptionsListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context" + "must implement ReportOptionsListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read here so the flags are already set when onViewCreated applies
        // visibility.
        readArguments()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateVisibility()
        bindClickListeners()
    }

    private fun readArguments() {
        // Without arguments every field keeps its default: a null id, false flags and position 0.
        // A missing key gives the same defaults from the Bundle getters.
        arguments?.apply {
            reportId = getString("id")
            reportName = getString("name")
            isCompleted = getBoolean("isCompleted")
            isNextReportCompleted = getBoolean("isNextReportCompleted")
            folderPosition = getInt("FolderPosition")
            reportPosition = getInt("ReportPosition")
        }
    }

    private fun updateVisibility() {
        val completedVisibility =
                if (isCompleted) View.VISIBLE
                else View.GONE

        // hide these buttons if the report isn't done
        requireView().findViewById<Group>(ViewIds.grViewAndSend).visibility = completedVisibility
        requireView().findViewById<Group>(ViewIds.grSavePhotos).visibility = completedVisibility

        // Example: with isCompleted true and isNextReportCompleted false, view/send and save
        // photos stay visible but the next-report group is hidden. With isCompleted false, all
        // three groups are hidden whatever the second flag is.
        val nextReportVisibility =
                if (isCompleted && isNextReportCompleted) View.VISIBLE
                else View.GONE

        // show the next report buttons only if both this report and its next report are completed
        requireView().findViewById<Group>(ViewIds.grNextReport).visibility = nextReportVisibility
    }

    private fun bindClickListeners() {
        // All eight options share dispatchClick, which tells them apart by the clicked view's id.
        // The close icon only dismisses.
        requireView().findViewById<TextView>(ViewIds.deleteOption).setOnClickListener(::dispatchClick)
        requireView().findViewById<TextView>(ViewIds.duplicateOption).setOnClickListener(::dispatchClick)
        requireView().findViewById<TextView>(ViewIds.exportOption).setOnClickListener(::dispatchClick)
        requireView().findViewById<TextView>(ViewIds.moveOption).setOnClickListener(::dispatchClick)
        requireView().findViewById<TextView>(ViewIds.nextReportOption).setOnClickListener(::dispatchClick)
        requireView().findViewById<TextView>(ViewIds.packingNoteOption).setOnClickListener(::dispatchClick)
        requireView().findViewById<TextView>(ViewIds.savePhotosOption).setOnClickListener(::dispatchClick)
        requireView().findViewById<TextView>(ViewIds.viewAndSendOption).setOnClickListener(::dispatchClick)
        requireView().findViewById<ImageView>(ViewIds.closeButton).setOnClickListener { dismiss() }
    }

    private fun dispatchClick(view: View) = onButtonClicked(view)

    private fun onButtonClicked(view: View) {
        dismiss() // always automatically close the dialog

        // A null id stops here after the sheet has already closed, so the click has no further
        // effect.
        val id = reportId ?: return

        // A view id that matches no branch does nothing beyond the dismiss. Packing note reuses
        // onNextReport and differs from the next-report option only by passing
        // NextReport.Type.PACKING instead of SUBSEQUENT.
        when (view.id) {
            R.id.btnExport -> listener?.onExport(id, reportName, folderPosition, reportPosition)
            R.id.btnDelete -> listener?.onDelete(id, folderPosition, reportPosition)
            R.id.btnDuplicate -> listener?.onDuplicate(id, folderPosition)
            R.id.btnMove -> listener?.onMove(id)
            R.id.btnNextReport -> listener?.onNextReport(id, folderPosition, reportPosition, NextReport.Type.SUBSEQUENT)
            R.id.btnPackingNote -> listener?.onNextReport(id, folderPosition, reportPosition, NextReport.Type.PACKING)
            R.id.btnViewAndSend -> listener?.onViewAndSend(id)
            R.id.btnSavePhotos -> listener?.onSavePhotos(id)
        }
    }

    /**
     * Only calls the superclass. The binding from onCreateView is a local value and is not kept in
     * a field, so there is nothing to release here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
