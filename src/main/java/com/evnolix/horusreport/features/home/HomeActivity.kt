/*
 * Shows the folders and their reports in one RecyclerView through FolderReportAdapter, rebuilding
 * the list from HomeViewModel on each resume, search edit, sort toggle and licence change. The
 * activity is the listener for the adapter and for every home dialog, and it turns their callbacks
 * into ReportRepository changes or into other screens. Selection mode state is split between the
 * adapter and two view-model flags, and exitSelectionMode resets all of them together. Exports run
 * on the app executor and end by sharing the produced file. An import copies the picked file into
 * the cache and hands its path to ReportSelectionActivity.
 */
package com.evnolix.horusreport.features.home

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseArray
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DateFormatter
import app.util.ReportFileNames
import app.util.ShareIntents
import com.anjlab.android.iab.v3.SkuDetails
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.base.LicenseActivity
import com.evnolix.horusreport.customviews.MarkingDefectImageView
import com.evnolix.horusreport.databinding.HomeFragmentBindingBase
import com.evnolix.horusreport.export.CompressPdfTask
import com.evnolix.horusreport.export.JsonZipExportTask
import com.evnolix.horusreport.export.PhotoExportTask
import com.evnolix.horusreport.features.home.dialogs.CreateFolderDialog
import com.evnolix.horusreport.features.home.dialogs.ExportSelectionsDialog
import com.evnolix.horusreport.features.home.dialogs.FolderOptionsDialog
import com.evnolix.horusreport.features.home.dialogs.FolderPickerDialog
import com.evnolix.horusreport.features.home.dialogs.NewItemOptionsDialog
import com.evnolix.horusreport.features.home.dialogs.RenameFolderDialog
import com.evnolix.horusreport.features.home.dialogs.ReportOptionsDialog
import com.evnolix.horusreport.features.home.dialogs.ViewAndSendDialog
import com.evnolix.horusreport.features.nextreport.NextReportActivity
import com.evnolix.horusreport.features.packingnote.PackingNoteActivity
import com.evnolix.horusreport.features.preferences.PreferencesActivity
import com.evnolix.horusreport.features.reportdetails.ReportDetailsActivity
import com.evnolix.horusreport.jsonexporter.JsonExporter
import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.models.FolderViewModel
import com.evnolix.horusreport.models.NextReport
import com.evnolix.horusreport.models.ReportItem
import com.evnolix.horusreport.models.ReportViewModel
import com.evnolix.horusreport.pdf.PdfExporter
import com.evnolix.horusreport.storage.AppPreferences
import com.evnolix.horusreport.storage.PhotoStorage
import com.evnolix.horusreport.storage.ReportRepository
import com.horusservices.horusreport.R
import java.io.File
import java.util.UUID

/**
 * The launcher: the reports grouped by folder, and the actions of the home dialogs.
 */
