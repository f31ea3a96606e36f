/*
 * Hosts the step-by-step editor for one report, whose id comes from the launching intent, and
 * routes the callbacks of its many fragments. A step pager backed by ReportPagerAdapter shows the
 * main pages. Overlay screens such as the damage-type picker, damage marking, brightness, detail,
 * treatment and packing photos are placed over R.id.vRoot and found again later by fixed string
 * tags. The current page is saved through the adapter before leaving it, going back, previewing or
 * validating. A PDF is exported either for preview, which opens the file, or for validation, which
 * marks the report completed and returns home.
 */
package com.evnolix.horusreport.features.reportdetails

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.horusservices.horusreport.R
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.ViewIds
import com.evnolix.horusreport.base.LicenseActivity
import com.evnolix.horusreport.customviews.NonSwipeableViewPager
import com.evnolix.horusreport.databinding.ReportDetailsNavigationBinding
import com.evnolix.horusreport.export.PdfExportTask
import com.evnolix.horusreport.features.home.HomeActivity
import com.evnolix.horusreport.features.reportdetails.damages.ReportDamagesFragment
import com.evnolix.horusreport.features.reportdetails.newdamage.NewDamageFragment
import com.evnolix.horusreport.features.reportdetails.detailphotos.DetailPhotoFragment
import com.evnolix.horusreport.features.reportdetails.detailphotos.DetailPhotosFragment
import com.evnolix.horusreport.features.reportdetails.markingdamage.MarkingDamageFragment
import com.evnolix.horusreport.features.reportdetails.markingdamage.defects.DamageListFragment
import com.evnolix.horusreport.features.reportdetails.observation.ObservationFragment
import com.evnolix.horusreport.features.reportdetails.packingphotos.PackingPhotoFragment
import com.evnolix.horusreport.features.reportdetails.packingphotos.PackingPhotoTabsFragment
import com.evnolix.horusreport.features.reportdetails.packingphotos.PackingPhotosFragment
import com.evnolix.horusreport.features.reportdetails.photos.ReportPhotosFragment
import com.evnolix.horusreport.features.reportdetails.brightness.AdjustBrightnessFragment
import com.evnolix.horusreport.features.reportdetails.treatmentphotos.TreatmentPhotoFragment
import com.evnolix.horusreport.features.reportdetails.treatmentphotos.TreatmentPhotosListFragment
import com.evnolix.horusreport.features.reportdetails.treatmentphotos.TreatmentPhotosFragment
import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.models.Profile
import com.evnolix.horusreport.models.ReportItem
import com.evnolix.horusreport.storage.AppPreferences
import com.evnolix.horusreport.storage.ReportRepository
import app.util.DateFormatter
import app.util.PermissionHelper
import app.util.ReportFileNames
import app.util.ShareIntents
import java.io.File

