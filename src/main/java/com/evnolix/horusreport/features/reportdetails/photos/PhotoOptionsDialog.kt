/*
 * Shows a bottom sheet of actions for one photo slot and reports the chosen action to a listener.
 * Factory.newInstance puts the flags and the optional photo type into the fragment arguments.
 * onCreate copies them into fields, and onViewCreated then uses those fields to hide buttons and
 * wire up clicks, so the arguments are in place before the view is configured. Every action button
 * goes through handleClick, which notifies the listener and then dismisses the sheet.
 */
package com.evnolix.horusreport.features.reportdetails.photos

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horusservices.horusreport.R
import com.evnolix.horusreport.base.BaseBottomSheetDialogFragment
import com.evnolix.horusreport.databinding.DialogPhotoOptionsBinding
import com.evnolix.horusreport.models.PhotoType

class PhotoOptionsDialog : BaseBottomSheetDialogFragment() {

    companion object {
        private const val BUNDLE_KEY_IS_EMPTY = "IsEmpty"
        private const val BUNDLE_KEY_ALLOW_DUPLICATE = "AllowDuplicate"
        private const val BUNDLE_KEY_ALLOW_RE_ORDER = "AllowReorder"
        private const val BUNDLE_KEY_CAN_BE_DEFAULT_PHOTO = "CanBeDefaultPhoto"
        private const val BUNDLE_KEY_PHOTO_TYPE = "PhotoType"

        val FACTORY = Factory()
    }

    interface Listener {
        fun onDelete()
        fun onReorder()
        fun onPickPhoto()
        fun onEdit()
        fun onCapturePhoto()
        fun onDuplicate()
        fun onSetDefault()
        fun onChangeType(type: PhotoType)
    }

    class Factory {
        /**
         * The values go into the arguments Bundle, which the fragment framework keeps when it
         * recreates the dialog. A null photoType is stored as well, and it later hides the
         * change-type button.
         */
        fun newInstance(isEmpty: Boolean,
                        allowDuplicate: Boolean,
                        allowReorder: Boolean,
                        canBeDefaultPhoto: Boolean,
                        photoType: PhotoType? = null): PhotoOptionsDialog {
            val dialog = PhotoOptionsDialog()

            val bundle = Bundle()
            bundle.putBoolean(BUNDLE_KEY_IS_EMPTY, isEmpty)
            bundle.putBoolean(BUNDLE_KEY_ALLOW_DUPLICATE, allowDuplicate)
            bundle.putBoolean(BUNDLE_KEY_ALLOW_RE_ORDER, allowReorder)
            bundle.putBoolean(BUNDLE_KEY_CAN_BE_DEFAULT_PHOTO, canBeDefaultPhoto)
            bundle.putSerializable(BUNDLE_KEY_PHOTO_TYPE, photoType)

            dialog.arguments = bundle

            return dialog
        }
    }

    /**
     * Stays null when neither the host context nor a parent or target fragment implements
     * Listener. In that case the buttons only dismiss the sheet.
     */
    private var listener: Listener? = null

    private lateinit var binding: DialogPhotoOptionsBinding

