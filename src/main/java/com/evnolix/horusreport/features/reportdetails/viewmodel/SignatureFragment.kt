/*
 * Shows and saves the report signature screen, with its layout bound to a SignatureViewModel. The
 * view model is created in onCreateView, and then onViewCreated wires the clear button, observes
 * the stored points and loads the report. saveReportData passes the drawn points back to the view
 * model.
 */
package com.evnolix.horusreport.features.reportdetails.viewmodel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.horusservices.horusreport.R
import com.evnolix.horusreport.base.ReportFragment
import com.evnolix.horusreport.customviews.SignatureView
import com.evnolix.horusreport.databinding.ValidationFragmentBinding

class SignatureFragment : ReportFragment() {

    private lateinit var viewModel: SignatureViewModel

    companion object {

        fun newInstance(): SignatureFragment {
            return SignatureFragment()
        }
    }

    private fun observeSignatureData() {
        // Nothing is drawn unless the profile option makes the signature visible; stored points
        // restore the strokes, and a saved signature image, if one exists, is shown as well.
        this.viewModel.signaturePoints.observe(viewLifecycleOwner, Observer<String?> { points ->
            if (!viewModel.isSignatureVisible()) return@Observer
            if (points != null) {
                requireView().findViewById<SignatureView>(R.id.vSignature).setUpInitData(points)
            }
            val signatureBitmap = viewModel.getSignatureBitmap()
            if (signatureBitmap != null) {
                requireView().findViewById<SignatureView>(R.id.vSignature).setExportedSignature(signatureBitmap)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClearButton()
        observeSignatureData()
        // The report is loaded on first creation and whenever the ViewModel holds no data yet;
        // otherwise the retained ViewModel's LiveData delivers the existing values again.
        if (savedInstanceState == null || viewModel.signaturePoints.value == null) {
            viewModel.loadReport(reportId)
        }
    }

    private fun setupClearButton() {
        val clearButton = requireView().findViewById<TextView>(R.id.btnClear)
        clearButton.setOnClickListener {
            // Clears the on-screen strokes as well as the stored image and text.
            requireView().findViewById<SignatureView>(R.id.vSignature).clear()
            viewModel.clearSignature()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:
        Bundle?
    ): View? {
        val fragmentBinding = ValidationFragmentBinding.inflate(inflater, container, false)
        // Must run before onViewCreated, which reads the lateinit viewModel.
        this.viewModel = ViewModelProvider(this).get(SignatureViewModel::class.java)
        fragmentBinding.lifecycleOwner = viewLifecycleOwner
        fragmentBinding.viewModel = this.viewModel
        return fragmentBinding.root
    }

    override fun saveReportData() {
        // An empty point list leaves the stored signature as it is, but the names are still
        // written.
        val drawingPoints = requireView().findViewById<SignatureView>(R.id.vSignature).drawingPoints
        viewModel.saveSignature(drawingPoints)
    }
}
