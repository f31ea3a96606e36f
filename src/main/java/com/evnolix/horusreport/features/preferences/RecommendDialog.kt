package com.evnolix.horusreport.features.preferences

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import butterknife.OnClick
import com.horusservices.horusreport.R
import com.evnolix.horusreport.ViewIds
import com.evnolix.horusreport.base.BaseBottomSheetDialogFragment
import com.evnolix.horusreport.databinding.SendReportBaseBinding

/**
 * Bottom sheet offering to recommend the app by email or SMS. Each choice notifies the host
 * activity, its listener, and then closes the sheet.
 */
class RecommendDialog : BaseBottomSheetDialogFragment() {
    // Taken from the host in onAttach, so a sheet that the system rebuilds after a rotation has it too.
    lateinit var listener: RecommendDialogListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as RecommendDialogListener
    }

    /**
     * Annotated handler for the same two buttons, with the same notify-then-dismiss order as the
     * listeners set in setupClickListeners.
     */
    @OnClick(R.id.btnEmail, R.id.btnSMS)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnEmail -> listener.onEmailClicked()
            R.id.btnSMS -> listener.onSmsClicked()
        }
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        requireView().findViewById<TextView>(ViewIds.btnEmail).setOnClickListener {
            listener.onEmailClicked()
            dismiss()
        }
        requireView().findViewById<TextView>(ViewIds.btnSMS).setOnClickListener {
            listener.onSmsClicked()
            dismiss()
        }
        // Close only dismisses and never calls the listener.
        requireView().findViewById<ImageView>(ViewIds.btnClose).setOnClickListener {
            dismiss()
        }
    }


    interface RecommendDialogListener {
        fun onEmailClicked()
        fun onSmsClicked()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws ClassCastException if the generated binding for this layout is not
        // SendReportBaseBinding.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.dialog_recommend, container, false)
        binding as SendReportBaseBinding
        return binding.root
    }
}
