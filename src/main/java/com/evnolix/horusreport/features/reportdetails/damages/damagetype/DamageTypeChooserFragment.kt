/*
 * Lets the user browse and edit the damage types for one material of a report. Types appear in a
 * structure list and a surface list, and a filter switches between the user's own list and all
 * types, hidden ones included. Arguments from newInstance are read in onCreate and handed once to
 * the view model. onViewCreated then wires the lists, buttons and observers, and LiveData from the
 * view model fills the adapters. Taps open EditDamageTypeDialog, whose callbacks return here, act
 * on viewModel.selectedDamageType and then reload the lists.
 */
package com.evnolix.horusreport.features.reportdetails.damages.damagetype

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.util.ShareIntents
import com.horusservices.horusreport.R
import com.evnolix.horusreport.ViewIds
import com.evnolix.horusreport.customviews.NoScrollLinearLayoutManager
import com.evnolix.horusreport.databinding.FragmentDamageTypeChooserBinding
import com.evnolix.horusreport.models.DamageType
import com.evnolix.horusreport.models.MultiLanguageName

class DamageTypeChooserFragment : Fragment(), DamageTypeAdapter.Callback,
    EditDamageTypeDialog.Callback {

    private lateinit var viewModel: DamageTypeViewModel
    /**
     * Set only when the parent fragment implements Listener; otherwise every listener call below
     * is skipped.
     */
    private var listener: Listener? = null
    /**
     * Both adapters are null until setupViews runs. surfaceAdapter stays null for special
     * materials, so surface updates are then dropped.
     */
    private var structureAdapter: DamageTypeAdapter? = null
    private var surfaceAdapter: DamageTypeAdapter? = null

    /**
     * Filled by readArguments from the bundle built in newInstance; a missing key becomes an empty
     * string.
     */
    private lateinit var reportId: String
    private lateinit var materialId: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is Listener) {
            listener = parentFragment as Listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model and its state outlive configuration changes.
        viewModel = ViewModelProvider(this)
            .get(DamageTypeViewModel::class.java)

        readArguments()

        // Initialize only on first creation; after recreation the retained view model already
        // holds its state.
        if (savedInstanceState == null) {
            val subsequentReportId = arguments?.getString(BUNDLE_KEY_SUBSEQUENT_REPORT_ID)
            viewModel.initialize(
                reportId,
                materialId,
                subsequentReportId
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentDamageTypeChooserBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Lets the data-bound layout observe the view model's LiveData only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adapters must exist before observeViewModel runs, since LiveData delivers its current
        // value on observe and the adapter calls are null-safe.
        setupViews()
        setupTabs()
        observeViewModel()
    }

    private fun setupViews() {
        setupFilterButtons()
        setupStructureList()
        setupSurfaceList()
    }

    private fun readArguments() {
        arguments?.apply {
            materialId = getString(BUNDLE_KEY_MATERIAL_ID) ?: ""
            reportId = getString(BUNDLE_KEY_REPORT_ID) ?: ""
        }
    }

    private fun observeViewModel() {
        viewModel.structures.observe(viewLifecycleOwner) {
            it?.let { damageTypes ->
                structureAdapter?.setDamageTypes(damageTypes)
            }
        }
        viewModel.surfaces.observe(viewLifecycleOwner) {
            it?.let { damageTypes ->
                surfaceAdapter?.setDamageTypes(damageTypes)
            }
        }
        // Also fires once on observe with the current value, which applies the initial tab style
        // and load. Every later toggle restyles the tabs and reloads the lists.
        viewModel.showHiddenTypes.observe(viewLifecycleOwner) {
            it?.let { showHiddenTypes ->
                applyFilterTabStyle(showHiddenTypes)
                viewModel.loadDamageTypes()
            }
        }
    }

    /**
     * Defers the action until the next layout pass, when view widths are known.
     */
    private fun whenLaidOut(view: View, action: () -> Unit) {
        view.viewTreeObserver.addOnGlobalLayoutListener(OnceGlobalLayoutListener(view, action))
    }

    private class OnceGlobalLayoutListener(
        private val view: View,
        private val action: () -> Unit
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            action()
            // Removing itself after the first call keeps the action from running on every later
            // layout.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }

    }

    private fun setupFilterButtons() {
        val btnFilterMyList: TextView = requireView().findViewById(ViewIds.btnFilterMyList)
        val btnFilterAll: TextView = requireView().findViewById(ViewIds.btnFilterAll)

        btnFilterMyList.setOnClickListener {
            viewModel.showHiddenTypes.value = false
        }
        btnFilterAll.setOnClickListener {
            viewModel.showHiddenTypes.value = true
        }

        // Make sure the two buttons have the same width.
        whenLaidOut(btnFilterMyList) { equalizeFilterButtonWidths() }
        // equalizeFilterButtonWidths returns early while either width is still 0, so the call that
        // runs after both buttons are measured does the work.
        whenLaidOut(btnFilterAll) { equalizeFilterButtonWidths() } // call twice is not a problem
    }

    private fun setupStructureList() {
        val layoutManager = NoScrollLinearLayoutManager(requireContext())
        structureAdapter = DamageTypeAdapter(this)

        val structureList: RecyclerView = requireView().findViewById(ViewIds.structureList)
        structureList.layoutManager = layoutManager
        structureList.adapter = structureAdapter
    }

    private fun setupSurfaceList() {
        // Whether the material is special is read once, here; a null value counts as not special
        // and the surface list is set up.
        if (viewModel.isSpecialMaterial.value == true) return
        val layoutManager = NoScrollLinearLayoutManager(requireContext())
        surfaceAdapter = DamageTypeAdapter(this)

        val surfaceList: RecyclerView = requireView().findViewById(ViewIds.surfaceList)
        surfaceList.layoutManager = layoutManager
        surfaceList.adapter = surfaceAdapter
    }

    private fun setupTabs() {
        requireView().findViewById<TextView>(ViewIds.btnAddStructure).setOnClickListener {
            openDamageTypeDialog(
                null,
                "Structure",
            )
        }
        requireView().findViewById<TextView>(ViewIds.btnAddSurface).setOnClickListener {
            openDamageTypeDialog(
                null,
                "Surface",
            )
        }
    }

    override fun onDamageTypeClicked(damageType: DamageType, position: Int) {
        // Existing types get a null category; the category matters only when a new type is
        // created.
        openDamageTypeDialog(damageType, null)
    }

    private fun openDamageTypeDialog(
        damageType: DamageType?,
        category: String?,
    ) {
        // Stored so that the later dialog callbacks (update, discard, send comment) act on this type. It
        // is null when adding a new one.
        viewModel.selectedDamageType = damageType
        val names = viewModel.getDamageTypeNames()
        val desc = viewModel.getDamageDescription(damageType)
        // An unknown special flag is passed to the dialog as special.
        val isSpecial = viewModel.isSpecialMaterial.value ?: true
        val dialog = EditDamageTypeDialog.newInstance(damageType, desc, names, isSpecial, category)
        // The target fragment routes the dialog's callbacks back to this fragment's
        // EditDamageTypeDialog.Callback methods.
        dialog.setTargetFragment(this, 1)
        dialog.show(parentFragmentManager, null)
    }

    override fun onDamageTypeInfoClicked(damageType: DamageType) {
        // A null result means there is no report damage type id, so the parent is not told.
        viewModel.getOrCreateReportDamageType(damageType)?.let {
            listener?.onDamageTypeChosen(it)
        }
    }

    /**
     * Widens the narrower button to match the wider one. For example, widths 120 and 150 both
     * become 150.
     */
    private fun equalizeFilterButtonWidths() {
        val btnFilterMyList: TextView = requireView().findViewById(ViewIds.btnFilterMyList)
        val w1 = btnFilterMyList.width
        if (w1 == 0) return

        val btnFilterAll: TextView = requireView().findViewById(ViewIds.btnFilterAll)
        val w2 = btnFilterAll.width
        if (w2 == 0) return

        val maxW = maxOf(w1, w2)
        btnFilterMyList.width = maxW
        btnFilterAll.width = maxW
    }

    private fun applyFilterTabStyle(showHiddenTypes: Boolean) {
        val btnFilterAll: TextView = requireView().findViewById(ViewIds.btnFilterAll)
        val btnFilterMyList: TextView = requireView().findViewById(ViewIds.btnFilterMyList)
        // true selects the "all" tab; false selects "my list".
        val activeTab = if (showHiddenTypes) btnFilterAll else btnFilterMyList
        val inactiveTab = if (showHiddenTypes) btnFilterMyList else btnFilterAll

        activeTab.setBackgroundResource(R.drawable.bg_photo_selected_tab)
        inactiveTab.setBackgroundResource(R.drawable.bg_photo_unselected_tab)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made while the fragment was paused show up.
        viewModel.loadDamageTypes()
    }

    override fun onDamageCreated(name: MultiLanguageName, color: String, initialCategory: String?) {
        // Only the exact string "Structure" from setupTabs makes a structure type; "Surface" or
        // null makes a surface type.
        val isStructure = initialCategory == "Structure"
        viewModel.addCustomType(
            name,
            color,
            isStructure,
        )
        viewModel.loadDamageTypes()
    }

    override fun onDamageUpdated(name: MultiLanguageName, color: String, isHidden: Boolean) {
        viewModel.updateSelectedDamageType(name, color, isHidden)
        viewModel.loadDamageTypes()
        // Of the dialog callbacks, only an update notifies the parent; create and discard just
        // reload locally.
        listener?.onDamageTypeListChanged()
    }

    override fun onSendComment() {
        viewModel.selectedDamageType?.let {
            // Does nothing when no type is selected, as when the dialog was opened to add a new
            // type.
            ShareIntents.sendTranslationReport(requireContext(), it.name)
        }
    }

    override fun onDiscard() {
        viewModel.deleteSelectedDamageType()
        viewModel.loadDamageTypes()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        private const val BUNDLE_KEY_REPORT_ID = "ReportId"
        private const val BUNDLE_KEY_MATERIAL_ID = "MaterialId"
        private const val BUNDLE_KEY_SUBSEQUENT_REPORT_ID = "SubsequentReportId"

        /**
         * Creates a new instance of [DamageTypeChooserFragment].
         *
         * @param reportId            Report id for this view.
         * @param materialId          Material id for this view.
         * @param subsequentReportId  If set, the instance is for a subsequent report. (optional)
         * @return The new instance of [DamageTypeChooserFragment].
         */
        fun newInstance(
            reportId: String,
            materialId: String,
            subsequentReportId: String?,
        ): DamageTypeChooserFragment {
            val fragment = DamageTypeChooserFragment()
            val arguments = Bundle()
            arguments.putString(BUNDLE_KEY_REPORT_ID, reportId)
            arguments.putString(BUNDLE_KEY_MATERIAL_ID, materialId)
            // A null id is stored as null and read back as null in onCreate.
            arguments.putString(BUNDLE_KEY_SUBSEQUENT_REPORT_ID, subsequentReportId)
            fragment.setArguments(arguments)
            return fragment
        }
    }

    /**
     * Implemented by the parent fragment to receive a chosen report damage type id and notice of
     * list edits.
     */
    interface Listener {
        fun onDamageTypeChosen(reportDamageTypeId: String)
        fun onDamageTypeListChanged()
    }

}
