/*
 * Screen for editing one report's packing note. It reads the report id from the launching intent
 * into a PackingNoteViewModel, binds the layout to it, and copies the edit fields back into the
 * view model, which saves them, on stop, on share and before validation. Validation checks the
 * required fields, asks for confirmation, then runs a PdfExportTask with a true flag whose
 * listener marks the note validated and closes the screen. Sharing runs an export with false and
 * opens the resulting file. The activity also hosts the packing photo fragments and a date picker,
 * and gets their results through the three listener interfaces it implements.
 */
package com.evnolix.horusreport.features.packingnote

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.horusservices.horusreport.R
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.base.LocaleActivity
import com.evnolix.horusreport.databinding.PackingNoteBinding
import com.evnolix.horusreport.dialogs.DatePickerFragment
import com.evnolix.horusreport.export.PdfExportTask
import com.evnolix.horusreport.features.reportdetails.packingphotos.PackingPhotoFragment
import com.evnolix.horusreport.features.reportdetails.packingphotos.PackingPhotoTabsFragment
import com.evnolix.horusreport.features.reportdetails.packingphotos.PackingPhotosFragment
import app.util.ReportFileNames.hideKeyboard
import app.util.ShareIntents.openPdf
import java.io.File
import java.util.Calendar

class PackingNoteActivity : LocaleActivity(), PackingPhotoFragment.PhotoSaveListener, PackingPhotosFragment.PhotoSelectionListener, DatePickerFragment.DatePickerCallback {

    private lateinit var binding : PackingNoteBinding
    private lateinit var viewModel: PackingNoteViewModel