class ReportDetailsActivity : LicenseActivity(), ReportPhotosFragment.PhotoCallback,
    ReportDamagesFragment.FragmentListener, ReportNavigationView.NavigationListener, NewDamageFragment.Listener,
    AdjustBrightnessFragment.Listener, MarkingDamageFragment.Listener,
    DetailPhotosFragment.OnPhotoSelectedListener, DetailPhotoFragment.OnDetailPhotoSavedListener,
    ObservationFragment.ObservationListener, TreatmentPhotosListFragment.PhotoSelectionListener,
    TreatmentPhotoFragment.PhotoSaveListener, PackingPhotosFragment.PhotoSelectionListener,
    PackingPhotoFragment.PhotoSaveListener, DamageListFragment.DefectListener, ReportDetailsCallback {


    /**
     * Created on first use by findCachedView, keyed by view id.
     */
    private var findViewCache: HashMap<Int, View?>? = null
    private var reportId: String? = null
    private var reportItem: ReportItem? = null
    private var reportStepAdapter: ReportPagerAdapter? = null
    /**
     * Created in onCreate before loadReportFromIntent, which needs it to load the report item and
     * profile.
     */
    private var realm: ReportRepository? = null
    private var sharePreference: AppPreferences? = null
    private var profile: Profile? = null
    /**
     * Holds only the preview export started by exportPdf, so onStop can cancel it.
     */
    private var exportPdfTask: PdfExportTask? = null
    /**
     * Records which action to replay once a license callback arrives. onUpgradeRequired sets it to
     * ADD_DETAILS_PHOTO and onPurchaseRequested to MARKING_DAMAGE. handleActionAfterPurchase
     * consumes and resets it, and onEditRequested clears it.
     */
    private var actionAfterPurchase = PENDING_ACTION_NONE

    private lateinit var binding: ReportDetailsNavigationBinding
    private lateinit var viewModel: ReportDetailsViewModel

    companion object {
        private const val PENDING_ACTION_NONE = 0
        private const val PENDING_ACTION_ADD_DETAILS_PHOTO = 1
        private const val PENDING_ACTION_MARKING_DAMAGE = 2
        private const val PERMISSION_REQUEST_CODE = 116
    }

    /**
     * A lookup that finds nothing stores null, which fails the null check on the next call, so ids
     * missing from the layout are searched again on every call.
     */
    fun findCachedView(id: Int): View? {
        if (findViewCache == null) {
            findViewCache = HashMap()
        }
        var view = findViewCache!![id]
        if (view == null) {
            view = findViewById(id)
            findViewCache!![id] = view
        }
        return view
    }

    /**
     * The step pager gets its adapter before the navigation view is bound to it.
     */
    private fun setupNavigation() {
        setupStepPager()
        val navigation = findCachedView(ViewIds.vNavigation) as ReportNavigationView
        navigation.setRtl(isArabic)
        navigation.listener = this
        val pager = findCachedView(ViewIds.vStepPager) as NonSwipeableViewPager
        navigation.setViewPager(pager)
    }

    private fun setupStepPager() {
        // loadReportFromIntent has already thrown on a null or empty id, so this return is not
        // reached from onCreate.
        val reportId = reportId ?: return
        val adapter = ReportPagerAdapter(supportFragmentManager, reportId, isArabic)
        this.reportStepAdapter = adapter
        val pager = findCachedView(ViewIds.vStepPager) as NonSwipeableViewPager
        pager.setEnabled(false)
        pager.setAdapter(adapter)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Starts at the page shown when the listener is attached. onPageScrolled overwrites it
            // on every scroll frame, and onPageSelected passes this stored value, the page being
            // left, to saveFragment rather than its own position argument.
            private var currentPosition = (findCachedView(ViewIds.vStepPager) as NonSwipeableViewPager).currentItem

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                currentPosition = position
            }

            override fun onPageSelected(position: Int) {
                reportStepAdapter?.saveFragment(currentPosition)
                ReportFileNames.hideKeyboard(this@ReportDetailsActivity)
            }
        })
        // The page listener is already attached, so this jump to item 4 is reported to
        // onPageSelected the same way a user's page change would be.
        if (isArabic) {
            (findCachedView(ViewIds.vStepPager) as NonSwipeableViewPager).setRtl(true)
            (findCachedView(ViewIds.vStepPager) as NonSwipeableViewPager).setCurrentItem(4)
        }
    }

    private fun loadReportFromIntent() {
        // Reads the "ReportId" extra. An empty string is rejected just like a missing extra.
        reportId = intent.getStringExtra("ReportId")
        if (reportId == null || reportId!!.isEmpty()) throw IllegalStateException("Please supply #reportId to Intent")

        // reportItem stays null if the repository has no such report. The validation listener and
        // the required-field check both receive that null.
        reportItem = if (realm != null) realm!!.findReportItem(reportId) else null
        loadProfile()
    }

    /**
     * Uses the stored profile id, or "1" if none is stored. If that profile is missing it falls
     * back to "1". The result can still be null, and onConfirmClick then skips the required-field
     * check.
     */
    private fun loadProfile() {
        var profileId = "1"
        // The stored id is used only when both the preference object and its profileId are
        // non-null. For example, a stored "3" with no matching profile leads to a second lookup of
        // "1".
        if (sharePreference != null && sharePreference!!.profileId != null) {
            profileId = sharePreference!!.profileId!!
        }
        this.profile = if (realm != null) realm!!.findProfile(profileId) else null
        if (this.profile == null) {
            profile = if (realm != null) realm!!.findProfile("1") else null
        }
    }

    override fun onPurchasesLoaded(products: SparseArray<com.anjlab.android.iab.v3.SkuDetails>) {}

    override fun onLoadFailed() {}

    /**
     * License state comes from the view model, which is created first in onCreate.
     */
    override fun getLicenseState(): LicenseChecker = viewModel.licenseManager

    override fun getRootView(): View {
        return binding.root
    }

    /**
     * Opens the detail photos list with no defect id, the same call that handleActionAfterPurchase
     * replays.
     */
    override fun onLicensedAddRequested() {
        showDetailPhotosList(null)
    }

    /**
     * The dialog is shown before the pending action is recorded. The action is only replayed
     * later, when one of the license callbacks calls handleActionAfterPurchase.
     */
    override fun onUpgradeRequired() {
        showSubscriptionRequiredDialog()
        actionAfterPurchase = PENDING_ACTION_ADD_DETAILS_PHOTO
    }

    /**
     * onBillingReady, onLicenseUpdated and refreshLicenseUi all lead to handleActionAfterPurchase,
     * so whichever of them arrives first consumes the pending action.
     */
    override fun onBillingReady() {
        handleActionAfterPurchase()
    }

    override fun onLicenseUpdated() {
        handleActionAfterPurchase()
    }

    override fun refreshLicenseUi() {
        handleActionAfterPurchase()
    }

    override fun onSubscriptionRequired() {
        removeMarkingDamageFragment()
    }

    /**
     * Here the pending action is recorded before the dialog is shown, unlike in onUpgradeRequired.
     */
    override fun onPurchaseRequested() {
        actionAfterPurchase = PENDING_ACTION_MARKING_DAMAGE
        showSubscriptionRequiredDialog()
    }

    /**
     * No license check happens here. The recorded action runs when any of the three callbacks
     * arrives, and PENDING_ACTION_NONE matches no branch. The field is reset afterwards so later
     * callbacks do not repeat it. For example, onUpgradeRequired stores 1, and the next
     * onLicenseUpdated opens the detail photos list and stores 0.
     */
    private fun handleActionAfterPurchase() {
        when (actionAfterPurchase) {
            PENDING_ACTION_ADD_DETAILS_PHOTO -> showDetailPhotosList(null)
            PENDING_ACTION_MARKING_DAMAGE -> applyPendingMarkingDamage()
        }
        presenter.clearReminderPreferences()
        actionAfterPurchase = PENDING_ACTION_NONE
    }

    /**
     * If no fragment tagged "MarkingDamageFragment" is present, nothing happens, and the pending
     * action is still cleared by the caller.
     */
    private fun applyPendingMarkingDamage() {
        val fragment = supportFragmentManager.findFragmentByTag("MarkingDamageFragment")
        if (fragment is MarkingDamageFragment) {
            fragment.applyPendingAction()
        }
    }

    /**
     * Drops any pending action both here and inside the marking fragment, so a later license
     * callback replays nothing.
     */
    override fun onEditRequested() {
        actionAfterPurchase = PENDING_ACTION_NONE
        val fragment = supportFragmentManager.findFragmentByTag("MarkingDamageFragment")
        if (fragment is MarkingDamageFragment) {
            fragment.clearPendingAction()
        }
    }

    /**
     * Stops when PermissionHelper.requestPermissions returns true. Compared with the validation
     * export in onConfirmClick, this one passes false as the third argument, uses the preview
     * listener and runs with execute() instead of the app executor.
     */
    private fun exportPdf() {
        if (PermissionHelper.requestPermissions(this)) return
        exportPdfTask = PdfExportTask(ProgressDialog(this), reportId, false)
        exportPdfTask!!.setListener(onExportPDFForReviewFinish)
        exportPdfTask!!.execute()
    }

    override fun showPdfPreview() {
        exportPdf()
    }

    /**
     * Asks an open marking fragment to reload its damage types. Called only from
     * onCancelRequested.
     */
    private fun updateMarkingDamageFragment() {
        val fragment = supportFragmentManager.findFragmentByTag("MarkingDamageFragment")
        if (fragment != null && fragment is MarkingDamageFragment) {
            fragment.reloadDamageTypes()
        }
    }

    private fun removeBrightnessFragment() {
        val brightnessFragment = supportFragmentManager.findFragmentByTag("AdjustBrightnessFragment")
        if (brightnessFragment != null) {
            supportFragmentManager.beginTransaction().remove(brightnessFragment).commit()
        }
    }

    private fun removeMarkingDamageFragment() {
        val fragment = supportFragmentManager.findFragmentByTag("MarkingDamageFragment")
        if (fragment != null) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    /**
     * Saves whichever page the pager currently shows. The back, cancel, preview and confirm paths
     * call it first, so edits on the visible page are stored before exporting or leaving.
     */
    private fun updateCurrentStep() {
        if (reportStepAdapter != null) {
            reportStepAdapter!!.saveFragment((findCachedView(ViewIds.vStepPager) as NonSwipeableViewPager).currentItem)
        }
    }

    /**
     * Wires the vPreviewPdf icon. A click saves the current page and then starts a preview export.
     */
    private fun setupCloseButton() {
        (findCachedView(ViewIds.vPreviewPdf) as ImageView).setOnClickListener(View.OnClickListener {
            updateCurrentStep()
            exportPdf()
        })
    }

    /**
     * Used only by onConfirmClick. It marks the report completed and stamps the validation date
     * inside one repository transaction, then returns to HomeActivity with the report id. If the
     * repository or report item is null, nothing changes and this screen stays open.
     */
    private val onValidateAndExportPDFForReviewFinish = object : PdfExportTask.PdfFinishListener {
        override fun onExportFinished(filePath: String) {
            if (realm != null && reportItem != null) {
                realm!!.beginTransaction()
                reportItem!!.setIsCompleted(true)
                reportItem!!.setNextReportCompleted(true)
                reportItem!!.setValidationDate(DateFormatter.currentTimeMillisString())
                realm!!.commitTransaction()
                val intent = Intent(this@ReportDetailsActivity, HomeActivity::class.java)
                intent.putExtra("ExportedPDFReportItemIdKey", reportId)
                // With CLEAR_TOP, if a HomeActivity is already below in the task, this screen is
                // finished along with everything above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    /**
     * Opens the finished preview file with ShareIntents.openPdf, or shows a toast when the
     * returned path does not exist.
     */
    private var onExportPDFForReviewFinish: PdfExportTask.PdfFinishListener =
        object : PdfExportTask.PdfFinishListener {
            override fun onExportFinished(filePath: String) {
                val file = File(filePath)
                if (file.exists()) {
                    ShareIntents.openPdf(file, this@ReportDetailsActivity)
                } else {
                    Toast.makeText(this@ReportDetailsActivity, "File path is incorrect.", Toast.LENGTH_LONG).show()
                }
            }
        }

    /**
     * Saves the visible page before the default back handling can close the screen.
     */
    override fun onBackPressed() {
        updateCurrentStep()
        super.onBackPressed()
    }

    /**
     * The order matters. The repository and preferences must exist before loadReportFromIntent
     * reads them, and reportId must be loaded before setupNavigation builds the pager adapter from
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ReportDetailsViewModel::class.java)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_report_details)
        realm = ReportRepository()
        this.sharePreference = AppPreferences.getInstance()
        loadReportFromIntent()
        setupNavigation()
        setupCloseButton()
    }

    /**
     * Opens the damage-type picker with isMarking false, whereas onDamageButtonPressed passes
     * true.
     */
    override fun onCloseRequested() {
        showNewDamage(false)
    }

    /**
     * Refreshes the navigation view after the framework restores the saved view state.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val navigationView = findCachedView(ViewIds.vNavigation) as ReportNavigationView
        navigationView.refresh()
    }

    override fun onStop() {
        super.onStop()
        // The validation export in onConfirmClick uses a local task, so it is not cancelled here.
        if (exportPdfTask != null) exportPdfTask!!.cancel(true)
    }


    /**
     * Photos are added only when the pager's current page is a ReportPhotosFragment. The
     * brightness overlay is removed in every case.
     */
    override fun onPhotosUpdated(photoNames: List<String>, lastPhotoLegend: String) {
        if (reportStepAdapter != null) {
            val currentReportPhotosFragment = reportStepAdapter!!.getFragment((findCachedView(ViewIds.vStepPager) as NonSwipeableViewPager).currentItem)
            if (currentReportPhotosFragment is ReportPhotosFragment) {
                currentReportPhotosFragment.addPhotos(photoNames, lastPhotoLegend)
            }
        }
        removeBrightnessFragment()
    }

    override fun onPhotosPicked(photoUris: ArrayList<Uri>, canAddToGallery: Boolean) {
        if (reportId != null) {
            // Nothing opens if reportId is null. The brightness screen is tagged
            // "AdjustBrightnessFragment" so that removeBrightnessFragment can find it.
            replaceFragment(R.id.vRoot, AdjustBrightnessFragment.newInstanceForCapture(photoUris, reportId!!, canAddToGallery), "AdjustBrightnessFragment", true)
        }
    }

    override fun onAdjustFinished() {
        // Refreshes page 1 of the step adapter before closing the brightness overlay.
        reportStepAdapter?.refreshPage(1)
        removeBrightnessFragment()
    }

    override fun onDamagesChanged(damageTypeIds: ArrayList<String>) {
        // Refreshes page 2, closes the marking overlay, and then opens the damage comments list.
        reportStepAdapter?.refreshPage(2)
        removeMarkingDamageFragment()
        // Open the Comments the Damages
        showDamageComments()
    }

    /**
     * Removes the damage-type picker first. A choice made from the marking screen goes back to the
     * existing marking fragment. Otherwise a report with no photos to mark goes straight to the
     * comments list.
     */
    override fun onDamageTypeChosen(reportDamageTypeId: String, fromMarkingFragment: Boolean) {
        val newDamageFragment = supportFragmentManager.findFragmentByTag("NewDamageFragment")
        if (newDamageFragment != null) {
            supportFragmentManager.beginTransaction().remove(newDamageFragment).commit()
        }
        if (fromMarkingFragment) {
            val markingFragment = supportFragmentManager.findFragmentByTag("MarkingDamageFragment") as MarkingDamageFragment?
            markingFragment?.selectDamageType(reportDamageTypeId)
        } else {
            // The photo count decides the next screen: zero photos means there is nothing to mark.
            if (viewModel.getReportPhotoCount(reportId) == 0) {
                // Open the Comments the Damages
                showDamageComments()
            } else {
                showMarkingDamage(reportDamageTypeId)
            }
        }
    }

    /**
     * Passes the defect id as the third argument. onLicensedAddRequested passes null in that
     * place.
     */
    override fun onDefectPressed(defectId: String) {
        showDetailPhotosList(defectId)
    }

    override fun onNext() {
        // Uses reportId!!, so this throws if the id is null. The tag "TreatmentPhotoTabsFragment"
        // is what onTreatmentPhotoSaved looks up.
        replaceFragment(R.id.vRoot, TreatmentPhotosFragment.newInstance(reportId!!), "TreatmentPhotoTabsFragment", true)
    }

    override fun onPhotoPicked(photoName: String, photoId: String) {
        replaceFragment(R.id.vRoot, TreatmentPhotoFragment.newInstance(reportId, photoName, photoId), "TreatmentPhotoFragment", true)
    }

    override fun showPackingPhoto(photoName: String, photoId: String) {
        replaceFragment(R.id.vRoot, PackingPhotoFragment.newInstance(reportId, photoName, photoId), "PackingPhotoFragment", true)
    }

    /**
     * onDefectsChanged, onDoneRequested and onBackToReport all only refresh page 2.
     */
    override fun onDefectsChanged() {
        reportStepAdapter?.refreshPage(2)
    }

    override fun onDoneRequested() {
        reportStepAdapter?.refreshPage(2)
    }

    override fun onBackToReport() {
        reportStepAdapter?.refreshPage(2)
    }

    /**
     * Besides refreshing page 2, this also makes an open marking fragment reload its damage types.
     */
    override fun onCancelRequested() {
        reportStepAdapter?.refreshPage(2)
        updateMarkingDamageFragment()
    }

    override fun onAddRequested() {
        if (reportId != null) {
            // Opens the marking screen in add mode. It does nothing when reportId is null.
            replaceFragment(R.id.vRoot, MarkingDamageFragment.newAddInstance(reportId!!), "MarkingDamageFragment", true)
        }
    }

    override fun onDamageButtonPressed() {
        showNewDamage(true)
    }

    /**
     * Applies the same photo-count choice as onDamageTypeChosen, but does not remove the
     * "NewDamageFragment" overlay first.
     */
    override fun onDamageSelected(reportDamageTypeId: String) {
        if (viewModel.getReportPhotoCount(reportId) == 0) {
            // Open the Comments the Damages
            showDamageComments()
        } else {
            showMarkingDamage(reportDamageTypeId)
        }
    }

    /**
     * Saves the visible page before closing the screen.
     */
    override fun onCancelClick() {
        updateCurrentStep()
        finish()
    }

    /**
     * Each fragment is updated only if its tag is found. The detail list gets the flag, and the
     * marking screen reloads its current photo.
     */
    override fun onPhotoSaved(canAddToGallery: Boolean) {
        val detailPhotoList = supportFragmentManager.findFragmentByTag("DetailPhotosListFragment") as DetailPhotosFragment?
        detailPhotoList?.setSelectionEnabled(canAddToGallery)
        val markingFragment = supportFragmentManager.findFragmentByTag("MarkingDamageFragment") as MarkingDamageFragment?
        markingFragment?.refreshCurrentPhoto()
    }

    override fun onTreatmentPhotoSaved(canAddToGallery: Boolean) {
        // The tag matches the one onNext uses when it opens the treatment photos screen.
        val treatmentPhotoTabsFragment = supportFragmentManager.findFragmentByTag("TreatmentPhotoTabsFragment") as TreatmentPhotosFragment?
        treatmentPhotoTabsFragment?.setAllPhotosEnabled(canAddToGallery)
    }

    override fun onPackingPhotoSaved(canAddToGallery: Boolean) {
        // The tag matches the one onBack uses when it opens the packing tabs.
        val packingPhotoTabsFragment = supportFragmentManager.findFragmentByTag("PackingPhotoTabsFragment") as PackingPhotoTabsFragment?
        packingPhotoTabsFragment?.setAllPhotosEditable(canAddToGallery)
    }

    override fun onBack() {
        // Reopens the packing tabs with null as the second argument.
        replaceFragment(R.id.vRoot, PackingPhotoTabsFragment.newInstance(reportId, null), "PackingPhotoTabsFragment", true)
    }

    override fun onPhotoEditConfirmed(photoId: String, reportId: String) {
        // Uses the reportId passed in, not the activity's field.
        replaceFragment(
            R.id.vRoot, AdjustBrightnessFragment.newInstanceForEdit(photoId, reportId),
            "AdjustBrightnessFragment", true
        )
    }

    override fun onPhotoSelected(photoName: String, photoId: String) {
        // Passes true as the last argument to the detail photo screen.
        replaceFragment(R.id.vRoot, DetailPhotoFragment.newInstance(reportId, photoId, photoName, true), "DetailPhotoFragment", true)
    }

    /**
     * Nothing opens without a reportId. The tag "NewDamageFragment" is what onDamageTypeChosen
     * removes.
     */
    private fun showNewDamage(isMarking: Boolean) {
        reportId?.let {
            replaceFragment(
                R.id.vRoot,
                NewDamageFragment.newInstance(isMarking, it, null, isArabic),
                "NewDamageFragment",
                true
            )
        }
    }

    /**
     * Opens the marking screen for one damage type. Its tag is shared with every lookup of
     * "MarkingDamageFragment".
     */
    private fun showMarkingDamage(damageTypeId: String) {
        reportId?.let {
            replaceFragment(
                R.id.vRoot,
                MarkingDamageFragment.newInstanceForDamage(it, damageTypeId),
                "MarkingDamageFragment",
                true
            )
        }
    }

    /**
     * Opens the damage list under the tag "DamageCommentsFragment". No other method here looks it
     * up.
     */
    private fun showDamageComments() {
        reportId?.let {
            val fragment = DamageListFragment.newInstance(it)
            replaceFragment(R.id.vRoot, fragment, "DamageCommentsFragment", true)
        }
    }

    /**
     * Unlike the other show methods, this passes reportId without a null check. The tag
     * "DetailPhotosListFragment" is what onPhotoSaved looks up.
     */
    private fun showDetailPhotosList(defectId: String?) {
        val detailPhotosFragment = DetailPhotosFragment.newInstance(reportId, null, defectId)
        replaceFragment(R.id.vRoot, detailPhotosFragment, "DetailPhotosListFragment", true)
    }

    /**
     * The steps run in order: permission check, save the visible page, required-field check, then
     * a confirmation dialog. The required-field check is skipped when profile is null. A null or
     * empty missing-fields text counts as nothing missing.
     */
    override fun onConfirmClick() {
        if (PermissionHelper.requestPermissions(this)) return
        updateCurrentStep()
        if (profile != null) {
            val missingFieldsText = profile!!.getMissingRequiredFields(this, reportItem)
            if (missingFieldsText != null && !missingFieldsText.isEmpty()) {
                showRequiredFieldsError(missingFieldsText)
                return
            }
        }
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setMessage(getString(R.string.validate_report_confirmation))
        alertDialog.setPositiveButton(getString(R.string.yes)) { dialog, which ->
            val exportPdfTask = PdfExportTask(ProgressDialog(this@ReportDetailsActivity), reportId, true)
            exportPdfTask.setListener(onValidateAndExportPDFForReviewFinish)
            exportPdfTask.executeOnExecutor(HorusReport.getApp().executor)
            dialog.cancel()
        }
        // A "no" cancels the dialog and leaves the report unchanged.
        alertDialog.setNegativeButton(getString(R.string.no), CancelClickListener)
        alertDialog.create().show()
    }

    /**
     * Shows the missing-fields text returned by the profile, with an OK button that dismisses the
     * dialog.
     */
    private fun showRequiredFieldsError(missingFieldsText: String) {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(R.string.required_fields_missing)
        alertDialog.setMessage(missingFieldsText)
        alertDialog.setPositiveButton(R.string.ok, DismissClickListener)
        alertDialog.create().show()
    }
}
