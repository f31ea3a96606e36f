/*
 * Imports reports from a file path passed in the launching intent. A CSV path goes through
 * ReportImporter and any other existing file goes through JsonImporter; the extracted reports are
 * listed under a single no-folder group for the user to pick from. Importing the selection locks
 * the orientation and shows a non-cancelable progress dialog. The JSON path also rebuilds defect
 * marking text for each photo. finishImport then unlocks the orientation, dismisses the dialog and
 * closes the screen. isImporting survives recreation through Icepick, so onStart shows the dialog
 * again instead of re-reading the file.
 */
package com.evnolix.horusreport.features.home

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.horusservices.horusreport.R
import com.evnolix.horusreport.ViewIds
import com.evnolix.horusreport.csv.ReportImporter
import com.evnolix.horusreport.customviews.MarkingDefectImageView
import com.evnolix.horusreport.jsonexporter.JsonImporter
import com.evnolix.horusreport.models.FolderViewModel
import com.evnolix.horusreport.models.ReportItem
import com.evnolix.horusreport.models.ReportPhoto
import com.evnolix.horusreport.models.ReportViewModel
import com.evnolix.horusreport.storage.PhotoStorage
import com.evnolix.horusreport.storage.ReportRepository

import app.util.FileUtils
import app.util.StringUtil

import icepick.Icepick
import icepick.State

import java.io.File

class ReportSelectionActivity : AppCompatActivity(), FolderReportAdapter.ReportAdapterListener {
    /**
     * Saved and restored by Icepick. It is set to true as soon as import is pressed, even when
     * nothing is selected, and reset only in finishImport.
     */
    @State
    @JvmField
    var isImporting = false