    /**
     * Runs only after the validation export reports completion, so the note is marked validated
     * once the PDF exists; the file name is not used here.
     */
    private val onExportPDFFinish = object : PdfExportTask.PdfFinishListener {
        override fun onExportFinished(fileName: String) {
            viewModel.markValidated()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider returns the same view model across configuration changes, which lets
        // loadReportFromIntent see a report that is already loaded.
        viewModel = ViewModelProvider(this)[PackingNoteViewModel::class.java]
        binding = PackingNoteBinding.inflate(layoutInflater).apply {
            setViewModel(this@PackingNoteActivity.viewModel)
            // Setting the lifecycle owner lets bound views follow LiveData changes in the view
            // model.
            lifecycleOwner = this@PackingNoteActivity
        }
        setContentView(binding.root)
        configureImeOptions()
        loadReportFromIntent(savedInstanceState)
        // Listeners are attached last, after the binding exists and the report has been requested.
        bindClickListeners()
    }

    private fun requestStoragePermission() {
        hideKeyboard(this)
    }

    private fun loadReportFromIntent(savedInstanceState: Bundle?) {
        // A view model that already holds a report skips this, so initialize runs only once per view model.
        if (viewModel.getReportId() != null) return
        // Without a "ReportId" extra, initialize is never called.
        val reportId = intent.getStringExtra("ReportId")
        reportId?.let { viewModel.initialize(it) }
    }

    private fun configureImeOptions() {
        binding.heightEdit.setImeOptions(EditorInfo.IME_ACTION_DONE)
    }

    private fun validateAndExport() {
        // Syncing first makes the required-field check see the text currently on screen and saves
        // it.
        syncInputsToViewModel()
        // Non-empty when required fields are still missing
        val missingFields = viewModel.getMissingRequiredFields(this)
        // Both null and an empty string count as nothing missing.
        if (missingFields.isNullOrEmpty()) {
            confirmValidateReport()
        } else {
            showRequiredFieldsError(missingFields)
        }
    }

    private fun exportAndOpenPdf() {
        // The false flag separates this share export from the validating export; it runs through
        // execute() rather than the app executor.
        PdfExportTask(
            ProgressDialog(this),
            viewModel.getReportId(),
            false
        ).apply {
            setListener(object : PdfExportTask.PdfFinishListener {
                override fun onExportFinished(exportedFileName: String) {
                    val pdfFile = File(exportedFileName)
                    // A name that does not point to an existing file leads to a toast instead of
                    // opening a viewer.
                    if (pdfFile.exists()) {
                        openPdf(pdfFile, this@PackingNoteActivity)
                    } else {
                        Toast.makeText(
                            this@PackingNoteActivity,
                            "File path is incorrect.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            })
        }.execute()
    }

    private fun syncInputsToViewModel() {
        // This pairing of views to properties decides which saved field receives each box's text,
        // so changing a pair moves data between fields.
        viewModel.crateNumber.setValue(binding.weightEdit.text)
        viewModel.crateDimensions.setValue(binding.dateEdit.text)
        viewModel.crateWeightEmpty.setValue(binding.notesEdit.text)
        viewModel.crateWeightFull.setValue(binding.quantityEdit.text)
        viewModel.crateArtworks.setValue(binding.nameEdit.text)
        viewModel.carrier.setValue(binding.numberEdit.text)
        viewModel.packingRecommendation.setValue(binding.lengthEdit.text)
        viewModel.supervisor.setValue(binding.heightEdit.text)
        // Saving comes after every field is set so one save stores all eight values.
        viewModel.savePackingNote()
    }

    private fun bindClickListeners() {
        binding.shareButton.setOnClickListener {
            requestStoragePermission()
            // The text is synced before exporting so the PDF can reflect the latest edits.
            syncInputsToViewModel()
            exportAndOpenPdf()
        }
        // Each tap target starts a separate flow: header validates, title cancels, save opens
        // photo tabs, and both total and count open the date picker.
        binding.headerText.setOnClickListener { validateAndExport() }
        binding.backButton.setOnClickListener { finish() }
        binding.titleText.setOnClickListener { confirmCancel() }
        binding.saveButton.setOnClickListener { showPhotoTabs() }
        binding.totalText.setOnClickListener { showDatePicker() }
        binding.countText.setOnClickListener { showDatePicker() }
    }

    private fun confirmCancel() {
        // Yes deletes the packing note and closes the screen; no or a back press only closes the
        // dialog, because it is cancelable.
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.packing_note_cancelling_confirmation_message))
            .setCancelable(true)
            .setPositiveButton(getString(R.string.yes)) {  _, _ ->
                viewModel.deletePackingNote()
                finish()
            }
            .setNegativeButton(getString(R.string.no), CancelDeclineListener)
            .create()
            .show()
    }

    private fun showDatePicker() {
        // The chosen date comes back through onDatePicked, since this activity is the
        // DatePickerCallback.
        DatePickerFragment().show(supportFragmentManager, null)
    }

    private fun showRequiredFieldsError(fillFields: String) {
        androidx.appcompat.app.AlertDialog.Builder(this).also {
            it.setTitle(R.string.required_fields_missing)
            it.setMessage(fillFields)
            it.setPositiveButton(R.string.ok, DismissDialogListener)
            it.create().show()
        }
    }

    private fun confirmValidateReport() {
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.validate_report_confirmation))
            .setCancelable(true)
            .setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                val pdfTask = PdfExportTask(ProgressDialog(this), viewModel.getReportId(), true).apply {
                    setListener(onExportPDFFinish)
                }
                pdfTask.executeOnExecutor(HorusReport.getApp().getExecutor())
                // The dialog closes right away while the export keeps running in the background.
                dialog.cancel()
            }
            .setNegativeButton(getString(R.string.no), CancelValidationListener)
            .create()
            .show()
    }

    private fun showPhotoTabs() {
        // The tag given here is the one onPackingPhotoSaved looks up, so both strings must stay
        // equal.
        replaceFragment(
            R.id.v_root,
            PackingPhotoTabsFragment.newInstance(
                viewModel.getReportId(),
                viewModel.getPackingNoteId()
            ),
            "PackingPhotoTabsFragment",
            true
        )
    }

    override fun showPackingPhoto(photoName: String, photoId: String) {
        replaceFragment(
            R.id.v_root,
            PackingPhotoFragment.newInstance(
                viewModel.getReportId(),
                photoName,
                photoId
            ),
            "PackingPhotoFragment",
            true
        )
    }

    /**
     * Clearing leaves any stored packing date unchanged.
     */
    override fun onDateCleared() {}

    override fun onDatePicked(year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based (0 is January), and the hour, minute and second keep the
        // current time of day.
        calendar.set(year, month, day)
        val selectedTimestamp = calendar.timeInMillis
        // The date is stored as epoch milliseconds in string form.
        viewModel.setPackingDate(selectedTimestamp.toString())
    }

    override fun onPackingPhotoSaved(showHint: Boolean) {
        // The lookup gives null when no fragment has that tag, and then the call is skipped.
        val tabsFragment = supportFragmentManager.findFragmentByTag("PackingPhotoTabsFragment") as PackingPhotoTabsFragment?
        tabsFragment?.setAllPhotosEditable(showHint)
    }

    override fun onStop() {
        super.onStop()
        // Saving here keeps typed text whenever the screen leaves the foreground.
        syncInputsToViewModel()
    }
}
