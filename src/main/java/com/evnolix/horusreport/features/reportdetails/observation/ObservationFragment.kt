/*
 * Shows the final observations step of a report as sliders, checkboxes and popup menus tied to a
 * fragment-scoped PreventiveReportViewModel. onCreateView inflates the layout with data binding.
 * onViewCreated then sets the slider bounds and the autocomplete adapter, wires listeners that
 * push user edits into the ViewModel, and registers observers that push ViewModel values back into
 * the sliders. Each checkbox writes a "required" LiveData whose observer enables or disables the
 * matching slider and value label. Navigation goes to the host context when it implements
 * ObservationListener, and saving goes through saveReportData.
 */
package com.evnolix.horusreport.features.reportdetails.observation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.horusservices.horusreport.R
import com.evnolix.horusreport.ViewIds
import com.evnolix.horusreport.base.ReportFragment
import com.evnolix.horusreport.customviews.HorusTextView
import com.evnolix.horusreport.databinding.FragmentFinalObservationsBinding

class ObservationFragment : ReportFragment() {

    // Views
    private lateinit var binding: FragmentFinalObservationsBinding

    // ViewModel
    private lateinit var viewModel: PreventiveReportViewModel

    // Listener
    private var listener: ObservationListener? = null

    /**
     * The listener is set only when the host context implements ObservationListener; otherwise it
     * stays null and the next and back buttons only reset selections.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is ObservationListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider(this) scopes the ViewModel to this fragment, so it outlives
        // configuration changes but is not shared with the activity or sibling fragments.
        viewModel = ViewModelProvider(this).get(PreventiveReportViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Data Binding
        binding = FragmentFinalObservationsBinding.inflate(inflater, container, false)
        // The view lifecycle owner lets LiveData used in the layout's binding expressions update
        // the views, and stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Return the root view
        return binding.root
    }

    /**
     * The slider bounds are set before the observers are registered, so values the observers
     * assign land on sliders that already have their final ranges.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Autocomplete adapter and slider ranges
        setupSliders()

        // Listeners to the views
        setupListeners()

        // ViewModel observers
        observeViewModel()

        // The report is loaded only when there is no saved state, that is on the fragment's first
        // creation.
        if (savedInstanceState == null) {
            viewModel.loadReport(reportId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This override saves the current state through the ViewModel.
     */
    override fun saveReportData() {
        // Persistence is left entirely to the ViewModel.
        viewModel.saveReport()
    }

    /**
     * Implemented by the host to move between report steps.
     */
    interface ObservationListener {
        fun onNext()
        fun onBack()
    }

