/*
 * Shows a bottom sheet of language buttons and reports the tapped language to the host activity.
 * onAttach takes the host as the listener, onCreateView inflates the layout, and onViewCreated
 * wires each button to onClick. onClick maps the button id to a Language, passes it to the
 * listener and closes the sheet.
 */
package com.evnolix.horusreport.features.preferences

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.horusservices.horusreport.R
import com.evnolix.horusreport.ViewIds
import com.evnolix.horusreport.base.BaseBottomSheetDialogFragment
import com.evnolix.horusreport.databinding.ReportSectionBinding
import com.evnolix.horusreport.models.Language

class ChangeLanguageDialog : BaseBottomSheetDialogFragment() {
    // Taken from the host in onAttach, so a sheet that the system rebuilds after a rotation has it too.
    private lateinit var listener: OnLanguageSelectedListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnLanguageSelectedListener; any other host makes this cast throw
        // ClassCastException when the sheet attaches.
        listener = context as OnLanguageSelectedListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Buttons are wired here rather than in onCreateView because requireView only returns a
        // view once onCreateView has returned it.
        setupClickListeners()
    }

    private fun setupClickListeners() {
        requireView().findViewById<TextView>(ViewIds.btnArabic).setOnClickListener { onClick(it) }
        requireView().findViewById<TextView>(ViewIds.btnGerman).setOnClickListener { onClick(it) }
        requireView().findViewById<TextView>(ViewIds.btnEnglish).setOnClickListener { onClick(it) }
        requireView().findViewById<TextView>(ViewIds.btnSpanish).setOnClickListener { onClick(it) }
        requireView().findViewById<TextView>(ViewIds.btnFrench).setOnClickListener { onClick(it) }
        requireView().findViewById<TextView>(ViewIds.btnItalian).setOnClickListener { onClick(it) }
        requireView().findViewById<TextView>(ViewIds.btnSwedish).setOnClickListener { onClick(it) }
        requireView().findViewById<TextView>(ViewIds.btnDutch).setOnClickListener { onClick(it) }
        requireView().findViewById<TextView>(ViewIds.btnPortuguese).setOnClickListener { onClick(it) }
    }

    fun onClick(view: View) {
        // Lookup is by id: a tap on btnFrench yields Language.FRENCH, while a view whose id
        // matches none of the nine cases falls back to Language.getDefaultLanguage().
        val language = when (view.id) {
            R.id.btnArabic -> Language.ARABIC
            R.id.btnDutch -> Language.DUTCH
            R.id.btnEnglish -> Language.ENGLISH
            R.id.btnFrench -> Language.FRENCH
            R.id.btnGerman -> Language.GERMAN
            R.id.btnItalian -> Language.ITALIAN
            R.id.btnPortuguese -> Language.PORTUGUESE
            R.id.btnSpanish -> Language.SPANISH
            R.id.btnSwedish -> Language.SWEDISH
            else -> Language.getDefaultLanguage()
        }
        // The listener gets the choice first, and only then does the sheet close.
        listener.onLanguageSelected(language)
        dismiss()
    }

    interface OnLanguageSelectedListener {
        fun onLanguageSelected(language: Language)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.dialog_change_language, container, false)
        binding as ReportSectionBinding
        return binding.root
    }
}
