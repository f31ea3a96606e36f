/*
 * Shows a dialog that asks for a folder name and hands a non-empty name to the host it is attached
 * to. onAttach takes the host context as the listener, onCreateView inflates the folder-name
 * layout, and onViewCreated wires the buttons. Each click looks up its views by id. The accept
 * button either shows the error label or reports the name and closes the dialog.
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

class CreateFolderDialog : BaseDialogFragment() {

    // -- Listener --

    interface CreateFolderListener {
        fun createFolder(folderName: String?)
    }

    var listener: CreateFolderListener? = null
      private set

    // -- Lifecycle --

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws a ClassCastException with a descriptive message when the host does not implement
        // CreateFolderListener, so the dialog cannot attach to a host that could not receive the
        // name.
        listener = try {
            context as CreateFolderListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement CreateFolderListener")
        }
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
        setupButtons()
    }

    // -- Buttons --

    private fun setupButtons() {
        requireView().findViewById<TextView>(ViewIds.btnCancel).setOnClickListener { _ -> dismiss() }
        requireView().findViewById<TextView>(ViewIds.btnAccept).setOnClickListener { _ ->
            val editText = requireView().findViewById<EditText>(ViewIds.etFolderName)
            val folderName = editText.text.toString()
            // Only an empty string is rejected here, so a name made only of spaces is accepted and
            // passed on as is.
            if (folderName.isEmpty()) {
                val label = requireView().findViewById<TextView>(ViewIds.tvErrorMessage)
                label.visibility = View.VISIBLE
            } else {
                listener?.createFolder(folderName)
                dismiss()
            }
        }
    }
}