    /**
     * The adapter is built from the ViewModel's report types; when the fragment has no context,
     * nothing is bound.
     */
    private fun setupAutoComplete() {

        context?.let { ctx ->

            // Get the list of report types
            val values = viewModel.getReportTypes()

            // Adapter
            val adapter = ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, values)

            // Bind adapter to the view
            val autoComplete = requireView().findViewById<AutoCompleteTextView>(ViewIds.autoCompleteText)
            autoComplete.setAdapter(adapter)
        }
    }

    /**
     * Each checkbox writes straight into its required LiveData. Each slider forwards its whole
     * values list, so range sliders send two entries and single sliders send one.
     */
    private fun setupListeners() {

        // Navigation listeners
        requireView().findViewById<TextView>(ViewIds.nextButton).setOnClickListener {
            // Next clears the condition selection and Back clears the treatment selection before
            // notifying the host.
            viewModel.resetConditionSelection()
            listener?.onNext()
        }
        requireView().findViewById<TextView>(ViewIds.backButton).setOnClickListener {
            viewModel.resetTreatmentSelection()
            listener?.onBack()
        }

        // Condition menu
        requireView().findViewById<HorusTextView>(ViewIds.generalConditionSelector).setOnClickListener {
            showConditionMenu()
        }

        // Treatment menu
        requireView().findViewById<HorusTextView>(ViewIds.treatmentSelector).setOnClickListener {
            showTreatmentMenu()
        }

        // Temperature
        binding.checkBoxUrgent.setOnCheckedChangeListener { _, isChecked ->
            viewModel.temperatureRequired.value = isChecked
        }
        // The change listener ignores the fromUser flag. Values set by the observers are therefore
        // forwarded to the ViewModel as well as user drags.
        binding.vTemperatureSlider.addOnChangeListener { slider, _, _ ->
            val values = slider.values
            viewModel.updateTemperatureRange(values)
        }

        // Temperature variation
        binding.checkBoxFollowUp.setOnCheckedChangeListener { _, isChecked ->
            viewModel.temperatureVariationRequired.value = isChecked
        }
        binding.vTemperatureVariationSlider.addOnChangeListener { slider, _, _ ->
            val values = slider.values
            viewModel.updateTemperatureVariation(values)
        }

        // Humidity
        binding.checkBoxReviewed.setOnCheckedChangeListener { _, isChecked ->
            viewModel.humidityRequired.value = isChecked
        }
        binding.vHumiditySlider.addOnChangeListener { slider, _, _ ->
            val values = slider.values
            viewModel.updateHumidityRange(values)
        }

        // Humidity variation
        binding.checkBoxArchived.setOnCheckedChangeListener { _, isChecked ->
            viewModel.humidityVariationRequired.value = isChecked
        }
        binding.vHumidityVariationSlider.addOnChangeListener { slider, _, _ ->
            val values = slider.values
            viewModel.updateHumidityVariation(values)
        }

        // Exposure
        binding.checkBoxPending.setOnCheckedChangeListener { _, isChecked ->
            viewModel.exposureRequired.value = isChecked
        }
        binding.vExposureSlider.addOnChangeListener { slider, _, _ ->
            val values = slider.values
            viewModel.updateExposure(values)
        }

        // Annual exposure and distance
        binding.checkBoxApproved.setOnCheckedChangeListener { _, isChecked ->
            viewModel.annualExposureRequired.value = isChecked
        }
        // This checkbox controls the distance required flag, not the annual exposure one.
        binding.checkBoxRejected.setOnCheckedChangeListener { _, isChecked ->
            viewModel.distanceRequired.value = isChecked
        }
        binding.vAnnualExposureSlider.addOnChangeListener { slider, _, _ ->
            val values = slider.values
            viewModel.updateAnnualExposure(values)
        }

        // Distance
        binding.vDistanceSlider.addOnChangeListener { slider, _, _ ->
            val values = slider.values
            viewModel.updateDistance(values)
        }
        // Tapping the distance label opens the unit menu rather than editing the value.
        binding.tvDistanceValue.setOnClickListener { showDistanceUnitMenu() }
    }

    /**
     * Also binds the autocomplete adapter before fixing each slider's valueFrom and valueTo.
     */
    private fun setupSliders() {

        // Setup autocomplete textviews
        setupAutoComplete()

        // Sliders
        val temperatureSlider = binding.vTemperatureSlider
        temperatureSlider.valueFrom = 0.0f
        temperatureSlider.valueTo = 40.0f

        val temperatureVariationSlider = binding.vTemperatureVariationSlider
        temperatureVariationSlider.valueFrom = 0.0f
        temperatureVariationSlider.valueTo = 10.0f

        val humiditySlider = binding.vHumiditySlider
        // Humidity starts at 30, not 0, so its range is 30 to 70.
        humiditySlider.valueFrom = 30.0f
        humiditySlider.valueTo = 70.0f

        val humidityVariationSlider = binding.vHumidityVariationSlider
        humidityVariationSlider.valueFrom = 0.0f
        humidityVariationSlider.valueTo = 10.0f

        val exposureSlider = binding.vExposureSlider
        exposureSlider.valueFrom = 0.0f
        exposureSlider.valueTo = 200.0f

        val annualExposureSlider = binding.vAnnualExposureSlider
        // The thumb is moved to 150000 before the lower bound is raised to 150000, so it is not
        // left below the new range.
        annualExposureSlider.values = listOf(150000.0f)
        annualExposureSlider.valueFrom = 150000.0f
        annualExposureSlider.valueTo = 600000.0f

        val distanceSlider = binding.vDistanceSlider
        distanceSlider.valueFrom = 0.0f
        distanceSlider.valueTo = 4.0f
    }

    /**
     * Required flags toggle the enabled state of a slider and its label. Value LiveData is copied
     * into the slider, and null values are skipped so the slider keeps its current position.
     */
    private fun observeViewModel() {

        // Temperature
        viewModel.temperatureRequired.observe(viewLifecycleOwner, Observer {
            binding.vTemperatureSlider.isEnabled = it
            binding.tvTemperatureValue.isEnabled = it
        })
        viewModel.temperatureValues.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // Temperature and humidity are pairs mapped to two thumbs; the other values fill a
                // single-entry list after toFloat.
                binding.vTemperatureSlider.values = listOf<Float>(it.first, it.second)
            }
        })

        // Temperature variation
        viewModel.temperatureVariationRequired.observe(viewLifecycleOwner, Observer {
            binding.vTemperatureVariationSlider.isEnabled = it
            binding.tvTemperatureVariationValue.isEnabled = it
        })
        viewModel.temperatureVariation.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                binding.vTemperatureVariationSlider.values = listOf<Float>(it.toFloat())
            }
        })

        // Humidity
        viewModel.humidityRequired.observe(viewLifecycleOwner, Observer {
            binding.vHumiditySlider.isEnabled = it
            binding.tvHumidityValue.isEnabled = it
        })
        viewModel.humidityValues.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                binding.vHumiditySlider.values = listOf(it.first, it.second)
            }
        })

        // Humidity variation
        viewModel.humidityVariationRequired.observe(viewLifecycleOwner, Observer {
            binding.vHumidityVariationSlider.isEnabled = it
            binding.tvHumidityVariationValue.isEnabled = it
        })
        viewModel.humidityVariation.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                binding.vHumidityVariationSlider.values = listOf<Float>(it.toFloat())
            }
        })

        // Exposure
        viewModel.exposureRequired.observe(viewLifecycleOwner, Observer {
            binding.vExposureSlider.isEnabled = it
            binding.tvExposureValue.isEnabled = it
        })
        viewModel.exposure.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                binding.vExposureSlider.values = listOf<Float>(it.toFloat())
            }
        })

        // Annual exposure
        viewModel.annualExposureRequired.observe(viewLifecycleOwner, Observer {
            binding.vAnnualExposureSlider.isEnabled = it
            binding.tvAnnualExposureValue.isEnabled = it
        })
        viewModel.annualExposure.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                binding.vAnnualExposureSlider.values = listOf<Float>(it.toFloat())
            }
        })

        // Distance
        viewModel.distanceRequired.observe(viewLifecycleOwner, Observer {
            binding.vDistanceSlider.isEnabled = it
            binding.tvDistanceValue.isEnabled = it
        })
        viewModel.distance.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                binding.vDistanceSlider.values = listOf<Float>(it)
            }
        })
    }

    /**
     * Maps popup item ids to condition codes from 1 for very good to 7 for incomplete, with 0 for
     * any other id. For example, choosing poor sends 4 together with the item's title.
     */
    private fun applyGeneralCondition(itemId: Int, title: String) {

        val conditionId: Int = when (itemId) {
            R.id.action_incomplete -> 7
            R.id.action_complete -> 6
            R.id.action_very_poor -> 5
            R.id.action_poor -> 4
            R.id.action_medium -> 3
            R.id.action_good -> 2
            R.id.action_very_good -> 1
            else -> 0
        }

        // Update state
        viewModel.updateCondition(conditionId, title)
    }

    /**
     * Treatment codes are 0 for none, 1 for recommended and 2 for urgent; an unknown id gives -1.
     */
    private fun applyTreatment(itemId: Int, title: String) {

        val treatmentId: Int = when (itemId) {
            R.id.action_urgent -> 2
            R.id.action_recommended -> 1
            R.id.action_none -> 0
            else -> -1
        }

        // The title is passed along with the code so the ViewModel receives the menu label as
        // shown.
        viewModel.updateTreatment(treatmentId, title)
    }

    private fun showTreatmentMenu() {
        // Does nothing when the fragment has no context; a new PopupMenu is built on every tap.
        context?.let { ctx ->

            // Menu's anchor
            val anchor = requireView().findViewById<HorusTextView>(ViewIds.treatmentSelector)

            // Popup menu
            val popupMenu = PopupMenu(ctx, anchor)
            popupMenu.inflate(R.menu.menu_conservation_treatment)
            popupMenu.setOnMenuItemClickListener { menuItem ->
                applyTreatment(menuItem.itemId, menuItem.title.toString())

                // Returning false reports the click as not handled.
                false // No consuming the event
            }
            popupMenu.show()
        }
    }

    private fun showConditionMenu() {
        context?.let { ctx ->

            // Menu's anchor
            val anchor = requireView().findViewById<HorusTextView>(ViewIds.generalConditionSelector)

            // Popup menu
            val popupMenu = PopupMenu(ctx, anchor)
            popupMenu.inflate(R.menu.menu_general_condition)

            // Same pattern as the treatment menu, using the condition menu resource and code
            // mapping.
            popupMenu.setOnMenuItemClickListener { menuItem ->
                applyGeneralCondition(menuItem.itemId, menuItem.title.toString())

                false // No consuming the event
            }
            popupMenu.show()
        }
    }

    private fun showDistanceUnitMenu() {
        // Returns early when the fragment is detached.
        val context = context ?: return

        val popupMenu = PopupMenu(context, binding.tvDistanceValue)
        popupMenu.inflate(R.menu.menu_preventive_distance_unit)
        popupMenu.setOnMenuItemClickListener { menuItem ->
            val unitType = when (menuItem.itemId) {
                R.id.distance_unit_yard -> getString(R.string.preventive_distance_unit_yard)
                R.id.distance_unit_m -> getString(R.string.preventive_distance_unit_m)
                else -> null
            }
            if (unitType != null) {
                viewModel.setDistanceUnit(unitType)
            }

            // Unlike the condition and treatment menus, this one reports the click as handled.
            true
        }
        popupMenu.show()
    }

    companion object {
        /**
         * Creates the fragment without an arguments bundle.
         */
        fun newInstance() = ObservationFragment()
    }
}
