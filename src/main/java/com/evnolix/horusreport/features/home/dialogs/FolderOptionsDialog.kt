/*
 * Shows a bottom sheet of folder actions: add a report, rename, import from local storage or the
 * cloud, export and delete. The host creates it through newInstance. The position is read in
 * onCreate, and the remaining arguments are read in onViewCreated because reading them also
 * changes view visibility. Each button forwards the folder's data to the host activity, which must
 * implement FolderOptionsListener, and then dismisses the sheet; dismissing also hides the soft
 * keyboard.
 */
package com.evnolix.horusreport.features.home.dialogs

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.horusservices.horusreport.R
import com.evnolix.horusreport.base.BaseBottomSheetDialogFragment
import com.evnolix.horusreport.databinding.SummaryBindingBase
import icepick.Icepick

internal class FolderOptionsDialog : BaseBottomSheetDialogFragment() {
    /**
     * Falls back to 0 when the "Position" argument is absent.
     */
    private var folderPosition: Int = 0
    /**
     * Set only by bindArguments, and only when arguments exist, so reading it before onViewCreated
     * throws.
     */
    lateinit var folderId: String
    private lateinit var folderName: String
    lateinit var reportIds: ArrayList<String>

    private var listener: FolderOptionsListener? = null

    interface FolderOptionsListener {
        fun onAddReport(folderId: String)
        fun onExportFolder(reportIds: ArrayList<String>, folderName: String)
        fun onRenameFolder(folderId: String, folderPosition: Int, folderName: String)
        fun onImportReports(folderId: String, isLocal: Boolean)
        fun onDeleteFolder(folderPosition: Int, folderId: String)
    }

    /**
     * Does nothing without both a view and an activity; the keyboard is hidden using the view's
     * window token.
     */
    private fun hideKeyboard(view: View?) {
        if (view != null && activity != null) {
            val manager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            manager?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun bindArguments() {
        arguments?.run {
            // Missing strings become empty strings, not null.
            folderName = getString("name") ?: ""
            folderId = getString("folderId") ?: ""
            reportIds = getStringArrayList("ReportIds") ?: arrayListOf()

            // With no reports the export button and its icon are hidden, so onExportFolder is not
            // reached with an empty list from this sheet.
            val exportVisibility = if(reportIds.isEmpty()) View.GONE else View.VISIBLE
            requireView().findViewById<View>(R.id.btnExport).visibility = exportVisibility
            requireView().findViewById<View>(R.id.ivExport).visibility = exportVisibility
        }

        // On Android 11 (API 30) and later, local import is hidden and the cloud button gets the
        // generic import label, so only onImportReports with isLocal false can be triggered there.
        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            requireView().findViewById<View>(R.id.btnImportLocal).visibility = View.GONE
            requireView().findViewById<View>(R.id.ivImportLocal).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.btnImportCloud).setText(R.string.action_import_reports)
        }
    }

    /**
     * The host is called before dismiss. The close button matches no branch and only dismisses.
     */
    private fun handleClick(it: View) {
        when (it.id) {
            R.id.btnRename -> listener?.onRenameFolder(folderId, folderPosition, folderName)
            R.id.btnDelete -> listener?.onDeleteFolder(folderPosition, folderId)
            R.id.btnAddReport -> listener?.onAddReport(folderId)
            R.id.btnExport -> listener?.onExportFolder(reportIds, folderName)
            R.id.btnImportLocal -> listener?.onImportReports(folderId, true)
            R.id.btnImportCloud -> listener?.onImportReports(folderId, false)
        }
        dismiss()
    }

    private fun setupClickListeners() {
        // btnClose is wired here too and falls through handleClick without a callback.
        listOf<View>(
            requireView().findViewById<View>(R.id.btnClose),
            requireView().findViewById<View>(R.id.btnAddReport),
            requireView().findViewById<View>(R.id.btnRename),
            requireView().findViewById<View>(R.id.btnImportLocal),
            requireView().findViewById<View>(R.id.btnImportCloud),
            requireView().findViewById<View>(R.id.btnExport),
            requireView().findViewById<View>(R.id.btnDelete)
        ).forEach { it.setOnClickListener { handleClick(it) } }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    override fun dismiss() {
        super.dismiss()
        // Hides the keyboard only if the fragment still has a view after dismissing.
        view?.let { hideKeyboard(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindArguments and setupClickListeners call requireView, so they must run here and not in
        // onCreate.
        hideKeyboard(view)
        bindArguments()
        setupClickListeners()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = try {
            context as FolderOptionsListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement FolderOptionsListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Only the position is read this early; the other arguments are read after the view
            // exists.
            folderPosition = it.getInt("Position")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = DataBindingUtil.inflate<SummaryBindingBase>(inflater, R.layout.dialog_folder_options, container, false).run {
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(position: Int, folderId: String, folderName: String, reportIds: ArrayList<String>) =
                FolderOptionsDialog().apply {
                    arguments = Bundle().apply {
                        putString("folderId", folderId)
                        putString("name", folderName)
                        putInt("Position", position)
                        putStringArrayList("ReportIds", reportIds)
                    }
                }
    }
}