    /**
     * These defaults remain only when there are no arguments at all. When arguments exist, any
     * missing boolean key reads as false.
     */
    private var isEmpty: Boolean = true
    private var allowDuplicate: Boolean = true
    private var allowReorder: Boolean = true
    private var canBeDefaultPhoto: Boolean = true
    private var photoType: PhotoType? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogPhotoOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateButtonVisibility()
        setupClickListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoreArguments()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        when {
            // The checks run in order: host context first, then parent fragment, then target
            // fragment, and the first one that implements Listener is used.
            context is Listener -> listener = context
            parentFragment is Listener -> listener = parentFragment as Listener
            targetFragment is Listener -> listener = targetFragment as Listener
        }
    }

    private fun updateButtonVisibility() {
        // An empty slot keeps only the buttons that add a photo, and a filled slot keeps only the
        // buttons that manage it. Set-default and change-type do not depend on isEmpty and are
        // controlled by their own checks below.
        if (isEmpty) {
            binding.btnReorder.visibility = View.GONE
            binding.btnEdit.visibility = View.GONE
            binding.btnDelete.visibility = View.GONE
            binding.btnDuplicate.visibility = View.GONE
        } else {
            binding.btnCapturePhoto.visibility = View.GONE
            binding.btnPickPhoto.visibility = View.GONE
        }

        // These checks can only hide more buttons and never bring back one hidden by the isEmpty
        // branch.
        if (!allowDuplicate) {
            binding.btnDuplicate.visibility = View.GONE
        }

        if (!allowReorder) {
            binding.btnReorder.visibility = View.GONE
        }

        if (!canBeDefaultPhoto) {
            binding.btnSetDefault.visibility = View.GONE
        }

        // The label names the type the photo would switch to, matching the toggle in handleClick.
        when(photoType) {
            PhotoType.GENERAL -> {
                binding.btnChangeType.text = getString(R.string.photo_option_change_type_to_medium)
            }
            PhotoType.DETAILS -> {
                binding.btnChangeType.text = getString(R.string.photo_option_change_type_to_large)
            }
            else -> binding.btnChangeType.text = ""
        }

        binding.btnChangeType.visibility = if (photoType != null) View.VISIBLE else View.GONE

    }

    private fun restoreArguments() {
        arguments?.apply {
            // The qualifier is needed because inside Bundle.apply, a bare isEmpty would refer to
            // the Bundle's own read-only isEmpty instead of this dialog's field.
            this@PhotoOptionsDialog.isEmpty = getBoolean(BUNDLE_KEY_IS_EMPTY)
            allowDuplicate = getBoolean(BUNDLE_KEY_ALLOW_DUPLICATE)
            allowReorder = getBoolean(BUNDLE_KEY_ALLOW_RE_ORDER)
            canBeDefaultPhoto = getBoolean(BUNDLE_KEY_CAN_BE_DEFAULT_PHOTO)
            // Returns null when the key is absent or was stored as null.
            photoType = getSerializable(BUNDLE_KEY_PHOTO_TYPE) as PhotoType?
        }
    }

    private fun handleClick(view: View) {
        when (view.id) {
            R.id.btnDelete -> listener?.onDelete()
            R.id.btnReorder -> listener?.onReorder()
            R.id.btnPickPhoto -> listener?.onPickPhoto()
            R.id.btnEdit -> listener?.onEdit()
            R.id.btnCapturePhoto -> listener?.onCapturePhoto()
            R.id.btnDuplicate -> listener?.onDuplicate()
            R.id.btnSetDefault -> listener?.onSetDefault()
            // Toggles the type: GENERAL becomes DETAILS, and any other value becomes GENERAL. The
            // button is hidden when photoType is null, so in practice DETAILS is the other case
            // reached.
            R.id.btnChangeType -> listener?.onChangeType(if (photoType == PhotoType.GENERAL) PhotoType.DETAILS else PhotoType.GENERAL)
        }

        // Runs after every button routed here, even when no listener is attached.
        dismiss()
    }

    private fun setupClickListeners() {
        // Close dismisses the sheet without notifying the listener.
        binding.btnClose.setOnClickListener { dismiss() }

        binding.btnCapturePhoto.setOnClickListener { handleClick(it) }
        binding.btnPickPhoto.setOnClickListener { handleClick(it) }
        binding.btnReorder.setOnClickListener { handleClick(it) }
        binding.btnEdit.setOnClickListener { handleClick(it) }
        binding.btnDelete.setOnClickListener { handleClick(it) }
        binding.btnDuplicate.setOnClickListener { handleClick(it) }
        binding.btnSetDefault.setOnClickListener { handleClick(it) }
        binding.btnChangeType.setOnClickListener { handleClick(it) }
    }
}
