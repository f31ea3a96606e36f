/*
 * Shows a dialog with a colour palette and hands the picked colour, as a hex string, to a
 * listener. onAttach takes the host activity as the listener, but a parent fragment that
 * implements the interface replaces it. Picking a colour reports it and closes the dialog.
 */
package com.evnolix.horusreport.features.reportdetails.markingdamage

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.util.ColorPalette
import com.evnolix.horusreport.customviews.colorpicker.OnColorSelectedListener
import com.evnolix.horusreport.databinding.DialogDrawingTextColorPickerBinding

class TextColorPickerDialog : DialogFragment(), OnColorSelectedListener {

    private var listener: TextColorPickerDialogListener? = null

    private lateinit var binding: DialogDrawingTextColorPickerBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TextColorPickerDialogListener) {
            listener = context
        }
        (parentFragment as? TextColorPickerDialogListener)?.let {
            listener = it
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Makes the dialog window only as large as its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogDrawingTextColorPickerBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.palette.init(2, 10, this)
        binding.palette.drawPalette(ColorPalette.parsedColors, Color.WHITE)
    }

    override fun onColorSelected(color: Int) {
        listener?.let {
            // The mask drops the alpha bits. For example, 0xFF123456 becomes "#123456", always six
            // uppercase hex digits.
            it.onTextColorPicked(String.format("#%06X", 0xFFFFFF and color))
        }
        // Runs even when no listener is set, so a pick always closes the dialog.
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host activity or parent fragment to receive the colour string.
     */
    interface TextColorPickerDialogListener {
        fun onTextColorPicked(color: String)
    }
}
