/*
 * Shows a list of materials for picking a damage type, and lets the user add, rename, duplicate,
 * hide or delete entries. Once the view exists, the fragment observes MaterialViewModel: the
 * materials list feeds MaterialAdapter, and the showHiddenMaterials flag restyles the two filter
 * tabs and reloads the list. Tapping a row sends its id to the parent fragment, while tapping its
 * details stores it as the selected material and opens MaterialOptionsDialog. The sheet's choices
 * come back through the Listener methods here, some by way of EditMaterialDialog, and each change
 * that writes data is followed by reloadMaterials so the observed list shows it.
 */
package com.evnolix.horusreport.features.reportdetails.damages.newdamage.material

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.util.ShareIntents
import com.horusservices.horusreport.R
import com.evnolix.horusreport.ViewIds
import com.evnolix.horusreport.base.ReportFragment
import com.evnolix.horusreport.customviews.NoScrollLinearLayoutManager
import com.evnolix.horusreport.databinding.MaterialChooserFragmentBinding
import com.evnolix.horusreport.models.Material
import com.evnolix.horusreport.models.MultiLanguageName

class DamageTypeListFragment : ReportFragment(), MaterialAdapter.Callback, MaterialOptionsDialog.Listener, EditMaterialDialog.Listener {

    /**
     * Implemented by the parent fragment, which receives the id of the material row the user
     * tapped.
     */
    interface DamageTypeClickListener {
        fun onDamageTypeSelected(typeId: String)
    }

    /**
     * Left empty because every edit made here is written through MaterialViewModel at once, so
     * nothing is left to save later.
     */
    override fun saveReportData() {}

