/*
 * Drives a two-step screen for filling in and validating a subsequent report tied to the report
 * whose id arrives in the intent extra "ReportId". onCreate reads that id, finds or creates the
 * pending next report, and keeps its id in NextReportViewModel. It then observes the view model's
 * current page, which swaps the info or validation fragment into vFragmentContainer and recolours
 * the two step indicators. Child fragment callbacks open damage, photo and brightness screens over
 * vRoot under fixed tags, and later callbacks find those screens again by the same tags to refresh
 * them.
 */
package com.evnolix.horusreport.features.nextreport

import android.app.AlertDialog
import android.app.ProgressDialog
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.util.DateFormatter
import app.util.FragmentUtils
import app.util.ReportFileNames
import app.util.ShareIntents
import com.horusservices.horusreport.R
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.base.LocaleActivity
import com.evnolix.horusreport.export.PdfExportTask
import com.evnolix.horusreport.features.nextreport.info.NextReportInfoFragment
import com.evnolix.horusreport.features.nextreport.validation.NextReportValidationFragment
import com.evnolix.horusreport.features.reportdetails.brightness.AdjustBrightnessFragment
import com.evnolix.horusreport.features.reportdetails.detailphotos.DetailPhotoFragment
import com.evnolix.horusreport.features.reportdetails.detailphotos.DetailPhotosFragment
import com.evnolix.horusreport.features.reportdetails.markingdamage.MarkingDamageFragment
import com.evnolix.horusreport.features.reportdetails.markingdamage.defects.DamageListFragment
import com.evnolix.horusreport.features.reportdetails.newdamage.NewDamageFragment
import com.evnolix.horusreport.features.reportdetails.photos.ReportPhotosFragment
import com.evnolix.horusreport.features.reportdetails.ReportDetailsCallback
import com.evnolix.horusreport.models.NextReport
import com.evnolix.horusreport.storage.ReportRepository
import java.io.File

