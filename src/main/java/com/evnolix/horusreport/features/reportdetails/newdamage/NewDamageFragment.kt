/*
 * Hosts a two-step flow for picking a damage type inside a child container. A
 * DamageTypeListFragment is shown first, and a DamageTypeChooserFragment is pushed onto the child
 * back stack when a type is selected. Arguments are read in onCreate, and the list is added in
 * onViewCreated only on a fresh start. The header shows either a close button or a back button,
 * depending on whether the chooser is on top. Choice and cancel events from the children are
 * passed on to a Listener, which is the parent fragment if it implements Listener and otherwise
 * the hosting context.
 */
package com.evnolix.horusreport.features.reportdetails.newdamage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.horusservices.horusreport.R
import com.evnolix.horusreport.ViewIds
import com.evnolix.horusreport.databinding.FragmentNewDamageBinding
import com.evnolix.horusreport.features.reportdetails.damages.damagetype.DamageTypeChooserFragment
import com.evnolix.horusreport.features.reportdetails.damages.newdamage.material.DamageTypeListFragment

class NewDamageFragment : Fragment(), DamageTypeListFragment.DamageTypeClickListener,
    DamageTypeChooserFragment.Listener {

    interface Listener {
        fun onDamageTypeChosen(typeId: String, isAdditionalDamage: Boolean)
        fun onCancelRequested()
    }

    /**
     * Set in onAttach. It stays null when neither the parent fragment nor the context implements
     * Listener, and then the events passed on are dropped without notice.
     */
    private var listener: Listener? = null

    private var reportId: String? = null

    private var isAdditionalDamage = false

    /**
     * Setting a click listener on the root makes it clickable, so taps on empty areas are consumed
     * here rather than reaching views behind this fragment.
     */
    private object NoOpClickListener: View.OnClickListener {
        override fun onClick(view: View?) {
            // Do nothing
        }
    }

    private fun updateArrowIcon() {
        // Falls back to the left arrow when the arguments or the flag are missing.
        val isRtl = arguments?.getBoolean(BUNDLE_KEY_IS_RTL) ?: false
        val iconRes = if (isRtl) R.drawable.ic_arrow_right else R.drawable.ic_arrow_left
        requireView().findViewById<ImageView>(ViewIds.btnBack)
            .setImageResource(iconRes)
    }

    private fun readArguments() {
        arguments?.apply {
            // error() throws IllegalStateException during onCreate if arguments exist but hold no
            // report id. If arguments is null, the block is skipped, reportId stays null and the
            // list is never shown.
            reportId = getString(BUNDLE_KEY_REPORT_ID) ?: error("Please pass in the report Id")
            isAdditionalDamage = getBoolean(BUNDLE_KEY_IS_ADDITIONAL_DAMAGE, false)
        }
    }

    private fun setClickListeners() {
        requireView().findViewById<ImageView>(ViewIds.btnClose)
            .setOnClickListener { activity?.onBackPressed() }

        requireView().findViewById<ImageView>(ViewIds.btnBack)
            .setOnClickListener {
                // Pops the chooser that showDamageDetails pushed, which brings back the list, and
                // switches the header back to the close button.
                childFragmentManager.popBackStack()
                setNavigationMode(false)
            }

        requireView().findViewById<ConstraintLayout>(ViewIds.vRoot)
            .setOnClickListener(NoOpClickListener)
    }

    private fun showDamageTypeList() {
        // The list is added without a back-stack entry, so popBackStack only removes the chooser
        // placed above it and never the list itself.
        val currReportId = reportId ?: return
        childFragmentManager
            .beginTransaction()
            .add(R.id.vContent, DamageTypeListFragment.newInstance(currReportId))
            .commit()
    }

    private fun showDamageDetails(damageTypeId: String) {
        val currReportId = reportId ?: return
        // replace together with addToBackStack lets the back button restore the list, and the
        // pop_enter and pop_exit animations play on that reversal. The subsequent report id may be
        // null.
        childFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
            .replace(
                R.id.vContent,
                DamageTypeChooserFragment.newInstance(
                    currReportId,
                    damageTypeId,
                    arguments?.getString(BUNDLE_KEY_SUBSEQUENT_REPORT_ID)
                )
            )
            .addToBackStack(null)
            .commit()
    }

    private fun setNavigationMode(backButtonVisible: Boolean) {
        if (backButtonVisible) {
            requireView().findViewById<ImageView>(ViewIds.btnBack)
                .visibility = View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.btnClose)
                .visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(ViewIds.btnBack)
                .visibility = View.GONE
            requireView().findViewById<ImageView>(ViewIds.btnClose)
                .visibility = View.VISIBLE
        }
    }

    /**
     * Called by the chooser. Adds the isAdditionalDamage flag taken from the arguments to the
     * chosen id before passing it on.
     */
    override fun onDamageTypeChosen(reportDamageTypeId: String) {
        listener?.onDamageTypeChosen(reportDamageTypeId, isAdditionalDamage)
    }

    override fun onDamageTypeSelected(id: String) {
        showDamageDetails(id)
        // While the chooser is on top, the back button is shown and the close button is hidden.
        setNavigationMode(true)
    }

    /**
     * A change to the damage type list is reported to the Listener as a cancel request.
     */
    override fun onDamageTypeListChanged() {
        listener?.onCancelRequested()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateArrowIcon()
        setClickListeners()

        // The child FragmentManager recreates its own fragments after a restore, so adding the
        // list again would stack a second copy.
        if (savedInstanceState == null) {
            if (reportId != null) {
                showDamageTypeList()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // When both the parent fragment and the context implement Listener, the parent fragment is
        // the one used.
        if (parentFragment is Listener) {
            listener = parentFragment as Listener
        } else if (context is Listener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is not kept. Views are looked up later by ViewIds through requireView.
        val binding = FragmentNewDamageBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        /**
         * Stores every value in the arguments Bundle so it survives recreation. readArguments
         * throws if the report id is absent.
         */
        fun newInstance(
            isAdditionalDamage: Boolean,
            reportId: String,
            subsequentReportId: String?,
            isRtl: Boolean
        ): NewDamageFragment {
            val fragment = NewDamageFragment()
            val bundle = Bundle()
            bundle.putBoolean(BUNDLE_KEY_IS_ADDITIONAL_DAMAGE, isAdditionalDamage)
            bundle.putBoolean(BUNDLE_KEY_IS_RTL, isRtl)
            bundle.putString(BUNDLE_KEY_REPORT_ID, reportId)
            bundle.putString(BUNDLE_KEY_SUBSEQUENT_REPORT_ID, subsequentReportId)
            fragment.arguments = bundle
            return fragment
        }

        private const val BUNDLE_KEY_REPORT_ID = "ReportId"
        private const val BUNDLE_KEY_SUBSEQUENT_REPORT_ID = "SubsequentReportId"
        private const val BUNDLE_KEY_IS_ADDITIONAL_DAMAGE = "IsAdditionalDamage"
        private const val BUNDLE_KEY_IS_RTL = "IsRtl"
    }
}
