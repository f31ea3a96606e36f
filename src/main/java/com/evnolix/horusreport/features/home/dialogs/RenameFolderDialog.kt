/*
 * Edits a folder's name: the dialog opens with the current name filled in, saves a non-empty new
 * name through ReportRepository and tells the host which list position changed. newInstance packs
 * the id, position and current name into the arguments, and onCreate unpacks them. onViewCreated
 * fills in the text field before wiring the buttons. Accept writes the rename inside a repository
 * transaction, then calls the listener and dismisses the dialog.
 */
package com.evnolix.horusreport.features.home.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.horusservices.horusreport.R
import com.evnolix.horusreport.ViewIds
import com.evnolix.horusreport.base.BaseDialogFragment
import com.evnolix.horusreport.databinding.FolderNameBaseBinding
import com.evnolix.horusreport.storage.ReportRepository

class RenameFolderDialog : BaseDialogFragment() {

    // -- Listener --

    interface RenameFolderListener {
        fun onFolderRenamed(position: Int, newName: String?)
    }

    private var folderId: String? = null
    private var folderName: String? = null
    private var folderPosition: Int = 0
    /**
     * Set only in onAttach from the host context, and a host that does not implement
     * RenameFolderListener makes attaching throw.
     */
    private var listener: RenameFolderListener? = null

    // -- Lifecycle --

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = try {
            context as RenameFolderListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement RenameFolderListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate(
            inflater, R.layout.dialog_add_folder, container, false
        ) as FolderNameBaseBinding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set edit text name
        requireView().findViewById<EditText>(ViewIds.etFolderName).setText(folderName)
        setupButtons()
    }

    // -- Configuration --

    private fun loadArguments() {
        arguments?.let {
            folderId = it.getString(BUNDLE_KEY_FOLDER_ID)
            folderPosition = it.getInt(BUNDLE_KEY_FOLDER_POSITION)
            folderName = it.getString(BUNDLE_KEY_CURRENT_NAME)
        }
    }

    // -- Interactions --

    private fun setupButtons() {
        requireView().findViewById<TextView>(ViewIds.btnCancel).setOnClickListener { _ -> dismiss() }
        requireView().findViewById<TextView>(ViewIds.btnAccept).setOnClickListener { _ ->
            val editText = requireView().findViewById<EditText>(ViewIds.etFolderName)
            val newName = editText.text.toString()
            // Only an empty string is rejected. The error label is shown and the dialog stays
            // open.
            if (newName.isEmpty()) {
                val label = requireView().findViewById<TextView>(ViewIds.tvErrorMessage)
                label.visibility = View.VISIBLE
            } else {
                // The store is written before the listener is called, so any reload the host does
                // in onFolderRenamed reads the new name.
                renameFolder(newName)
                listener?.onFolderRenamed(folderPosition, newName)
                dismiss()
            }
        }
    }

    private fun renameFolder(newName: String) {
        val dataSource = ReportRepository()
        // If no folder matches folderId, nothing is written, but the caller still notifies the
        // listener with the new name.
        val folder = dataSource.findFolder(folderId)
        if (folder != null) {
            // The name change happens between beginTransaction and commitTransaction on the same
            // repository instance that found the folder.
            dataSource.beginTransaction()
            folder.name = newName
            dataSource.commitTransaction()
        }
    }

    // -- Factory --

    companion object RenameFolderFactory {
        /**
         * Takes non-null values, but loadArguments reads them back as nullable. A fragment created
         * without this factory gets null strings and position 0, which is what getInt returns for
         * a missing key.
         */
        fun newInstance(folderId: String, position: Int, currentName: String): RenameFolderDialog {
            val dialog = RenameFolderDialog()
            val bundle = Bundle()
            bundle.putString(BUNDLE_KEY_FOLDER_ID, folderId)
            bundle.putInt(BUNDLE_KEY_FOLDER_POSITION, position)
            bundle.putString(BUNDLE_KEY_CURRENT_NAME, currentName)
            dialog.arguments = bundle
            return dialog
        }

        // -- Bundle Keys --
        private const val BUNDLE_KEY_FOLDER_ID = "FolderId"
        private const val BUNDLE_KEY_FOLDER_POSITION = "FolderPosition"
        private const val BUNDLE_KEY_CURRENT_NAME = "CurrentName"
    }
}