class HomeActivity : LicenseActivity(), FolderReportAdapter.FolderListener, FolderReportAdapter.ReportListener,
    FolderReportAdapter.ReportAdapterListener, NewItemOptionsDialog.NewItemOptionsListener,
    CreateFolderDialog.CreateFolderListener, RenameFolderDialog.RenameFolderListener,
    FolderOptionsDialog.FolderOptionsListener, ReportOptionsDialog.ReportOptionsListener,
    ExportSelectionsDialog.ExportSelectionsListener, FolderPickerDialog.FolderPickerListener {

    /**
     * Set in onCreate; getRootView and the selection label depend on onCreate having run.
     */
    private lateinit var binding: HomeFragmentBindingBase
    private lateinit var viewModel: HomeViewModel
    private lateinit var adapter: FolderReportAdapter
    private val repository = ReportRepository()
    private val licenseChecker = LicenseChecker()
    /**
     * Passed to getFolders and to getReportItemsByFolder. It starts at 1, the sort button swaps it
     * between 1 and 0, and the first tap gives 0.
     */
    private var sortType = 1
    /**
     * Set by pickImportFile so the folder is still known when the picker returns, then forwarded
     * with the file path. It is null when the import starts from the new-item dialog.
     */
    private var importFolderId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home)
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this

        // Starts with an empty list; the first content comes from loadReports in onResume.
        adapter = FolderReportAdapter(this, ArrayList(), false, null)
        adapter.folderListener = this
        adapter.reportListener = this
        adapter.multipleSelectionListener = this
        findViewById<RecyclerView>(R.id.rvReports).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        bindButtons()
        // Setting the value back to null makes this observer fire again with null, and the first
        // check skips that call. The reset also stops a held value from sharing the file a second
        // time when the activity subscribes again.
        viewModel.notification.observe(this, Observer {
            if (it == null) return@Observer
            viewModel.notification.value = null
            ShareIntents.shareFile(this, viewModel.filePath, "Csv")
        })
        // Runs only on a fresh start. After recreation the fragment manager restores a ViewAndSend
        // dialog that was open, and this check stops a second one from being shown.
        if (savedInstanceState == null) intent.getStringExtra("ExportedPDFReportItemIdKey")?.let { onViewAndSend(it) }
    }

    override fun onResume() {
        super.onResume()
        // The list is rebuilt here so that changes made in the details, next-report or preferences
        // screens appear when the user comes back.
        loadReports()
    }

    private fun bindButtons() {
        val search = findViewById<EditText>(R.id.etSearch)
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Each keystroke rebuilds the whole list from the view model.
            override fun afterTextChanged(s: Editable?) = loadReports()
        })
        // Clearing the text fires afterTextChanged, which reloads the list without the filter.
        click(R.id.btnClearSearch) { search.setText("") }
        click(R.id.btnAdd) { NewItemOptionsDialog.newInstance().show(supportFragmentManager, "NewItemOptions") }
        click(R.id.btnSortReport) {
            sortType = if (sortType == 1) 0 else 1
            loadReports()
        }
        click(R.id.btnPreferences) { startActivity(Intent(this, PreferencesActivity::class.java)) }
        click(R.id.btnClearSelectionMode) { exitSelectionMode() }
        binding.selectLabel.setOnClickListener {
            // This toggles between all and none. isAllReportsSelected is kept up to date by
            // onSelectionChanged.
            if (viewModel.isAllReportsSelected.value == true) adapter.clearSelection() else adapter.selectAll()
        }
        click(R.id.btnDeleteReports) {
            // Each selected id is deleted on its own. exitSelectionMode then reloads, so the
            // deleted rows disappear.
            adapter.selectingReports.forEach { repository.deleteReportItemById(it) }
            exitSelectionMode()
        }
        // A new ArrayList copy of the selection is passed, so the picker holds its own list and
        // not the adapter's collection.
        click(R.id.btnMoveReports) { showFolderPicker(null, ArrayList(adapter.selectingReports)) }
        click(R.id.btnExportReports) {
            val ids = ArrayList(adapter.selectingReports)
            // An empty selection opens no dialog.
            if (ids.isNotEmpty()) showExportSelections(ids, ReportFileNames.buildBatchFileName(ids))
        }
    }

    /**
     * Each id passed here must belong to an ImageView in the layout, because findViewById is typed
     * to ImageView.
     */
    private fun click(id: Int, action: () -> Unit) = findViewById<ImageView>(id).setOnClickListener { action() }

    /** Lists the folders and reports; a typed search keeps the reports whose texts hold it. */
    private fun loadReports() {
        // For example, "  Smith " becomes "smith", so the match ignores case and surrounding
        // spaces.
        val query = findViewById<EditText>(R.id.etSearch).text.toString().trim().lowercase()
        val folders = viewModel.getFolders(licenseChecker, sortType)
        if (query.isNotEmpty()) {
            // A folder with no matching reports is kept with an empty childList. Null name,
            // author, accession or reporter fields never match.
            folders.forEach { folder ->
                folder.childList = ArrayList(folder.childList.filter { report ->
                    listOf(report.name, report.author, report.accessionNumber, report.reporter)
                        .any { it?.lowercase()?.contains(query) == true }
                })
            }
        }
        adapter.replaceFolders(folders)
    }

    private fun exitSelectionMode() {
        adapter.exitSelectionMode()
        viewModel.selectionModeEnabled.value = false
        viewModel.isAllReportsSelected.value = false
        // Reloading rebuilds the rows without their selection state.
        loadReports()
    }

    private fun createReport(folderId: String?) {
        // The report starts from the view model's default values and gets a fresh random UUID.
        // dateOfReport and sortDate share one timestamp.
        val reportItem = ReportItem(viewModel.defaultValues)
        val date = DateFormatter.currentTimeMillisString()
        reportItem.id = UUID.randomUUID().toString()
        reportItem.folderId = folderId
        // An empty unit in the view model keeps the unit that ReportItem already has.
        reportItem.dimensionUnit = viewModel.lengthUnit.ifEmpty { reportItem.dimensionUnit }
        reportItem.weightUnit = viewModel.weightUnit.ifEmpty { reportItem.weightUnit }
        reportItem.dateOfReport = date
        reportItem.sortDate = date
        // The report is saved before it is opened, so ReportDetailsActivity can find it by its id.
        repository.saveObject(reportItem)
        // The index arguments are 0 because onReportClicked does not use them.
        onReportClicked(reportItem.id, 0, 0)
    }

    private fun showFolderPicker(currentFolder: String?, reportIds: ArrayList<String>) =
        replaceFragment(android.R.id.content, FolderPickerDialog.newInstance(currentFolder, reportIds), "FolderPicker", true)

    private fun showExportSelections(reportIds: ArrayList<String>, name: String) =
        ExportSelectionsDialog.newInstance(reportIds, name).show(supportFragmentManager, "ExportSelections")

    private fun pickImportFile(folderId: String?) {
        importFolderId = folderId
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), REQUEST_IMPORT_FILE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With no returned data, the method returns before the request code is checked.
        val uri: Uri = data?.data ?: return
        if (requestCode != REQUEST_IMPORT_FILE || resultCode != RESULT_OK) return
        // The picked file is copied into the cache under its own name, which tells zip from csv.
        val file = try {
            // The display name from OpenableColumns is used first, then the URI's last segment,
            // then "import".
            val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null }
            // substringAfterLast('/') keeps only the last segment, so "exports/a.zip" becomes
            // "a.zip" and the copy stays directly inside cacheDir.
            File(cacheDir, (name ?: uri.lastPathSegment ?: "import").substringAfterLast('/')).also { file ->
                contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        } catch (e: Exception) {
            // Any failure shows the import error and opens no screen. This includes a null input
            // stream, which the !! turns into an exception.
            return showFeedback(rootView, R.string.error_import_failed, false)
        }
        startActivity(Intent(this, ReportSelectionActivity::class.java)
            .putExtra("FilePath", file.absolutePath)
            .putExtra("FolderId", importFolderId))
    }

    // -- Folder and report list --

    override fun onFolderExpandChanged(folderId: String, isExpanded: Boolean) = repository.setFolderExpanded(folderId, isExpanded)

    /**
     * The folder index goes into the dialog and comes back as folderPosition in onRenameFolder.
     */
    override fun onFolderOptionsClicked(folderIndex: Int, folder: FolderViewModel, reportIds: ArrayList<String>) =
        FolderOptionsDialog.newInstance(folderIndex, folder.id, folder.name, reportIds).show(supportFragmentManager, "FolderOptions")

    override fun onReportClicked(reportId: String, folderIndex: Int, reportIndex: Int) {
        // The first report opened stays the one free report.
        if (AppPreferences.getInstance().firstReport.isEmpty()) viewModel.selectReport(reportId)
        // The report id is the only extra passed to the details screen.
        startActivity(Intent(this, ReportDetailsActivity::class.java).putExtra("ReportId", reportId))
    }

    override fun onSelectionModeStarted() {
        viewModel.selectionModeEnabled.value = true
    }

    /**
     * The dialog receives the full report item, looked up again here by its id.
     */
    override fun onReportOptionsClicked(reportId: String, folderIndex: Int, reportIndex: Int) =
        ReportOptionsDialog.newInstance(repository.findReportItem(reportId), folderIndex, reportIndex)
            .show(supportFragmentManager, "ReportOptions")

    override fun onSelectionChanged(isAllSelected: Boolean) {
        viewModel.isAllReportsSelected.value = isAllSelected
    }

    // -- New item options --

    override fun onRenameSelected() = createReport(null)

    override fun onCreateFolderSelected() = CreateFolderDialog().show(supportFragmentManager, "CreateFolder")

    override fun onImportRequested(local: Boolean) = pickImportFile(null)

    /**
     * The list is reloaded so the new folder appears at once.
     */
    override fun createFolder(folderName: String?) {
        repository.createFolder(folderName)
        loadReports()
    }

    /**
     * The row is renamed in the adapter by its position, without a reload.
     */
    override fun onFolderRenamed(position: Int, newName: String?) = adapter.renameFolder(position, newName)

    // -- Folder options --

    override fun onAddReport(folderId: String) = createReport(folderId)

    override fun onExportFolder(reportIds: ArrayList<String>, folderName: String) =
        showExportSelections(reportIds, ReportFileNames.buildNameForReports(reportIds, folderName))

    override fun onRenameFolder(folderId: String, folderPosition: Int, folderName: String) =
        RenameFolderDialog.newInstance(folderId, folderPosition, folderName).show(supportFragmentManager, "RenameFolder")

    override fun onImportReports(folderId: String, isLocal: Boolean) = pickImportFile(folderId)

    override fun onDeleteFolder(folderPosition: Int, folderId: String) {
        // The folder's reports are first moved to no folder (null), so deleting the folder does
        // not leave them pointing at it. sortType only orders the lookup.
        repository.moveItemsToFolder(ArrayList(repository.getReportItemsByFolder(folderId, sortType).map { it.id }), null)
        repository.deleteFolder(folderId)
        loadReports()
    }

    // -- Report options --

    override fun onDuplicate(reportId: String, folderPosition: Int) {
        // duplicateReportItem returns the new id. The copy is read back with that id and inserted
        // into its folder's rows without a full reload.
        val newId = repository.duplicateReportItem(repository.findReportItem(reportId))
        adapter.addReport(folderPosition, ReportViewModel(repository.findReportItem(newId),
            repository.getDefaultPhotoName(newId), repository.getNextReports(newId)))
    }

    override fun onSavePhotos(reportId: String) {
        // The task is given a ProgressDialog owned by this activity.
        PhotoExportTask(reportId, ProgressDialog(this), this).executeOnExecutor(HorusReport.getApp().executor)
    }

    override fun onNextReport(reportId: String, folderPosition: Int, reportPosition: Int, type: NextReport.Type) {
        // PACKING opens PackingNoteActivity; every other type opens NextReportActivity.
        val screen = if (type == NextReport.Type.PACKING) PackingNoteActivity::class.java else NextReportActivity::class.java
        startActivity(Intent(this, screen).putExtra("ReportId", reportId))
    }

    override fun onExport(reportId: String, reportName: String?, folderPosition: Int, reportPosition: Int) {
        val ids = arrayListOf(reportId)
        showExportSelections(ids, ReportFileNames.buildNameForReports(ids, reportName))
    }

    override fun onViewAndSend(reportId: String) {
        // The extract is the PDF that the dialog's own export writes.
        val path = PdfExporter.pdfPathPublic(licenseChecker, reportId, true)
        // The same PDF path is passed as both of the dialog's first two arguments. A null report
        // name becomes an empty string.
        ViewAndSendDialog.newInstance(path, path,
            repository.findReportItem(reportId).name ?: "", reportId).show(supportFragmentManager, "ViewAndSend")
    }

    /**
     * The report's current folder is passed as currentFolder, together with a one-item id list.
     */
    override fun onMove(reportId: String) = showFolderPicker(repository.findReportItem(reportId).folderId, arrayListOf(reportId))

    override fun onDelete(reportId: String, folderPosition: Int, reportPosition: Int) {
        repository.deleteReportItemById(reportId)
        // The row is removed by its folder and report positions, so those positions must still
        // match the adapter's rows.
        adapter.removeReport(folderPosition, reportPosition)
    }

    override fun onFolderSelected(folderId: String?, reportIds: ArrayList<String>) {
        repository.moveItemsToFolder(reportIds, folderId)
        // exitSelectionMode also reloads, so the moved reports show in their new folder.
        exitSelectionMode()
    }

    // -- Exports --

    override fun onExportPdf(reportIds: ArrayList<String>, compressedName: String) {
        CompressPdfTask(reportIds, compressedName).apply {
            setListener(object : CompressPdfTask.CompressPdfListener {
                // With more than one report the result is shared as a zip. With exactly one report
                // it is shared as a file under compressedName.
                override fun onSuccess(compressFilePath: String) = if (reportIds.size > 1)
                    ShareIntents.shareZipFile(File(compressFilePath), this@HomeActivity)
                else ShareIntents.shareFile(this@HomeActivity, compressFilePath, compressedName)
                override fun onFailure() = showFeedback(rootView, R.string.error_unexpected, false)
            })
        }.executeOnExecutor(HorusReport.getApp().executor)
    }

    override fun onExportPdfAndHorus(reportIds: ArrayList<String>, compressedName: String) {
        JsonZipExportTask(reportIds, compressedName).apply {
            // defectPoints runs here on the main thread, before the task starts, because it
            // inflates and lays out a view.
            jsonExporter.addDefectIdToPointMap(defectPoints(reportIds))
            setListener(object : JsonZipExportTask.ExportListener {
                override fun onSuccess(zippedFileName: String) = ShareIntents.shareZipFile(File(zippedFileName), this@HomeActivity)
                override fun onFailure() = showFeedback(rootView, R.string.error_unexpected, false)
            })
        }.executeOnExecutor(HorusReport.getApp().executor)
    }

    override fun onExportHorus(reportIds: ArrayList<String>, compressedName: String) {
        JsonExporter(object : JsonExporter.Callback {
            override fun onComplete(path: String) = ShareIntents.shareZipFile(File(path), this@HomeActivity)
            override fun onError() = showFeedback(rootView, R.string.error_unexpected, false)
            override fun onStart() = Unit
        }, compressedName).apply {
            // A signature map is added for each report before the defect points are added and the
            // export starts.
            reportIds.forEach { addSignatureIdToNameMap(repository.getSignatureMap(it)) }
            addDefectIdToPointMap(defectPoints(reportIds))
        }.exportAsync(reportIds)
    }

    /** Each defect's points on the marking view that the importer lays out again (1000 x 500) to read them back. */
    private fun defectPoints(reportIds: List<String>): HashMap<String, ArrayList<String>> {
        val result = HashMap<String, ArrayList<String>>()
        val view = layoutInflater.inflate(R.layout.fragment_photo_marking_damage, null)
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        // Measuring alone does not give the view a size. Without this layout pass the marking view
        // would transform points against a zero size.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val markingView = view.findViewById<MarkingDefectImageView>(R.id.iv_marking_damage_photo)
        val photoStorage = PhotoStorage(this)
        reportIds.flatMap { repository.getReportPhotos(it) }.forEach { photo ->
            val bitmap = photoStorage.loadSampledPhoto(photo.name) ?: return@forEach
            markingView.setPhoto(photo, bitmap)
            // Defects with null or empty drawnPoints are left out of the map.
            repository.getNonTextDefectsByPhoto(photo.id).filter { !it.drawnPoints.isNullOrEmpty() }.forEach { defect ->
                result[defect.id] = ArrayList(markingView.transformedPoint(listOf(defect.drawnPoints)))
            }
        }
        return result
    }

    /**
     * Nothing is shared here. The only CSV share in this class is the notification observer set in
     * onCreate.
     */
    override fun onExportCsv(reportIds: ArrayList<String>, compressedName: String) = viewModel.exportCsv(reportIds, compressedName)

    override fun onLicenseRequired() = showSubscriptionRequiredDialog()

    // -- Licence --

    override fun getRootView(): View = binding.root

    /**
     * This same checker is passed to getFolders and pdfPathPublic, so the list and the PDF paths
     * use one licence state.
     */
    override fun getLicenseState(): LicenseChecker = licenseChecker

    /**
     * The list is rebuilt because getFolders takes the licence checker.
     */
    override fun refreshLicenseUi() = loadReports()

    /**
     * No billing work is needed on this screen.
     */
    override fun onBillingReady() = Unit

    override fun onPurchasesLoaded(resultArray: SparseArray<SkuDetails>) = Unit

    override fun onLicenseUpdated() = refreshLicenseUi()

    override fun onLoadFailed() = Unit

    companion object {
        /**
         * The request code must match the check in onActivityResult.
         */
        private const val REQUEST_IMPORT_FILE = 9070
    }
}
