/*
 * Shows a dialog where the user types a profile name and passes that text to the hosting Context,
 * which must implement AddProfileDialogListener. onAttach takes the host as listener before the
 * view exists. onViewCreated then wires the buttons. OK reads the name field, reports it and
 * closes the dialog.
 */
package com.evnolix.horusreport.features.preferences.profiles

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.horusservices.horusreport.R
import com.evnolix.horusreport.databinding.NameDialogBaseBinding

class AddProfileDialogFragment : DialogFragment() {

    interface AddProfileDialogListener {
        fun onNameEntered(name: String)
    }

    /**
     * Set only in onAttach and null before then, so the OK handler reaches it through a safe call.
     */
    var listener: AddProfileDialogListener? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: NameDialogBaseBinding = DataBindingUtil.inflate(
            inflater, R.layout.dialog_add_profile, container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupButtons()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            listener = context as AddProfileDialogListener
        } catch (e: ClassCastException) {
            // A host that does not implement the listener fails when the dialog attaches, not
            // later when OK is pressed.
            throw ClassCastException(context.toString() + " must implement AddProfileDialogFragment.Listener")
        }

    }

    private fun setupButtons() {
        requireView().findViewById<View>(R.id.cancel_button)
            .setOnClickListener {
                dismiss()
            }

        requireView().findViewById<View>(R.id.ok_button)
            .setOnClickListener {
                // The text is passed exactly as typed, even when empty;
                // ProfilesActivity.onNameEntered is what drops an empty name.
                listener?.onNameEntered(requireView().findViewById<EditText>(R.id.etName).text.toString())
                dismiss()
            }
    }

}
