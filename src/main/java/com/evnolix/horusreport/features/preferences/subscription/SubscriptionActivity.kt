/*
 * Screen listing the Basic, Advanced and Pro subscription tiers, marking the active one with a
 * check icon and its expiration date. It plugs into LicenseActivity by handing over the view
 * model's licenseManager and its root view, and it answers billing callbacks with feedback
 * messages. The view model's license LiveData drives the tier rows. onCreate must assign binding
 * and viewModel before anything else touches them, since both are lateinit.
 */
package com.evnolix.horusreport.features.preferences.subscription

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.anjlab.android.iab.v3.SkuDetails
import com.horusservices.horusreport.R
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.base.LicenseActivity
import com.evnolix.horusreport.databinding.FragmentSubscriptionBinding
import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.models.License

class SubscriptionActivity : LicenseActivity() {

    private lateinit var binding: FragmentSubscriptionBinding
    private lateinit var viewModel: LicenseSelectionViewModel

    /**
     * Reads the lateinit viewModel, so calling this before onCreate assigns that field throws.
     */
    override fun getLicenseState(): LicenseChecker = viewModel.licenseManager

    override fun getRootView(): View = binding.root

    override fun refreshLicenseUi() = viewModel.loadLicense()

    override fun onBillingReady() =
        showFeedback(binding.root, R.string.subscription_purchase_restored, true)

    override fun onLoadFailed() =
        showFeedback(binding.root, R.string.subscription_purchase_failed, false)

    override fun onLicenseUpdated() {
        // Posting to the root view runs the reload and the message on that view's UI thread after
        // the current work finishes.
        binding.root.post {
            viewModel.loadLicense()
            showFeedback(binding.root, R.string.subscription_purchase_success, true)
        }
    }

    /**
     * Left empty: the tier rows here come from the license LiveData, not from these details.
     */
    override fun onPurchasesLoaded(inapps: SparseArray<SkuDetails>) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before the view model is assigned to it and before the
        // listeners and observer below reach into its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_subscription)
        viewModel = ViewModelProvider(this).get(LicenseSelectionViewModel::class.java)
        binding.viewModel = viewModel
        // Lets the layout's bound expressions observe the view model's LiveData within this
        // activity's lifecycle.
        binding.lifecycleOwner = this

        initViews()
        setupClickListeners()
        observeLicense()
    }

    private fun initViews() {
        updateBackIcon()
    }

    private fun updateBackIcon() {
        // The arrow direction follows isArabic, pointing right when it is true.
        val iconRes = if (isArabic) R.drawable.ic_arrow_right else R.drawable.ic_arrow_left
        binding.icon.setImageResource(iconRes)
    }

    private fun setupClickListeners() {
        binding.icon.setOnClickListener { onBackPressed() }

        binding.btBasic.root.setOnClickListener { showSubscriptionDetails(License.BASIC) }
        binding.btAdvanced.root.setOnClickListener { showSubscriptionDetails(License.ADVANCED) }
        binding.btPro.root.setOnClickListener { showSubscriptionDetails(License.PRO) }
    }

    private fun observeLicense() {
        viewModel.license.observe(this, Observer { selectedLicense ->
            val license = selectedLicense ?: License.NONE

            // Returns early, so with no license and trial eligibility the tier rows are not reset
            // by this pass.
            if (license == License.NONE && HorusReport.isTrialEligible()) {
                binding.btAdvanced.trialView.visibility = View.VISIBLE
                return@Observer
            }

            val selectedView = getLicenseItem(license)
            selectedView?.apply {
                checkedIcon.visibility = View.VISIBLE
                expirationView.apply {
                    val expirationDate = viewModel.formatExpirationDate()
                    text = String.format(getString(R.string.subscription_expiration_date), expirationDate)
                    visibility = View.VISIBLE
                }
            }

            // Every tier row other than the active one loses its check mark and expiration text;
            // with no license, all three are cleared.
            listOf(binding.btBasic, binding.btAdvanced, binding.btPro).forEach {
                if (it != selectedView) {
                    it.checkedIcon.visibility = View.INVISIBLE
                    it.expirationView.text = ""
                }
            }
        })
    }

    /**
     * NONE and any other value map to null, so no row gets marked.
     */
    private fun getLicenseItem(license: License) = when (license) {
        License.ADVANCED -> binding.btAdvanced
        License.BASIC -> binding.btBasic
        License.PRO -> binding.btPro
        else -> null
    }
}
