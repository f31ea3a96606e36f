/*
 * Shows a report's damages as a list and passes user actions to the hosting activity, which must
 * implement FragmentListener. onCreateView inflates the data-bound layout and creates the view
 * model. onViewCreated then builds the list, wires the buttons and observes the damages LiveData,
 * and it loads the report only on first creation. onResume and each confirmed delete reload the
 * damages from storage, and each list the view model emits goes to the adapter. A delete happens
 * only after the user confirms it in a dialog.
 */
package com.evnolix.horusreport.features.reportdetails.damages

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.horusservices.horusreport.R
import com.evnolix.horusreport.ViewIds
import com.evnolix.horusreport.base.ReportFragment
import com.evnolix.horusreport.customviews.NoScrollLinearLayoutManager
import com.evnolix.horusreport.databinding.FragmentReportDamagesBinding
import com.evnolix.horusreport.dialogs.ConfirmationDialog
import com.evnolix.horusreport.models.ReportDamageType

/**
 * Lists the damages of a report
 */
class ReportDamagesFragment : ReportFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: ReportDamagesViewModel
    /**
     * Set in onAttach to the hosting activity.
     */
    private var listener: FragmentListener? = null
    private var damageAdapter: DamageAdapter? = null

    override fun onResume() {
        super.onResume()
        // Runs each time the fragment resumes, so the list is reread from storage.
        refreshDamages()
    }

    /**
     * Init views and listeners, loads the report on first creation
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        setupClickListeners()
        // Runs after setupRecyclerView, so damageAdapter already exists when LiveData delivers its
        // current value; a value arriving earlier would be dropped by the safe call.
        observeDamages()

        // savedInstanceState is non-null on restore, and then loadReport is skipped; onResume
        // still calls refreshDamages.
        if (savedInstanceState == null) {
            viewModel.loadReport(getReportId())
        }
    }

    /**
     * Saves report data
     */
    override fun saveReportData() {

    }

    /**
     * Setup views
     */
    private fun initViews() {
        setupRecyclerView()
    }

    /**
     * Observes for damage list changes
     */
    private fun observeDamages() {
        viewModel.damages.observe(viewLifecycleOwner) {
            // A null value leaves the current rows as they are.
            it?.let { damageAdapter?.setDamages(it) }
        }
    }

    /**
     * Requests closing
     */
    private fun onCloseClicked() {
        listener?.onCloseRequested()
    }

    /**
     * Add damage
     */
    private fun onAddClicked() {
        listener?.onAddRequested()
    }

    /**
     * Loads report damages
     */
    fun refreshDamages() {
        viewModel.loadDamages(getReportId())
    }

    /**
     * Sets up the damage list and its adapter
     */
    private fun setupRecyclerView() {
        val context = context
        val linearLayoutManager = NoScrollLinearLayoutManager(context)

        // A new adapter is made each time the view is created; the damages observer fills it
        // again.
        damageAdapter = DamageAdapter(getReportId())
        damageAdapter?.listener = object : DamageAdapter.DamageClickListener {
            override fun onDamageClick(damage: ReportDamageType) {
                // Throws if the damage has no id.
                listener?.onDamageSelected(damage.id!!)
            }

            override fun onDamageDelete(damage: ReportDamageType) {
                showDeleteConfirmation(damage.id!!)
            }
        }

        // requireView works here because this runs from onViewCreated, after onCreateView returned
        // the root.
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.damagesList)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = damageAdapter
    }

    /**
     * Init click listeners
     */
    private fun setupClickListeners() {
        requireView().findViewById<TextView>(ViewIds.closeButton).setOnClickListener {
            onCloseClicked()
        }

        requireView().findViewById<TextView>(ViewIds.addButton).setOnClickListener {
            onAddClicked()
        }

        requireView().findViewById<TextView>(ViewIds.licensedAddButton).setOnClickListener {
            // The license is checked for this report at tap time, not taken from the isProLicense
            // value loaded with the report.
            val hasPro = viewModel.isLicensedReport(getReportId())
            if (hasPro) {
                listener?.onLicensedAddRequested()
            } else {
                listener?.onUpgradeRequired()
            }
        }
    }

    /**
     * Shows delete item confirmation dialog
     *
     * @param damageId damage's id
     */
    private fun showDeleteConfirmation(damageId: String) {
        val message = getString(R.string.delete_damage_confirmation)
        val title = getString(R.string.delete_damage)

        val cdfd = ConfirmationDialog().apply {
            setMessage(message)
            setErrorEnabled(false)
            setTitle(title)
            setCallback(object : ConfirmationDialog.OnConfirmListener {
                override fun onResult(result: Boolean) {
                    if (result) {
                        viewModel.deleteDamage(damageId)
                        // The reload comes after the delete call, so storage is reread and the new
                        // list reaches the adapter through the damages observer.
                        refreshDamages()
                    }
                }
            })
        }
        // childFragmentManager ties the dialog to this fragment.
        cdfd.show(childFragmentManager, "DeleteReportDamage")
    }

    /**
     * Fragment interaction interface
     */
    interface FragmentListener {
        fun onLicensedAddRequested()
        fun onCloseRequested()
        fun onDamageSelected(damageId: String)
        fun onAddRequested()
        fun onUpgradeRequired()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity must implement FragmentListener, not a parent fragment; otherwise attaching
        // throws IllegalStateException.
        if (activity is FragmentListener) {
            listener = activity as FragmentListener
        } else {
            throw IllegalStateException("ReportDamagesFragment.Listener need to be implemented")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentReportDamagesBinding.inflate(inflater, container, false)
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives view
        // recreation and configuration changes.
        viewModel = ViewModelProvider(this).get(ReportDamagesViewModel::class.java)
        // LiveData expressions in the layout then update only while the view's lifecycle is
        // active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }
}