class NextReportActivity
    : LocaleActivity(), NextReportInfoFragment.OnReportActionListener,
      DetailPhotosFragment.OnPhotoSelectedListener, DetailPhotoFragment.OnDetailPhotoSavedListener,
      ReportPhotosFragment.PhotoCallback, AdjustBrightnessFragment.Listener,
      MarkingDamageFragment.Listener, NewDamageFragment.Listener,
      ReportDetailsCallback {

    override fun onDoneRequested() {

    }

    override fun onPurchaseRequested() {

    }

    override fun onBackToReport() {

    }

    override fun onSubscriptionRequired() {

    }

    // Used only for the validation export. When the PDF task reports completion, it marks the next
    // report validated through the view model and then closes the activity; the file name it
    // receives is not used.
    private val onExportPDFFinish =
        object : PdfExportTask.PdfFinishListener {
            override fun onExportFinished(prFileName: String?) {
                viewModel.validateReport()
                finish()
            }
        }

    // Passing null with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack, not just the
    // top one.
    private fun popBackStack() {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    // Assigned first in onCreate; every method below reads it, so none of them may run before that
    // assignment.
    private lateinit var viewModel: NextReportViewModel

    // Id of the source report, set once from the intent in loadReportId; outside code can read it
    // but only this class can write it.
    var reportId: String? = null
        private set

    // Creates the subsequent report through the repository and stores its id in the view model
    // before anything else. If the matching packing report is then found, the current time becomes
    // its report date and its report item's sort date, and that item's next report is marked not
    // completed. Both writes happen inside one repository transaction.
    private fun createNextReportEntry() {
        val lRepo = ReportRepository()
        viewModel.nextReportId = lRepo.createSubsequentReport(reportId)
        val prPackingReport = lRepo.findPackingReport(viewModel.nextReportId)
        if (prPackingReport != null) {
            val lReportItem = lRepo.findReportItem(prPackingReport.reportId)
            lRepo.beginTransaction()
            val lNow = DateFormatter.currentTimeMillisString()
            prPackingReport.dateOfReport = lNow
            lReportItem!!.isNextReportCompleted = false
            lReportItem.sortDate = lNow
            lRepo.commitTransaction()
        }
    }

    /**
     * Hides the soft keyboard.
     */
    private fun startCamera() {
        ReportFileNames.hideKeyboard(this)
    }

    // Opens NewDamageFragment over the whole screen for the source report and the current next
    // report; nothing happens while reportId is null.
    override fun onDamageButtonPressed() {
        if (reportId != null) {
            replaceFragment(
                R.id.vRoot, NewDamageFragment.newInstance(
                    false,
                    reportId!!,
                    viewModel.nextReportId,
                    isArabic
                ), "NewDamageFragment",
                true
            )
        }
    }

    // Hands the picked photo URIs to the brightness screen in capture mode. That screen is later
    // removed by onPhotosUpdated or onAdjustFinished, which find it by the tag
    // "AdjustBrightnessFragment".
    override fun onPhotosPicked(photoUris: ArrayList<Uri>, prShouldLatestPhotoBeImported: Boolean) {
        if (reportId != null) {
            replaceFragment(
                R.id.vRoot,
                AdjustBrightnessFragment.newInstanceForCapture(photoUris, reportId!!, prShouldLatestPhotoBeImported),
                "AdjustBrightnessFragment", true
            )
        }
    }

    /**
     * Opens the list of detail photos of the given defect.
     */
    override fun onDefectPressed(defectId: String) {
        // The tag "DetailPhotosListFragment" must match the lookup in onPhotoSaved, which toggles
        // selection on this list.
        replaceFragment(
            R.id.vRoot,
            DetailPhotosFragment.newInstance(reportId, viewModel.nextReportId, defectId),
            "DetailPhotosListFragment",
            true
        )
    }

    // Editing reuses the damage marking screen, which opens only once both ids are known.
    override fun onEditRequested() {
        showMarkingDamage()
    }

    /**
     * Highlights the given step indicator.
     */
    private fun markStepSelected(view: ImageView) {
        val lCurrentStepColor = ContextCompat.getColor(this, R.color.colorPrimary)
        view.setBackgroundResource(R.drawable.bg_report_step_selected)
        // SRC_ATOP tints only the drawn pixels of the icon and leaves its transparent areas clear.
        view.setColorFilter(lCurrentStepColor, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Reads the report id from the intent and loads the pending next report,
     * creating one when there is none.
     */
    private fun loadReportId() {
        // A missing extra throws IllegalStateException during creation, so reportId is non-null
        // for the rest of the activity's life.
        reportId = intent.getStringExtra("ReportId")
            ?: throw IllegalStateException("Please pass in the report Id")
        val lRepo = ReportRepository()
        val prPackingReport: NextReport? = lRepo.findPendingPackingReportOfType(reportId!!)
        // With no pending next report yet, a new one is created; otherwise the existing one's id
        // is reused instead of creating another.
        if (prPackingReport == null) {
            createNextReportEntry()
        } else {
            viewModel.nextReportId = prPackingReport.id
        }
    }

    // Reloads the damage types in the marking screen if it is still attached under its tag; the
    // type check also covers a null lookup.
    override fun onCancelRequested() {
        val lFragment = supportFragmentManager.findFragmentByTag("MarkingDamageFragment")
        if (lFragment != null && lFragment is MarkingDamageFragment) {
            lFragment.reloadDamageTypes()
        }
    }

    // Paints the indicators for the view model's current page, which starts at 1, before any page
    // change is observed.
    private fun initStepIndicators() {
        updateStepIndicators()
    }

    /**
     * Shows the fragment of the current page whenever the page changes.
     */
    private fun observeCurrentPage() {
        // LiveData also delivers the value already held once the activity becomes active, so the
        // stored page is shown again after recreation, when the view model survives. Page 1 shows
        // the info step and page 2 the validation step; any other value only refreshes the
        // indicators.
        viewModel.currentPage.observe(this, object : androidx.lifecycle.Observer<Int> {
            override fun onChanged(it: Int?) {
                if (it != null && it == 1) {
                    showInfoFragment()
                } else if (it != null && it == 2) {
                    showValidationFragment()
                }
                updateStepIndicators()
            }
        })
    }

    // Opens the same detail photo list as onDefectPressed but passes a null defect id, under the
    // same tag.
    override fun onValidateRequested() {
        replaceFragment(
            R.id.vRoot,
            DetailPhotosFragment.newInstance(reportId, viewModel.nextReportId, null),
            "DetailPhotosListFragment",
            true
        )
    }

    /**
     * Registers the click listeners of the step indicators, the export,
     * validate and back buttons.
     */
    private fun setupClickListeners() {
        // Each step button first hides the keyboard, then switches the page; the view model
        // ignores a switch to the page already shown.
        findViewById<ImageView>(R.id.btnInfo).setOnClickListener {
            startCamera()
            viewModel.setCurrentPage(1)
        }
        findViewById<ImageView>(R.id.btnSignature).setOnClickListener {
            startCamera()
            viewModel.setCurrentPage(2)
        }
        findViewById<ImageView>(R.id.vCamera).setOnClickListener {
            startCamera()
            // The current step saves its report data before the PDF is built.
            saveCurrentFragment()
            exportPdf()
        }
        findViewById<TextView>(R.id.vValidate).setOnClickListener {
            // The current step saves its report data before the confirmation dialog is shown.
            saveCurrentFragment()
            showValidateDialog()
        }
        // This button closes the activity at once. The system back key instead first returns from
        // page 2 to page 1.
        findViewById<ImageView>(R.id.vBack).setOnClickListener {
            finish()
        }
    }

    // Unlike the export button, this does not save the current step before building the PDF.
    override fun showPdfPreview() {
        exportPdf()
    }

    // Reached from onDamagesChanged after the screen that reported the change has been popped.
    private fun showDamageComments() {
        if (reportId != null) {
            replaceFragment(
                R.id.vRoot,
                DamageListFragment.Factory.newInstance(reportId!!, viewModel.nextReportId),
                "DamageCommentsFragment",
                true
            )
        }
    }

    /**
     * Shows the info step and clears the back stack.
     */
    private fun showInfoFragment() {
        // After the swap, every back-stack entry is popped so that no screens opened earlier are
        // left above the info step.
        val lFragment = NextReportInfoFragment.newInstance(reportId)
        FragmentUtils.replaceFragment(supportFragmentManager, R.id.vFragmentContainer, lFragment)
        popBackStack()
    }

    /**
     * Opens the damage marking screen.
     */
    private fun showMarkingDamage() {
        // The tag "MarkingDamageFragment" is how onCancelRequested, onDamageTypeChosen and
        // onPhotoSaved find this screen later.
        if (reportId != null && viewModel.nextReportId != null) {
            replaceFragment(
                R.id.vRoot,
                MarkingDamageFragment.newInstanceForSubsequent(reportId!!, viewModel.nextReportId!!),
                "MarkingDamageFragment", true
            )
        }
    }

    // The tag "ReportPhotosFragment" lets onAdjustFinished and onPhotosUpdated reach this list
    // after brightness editing.
    override fun onDeleteRequested() {
        if (viewModel.nextReportId != null && reportId != null) {
            replaceFragment(
                R.id.vRoot,
                ReportPhotosFragment.newInstanceForReport(reportId!!, viewModel.nextReportId!!),
                "ReportPhotosFragment"
                , true
            )
        }
    }

    /**
     * Asks the user to confirm the validation; on confirmation the PDF
     * is exported and the report is validated.
     */
    private fun showValidateDialog() {
        // Yes runs the export with true as its third argument, where exportPdf passes false, on
        // the app's shared executor. It wires onExportPDFFinish so that validation and finish
        // happen only after the task reports completion. No and the back key just dismiss the
        // dialog.
        val lBuilder = AlertDialog.Builder(this)
        lBuilder.setMessage(getString(R.string.validate_report_confirmation))
        lBuilder.setCancelable(true)
        lBuilder.setPositiveButton(getString(R.string.yes)) { dialog, _ ->
            val lExportTask =
                PdfExportTask(ProgressDialog(this@NextReportActivity), reportId, true)
            lExportTask.setListener(onExportPDFFinish)
            lExportTask.executeOnExecutor(HorusReport.getApp().executor)
            // The dialog is closed right after the task starts; the task carries on with its own
            // progress dialog.
            dialog.cancel()
        }
        lBuilder.setNegativeButton(getString(R.string.no)) { dialog, _ ->
            dialog.cancel()
        }
        lBuilder.create().show()
    }

    /**
     * Shows the validation step.
     */
    private fun showValidationFragment() {
        // Unlike showInfoFragment, this leaves the back stack as it is.
        val lFragment = NextReportValidationFragment.newInstance(reportId)
        FragmentUtils.replaceFragment(supportFragmentManager, R.id.vFragmentContainer, lFragment)
    }

    /**
     * Greys out the given step indicator.
     */
    private fun markStepUnselected(view: ImageView) {
        val lCurrentStepColor = ContextCompat.getColor(this, R.color.colorTextMessage)
        view.setBackgroundResource(R.drawable.bg_report_step)
        view.setColorFilter(lCurrentStepColor, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * This is used to update the indicators for each page.
     */
    private fun updateStepIndicators() {
        // Only page 2 selects the signature indicator. Page 1, a null page or any other value
        // selects the info indicator.
        val lSelected: ImageView
        val lUnselected: ImageView
        if (viewModel.isSecondPage()) {
            lUnselected = findViewById(R.id.btnInfo)
            lSelected = findViewById(R.id.btnSignature)
        } else {
            lSelected = findViewById(R.id.btnInfo)
            lUnselected = findViewById(R.id.btnSignature)
        }
        markStepUnselected(lUnselected)
        markStepSelected(lSelected)
    }

    // The synchronous pop removes the reporting screen before the transaction below is built, so
    // the damage comments list replaces that screen rather than stacking over it.
    override fun onDamagesChanged(damageTypeIds: ArrayList<String>) {
        supportFragmentManager.popBackStackImmediate()
        showDamageComments()
    }

    // Reloads the report photo list if it is attached, then removes the brightness screen.
    override fun onAdjustFinished() {
        val lFragment = supportFragmentManager.findFragmentByTag("ReportPhotosFragment")
        if (lFragment is ReportPhotosFragment) {
            lFragment.reloadData()
        }
        removeBrightnessFragment()
    }

    /**
     * Removes the brightness adjusting fragment, if shown.
     */
    private fun removeBrightnessFragment() {
        val lFragment =
            supportFragmentManager.findFragmentByTag("AdjustBrightnessFragment")
        if (lFragment != null)
            // The removal is committed asynchronously and is not added to the back stack.
            supportFragmentManager.beginTransaction().remove(lFragment).commit()
    }

    // Called before exporting or validating so that the PDF includes what was entered on the
    // visible step. Screens opened over vRoot are not in vFragmentContainer and are never saved
    // here.
    private fun saveCurrentFragment() {
        // Only the two step fragments are saved; any other fragment is ignored.
        val lFragment = supportFragmentManager.findFragmentById(R.id.vFragmentContainer)
        if (lFragment != null) {
            if (lFragment is NextReportInfoFragment) {
                lFragment.saveReportData()
            } else if (lFragment is NextReportValidationFragment) {
                lFragment.saveReportData()
            }
        }
    }

    // Uses the reportId parameter from the caller, which shadows the activity property, and opens
    // the brightness screen in edit mode for one photo.
    override fun onPhotoEditConfirmed(photoId: String, reportId: String) {
        // show the AdjustBrightnessFragment
        replaceFragment(
            R.id.vRoot, AdjustBrightnessFragment.newInstanceForEdit(photoId, reportId),
            "AdjustBrightnessFragment", true
        )
    }

    // Appends the adjusted photo names and the last legend to the photo list, if attached, before
    // removing the brightness screen.
    override fun onPhotosUpdated(photoNames: List<String>, lastPhotoLegend: String) {
        val lFragment =
            supportFragmentManager.findFragmentByTag("ReportPhotosFragment")
        if (lFragment is ReportPhotosFragment) {
            lFragment.addPhotos(photoNames, lastPhotoLegend)
        }
        removeBrightnessFragment()
    }

    // The immediate pop closes the screen that made the choice, so the marking screen is then
    // found and given the chosen type. If the marking screen is missing, the selection does
    // nothing, and the saved flag is not used.
    override fun onDamageTypeChosen(reportDamageTypeId: String, prIsDamageTypeSaved: Boolean) {
        supportFragmentManager.popBackStackImmediate()
        val lMarkingDamageFragment =
            supportFragmentManager.findFragmentByTag("MarkingDamageFragment")
                    as MarkingDamageFragment?
        lMarkingDamageFragment?.selectDamageType(reportDamageTypeId)
    }

    // Example: on page 2, back returns to page 1 and stays in the activity; on page 1 the default
    // handling runs.
    override fun onBackPressed() {
        if (viewModel.isSecondPage()) {
            viewModel.setCurrentPage(1)
        } else {
            super.onBackPressed()
        }
    }

    // Updates both screens that may be open: the detail list's selection follows prShouldNotify
    // and the marking screen refreshes its current photo. A screen that is not attached is
    // skipped.
    override fun onPhotoSaved(prShouldNotify: Boolean) {
        val lDetailPhotosFragment =
            supportFragmentManager.findFragmentByTag("DetailPhotosListFragment")
                    as DetailPhotosFragment?
        lDetailPhotosFragment?.setSelectionEnabled(prShouldNotify)
        val lMarkingDamageFragment =
            supportFragmentManager.findFragmentByTag("MarkingDamageFragment")
                    as MarkingDamageFragment?
        lMarkingDamageFragment?.refreshCurrentPhoto()
    }

    // Opens the single detail photo over vRoot using the activity's report id, with the flag set
    // to true.
    override fun onPhotoSelected(photoName: String, photoId: String) {
        replaceFragment(
            R.id.vRoot,
            DetailPhotoFragment.newInstance(reportId, photoId, photoName, true),
            "DetailPhotoFragment"
                , true
        )
    }

    // Order matters. The view model must exist before loadReportId stores the next report id, and
    // the layout must be set before the indicators and listeners look up their views. The observer
    // is registered before the info step is first shown.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(NextReportViewModel::class.java)
        DataBindingUtil.setContentView<ViewDataBinding>(
            this, R.layout.activity_next_report
        )
        loadReportId()
        initStepIndicators()
        setupClickListeners()
        observeCurrentPage()
        showInfoFragment()
    }

    /**
     * Exports the report as PDF and opens the resulting file.
     */
    private fun exportPdf() {
        // Runs through the task's plain execute rather than the app executor used for validation;
        // this export passes false as its third argument.
        val lExportTask = PdfExportTask(
            ProgressDialog(this@NextReportActivity),
            reportId,
            false
        )
        lExportTask.setListener(object : PdfExportTask.PdfFinishListener {
            // On completion the file is opened through ShareIntents if it exists; otherwise a
            // toast reports a bad path.
            override fun onExportFinished(exportedFileName: String) {
                val f = File(exportedFileName)
                if (f.exists()) {
                    ShareIntents.openPdf(f, this@NextReportActivity)
                } else {
                    Toast.makeText(
                        this@NextReportActivity,
                        "File path is incorrect.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        })
        lExportTask.execute()
    }

}
