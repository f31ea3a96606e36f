/*
 * Shows a folder list so the user can pick a destination for a set of reports, then reports the
 * choice back to the host. newInstance stores the current folder id and the report ids in the
 * arguments. onCreate reads them and loads the folders from ReportRepository, and onViewCreated
 * builds the list adapter and wires the close and confirm icons. Confirm passes the adapter's
 * selection and the unchanged report ids to the listener. Both icons then close the screen by
 * sending a back press to the activity.
 */
package com.evnolix.horusreport.features.home.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horusservices.horusreport.R
import com.evnolix.horusreport.ViewIds
import com.evnolix.horusreport.databinding.AbstractFoldersBinding
import com.evnolix.horusreport.models.Folder
import com.evnolix.horusreport.storage.ReportRepository

class FolderPickerDialog : Fragment() {

    interface FolderPickerListener {
        fun onFolderSelected(folderId: String?, reportIds: ArrayList<String>)
    }

    // -- Fields --
    var listener: FolderPickerListener? = null
      private set
    /**
     * Stays null when the repository gave no folder list, and in that case confirm sends a null
     * folder id.
     */
    internal var adapter: FolderPickerAdapter? = null
      private set
    private var currentFolder: String? = null
    /**
     * Stays an empty list when there is no ReportIds argument, so the listener never receives null
     * ids.
     */
    var reportIds: ArrayList<String> = arrayListOf()
      private set
    private var folders: List<Folder>? = null

    // -- Dependencies --
    private var realmDataSource: ReportRepository? = null

    // Swallows clicks on the dialog content.
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View) = Unit
    }

    // -- Lifecycle --

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = try {
            context as FolderPickerListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement FolderPickerListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        realmDataSource = ReportRepository()
        loadArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate(
            inflater, R.layout.dialog_folder_picker, container, false
        ) as AbstractFoldersBinding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFolderList()
        setupClickListeners()
    }

    // -- Configuration --

    private fun loadArguments() {
        // The keys "folderId" and "ReportIds" must match newInstance exactly, including case. With
        // no arguments, currentFolder stays null.
        arguments?.let {
            currentFolder = it.getString("folderId")
            val ids = it.getStringArrayList("ReportIds")
            if (ids != null) {
                reportIds = ids
            }
        }
        // Runs in onCreate, before the view exists, so the list is ready when setupFolderList runs
        // in onViewCreated.
        folders = realmDataSource?.folders
    }

    private fun setupFolderList() {
        val folderList = folders
        if (folderList != null) {
            // The adapter receives the current folder id together with the list.
            adapter = FolderPickerAdapter(folderList, currentFolder)
            requireView().findViewById<RecyclerView>(ViewIds.rvFolders).adapter = adapter
            requireView().findViewById<RecyclerView>(ViewIds.rvFolders).layoutManager = LinearLayoutManager(context)
        }
    }

    private fun setupClickListeners() {
        requireView().findViewById<ImageView>(ViewIds.btnClose).setOnClickListener { _ -> goBack() }
        requireView().findViewById<ImageView>(ViewIds.btnConfirm).setOnClickListener { _ ->
            val folderId = adapter?.selectedFolderId
            // The listener is called before goBack, while the fragment is still attached, and
            // reportIds is passed on exactly as it came from the arguments.
            listener?.onFolderSelected(folderId, reportIds)
            goBack()
        }
        requireView().findViewById<ConstraintLayout>(ViewIds.layoutDialog).setOnClickListener(NoOpClickListener)
    }

    private fun goBack() {
        // Closing depends on how the host activity handles a back press, and with no activity
        // attached nothing happens.
        activity?.onBackPressed()
    }

    // -- Factory --

    companion object FolderPickerFactory {
        fun newInstance(currentFolder: String?, reportIds: ArrayList<String>): FolderPickerDialog {
            val bundle = Bundle()
            val dialog = FolderPickerDialog()
            bundle.putString("folderId", currentFolder)
            bundle.putStringArrayList("ReportIds", reportIds)
            dialog.arguments = bundle
            return dialog
        }
    }
}
