/*
 * Shows the details of one license and forwards the user's choice to a host activity that
 * implements SubscriptionActionListener. newInstance stores only the license's int value in the
 * arguments. onCreate gets the view model, maps that value back to a License and, on first
 * creation only, hands it to the view model with the expiration-date format. onCreateView binds
 * the view model to the layout, and onViewCreated then shows the license name and wires the
 * clicks. Each action click first goes back, then calls one listener callback.
 */
package com.evnolix.horusreport.features.preferences.subscription

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.horusservices.horusreport.R
import com.evnolix.horusreport.base.BaseFragment
import com.evnolix.horusreport.databinding.FragmentSubscriptionDetailsBinding
import com.evnolix.horusreport.models.License

class SubscriptionDetailFragment : BaseFragment() {

    private lateinit var viewModel: SubscriptionDetailViewModel
    private lateinit var binding: FragmentSubscriptionDetailsBinding
    /**
     * Set only when the host context implements the interface; every callback is called with ?.,
     * so without a host listener the clicks just go back.
     */
    private var listener: SubscriptionActionListener? = null
    private lateinit var reportId: String
    private lateinit var defectId: String
    private lateinit var subsequentReportId: String
    /**
     * Starts as NONE and is replaced in onCreate from the arguments.
     */
    private var license: License = License.NONE

    interface SubscriptionActionListener {
        fun onBasicSelected()

        fun onAdvancedSelected()

        fun onPurchaseClicked()

        fun onBuyProClicked()

        fun onActivationCodeClicked()
    }

    private fun showLicenseName() {
        binding.tvNote.setText(License.getName(license))
    }

    private fun readLicenseArgument() {
        arguments?.also {
            // A missing key reads as 0 under Bundle.getInt, and that value is passed to
            // findLicenseOfValue.
            license = License.findLicenseOfValue(it.getInt(BUNDLE_KEY_LICENSE_VALUE))
        }
    }

    private fun dispatchLicenseAction() {
        // This reads the view model's selection, not the license field; PRO, NONE or a null
        // selection send no callback.
        when (viewModel.selectedLicense) {
            License.BASIC -> listener?.onBasicSelected()
            License.ADVANCED -> listener?.onAdvancedSelected()
            else -> Unit
        }
    }

    // Swallows clicks so they do not reach the views underneath
    private object EmptyClickListener : View.OnClickListener {

        override fun onClick(v: View) {

        }
    }

    private fun setupClickListeners() {
        binding.ivIcon.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.layoutDetails.setOnClickListener(EmptyClickListener)

        binding.tvDuration.setOnClickListener {
            // Each action closes this screen first and then notifies the host.
            activity?.onBackPressed()
            dispatchLicenseAction()
        }

        binding.tvPlanName.setOnClickListener {
            activity?.onBackPressed()
            listener?.onBuyProClicked()
        }

        binding.tvStatus.setOnClickListener {
            activity?.onBackPressed()
            listener?.onPurchaseClicked()
        }

        binding.tvPrice.setOnClickListener {
            activity?.onBackPressed()
            listener?.onActivationCodeClicked()
        }
    }

    override fun onViewCreated( view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is ready here because onCreateView runs before onViewCreated.
        showLicenseName()
        setupClickListeners()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SubscriptionActionListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(SubscriptionDetailViewModel::class.java)
        readLicenseArgument()
        // After a recreation the view model from ViewModelProvider is kept, along with its
        // selection and LiveData values, so the license is selected only once.
        if (savedInstanceState == null) {
            viewModel.selectLicense(
                license, getString(R.string.subscription_expiration_date)
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSubscriptionDetailsBinding.inflate(inflater, container, false).apply {
            viewModel = this@SubscriptionDetailFragment.viewModel
            // The lifecycle owner lets the layout's bindings observe the view model's LiveData.
            lifecycleOwner = this@SubscriptionDetailFragment
        }
        return binding.root
    }

    companion object {
        private const val BUNDLE_KEY_LICENSE_VALUE = "LICENSE_VALUE"

        @JvmStatic
        fun newInstance(license: License): SubscriptionDetailFragment {
            return SubscriptionDetailFragment().apply {
                arguments = Bundle().apply {
                    // Only the int value goes into the bundle; readLicenseArgument turns it back
                    // into a License.
                    putInt(BUNDLE_KEY_LICENSE_VALUE, license.value)
                }
            }
        }
    }
}
