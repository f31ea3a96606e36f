/*
 * Bottom sheet offering rename, duplicate, hide or unhide, and delete for one material.
 * newInstance stores the hidden and custom flags in the arguments, onCreate reads them back, and
 * onViewCreated uses them to label the hide button and decide whether delete is shown. The caller
 * must set a target fragment that implements Listener before showing the sheet, because onAttach
 * takes the listener from there. Each action dismisses the sheet and then calls the matching
 * Listener method.
 */
package com.evnolix.horusreport.features.reportdetails.damages.newdamage.material

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.horusservices.horusreport.R
import com.evnolix.horusreport.ViewIds
import com.evnolix.horusreport.base.BaseBottomSheetDialogFragment
import com.evnolix.horusreport.databinding.MaterialOptionsDialogBinding

class MaterialOptionsDialog : BaseBottomSheetDialogFragment() {

    interface Listener {
        fun onDeleteClicked()
        fun onDuplicateClicked()
        fun onHideClicked()
        fun onRenameClicked()
    }

    /**
     * Null when the target fragment does not implement Listener; each action then only closes the
     * sheet.
     */
    private var listener: Listener? = null

    /**
     * True when the material is already hidden, so the hide button offers to unhide it instead.
     */
    private var isHiding: Boolean = false
    private var isCustom: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (targetFragment is Listener) {
            listener = (targetFragment as Listener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading in onCreate makes the flags ready before onViewCreated uses them, and fragment
        // arguments are restored when the sheet is recreated.
        readArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = MaterialOptionsDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateViews()
        setClickListeners()
    }

    // Private

    private fun readArguments() {
        val args = arguments
        if (args != null) {
            // Missing keys fall back to false, which shows the hide label and hides the delete
            // button.
            isHiding = args.getBoolean(BUNDLE_KEY_IS_HIDDEN, false)
            isCustom = args.getBoolean(BUNDLE_KEY_IS_CUSTOM, false)
        }
    }

    private fun updateViews() {
        requireView().findViewById<TextView>(ViewIds.btnHide).apply {
            setText(if (isHiding) R.string.unhide else R.string.hide)
        }
        requireView().findViewById<TextView>(ViewIds.btnDelete).apply {
            // GONE removes the delete button from the layout, so only custom materials can be
            // deleted from this sheet.
            visibility = if (isCustom) View.VISIBLE else View.GONE
        }
    }

    private fun handleClick(button: View) {
        // Dismisses first, so the sheet is already closing when a listener opens the edit dialog.
        dismiss()
        // Any id not listed here only dismisses the sheet.
        when (button.id) {
            R.id.btnDelete -> listener?.onDeleteClicked()
            R.id.btnDuplicate -> listener?.onDuplicateClicked()
            R.id.btnHide -> listener?.onHideClicked()
            R.id.btnRename -> listener?.onRenameClicked()
        }
    }

    private fun setClickListeners() {
        requireView().findViewById<TextView>(ViewIds.btnRename).setOnClickListener {
            handleClick(it)
        }
        requireView().findViewById<TextView>(ViewIds.btnDuplicate).setOnClickListener {
            handleClick(it)
        }
        requireView().findViewById<TextView>(ViewIds.btnDelete).setOnClickListener {
            handleClick(it)
        }
        requireView().findViewById<TextView>(ViewIds.btnHide).setOnClickListener {
            handleClick(it)
        }
        requireView().findViewById<ImageView>(ViewIds.btnClose).setOnClickListener {
            // Close only dismisses the sheet and sends no callback.
            dismiss()
        }
    }

    companion object {
        private const val BUNDLE_KEY_IS_HIDDEN = "IsHidden"
        private const val BUNDLE_KEY_IS_CUSTOM = "IsCustomn"

        fun newInstance(isHidden: Boolean, isCustom: Boolean): MaterialOptionsDialog {
            val bundle = Bundle()
            bundle.putBoolean(BUNDLE_KEY_IS_HIDDEN, isHidden)
            bundle.putBoolean(BUNDLE_KEY_IS_CUSTOM, isCustom)
            val fragment = MaterialOptionsDialog()
            fragment.arguments = bundle
            return fragment
        }
    }
}