    private var jsonImporter: JsonImporter? = null
    private var csvImporter: ReportImporter? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Chooses which importer importSelectedReports saves through; whichever import path ran last
     * sets it.
     */
    private var importFromJSON = true
    private var selectingReports: ArrayList<String>? = null
    private var reportAdapter: FolderReportAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before setupAdapter and setupClickListeners look up views by
        // id.
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_report_selection)
        setupAdapter()
        setupClickListeners()
        // Restores isImporting before onStart reads it.
        Icepick.restoreInstanceState(this, savedInstanceState)
    }

    override fun onDestroy() {
        // Undoes lockOrientation and the progress dialog in case the activity is destroyed in the
        // middle of an import.
        unlockOrientation()
        dismissProgressDialog()
        jsonImporter?.let {
            it.setExtractCallback(null)
        }
        csvImporter?.let {
            it.setExtractCallback(null)
        }
        super.onDestroy()
    }

    /**
     * Both overloads save the same Icepick state; Android calls the PersistableBundle variant only
     * for activities that persist across reboots.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        Icepick.saveInstanceState(this, outState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    /**
     * Runs on every start, not only on creation. While saving is under way it only redisplays the
     * progress dialog; otherwise it extracts the file again, including when the screen returns
     * from the background.
     */
    override fun onStart() {
        super.onStart()
        val intent = intent
        val filePath = intent.getStringExtra("FilePath")

        // A missing, empty or nonexistent path only shows a toast, and the screen stays open with
        // the adapter's empty list.
        if (filePath != null && !filePath.isEmpty() && isValidFilePath(filePath)) {
            if (isImporting) {
                showProgressDialog()
            } else {
                importFile(filePath)
            }
        } else {
            showImportError()
        }
    }

    override fun onStop() {
        super.onStop()
        // Removes the JSON extraction's temp files on every stop.
        jsonImporter?.deleteTempFiles()
    }

    private fun importFile(filePath: String) {
        // Only files that FileUtils reports as CSV take the CSV path; every other existing file is
        // treated as JSON.
        if (FileUtils.isCsvFile(filePath)) {
            importCsv(filePath)
        } else {
            importJson(filePath)
        }
    }

    private fun importCsv(filePath: String) {
        importFromJSON = false
        csvImporter = ReportImporter(extractCSVCallback)
        // FolderId may be absent from the intent, in which case null is passed to the importer.
        val folderId = intent.getStringExtra("FolderId")
        csvImporter?.importFile(filePath, folderId)
    }

    /**
     * CSV errors show the generic import-failed message, while JSON errors show the message
     * resource id that the importer supplies.
     */
    private val extractCSVCallback = object : ReportImporter.ExtractCallback {
        override fun onCompleted(reports: ArrayList<ReportItem>) {
            hideLoading()
            showReports(reports)
        }

        override fun onError() {
            hideLoading()
            showImportError()
        }
    }

    private val extractJSONCallback = object : JsonImporter.ExtractCallback {
        override fun onCompleted(reports: ArrayList<ReportItem>) {
            hideLoading()
            showReports(reports)
        }

        override fun onError(importCode: Int) {
            hideLoading()
            showToast(importCode)
        }
    }

    private fun importJson(filePath: String) {
        importFromJSON = true
        jsonImporter = JsonImporter(extractJSONCallback)
        val folderId = intent.getStringExtra("FolderId")
        jsonImporter?.importReports(filePath, folderId)
    }

    /**
     * Imported reports have no default photo name or next reports yet, so each one is wrapped with
     * null and an empty list. All of them go into one no-folder group, which replaces whatever the
     * adapter showed before.
     */
    private fun showReports(reports: ArrayList<ReportItem>) {
        val folders = ArrayList<FolderViewModel>()
        val reportModels = ArrayList<ReportViewModel>()
        for (reportItem in reports) {
            val reportViewModel = ReportViewModel(reportItem, null, ArrayList())
            reportModels.add(reportViewModel)
        }
        val folder = FolderViewModel()
        folder.childList = reportModels
        folder.name = getString(R.string.no_folder)
        folders.add(folder)

        // The !! relies on onCreate having built the adapter before any importer callback arrives.
        reportAdapter!!.replaceFolders(folders)
        reportAdapter!!.notifyParentDataSetChanged(false)
    }

    private fun showImportError() {
        showToast(R.string.error_import_failed)
    }

    private fun setupAdapter() {
        createReportAdapter()
    }

    private fun isValidFilePath(filePath: String?): Boolean{
        if (filePath == null || filePath.isEmpty()) {
            return false
        }
        val file = File(filePath)
        return file.exists()
    }

    /**
     * Maps the current display rotation to the matching fixed orientation, so rotating the device
     * does not recreate the activity while saving. For example, ROTATION_90 locks LANDSCAPE, and
     * ROTATION_270 falls into the else branch, giving REVERSE_LANDSCAPE.
     */
    private fun lockOrientation() {
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        windowManager?.let {
            val display = it.defaultDisplay
            val rotation = display.rotation
            requestedOrientation = when (rotation) {
                Surface.ROTATION_0 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                else -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
        }
    }

    /**
     * UNSPECIFIED hands the orientation choice back to the system.
     */
    private fun unlockOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * isImporting is cleared before finishing, so no saved state claims an import is still running
     * after saving completed.
     */
    private fun finishImport() {
        isImporting = false
        unlockOrientation()
        dismissProgressDialog()
        finish()
    }

    private fun setupClickListeners() {
        findViewById<ImageView>(ViewIds.btnBack).setOnClickListener { finish() }
        findViewById<ImageView>(ViewIds.btnImport).setOnClickListener { importSelectedReports() }
        findViewById<TextView>(ViewIds.btnSelectAll).setOnClickListener { reportAdapter?.selectAll() }
        findViewById<TextView>(ViewIds.btnDeselectAll).setOnClickListener { reportAdapter?.clearSelection() }
    }

    private fun importSelectedReports() {
        isImporting = true
        val selectedReportIds: ArrayList<String>? = reportAdapter?.selectingReports

        // When nothing is selected, the screen goes back instead of importing, and isImporting is
        // left true.
        if (selectedReportIds == null || selectedReportIds.isEmpty()) {
            onBackPressed()
            return
        }

        lockOrientation()
        showProgressDialog()

        // The selected ids go to whichever importer extracted the file, as recorded by
        // importFromJSON.
        if (importFromJSON) {

            jsonImporter?.saveSelectedReportsToDB(selectedReportIds, object: JsonImporter.ImportCallback {
                override fun onStartGenerateDefect(exportedDefects: HashMap<String, ArrayList<String>>) {
                    exportDefects(exportedDefects)
                }

                override fun onCompleted() {
                    finishImport()
                }
            })
        } else {
            csvImporter?.saveSelectedReports(selectedReportIds, object : ReportImporter.SaveCallback {
                override fun onCompleted() {
                    finishImport()
                }
            })
        }
    }

    /**
     * Turns each photo's marked points into a comma-joined string through buildMarkedPointsText
     * and hands the map back to the importer. Photos that the repository cannot find by name are
     * dropped from the map. Nothing happens if the importer reports no selected reports.
     */
    private fun exportDefects(exportedDefects: HashMap<String, ArrayList<String>>) {
        val selectedReportIds = jsonImporter?.selectedReports
        if (selectedReportIds != null && !selectedReportIds.isEmpty()) {
            val repository = ReportRepository()
            val defectsPhotos: HashMap<String, String> = HashMap()

            for ((photoSzName, defects) in exportedDefects) {
                // the photo name is the part of the key after the first comma
                val photoName = photoSzName.substring(photoSzName.indexOf(",") + 1)
                // With no comma in the key, indexOf returns -1 and substring(0) keeps the whole
                // key; for example, "sz,a.jpg" gives "a.jpg".
                val reportPhoto = repository.findReportPhoto(photoName)
                if (reportPhoto != null) {
                    val defectsText = buildMarkedPointsText(defects, reportPhoto)
                    defectsPhotos[photoSzName] = defectsText
                }
            }

            jsonImporter?.createDamagesAndDefects(defectsPhotos)
        }
    }

    @SuppressLint("InflateParams")
    private fun buildMarkedPointsText(markedPoints: ArrayList<String>, reportPhoto: ReportPhoto): String {
        val bitmap = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
        var markedPointsText = ""
        if (inflater != null) {
            val view = inflater.inflate(R.layout.fragment_photo_marking_damage, null)
            val markingView = view.findViewById<View>(R.id.iv_marking_damage_photo) as MarkingDefectImageView
            view.setDrawingCacheEnabled(true)
            val measuredWidth = View.MeasureSpec.makeMeasureSpec(canvas.width, View.MeasureSpec.EXACTLY)
            val measuredHeight = View.MeasureSpec.makeMeasureSpec(canvas.height, View.MeasureSpec.EXACTLY)
            // Measuring and laying out gives the detached view its 1000×500 size before the photo
            // and points are applied to it.
            view.measure(measuredWidth, measuredHeight)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)

            val photoStorage = PhotoStorage(this)
            val photo = photoStorage.loadSampledPhoto(reportPhoto.name)
            if (photo != null) {
                markingView.setPhoto(reportPhoto, photo)
            }

            val points = markingView.reverseTransformedPoint(markedPoints)

            // Points p1 and p2 become "p1,p2"; the separator is skipped while the text is still
            // empty.
            for (point in points) {
                if (!StringUtil.isEmpty(markedPointsText)) {
                    markedPointsText += ","
                }
                markedPointsText += point
            }
        }
        return markedPointsText
    }

    private fun dismissProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing()) {
            progressDialog!!.dismiss()
        }
    }

    private fun hideLoading() {
        findViewById<LinearLayout>(ViewIds.vLoading).setVisibility(View.GONE)
    }

    private fun showToast(messageId: Int) {
        Toast.makeText(this, getString(messageId), Toast.LENGTH_LONG).show()
    }

    /**
     * Reuses one dialog instance and returns early if it is already showing, so onStart and
     * importSelectedReports can both call it without stacking dialogs. Because it is not
     * cancelable, the user cannot dismiss it until finishImport.
     */
    private fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
        }
        if (progressDialog!!.isShowing) {
            return
        }
        progressDialog!!.setMessage(getString(R.string.message_importing_report))
        progressDialog!!.setCancelable(false)
        progressDialog!!.show()
    }

    private fun createReportAdapter() {
        // The adapter starts empty and is filled later by showReports. Options and folders are
        // switched off, and this activity receives the selection-change callbacks.
        reportAdapter = FolderReportAdapter(this, ArrayList<FolderViewModel>(), true, selectingReports, true)
        reportAdapter!!.showOptions = false
        reportAdapter!!.folderAvailable = false
        reportAdapter!!.multipleSelectionListener = this
        val recyclerView = findViewById<RecyclerView>(ViewIds.rvReports)
        if (recyclerView != null) {
            recyclerView.setAdapter(reportAdapter)
            recyclerView.setLayoutManager(LinearLayoutManager(this))
        }
    }

    /**
     * Exactly one of the select-all and deselect-all buttons is visible at a time: when every
     * report is selected, only deselect-all shows.
     */
    override fun onSelectionChanged(allSelected: Boolean) {
        findViewById<TextView>(ViewIds.btnSelectAll).setVisibility(if (allSelected) View.INVISIBLE else View.VISIBLE)
        findViewById<TextView>(ViewIds.btnDeselectAll).setVisibility(if (allSelected) View.VISIBLE else View.INVISIBLE)
    }
}
