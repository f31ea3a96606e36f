/*
 * Lets the user edit a defect's text in a dialog and hands the result back to the screen that
 * hosts it. newInstance stores the defect id and starting text in the arguments bundle, and the
 * lazy fields read them back, so both survive the fragment being recreated. onAttach picks the
 * listener, and onCreateView inflates the binding that onViewCreated then fills and wires.
 * Pressing OK reports the id with the edited text and dismisses the dialog.
 */
package com.evnolix.horusreport.features.reportdetails.markingdamage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.evnolix.horusreport.databinding.DialogDrawingTextBinding

class DrawingTextDialog : DialogFragment() {

    /**
     * Implemented by the host activity or parent fragment. defectId is nullable because it is read
     * back from the arguments, which may not contain it.
     */
    interface DrawingTextDialogListener {
        fun onDrawingTextSubmitted(defectId: String?, string: String)
    }

    /**
     * Lazy, so the arguments are read on first use after the fragment has them. Both values are
     * null if the dialog was built without newInstance.
     */
    private val defectId by lazy { arguments?.getString(BUNDLE_KEY_DEFECT_ID) }
    private val defectContent by lazy { arguments?.getString(BUNDLE_KEY_DEFECT_CONTENT) }

    companion object {
        private const val BUNDLE_KEY_DEFECT_ID = "DEFECT_ID"
        private const val BUNDLE_KEY_DEFECT_CONTENT = "DEFECT_CONTENT"

        @JvmStatic
        fun newInstance(defectId: String, defectContent: String): DrawingTextDialog {
            return DrawingTextDialog().apply {
                arguments = Bundle().apply {
                    putString(BUNDLE_KEY_DEFECT_ID, defectId)
                    putString(BUNDLE_KEY_DEFECT_CONTENT, defectContent)
                }
            }
        }
    }

    private lateinit var binding: DialogDrawingTextBinding
    private var listener: DrawingTextDialogListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefills only on first creation. After a configuration change the EditText restores the
        // user's unsaved edits itself, and setting the text here would overwrite them.
        if (savedInstanceState == null) {
            binding.etText.setText(defectContent)
        }
        binding.btOk.setOnClickListener {
            listener?.onDrawingTextSubmitted(defectId, binding.etText.text.toString())
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialog = dialog
        val window = dialog?.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so the sizing is applied here. The dialog spans the
        // full width and wraps its content height.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked second, so it wins when both it and the activity qualify.
        // If neither implements the interface, OK only dismisses the dialog.
        if(context is DrawingTextDialogListener) {
            listener = context
        }
        if(parentFragment is DrawingTextDialogListener) {
            listener = (parentFragment as DrawingTextDialogListener)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is lateinit, and onViewCreated depends on this having run first.
        binding = DialogDrawingTextBinding.inflate(inflater)
        return binding.root
    }
}
