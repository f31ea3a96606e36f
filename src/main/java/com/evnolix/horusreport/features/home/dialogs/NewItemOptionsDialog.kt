/*
 * Presents a bottom sheet of home-screen actions (new folder, rename and importing reports) and
 * forwards the tapped action to the host context. onAttach binds the host as the listener.
 * onViewCreated first adjusts the import options for the running Android version and then wires
 * the buttons. Every button except close calls exactly one listener method and then dismisses the
 * sheet.
 */
package com.evnolix.horusreport.features.home.dialogs

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.horusservices.horusreport.R
import com.evnolix.horusreport.ViewIds
import com.evnolix.horusreport.base.BaseBottomSheetDialogFragment
import com.evnolix.horusreport.databinding.TextPanelBinding

class NewItemOptionsDialog : BaseBottomSheetDialogFragment() {

    // -- Factory --

    companion object NewItemOptionsFactory {
        /**
         * Takes no arguments, so there is nothing to restore from a bundle.
         */
        fun newInstance(): NewItemOptionsDialog {
            return NewItemOptionsDialog()
        }
    }

    // -- Listener --

    interface NewItemOptionsListener {
        fun onRenameSelected()
        fun onCreateFolderSelected()
        /**
         * local is true when the local-import button is tapped and false when the generic import
         * button is tapped.
         */
        fun onImportRequested(local: Boolean)
    }

    var listener: NewItemOptionsListener? = null
      private set

    // -- Lifecycle --

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = try {
            context as NewItemOptionsListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement NewItemOptionsDialog Listener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate(
            inflater, R.layout.dialog_new_item_options, container, false
        ) as TextPanelBinding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureImportOptions()
        setupClickListeners()
    }

    // -- Configuration --

    private fun configureImportOptions() {
        // From Android 11 on only the generic import option is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and higher the local option is GONE. Its click listener below is still set
            // but cannot be tapped, so onImportRequested is then only called with false.
            val importLocal = requireView().findViewById<TextView>(ViewIds.btnImportLocal)
            importLocal.visibility = View.GONE
            // The remaining import button shows the action_import_reports text in place of its
            // layout text.
            requireView().findViewById<TextView>(ViewIds.btnImport).setText(
                R.string.action_import_reports
            )
        }
    }

    // -- Interactions --

    private fun setupClickListeners() {
        requireView().findViewById<ImageView>(ViewIds.btnClose).setOnClickListener { _ -> dismiss() }
        requireView().findViewById<TextView>(ViewIds.btnNewFolder).setOnClickListener { _ ->
            listener?.onCreateFolderSelected()
            dismiss()
        }
        requireView().findViewById<TextView>(ViewIds.btnRename).setOnClickListener { _ ->
            listener?.onRenameSelected()
            dismiss()
        }
        requireView().findViewById<TextView>(ViewIds.btnImportLocal).setOnClickListener { _ ->
            listener?.onImportRequested(true)
            dismiss()
        }
        requireView().findViewById<TextView>(ViewIds.btnImport).setOnClickListener { _ ->
            listener?.onImportRequested(false)
            dismiss()
        }
    }
}
