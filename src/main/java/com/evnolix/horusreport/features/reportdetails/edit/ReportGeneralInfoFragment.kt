/*
 * Shows and edits a report's general details by binding the inflated layout to a
 * ReportDetailsViewModel. Clicks on the length unit, weight unit, logo and date views open popup
 * menus, an image picker or a date picker, and each choice is forwarded to the view model.
 * onCreateView creates the view model and records whether it is a new instance, and onViewCreated
 * then binds listeners, observes the logo name and loads the report if needed. The logo name
 * decides the shown bitmap and logoAvailable, which in turn decides what a logo click does. Picker
 * results return through onActivityResult under a private request code.
 */
package com.evnolix.horusreport.features.reportdetails.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.horusservices.horusreport.R
import com.evnolix.horusreport.ViewIds
import com.evnolix.horusreport.base.ReportFragment
import com.evnolix.horusreport.databinding.FragmentReportGeneralInfoBinding
import com.evnolix.horusreport.dialogs.DatePickerFragment
import java.io.File
import java.io.IOException

class ReportGeneralInfoFragment : ReportFragment(), DatePickerFragment.DatePickerCallback {

    /**
     * Assigned in onCreateView, so every method that uses it must run after the view has been
     * created.
     */
    private lateinit var viewModel: ReportDetailsViewModel

    /**
     * Set true by the factory only when a new ReportDetailsViewModel instance is made, and reset
     * once onViewCreated has loaded the report.
     */
    private var viewModelCreated = false

    private fun deleteLogo() {
        viewModel.saveLogo()
    }

    private fun observeLogoPath() {
        // Each emitted name updates both the image and logoAvailable. A null or empty name, or one
        // for which getLogoBitmap returns null, clears the image and marks the logo as
        // unavailable.
        viewModel.logoName.observe(viewLifecycleOwner) { s: String? ->
            if (s != null && !s.isEmpty()) {
                val bmp: Bitmap? = viewModel.getLogoBitmap(s)
                if (bmp != null) {
                    viewModel.logoAvailable.value = true
                    (requireView().findViewById<View>(ViewIds.LOGO) as ImageView).setImageBitmap(bmp)
                } else {
                    viewModel.logoAvailable.value = false
                    (requireView().findViewById<View>(ViewIds.LOGO) as ImageView).setImageBitmap(null)
                }
            } else {
                viewModel.logoAvailable.value = false
                (requireView().findViewById<View>(ViewIds.LOGO) as ImageView).setImageBitmap(null)
            }
        }
    }

    /**
     * Maps the menu item id to the unit code sent along with the item's title: cm 1, m 2, foot 3,
     * yard 4, inch 5, and any other id 0. For example, picking the yard item sends 4.
     */
    private fun setLengthUnit(id: Int, name: String) {
        val unitType = when (id) {
            R.id.action_cm -> 1
            R.id.action_m -> 2
            R.id.action_yard -> 4
            R.id.action_foot -> 3
            R.id.action_inch -> 5
            else -> 0
        }
        viewModel.setDimensionUnit(unitType, name)
    }

    /**
     * Uses the same scheme for weight: kg 1, pound 2, ounce 3, and any other id 0.
     */
    private fun setWeightUnit(id: Int, name: String) {
        val unitType = when (id) {
            R.id.action_kg -> 1
            R.id.action_pound -> 2
            R.id.action_ounce -> 3
            else -> 0
        }
        viewModel.setWeightUnit(unitType, name)
    }

    private fun bindClickListeners() {
        requireView().findViewById<View>(ViewIds.LENGTH_UNIT).setOnClickListener { showLengthUnitMenu() }
        requireView().findViewById<View>(ViewIds.WEIGHT_UNIT).setOnClickListener { showWeightUnitMenu() }
        requireView().findViewById<View>(ViewIds.LOGO).setOnClickListener {
            // logoAvailable is set by the logo observer, so an existing logo opens the
            // change/delete menu and a missing one goes straight to the picker.
            if (viewModel.logoAvailable.value == true) {
                showLogoMenu()
            } else {
                launchLogoPicker()
            }
        }
        // The picker is shown on the child fragment manager, and this fragment implements
        // DatePickerCallback to receive the picked or cleared date.
        requireView().findViewById<View>(ViewIds.DATE).setOnClickListener { DatePickerFragment().show(childFragmentManager, null) }
    }

    private fun showLengthUnitMenu() {
        context?.let {
            val popupMenu = PopupMenu(it, requireView().findViewById(ViewIds.LENGTH_UNIT))
            popupMenu.inflate(R.menu.menu_length_unit)
            popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                setLengthUnit(item.itemId, item.title.toString())
                false
            }
            popupMenu.show()
        }
    }

    private fun showLogoMenu() {
        context?.let {
            val popupMenu = PopupMenu(it, requireView().findViewById(ViewIds.LOGO))
            popupMenu.inflate(R.menu.menu_logo_options)
            popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                when (item.itemId) {
                    R.id.change_logo -> launchLogoPicker()
                    R.id.delete_logo -> deleteLogo()
                }
                true
            }
            popupMenu.show()
        }
    }

    private fun showWeightUnitMenu() {
        context?.let {
            val popupMenu = PopupMenu(it, requireView().findViewById(ViewIds.WEIGHT_UNIT))
            popupMenu.inflate(R.menu.menu_weight_unit)
            popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                setWeightUnit(item.itemId, item.title.toString())
                false
            }
            popupMenu.show()
        }
    }

    private fun launchLogoPicker() {
        try {
            // The returned file's name is kept in tempLogoName for use after the result arrives.
            // On IOException the stack trace is printed and tempLogoName is left unchanged.
            val photoFile: File = viewModel.photoManager.startPhotoCaptureForFragment(this, REQUEST_CODE_PICK_PHOTO_FROM_GALLERY, ".png")
            viewModel.tempLogoName = photoFile.name
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        observeLogoPath()
        // Loads the report on first creation or when the ViewModel was newly created. After
        // recreation with a retained ViewModel its state is kept, so reloading is skipped.
        if (savedInstanceState == null || viewModelCreated) {
            viewModelCreated = false
            val lengthUnits = resources.getStringArray(R.array.length_unit_array)
            val weightUnits = resources.getStringArray(R.array.weight_unit_array)
            viewModel.loadReport(reportId, lengthUnits, weightUnits)
        }
    }

    override fun onDatePicked(year: Int, month: Int, dayOfMonth: Int) {
        viewModel.setReportDate(year, month, dayOfMonth)
    }

    override fun onDateCleared() {

    }

    override fun saveReportData() {
        viewModel.saveReport()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for this request code with non-null data reaches the view
        // model, so cancelled or unrelated results are ignored.
        if (requestCode == REQUEST_CODE_PICK_PHOTO_FROM_GALLERY && data != null && resultCode == Activity.RESULT_OK) {
            val chosenImageUri = data.data
            val realm = realmDataSource
            viewModel.uploadLogo(chosenImageUri, realm)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentReportGeneralInfoBinding.inflate(inflater, container, false)
        // The factory only records that creation happened and then delegates to the default
        // factory. An instance retained across recreation therefore leaves viewModelCreated false.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                viewModelCreated = true
                return defaultViewModelProviderFactory.create(modelClass)
            }
        }).get(ReportDetailsViewModel::class.java)
        // Tying the binding to the view lifecycle owner stops its LiveData observations when the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Used both to start the picker and to match its result in onActivityResult.
         */
        private const val REQUEST_CODE_PICK_PHOTO_FROM_GALLERY = 2000
    }
}
