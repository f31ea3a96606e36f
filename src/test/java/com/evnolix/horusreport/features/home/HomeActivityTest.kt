/*
 * Robolectric tests that drive HomeActivity through its buttons, rows and tagged dialog fragments,
 * then check the outcome in ReportRepository, AppPreferences or the intents the screen started.
 * Each test seeds data through the repository or TestSupport before launch, because the screen
 * reads that data as it starts. Every interaction is followed by settle, which idles pending work
 * and lays out the report list so its rows exist as child views. rows turns those children into
 * comparable strings, and option and clickIn reach buttons inside the sheets the screen shows by
 * fragment tag. The @After hook finishes background work between tests.
 */
package com.evnolix.horusreport.features.home

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.OpenableColumns
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evnolix.horusreport.TestSupport
import com.evnolix.horusreport.features.preferences.PreferencesActivity
import com.evnolix.horusreport.features.reportdetails.ReportDetailsActivity
import com.evnolix.horusreport.models.DefaultValue
import com.evnolix.horusreport.models.License
import com.evnolix.horusreport.models.ReportItem
import com.evnolix.horusreport.storage.AppPreferences
import com.evnolix.horusreport.storage.ReportRepository
import com.horusservices.horusreport.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** The home screen's jobs, from the launcher as a user drives it. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /**
     * Runs after each test, so work started by one screen cannot carry over into the next test.
     */
    @After
    fun finishBackgroundWork() = TestSupport.finishBackgroundWork()

    /**
     * JUnit builds a new instance for each test method, so each test gets its own repository
     * object. It seeds the data and reads back what the screen wrote.
     */
    private val repository = ReportRepository()

    /** Starts the home screen; its start-up licence check (billing and server refuse) leaves it unpaid. Paid is set after it. */
    private fun launch(paid: Boolean = false): HomeActivity {
        // setup() drives the activity through create, start and resume, which includes the
        // start-up licence check described above.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        settle(controller.get())
        // The licence can only be raised after that check, because the check leaves the app
        // unpaid. Pausing and resuming again makes the screen show the paid state, such as the
        // folder grouping in the first test.
        if (paid) {
            TestSupport.setLicense(License.ADVANCED)
            controller.pause().resume()
            settle(controller.get())
        }
        return controller.get()
    }

    /**
     * The first idle lets queued list updates reach the adapter. The fixed 480×2000 exact measure
     * and layout give the RecyclerView bounds, so it binds rows. The second idle runs any work the
     * layout posted.
     */
    private fun settle(activity: HomeActivity) {
        TestSupport.idle()
        val list = activity.findViewById<RecyclerView>(R.id.rvReports)
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        TestSupport.idle()
    }

    /**
     * Only rows attached within the 2000 px layout are returned. They are sorted by adapter
     * position because child order need not follow list order.
     */
    private fun rowViews(activity: HomeActivity): List<View> {
        settle(activity)
        val list = activity.findViewById<RecyclerView>(R.id.rvReports)
        return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { list.getChildAdapterPosition(it) }
    }

    /** Folder rows as "[name count]", report rows as their title. */
    private fun rows(activity: HomeActivity): List<String> = rowViews(activity).map { row ->
        row.findViewById<TextView>(R.id.tvFolderName)?.let { "[${it.text} ${row.findViewById<TextView>(R.id.tvReportCount).text}]" }
            ?: row.findViewById<TextView>(R.id.tvTitle).text.toString()
    }

    /**
     * Matches by prefix, so "[Loans" finds the folder row "[Loans 1]" and "Vase" finds a report
     * titled Vase. If nothing matches, indexOfFirst gives -1 and the list lookup throws.
     */
    private fun row(activity: HomeActivity, text: String): View = rowViews(activity)[rows(activity).indexOfFirst { it.startsWith(text) }]

    private fun click(activity: HomeActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        settle(activity)
    }

    private fun clickIn(activity: HomeActivity, tag: String, id: Int) {
        // The !! makes the test fail at once if the sheet or dialog with that tag is not shown.
        val fragment: Fragment = activity.supportFragmentManager.findFragmentByTag(tag)!!
        fragment.requireView().findViewById<View>(id).performClick()
        settle(activity)
    }

    /** Opens the options of the row starting with [row] and picks one in the [tag] sheet. */
    private fun option(activity: HomeActivity, row: String, tag: String, id: Int) {
        row(activity, row).findViewById<View>(R.id.btnOptions).performClick()
        settle(activity)
        clickIn(activity, tag, id)
    }

    /**
     * The create and rename folder dialogs both read their name from etFolderName, so one helper
     * serves both tags.
     */
    private fun type(activity: HomeActivity, tag: String, text: String) =
        activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById<EditText>(R.id.etFolderName).setText(text)

    /**
     * The report is saved first and then moved, so it exists in the repository before the move
     * refers to its id.
     */
    private fun saveInFolder(name: String, folderId: String): ReportItem =
        TestSupport.saveReport(name).also { repository.moveItemsToFolder(arrayListOf(it.id), folderId) }

    /**
     * Each call takes the next intent from the shadow's queue, so a second call sees the activity
     * started after the first.
     */
    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun browseReportsByFolder_unpaidShowsNoFolders_paidGroupsThem() {
        // Unpaid, every report is listed under one no-folder header whose count is 2 and which
        // includes the foldered Vase. Report order below the header is not asserted, so only the
        // rows after the header are sorted.
        val folder = repository.createFolder("Loans")
        saveInFolder("Vase", folder.id)
        TestSupport.saveReport("Chair")
        val unpaid = launch()
        val noFolder = unpaid.getString(R.string.no_folder)
        assertEquals(listOf("[$noFolder 2]", "Chair", "Vase"), rows(unpaid).take(1) + rows(unpaid).drop(1).sorted())

        // Paid, the no-folder header counts only Chair, and Loans appears collapsed with count 1,
        // so Vase is hidden.
        val paid = launch(paid = true)
        assertEquals(listOf("[$noFolder 1]", "Chair", "[Loans 1]"), rows(paid))
    }

    @Test
    fun expandAndCollapseFolder() {
        val folder = repository.createFolder("Loans")
        saveInFolder("Vase", folder.id)
        val activity = launch(paid = true)
        // A click on the folder row toggles it and also stores expanded on the folder in the
        // repository, as the next assertion checks.
        row(activity, "[Loans").performClick()
        assertEquals(listOf("[Loans 1]", "Vase"), rows(activity))
        assertTrue(repository.findFolder(folder.id).expanded)
        row(activity, "[Loans").performClick()
        assertEquals(listOf("[Loans 1]"), rows(activity))
        assertTrue(!repository.findFolder(folder.id).expanded)
    }

    @Test
    fun sortReports() {
        val older = repository.findReportItem(TestSupport.saveReport("Older").id)
        val newer = repository.findReportItem(TestSupport.saveReport("Newer").id)
        // Both edits are made inside one transaction on the loaded items. Only Older gets a
        // sortDate of 1000.
        repository.beginTransaction()
        older.accessionNumbers = "A-1"
        older.sortDate = "1000"
        newer.accessionNumbers = "B-2"
        repository.commitTransaction()
        val activity = launch()
        // drop(1) skips the no-folder header row. Newer is listed first until btnSortReport
        // reverses the order.
        assertEquals(listOf("Newer", "Older"), rows(activity).drop(1))
        click(activity, R.id.btnSortReport)
        assertEquals(listOf("Older", "Newer"), rows(activity).drop(1))
    }

    @Test
    fun searchFiltersReports_clearShowsAll() {
        TestSupport.saveReport("Blue vase")
        TestSupport.saveReport("Chair")
        val activity = launch()
        // Uppercase "VASE" still matches "Blue vase", so the search ignores case.
        activity.findViewById<EditText>(R.id.etSearch).setText("VASE")
        assertEquals(listOf("Blue vase"), rows(activity).drop(1))
        click(activity, R.id.btnClearSearch)
        assertEquals(2, rows(activity).drop(1).size)
    }

    @Test
    fun openReport_firstOpenedStaysTheFreeReport() {
        val vase = TestSupport.saveReport("Vase")
        val chair = TestSupport.saveReport("Chair")
        val activity = launch()
        row(activity, "Vase").performClick()
        val intent = started(activity)
        assertEquals(ReportDetailsActivity::class.java.name, intent.component!!.className)
        assertEquals(vase.id, intent.getStringExtra("ReportId"))
        // Opening a second report still starts the details screen, but firstReport keeps the id of
        // the first report opened.
        row(activity, "Chair").performClick()
        assertEquals(chair.id, started(activity).getStringExtra("ReportId"))
        assertEquals(vase.id, AppPreferences.getInstance().firstReport)
    }

    @Test
    fun createReport_fromDefaultValuesAndUnits() {
        val defaults = DefaultValue()
        defaults.reporter = "Ana"
        // Only reporter is set in the defaults. The length unit preference is "m" and no weight
        // unit is set, so the report's weight unit is "ounce".
        AppPreferences.getInstance().setDefaultValue(defaults)
        AppPreferences.getInstance().setLengthUnit("m")
        val activity = launch()
        click(activity, R.id.btnAdd)
        // In the NewItemOptions sheet, btnRename is the button that creates a report and opens its
        // details with the new id.
        clickIn(activity, "NewItemOptions", R.id.btnRename)
        val id = started(activity).getStringExtra("ReportId")
        val report = repository.findReportItem(id)
        assertEquals("Ana", report.reporter)
        assertEquals("m", report.dimensionUnit)
        assertEquals("ounce", report.weightUnit)
        assertNull(report.folderId)
        // A ReportItem built from the same defaults yields the same creation date, so the new
        // report took it from them.
        assertEquals(ReportItem(defaults).dateOfCreation, report.dateOfCreation)
    }

    @Test
    fun createFolder_emptyNameShowsError() {
        val activity = launch(paid = true)
        click(activity, R.id.btnAdd)
        clickIn(activity, "NewItemOptions", R.id.btnNewFolder)
        // Accepting with an empty name keeps the dialog open, which is why it can still be found
        // by tag below, and shows text_empty_error.
        clickIn(activity, "CreateFolder", R.id.btnAccept)
        val dialog = activity.supportFragmentManager.findFragmentByTag("CreateFolder")!!
        val error = dialog.requireView().findViewById<TextView>(R.id.tvErrorMessage)
        assertEquals(listOf(View.VISIBLE, activity.getString(R.string.text_empty_error)), listOf(error.visibility, error.text.toString()))
        type(activity, "CreateFolder", "Loans")
        clickIn(activity, "CreateFolder", R.id.btnAccept)
        // After a name is typed, the folder is saved and shown empty as "[Loans 0]". No no-folder
        // header appears because there are no reports.
        assertEquals(listOf("Loans"), repository.folders.map { it.name })
        assertEquals(listOf("[Loans 0]"), rows(activity))
    }

    @Test
    fun renameFolder() {
        val folder = repository.createFolder("Loans")
        val activity = launch(paid = true)
        option(activity, "[Loans", "FolderOptions", R.id.btnRename)
        type(activity, "RenameFolder", "Returns")
        clickIn(activity, "RenameFolder", R.id.btnAccept)
        assertEquals("Returns", repository.findFolder(folder.id).name)
        assertEquals(listOf("[Returns 0]"), rows(activity))
    }

    @Test
    fun deleteFolder_itsReportsGoToNoFolder() {
        val folder = repository.createFolder("Loans")
        saveInFolder("Vase", folder.id)
        val activity = launch(paid = true)
        // Deleting a folder removes it from the repository and moves its report under the
        // no-folder header instead of deleting it.
        option(activity, "[Loans", "FolderOptions", R.id.btnDelete)
        assertNull(repository.findFolder(folder.id))
        assertEquals(listOf("[${activity.getString(R.string.no_folder)} 1]", "Vase"), rows(activity))
    }

    @Test
    fun addReportIntoFolder() {
        val folder = repository.createFolder("Loans")
        val activity = launch(paid = true)
        // The folder's add-report option creates a report already placed in that folder and opens
        // it.
        option(activity, "[Loans", "FolderOptions", R.id.btnAddReport)
        val id = started(activity).getStringExtra("ReportId")
        assertEquals(folder.id, repository.findReportItem(id).folderId)
    }

    @Test
    fun exportFolder_opensExportSelections() {
        val folder = repository.createFolder("Loans")
        val report = saveInFolder("Vase", folder.id)
        val activity = launch(paid = true)
        option(activity, "[Loans", "FolderOptions", R.id.btnExport)
        val export = activity.supportFragmentManager.findFragmentByTag("ExportSelections")!!
        // The export sheet receives the ids of the folder's reports and a non-empty name for the
        // compressed file.
        assertEquals(listOf(report.id), export.requireArguments().getStringArrayList("ReportIds"))
        assertTrue(export.requireArguments().getString("CompressedName")!!.isNotEmpty())
    }

    @Test
    fun importFile_opensReportSelectionWithPathAndFolder() {
        val folder = repository.createFolder("Loans")
        val picked = File.createTempFile("reports", ".zip").apply { writeText("zip") }
        val activity = launch(paid = true)
        option(activity, "[Loans", "FolderOptions", R.id.btnImportCloud)
        // The folder's import starts an ACTION_GET_CONTENT chooser for a result. Answering it with
        // a file URI makes home start ReportSelectionActivity.
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.action)
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val selection = started(activity)
        assertEquals(ReportSelectionActivity::class.java.name, selection.component!!.className)
        // FilePath points to a copy that keeps the picked file's name and content, and FolderId
        // carries the folder the import came from.
        assertEquals("zip", File(selection.getStringExtra("FilePath")!!).readText())
        assertTrue(selection.getStringExtra("FilePath")!!.endsWith(picked.name))
        assertEquals(folder.id, selection.getStringExtra("FolderId"))
    }

    /** Serves one picked document under a content URI that names no file, as the system picker does. */
    class PickedDocuments : ContentProvider() {
        override fun onCreate() = true
        /**
         * Whatever the URI, the cursor has a single row with one display name column, so a
         * resolver asking for the name gets "objects.csv".
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("objects.csv")) }
        /**
         * Each open writes a fresh temporary file holding "csv" and returns it read-only.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File.createTempFile("picked", "").apply { writeText("csv") }, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun importPickedDocument_keepsItsNameOrShowsImportError() {
        // The provider is registered under the downloads documents authority, so the content URI
        // below resolves to it.
        Robolectric.setupContentProvider(PickedDocuments::class.java, "com.android.providers.downloads.documents")
        val activity = launch()
        click(activity, R.id.btnAdd)
        clickIn(activity, "NewItemOptions", R.id.btnImport)
        val chooser = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://com.android.providers.downloads.documents/document/msf%3A1000042")))
        val path = started(activity).getStringExtra("FilePath")!!
        assertEquals(listOf("objects.csv", "csv"), listOf(File(path).name, File(path).readText()))

        // The queue is cleared first, so the null check below only sees what this second result
        // started.
        shadowOf(activity).clearNextStartedActivities()
        // No provider is registered for the "gone" authority, so reading the document fails. No
        // activity is started, and exactly one view shows error_import_failed.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://gone/document/1")))
        settle(activity)
        assertNull(shadowOf(activity).nextStartedActivity)
        val shown = ArrayList<View>()
        activity.window.decorView.findViewsWithText(shown, activity.getString(R.string.error_import_failed), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, shown.size)
    }

    @Test
    fun selectReports_selectAllAndClear() {
        TestSupport.saveReport("Vase")
        TestSupport.saveReport("Chair")
        val activity = launch()
        val label = activity.findViewById<TextView>(R.id.selectLabel)
        // A long press enters selection mode, which shows btnDeleteReports, and a later plain
        // click selects another row instead of opening it.
        row(activity, "Vase").performLongClick()
        settle(activity)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnDeleteReports).visibility)
        row(activity, "Chair").performClick()
        settle(activity)
        // With both reports selected, the label reads home_select_no_reports. Clicking the label
        // clears every checkbox, and clicking it again checks both.
        assertEquals(activity.getString(R.string.home_select_no_reports), label.text.toString())
        label.performClick()
        settle(activity)
        assertTrue(checked(activity).none { it })
        label.performClick()
        settle(activity)
        assertEquals(listOf(true, true), checked(activity))
        // Leaving selection mode hides the delete button again.
        click(activity, R.id.btnClearSelectionMode)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnDeleteReports).visibility)
    }

    @Test
    fun longPressKeepsThePressedReportSelected() {
        TestSupport.saveReport("Vase")
        val activity = launch()
        val vase = row(activity, "Vase")
        // The down and up events share a down time of t. The up event is stamped 2000 ms later, so
        // together they form a press held for two seconds.
        val t = SystemClock.uptimeMillis()
        vase.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // Advancing the main looper by two seconds lets the view's long-press callback fire while
        // the finger is still down.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        vase.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 5f, 5f, 0))
        settle(activity)
        // The release that follows the long press must not toggle the row back, so the pressed
        // report ends up checked.
        assertEquals(listOf(true), checked(activity))
    }

    private fun checked(activity: HomeActivity) =
        rowViews(activity).mapNotNull { it.findViewById<android.widget.CheckBox>(R.id.cbSelected)?.isChecked }

    @Test
    fun moveReportsToFolder() {
        val folder = repository.createFolder("Loans")
        val report = TestSupport.saveReport("Vase")
        val activity = launch(paid = true)
        row(activity, "Vase").performLongClick()
        click(activity, R.id.btnMoveReports)
        val picker = activity.supportFragmentManager.findFragmentByTag("FolderPicker")!!
        val folders = picker.requireView().findViewById<RecyclerView>(R.id.rvFolders)
        // The picker's list is laid out by hand, 480×800, so its rows exist. Its first child is
        // Loans, the only folder.
        folders.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY))
        folders.layout(0, 0, 480, 800)
        folders.getChildAt(0).performClick()
        clickIn(activity, "FolderPicker", R.id.btnConfirm)
        assertEquals(folder.id, repository.findReportItem(report.id).folderId)
        // Confirming moves the report into the folder and dismisses the picker. Home then shows
        // only the collapsed folder with count 1.
        assertNull(activity.supportFragmentManager.findFragmentByTag("FolderPicker"))
        assertEquals(listOf("[Loans 1]"), rows(activity))
    }

    @Test
    fun deleteReports_selectedAndFromOptions() {
        TestSupport.saveReport("Vase")
        val chair = TestSupport.saveReport("Chair")
        val lamp = TestSupport.saveReport("Lamp")
        val activity = launch()
        row(activity, "Vase").performLongClick()
        row(activity, "Chair").performClick()
        click(activity, R.id.btnDeleteReports)
        // Vase is selected by the long press and Chair by the click, so only Lamp is left after
        // btnDeleteReports.
        assertEquals(listOf(lamp.id), repository.getReportItems(1).map { it.id })
        assertNull(repository.findReportItem(chair.id))
        option(activity, "Lamp", "ReportOptions", R.id.btnDelete)
        assertEquals(0L, repository.countReportItems())
        // With no reports left, the no-folder header remains with count 0.
        assertEquals(listOf("[" + activity.getString(R.string.no_folder) + " 0]"), rows(activity))
    }

    @Test
    fun duplicateReport() {
        val report = TestSupport.saveReport("Vase")
        val activity = launch()
        option(activity, "Vase", "ReportOptions", R.id.btnDuplicate)
        // The copy is found as the one report whose id differs from the original. It keeps the
        // name Vase, so two Vase rows are listed.
        val copies = repository.getReportItems(1).filter { it.id != report.id }
        assertEquals(listOf("Vase"), copies.map { it.name })
        assertEquals(listOf("Vase", "Vase"), rows(activity).drop(1))
    }

    @Test
    fun openSettings() {
        val activity = launch()
        click(activity, R.id.btnPreferences)
        assertEquals(PreferencesActivity::class.java.name, started(activity).component!!.className)
    }
}