    /**
     * Stays null when the parent fragment does not implement the interface, and row taps then do
     * nothing.
     */
    private var listener: DamageTypeClickListener? = null
    private lateinit var viewModel: MaterialViewModel
    /**
     * Created in setupMaterialList; the observer calls it null-safely, so any list delivered
     * before then is dropped.
     */
    private var materialAdapter: MaterialAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the parent fragment is checked, not the activity, so this list must be nested
        // inside a fragment that implements DamageTypeClickListener.
        if (parentFragment is DamageTypeClickListener) {
            listener = (parentFragment as DamageTypeClickListener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the selection and the filter flag outlive configuration
        // changes but are not shared with other screens.
        viewModel = ViewModelProvider(this).get(MaterialViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MaterialChooserFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews must run before observeViewModel, because observing delivers the current
        // values at once and the adapter has to exist to receive them.
        setupViews()
        setupAddButton()
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Reloads on every start so the list is fresh whenever the screen becomes visible again.
        viewModel.refresh()
    }

    // MaterialAdapter.Callback

    override fun onMaterialClicked(material: Material) {
        listener?.onDamageTypeSelected(material.id)
    }

    override fun onDetailsClicked(material: Material, position: Int) {
        viewModel.selectMaterial(material)
        // The flags let the sheet label its hide button as hide or unhide and show delete only for
        // custom materials.
        val bottomSheet = MaterialOptionsDialog.newInstance(material.isHidden, material.isCustom)
        // The target fragment is how the sheet finds this fragment as its Listener in its own
        // onAttach.
        bottomSheet.setTargetFragment(this, 1)
        bottomSheet.show(requireFragmentManager(), "MaterialOptionsDialog")
    }

    // EditMaterialDialog.Listener

    override fun onMaterialRenamed(name: MultiLanguageName) {
        viewModel.renameSelectedMaterial(name)
        reloadMaterials()
    }

    override fun onSendComment() {
        // Set by onDetailsClicked; when nothing is selected, no share intent is started.
        val material = viewModel.selectedMaterial
        if (material != null) {
            ShareIntents.sendTranslationReport(requireContext(), material.name)
        }
    }

    override fun onMaterialDuplicated(name: MultiLanguageName) {
        viewModel.duplicateSelectedMaterial(name)
        reloadMaterials()
    }

    override fun onMaterialAdded(name: MultiLanguageName) {
        viewModel.addMaterial(name)
        reloadMaterials()
    }

    // MaterialOptionsDialog.Listener

    override fun onDeleteClicked() {
        viewModel.deleteSelectedMaterial()
        reloadMaterials()
    }

    override fun onDuplicateClicked() {
        // Opens the edit dialog for an existing material in copy mode; onMaterialDuplicated then
        // receives the new name.
        openEditDialog(viewModel.selectedMaterial, false, true)
    }

    override fun onHideClicked() {
        viewModel.toggleHidden()
        reloadMaterials()
    }

    override fun onRenameClicked() {
        openEditDialog(viewModel.selectedMaterial, false, false)
    }

    // Private

    private fun setupViews() {
        setupFilterButtons()
        setupMaterialList()
    }

    private fun observeViewModel() {
        // Observers are bound to the view's lifecycle, so they stop when the view is destroyed and
        // are added again with a new view.
        viewModel.materials.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                materialAdapter?.setMaterials(it)
            }
        })
        // Fires once with the initial false value, so the first display styles the tabs and loads
        // the list without an extra call.
        viewModel.showHiddenMaterials.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                updateFilterTabs(it)
                reloadMaterials()
            }
        })
    }

    // Runs the action once, after the next layout pass of this view
    private fun View.runOnLayout(action: () -> Unit) {
        // Widths are 0 until the view has been laid out, so the action waits for a layout pass.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                action()
                // Removing the listener inside its own callback makes the action run only once.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun reloadMaterials() {
        viewModel.loadMaterials()
    }

    private fun setupFilterButtons() {
        requireView().findViewById<TextView>(ViewIds.btnFilterMyList).setOnClickListener {
            viewModel.showHiddenMaterials.value = false
        }
        requireView().findViewById<TextView>(ViewIds.btnFilterAll).setOnClickListener {
            viewModel.showHiddenMaterials.value = true
        }

        // Both tabs register because either may be laid out last; equalizeFilterWidths returns
        // early until both widths are known.
        requireView().findViewById<TextView>(ViewIds.btnFilterMyList).runOnLayout {
            equalizeFilterWidths()
        }
        requireView().findViewById<TextView>(ViewIds.btnFilterAll).runOnLayout {
            equalizeFilterWidths()
        }
    }

    private fun setupMaterialList() {
        materialAdapter = MaterialAdapter(this)
        requireView().findViewById<RecyclerView>(ViewIds.materialList).apply {
            adapter = materialAdapter
            layoutManager = NoScrollLinearLayoutManager(context)
        }
    }

    private fun setupAddButton() {
        requireView().findViewById<TextView>(ViewIds.btnAdd).setOnClickListener {
            // Clears any earlier selection, so nothing left over from a previous options sheet
            // stays selected while a new material is added.
            viewModel.selectMaterial(null)
            openEditDialog(null, true, false)
        }
    }

    private fun openEditDialog(material: Material?, isNew: Boolean, isCopy: Boolean) {
        // With a null material, as for a new entry, every loaded name is collected, so the dialog
        // can compare the entered name against all of them.
        val otherNames = viewModel.getNamesExcludingMaterial(material?.id)
        val dialog = EditMaterialDialog.newInstance(material, isNew, isCopy, otherNames)
        dialog.setTargetFragment(this, 1)
        dialog.show(requireFragmentManager(), null)
    }

    private fun equalizeFilterWidths() {
        val tabMyList = requireView().findViewById<TextView>(ViewIds.btnFilterMyList)
        val myListWidth = tabMyList.width
        // A width of 0 means the tab has not been laid out yet, and setting widths now would use
        // wrong sizes.
        if (myListWidth == 0) {
            return
        }
        val tabAll = requireView().findViewById<TextView>(ViewIds.btnFilterAll)
        val allListWidth = tabAll.width
        if (allListWidth == 0) {
            return
        }

        // Both tabs take the wider width, so a 120 px tab and a 90 px tab both end up 120 px wide.
        val tabWidth = Math.max(myListWidth, allListWidth)
        tabMyList.setWidth(tabWidth)
        tabAll.setWidth(tabWidth)
    }

    private fun updateFilterTabs(showHiddenMaterials: Boolean) {
        val selectedTab: TextView
        val unselectedTab: TextView
        // True selects the All tab and false selects My list, matching the values the tab click
        // listeners set.
        if (showHiddenMaterials) {
            selectedTab = requireView().findViewById(ViewIds.btnFilterAll)
            unselectedTab = requireView().findViewById(ViewIds.btnFilterMyList)
        } else {
            selectedTab = requireView().findViewById(ViewIds.btnFilterMyList)
            unselectedTab = requireView().findViewById(ViewIds.btnFilterAll)
        }
        selectedTab.setBackgroundResource(R.drawable.bg_photo_selected_tab)
        unselectedTab.setBackgroundResource(R.drawable.bg_photo_unselected_tab)
    }

    companion object {
        fun newInstance(reportId: String): Fragment {
            val fragment = DamageTypeListFragment()
            val bundle = Bundle()
            // The report id goes into the arguments under the key ReportId.
            bundle.putString("ReportId", reportId)
            fragment.arguments = bundle
            return fragment
        }
    }

}
