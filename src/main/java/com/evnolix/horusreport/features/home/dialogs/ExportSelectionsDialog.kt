/*
 * Shows a bottom sheet where the user picks an export format for a set of reports. The host passes
 * the report ids and a compressed base name through newInstance arguments. onAttach takes the host
 * activity as the listener, and onCreate builds the licence checker and reads the arguments, so
 * both are ready before any button is wired in onViewCreated. A click closes the sheet and checks
 * the subscription. It then either tells the host a licence is required or calls the matching
 * export callback with the ids and a file name built from the base name plus a type-dependent
 * suffix.
 */
package com.evnolix.horusreport.features.home.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.horusservices.horusreport.R
import com.evnolix.horusreport.base.BaseBottomSheetDialogFragment
import com.evnolix.horusreport.databinding.ExportBindingBase
import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.models.ExportType
import com.evnolix.horusreport.storage.ReportRepository
import app.util.ReportFileNames

internal class ExportSelectionsDialog : BaseBottomSheetDialogFragment() {

    /**
     * Starts empty and is replaced in readArguments; an empty list makes allTreatmentsDone return
     * true.
     */
    private var reportIds: ArrayList<String> = arrayListOf()
    /**
     * Stays null when the "CompressedName" argument is absent.
     */
    private var compressedName: String? = null
    private var listener: ExportSelectionsListener? = null
    private var licenseManager: LicenseChecker? = null

    /**
     * Genera el nombre del archivo a partir del nombre comprimido y del tipo de exportación.
     */
    private fun buildFileName(type: ExportType): String {
        // The comparison with true turns a missing checker into false, so merging needs both the
        // pro export licence and treatments on every report.
        val canMergeTreatments = licenseManager?.hasProExport() == true && allTreatmentsDone()
        val suffix = ReportFileNames.buildFileSuffix(type, canMergeTreatments)
        // For example, a compressed name "lote3" and a suffix "pdf" would give "lote3_pdf".
        return String.format("%s_%s", compressedName, suffix)
    }

    // Solo es true si todos los reportes tienen tratamientos realizados
    private fun allTreatmentsDone(): Boolean {
        // Builds a new repository per id and stops at the first report whose treatmentsDone is
        // null or empty.
        reportIds.forEach { id ->
            val reportItem = ReportRepository().findReportItem(id)
            if(reportItem.treatmentsDone.isNullOrEmpty()) return false
        }
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener fails here, before the sheet is shown,
        // instead of on a later click.
        listener = try {
            context as ExportSelectionsListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context" + "must implement ExportSelectionsListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The checker is created here, so it exists before any button can be clicked.
        licenseManager = LicenseChecker()
        readArguments()
    }

    internal interface ExportSelectionsListener {
        fun onExportCsv(reportIds: ArrayList<String>, compressedName: String)
        fun onExportPdfAndHorus(reportIds: ArrayList<String>, compressedName: String)
        fun onExportPdf(reportIds: ArrayList<String>, compressedName: String)
        fun onExportHorus(reportIds: ArrayList<String>, compressedName: String)
        fun onLicenseRequired()
    }

    private fun readArguments() {
        // These keys must match the ones written in newInstance.
        reportIds = arguments?.getStringArrayList("ReportIds") ?: arrayListOf()
        compressedName = arguments?.getString("CompressedName")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = DataBindingUtil.inflate<ExportBindingBase>(inflater, R.layout.dialog_export_selections, container, false).run {
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun handleExportClick(v: View) {
        // The sheet closes first, so it goes away whether the licence check passes or not.
        dismiss()
        // A missing checker is treated the same as having no subscription.
        if(licenseManager?.isProSubscription() != true) {
            listener?.onLicenseRequired()
            return
        }

        // Ids not listed here do nothing; the JSON button maps to the HORUS export type.
        when (v.id) {
            R.id.btnExportPdf -> listener?.onExportPdf(reportIds, buildFileName(ExportType.PDF))
            R.id.btnExportPdfAndHorus -> listener?.onExportPdfAndHorus(reportIds, buildFileName(ExportType.PDF_AND_HORUS))
            R.id.btnExportJson -> listener?.onExportHorus(reportIds, buildFileName(ExportType.HORUS))
            R.id.btnExportCsv -> listener?.onExportCsv(reportIds, buildFileName(ExportType.CSV))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // The views can only be looked up after the view exists, which is why this runs
        // from onViewCreated.
        listOf(
            requireView().findViewById<View>(R.id.btnExportPdf),
            requireView().findViewById<View>(R.id.btnExportCsv),
            requireView().findViewById<View>(R.id.btnExportPdfAndHorus),
            requireView().findViewById<View>(R.id.btnExportJson)
        ).forEach {
            // All four buttons share one handler, and the clicked view's id picks the export.
            it.setOnClickListener { v ->
                handleExportClick(v)
            }
        }
        // Close only dismisses and sends no callback to the host.
        requireView().findViewById<View>(R.id.btnClose).setOnClickListener { dismiss() }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         */
        fun newInstance(reportIds: ArrayList<String>, compressedName: String): ExportSelectionsDialog {
            val bundle = Bundle().apply {
                // Copies the caller's list into a new ArrayList, so later changes to the caller's
                // list do not reach the arguments.
                putStringArrayList("ReportIds", ArrayList(reportIds))
                putString("CompressedName", compressedName)
            }

            return ExportSelectionsDialog().apply() {
                arguments = bundle
            }
        }
    }
}
