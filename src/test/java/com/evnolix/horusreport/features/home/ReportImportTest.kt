/*
 * End-to-end tests of importing reports through ReportSelectionActivity, each reached the way
 * home's picker hands over a file. Test input is made by real means: exportZip drives
 * HomeActivity's JSON export and copies the shared zip, repack rewrites its salt and check entry,
 * bundle nests several zips, and csv writes an 18-column file. openImport answers home's file pick
 * and opens the selection screen. importReports then selects all rows, imports, and returns the
 * reports whose ids were not there before. Export and import finish asynchronously, so waitFor
 * polls by idling the looper and sleeping until a condition holds.
 */
package com.evnolix.horusreport.features.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.util.FileHmacUtils
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.TestSupport
import com.evnolix.horusreport.models.DefaultValue
import com.evnolix.horusreport.models.Defect
import com.evnolix.horusreport.models.License
import com.evnolix.horusreport.models.ReportItem
import com.evnolix.horusreport.models.ReportPhoto
import com.evnolix.horusreport.models.SaltType
import com.evnolix.horusreport.models.ShapeType
import com.evnolix.horusreport.storage.AppPreferences
import com.evnolix.horusreport.storage.PhotoStorage
import com.evnolix.horusreport.storage.ReportRepository
import com.horusservices.horusreport.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/** Importing reports from a file: the selection screen as reached from home's import. */
@RunWith(RobolectricTestRunner::class)
class ReportImportTest {
    @After
    fun finishBackgroundWork() = TestSupport.finishBackgroundWork()

    private val repository = ReportRepository()
    /**
     * All files the tests write, such as zips, CSVs and the reportData copy used for signing, go
     * into the app's files directory.
     */
    private val files = HorusReport.getContext().filesDir

    /** The export's zip back into the same report. */
    @Test
    fun importJsonZip_roundTripOfExport() {
        // The report gets a folder, a default photo, a rectangle defect on that photo and a next
        // report before export. Report and folder are then deleted, so the import has to recreate
        // both.
        val folder = repository.createFolder("Museum")
        val report = TestSupport.saveReport("Vase")
        report.author = "Rodin"
        report.accessionNumbers = "A-12"
        report.folderId = folder.id
        repository.saveObject(report)
        val photo = addPhoto(report.id, "photo1")
        val damageType = repository.getDamageTypesByMaterial(repository.getMaterials(false)[0].id)[0]
        repository.addDefect(Defect().apply {
            id = UUID.randomUUID().toString(); shapeType = ShapeType.SHAPE_RECTANGLE.string
            this.damageType = damageType; reportPhoto = photo; drawnPoints = "10.0,20.0,60.0,40.0"
        }, report.id)
        repository.createSubsequentReport(report.id)
        val zip = exportZip(report.id, "Vase_json")
        repository.deleteReportItemById(report.id)
        repository.deleteFolder(folder.id)

        val imported = importAll(zip, listOf("Vase"))
        assertEquals(listOf("Vase", "Rodin", "A-12"), listOf(imported.name, imported.author, imported.accessionNumbers))
        // The folder is looked up by the imported report's folderId and still has the name Museum,
        // so the import recreated it.
        assertEquals("Museum", repository.findFolder(imported.folderId).name)
        val importedPhoto = repository.queryReportPhotos(imported.id, true).single()
        // The imported photo keeps its legend and is the report's default photo. Its image file
        // exists in PhotoStorage under the imported photo's name.
        assertEquals(listOf("Front", importedPhoto.name), listOf(importedPhoto.legend, imported.defaultPhoto))
        assertNotNull(PhotoStorage(HorusReport.getContext()).loadPhoto(importedPhoto.name))
        val defect = repository.getSortedDefects(imported.id).single()
        // The defect is indexed 1, keeps its damage type and shape, and points at the imported
        // photo rather than the original.
        assertEquals(listOf(1, damageType.id, "Rectangle", importedPhoto.id),
            listOf(defect.index, defect.damageType.id, defect.shapeType, defect.reportPhoto.id))
        // Points are rounded before comparing, so number formatting or float precision after the
        // round trip does not matter. For example, "10.0" becomes 10f.
        assertEquals(listOf(10f, 20f, 60f, 40f), defect.drawnPoints.split(",").map { Math.round(it.toFloat()).toFloat() })
        assertEquals(1, repository.getReportDamageTypes(imported.id).single().count)
        // The next report arrives unvalidated, and the report is not marked as having its next
        // report completed.
        assertEquals(false, repository.getNextReports(imported.id).single().isValidated)
        assertEquals(false, imported.isNextReportCompleted)
    }

    /** A zip holding several packages (as the PDF + JSON export bundles them): each read from its own folder. */
    @Test
    fun importJsonZip_bundleOfPackages() {
        val vase = TestSupport.saveReport("Vase")
        addPhoto(vase.id, "photo1")
        // The bundle holds two complete export zips as entries. Only Vase has a photo, and its
        // image must still be restored from inside the nested package.
        val bundle = bundle("bundle.zip", exportZip(vase.id, "Vase_json"), exportZip(TestSupport.saveReport("Bowl").id, "Bowl_json"))
        // Ids present before the import let the test pick out exactly the newly saved reports.
        val before = repository.getReportItems(0).map { it.id }

        val screen = openImport(bundle)
        assertEquals(listOf("Bowl", "Vase"), rows(screen).sorted())
        screen.findViewById<View>(R.id.btnSelectAll).performClick()
        screen.findViewById<View>(R.id.btnImport).performClick()
        waitFor { screen.isFinishing }
        val imported = repository.getReportItems(0).filter { it.id !in before }.associateBy { it.name }
        assertEquals(setOf("Bowl", "Vase"), imported.keys)
        val photo = repository.queryReportPhotos(imported.getValue("Vase").id, true).single()
        assertNotNull(PhotoStorage(HorusReport.getContext()).loadPhoto(photo.name))
    }

    /** A bundle where one package has no folder: the other package's folder is still created. */
    @Test
    fun importJsonZip_bundleCreatesFolderOfEveryPackage() {
        val vase = TestSupport.saveReport("Vase")
        vase.folderId = repository.createFolder("Museum").id
        repository.saveObject(vase)
        val bowl = TestSupport.saveReport("Bowl")
        // Inner zips are read in file-system order, so both placements of the folderless package are tried.
        for ((a, b) in listOf(vase to bowl, bowl to vase)) {
            // Each order gets its own bundle file name, and the imported reports are keyed by
            // name. Vase must end up in a folder called Museum whichever package is read first.
            val imported = importReports(bundle("bundle_${a.name}.zip", exportZip(a.id, "a_json"), exportZip(b.id, "b_json"))).associateBy { it.name }
            assertEquals("Museum", repository.findFolder(imported.getValue("Vase").folderId)?.name)
        }
    }

    /** Two reports in one package, each with a next report and a defect added on it: each keeps its own. */
    @Test
    fun importJsonZip_damagesLinkToTheirOwnNextReport() {
        val damageType = repository.getDamageTypesByMaterial(repository.getMaterials(false)[0].id)[0]
        // Each report gets its own photo, next report and defect tied to that next report by
        // subsequentId.
        val ids = listOf("Vase", "Bowl").map { name ->
            val report = TestSupport.saveReport(name)
            val photo = addPhoto(report.id, "photo_$name")
            val next = repository.createSubsequentReport(report.id)
            repository.addDefect(Defect().apply {
                id = UUID.randomUUID().toString(); shapeType = ShapeType.SHAPE_RECTANGLE.string; subsequentId = next
                this.damageType = damageType; reportPhoto = photo; drawnPoints = "10.0,20.0,60.0,40.0"
            }, report.id)
            report.id
        }
        // Both ids go into one export package. The loop then checks that the damage type and the
        // defect of each report point to that report's own next report, not the other's.
        val imported = importReports(exportZip(ids[0], "Both_json", ids[1]))
        for (report in imported) {
            val next = repository.getNextReports(report.id).single().id
            assertEquals(next, repository.getReportDamageTypes(report.id).single().subsequentReportId)
            assertEquals(next, repository.getSortedDefects(report.id).single().subsequentId)
        }
    }

    @Test
    fun importJsonZip_treatmentAndPackingPhotosOnlyWithPro() {
        val report = TestSupport.saveReport("Frame")
        TestSupport.savePhoto("treatment1")
        TestSupport.savePhoto("packing1")
        repository.createTreatmentPhoto(report.id, "treatment1", false, "general")
        repository.createPackingPhoto(report.id, null, "packing1", false, "general")
        val zip = exportZip(report.id, "Frame_json")

        // Without a paid licence, the treatment and packing photos in the file are skipped. A PRO
        // licence, set after home's start-up check, imports one of each.
        val unpaid = importAll(zip, listOf("Frame"))
        assertEquals(listOf(0, 0), listOf(repository.getTreatmentPhotos(unpaid.id).size, repository.getPackingPhotos(unpaid.id).size))
        val pro = importAll(zip, listOf("Frame"), pro = true)
        assertEquals(listOf(1, 1), listOf(repository.getTreatmentPhotos(pro.id).size, repository.getPackingPhotos(pro.id).size))
    }

    /** reportData_check is checked with the key of the salt reportData names; the default salt may also use HORUS's. */
    @Test
    fun importJsonZip_checkedBySaltType() {
        val zip = exportZip(TestSupport.saveReport("Bowl").id, "Bowl_json")
        // Each repacked zip names a salt in reportData and is signed with the given key. A
        // matching pair lists Bowl, and an empty salt is accepted with the HORUS key.
        assertEquals(listOf("Bowl"), rows(openImport(repack(zip, "flora.zip", "FLORA", SaltType.FLORA.value))))
        assertEquals(listOf("Bowl"), rows(openImport(repack(zip, "default.zip", "", SaltType.HORUS.value))))
        // FLORA named but signed with the HORUS key lists nothing and shows the corrupted-file
        // toast.
        assertEquals(emptyList<String>(), rows(openImport(repack(zip, "wrong.zip", "FLORA", SaltType.HORUS.value))))
        assertEquals("The file is corrupted", ShadowToast.getTextOfLatestToast())
    }

    /** Fields the file leaves empty come from the default values; only the selected row is saved. */
    @Test
    fun importCsv_selectedRowWithDefaults() {
        AppPreferences.getInstance().setDefaultValue(DefaultValue(reporter = "Studio", freeText = "Loan"))
        val folder = repository.createFolder("Loans")
        // The import runs inside Loans. The first row leaves reporter and free text empty, and its
        // title shows as "name - author". The second row has no author and shows only its name.
        val screen = openImport(csv("reports.csv", ',', csvRow(',', "", "", "Vase", "Rodin"), csvRow(',', "Ann", "Note", "Bowl", "")), folder.id)
        assertEquals(listOf("Vase - Rodin", "Bowl"), rows(screen))
        // Select all swaps in btnDeselectAll. Deselecting and then clicking the row at adapter
        // position 1 leaves only one report to import.
        screen.findViewById<View>(R.id.btnSelectAll).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btnDeselectAll).visibility)
        screen.findViewById<View>(R.id.btnDeselectAll).performClick()
        list(screen).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        screen.findViewById<View>(R.id.btnImport).performClick()
        waitFor { screen.isFinishing }

        val saved = repository.getReportItems(0).single()
        // The empty reporter and free text were filled from the default values, and the report was
        // placed in the folder given to the import.
        assertEquals(listOf("Vase", "Rodin", "Studio", "Loan", folder.id),
            listOf(saved.name, saved.author, saved.reporter, saved.freeText, saved.folderId))
    }

    /** Commas first, then semicolons; a row short of the 18 columns leaves the file unread. */
    @Test
    fun importCsv_semicolonsAndColumnCount() {
        // A semicolon file is still read, so semicolons are tried when commas do not split it.
        assertEquals(listOf("Bowl"), rows(openImport(csv("semi.csv", ';', csvRow(';', "", "", "Bowl", "")))))
        // Removing the last separator leaves 17 columns. One such row makes the whole file unread,
        // so even the valid Vase row is not listed.
        val short = csvRow(',', "", "", "Cup", "").substringBeforeLast(',')
        assertEquals(emptyList<String>(), rows(openImport(csv("short.csv", ',', csvRow(',', "", "", "Vase", ""), short))))
    }

    @Test
    fun missingOrUnreadableFileShowsError() {
        // A path that does not exist shows "Import failed" as soon as the screen is set up.
        val missing = Intent(HorusReport.getContext(), ReportSelectionActivity::class.java).putExtra("FilePath", "/none/reports.zip")
        Robolectric.buildActivity(ReportSelectionActivity::class.java, missing).setup()
        assertEquals("Import failed", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        openImport(File(files, "broken.zip").apply { writeText("not a zip") })
        assertEquals("Import failed", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        // A directory named like a CSV gets past the extension but fails when read. That failure
        // surfaces later, so the toast is awaited.
        val folderNamedCsv = File(files, "folder.csv").apply { mkdirs() }
        val intent = Intent(HorusReport.getContext(), ReportSelectionActivity::class.java).putExtra("FilePath", folderNamedCsv.path)
        Robolectric.buildActivity(ReportSelectionActivity::class.java, intent).setup()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Import failed", ShadowToast.getTextOfLatestToast())
    }

    private fun addPhoto(reportId: String, name: String): ReportPhoto {
        // The image file is stored under the photo's name before the record is saved, so the
        // export can find it. Each photo made here is the report's default and has the legend
        // "Front".
        TestSupport.savePhoto(name)
        return ReportPhoto().apply {
            id = UUID.randomUUID().toString(); this.name = name; legend = "Front"; this.reportId = reportId; isDefaultPhoto = true
            repository.saveObject(this)
        }
    }

    /** The zip that home's JSON export (onExportHorus) writes and shares. */
    private fun exportZip(reportId: String, name: String, vararg more: String): File {
        // A fresh HomeActivity is built for every export, after the public folders are made
        // shareable.
        TestSupport.shareablePublicFolders()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Any extra ids in more are exported together with reportId in the same package.
        home.onExportHorus(arrayListOf(reportId, *more), name)
        var shared: Intent? = null
        // The export ends by starting a share intent, and the zip is read from the first clipData
        // URI and copied to filesDir as name.zip.
        waitFor { shared = shadowOf(home).nextStartedActivity; shared != null }
        val zip = File(home.filesDir, "$name.zip")
        home.contentResolver.openInputStream(shared!!.clipData!!.getItemAt(0).uri)!!.use { input ->
            zip.outputStream().use { input.copyTo(it) }
        }
        return zip
    }

    /** The export's zip with reportData naming the salt and reportData_check made with the key. */
    private fun repack(zip: File, name: String, salt: String, key: String): File {
        // reportData is also written out to a separate file, because the HMAC is computed over a
        // file, not over bytes.
        val data = File(files, "reportData")
        val out = File(files, name)
        ZipOutputStream(out.outputStream()).use { target ->
            ZipFile(zip).use { source ->
                source.entries().asSequence().filter { it.name != "reportData_check" }.forEach { entry ->
                    var bytes = source.getInputStream(entry).readBytes()
                    if (entry.name == "reportData") {
                        // Only the exact text "salt":"HORUS" is replaced. With salt "", it becomes
                        // "salt":"".
                        bytes = String(bytes).replace("\"salt\":\"HORUS\"", "\"salt\":\"$salt\"").toByteArray()
                        data.writeBytes(bytes)
                    }
                    target.putNextEntry(ZipEntry(entry.name))
                    target.write(bytes)
                }
            }
            target.putNextEntry(ZipEntry("reportData_check"))
            // The check entry holds the HMAC-SHA512 of the rewritten reportData, made with the
            // given key.
            target.write(FileHmacUtils.computeHmacSha512(data, key).toByteArray())
        }
        return out
    }

    private fun csvRow(separator: Char, reporter: String, freeText: String, name: String, author: String) =
        (listOf(reporter, freeText, "", "", name, author) + List(12) { "" }).joinToString(separator.toString())

    private fun csv(name: String, separator: Char, vararg lines: String) =
        File(files, name).apply { writeText(((1..18).joinToString(separator.toString()) { "c$it" } + "\n" + lines.joinToString("\n"))) }

    /** Opens the file, selects every report listed and imports them; gives the one saved report. */
    private fun importAll(file: File, listed: List<String>, pro: Boolean = false): ReportItem =
        importReports(file, listed, pro).single()

    /** Opens the file, selects and imports every report it lists (checked when listed is given); gives those saved. */
    private fun importReports(file: File, listed: List<String>? = null, pro: Boolean = false): List<ReportItem> {
        val before = repository.getReportItems(0).map { it.id }
        val screen = openImport(file)
        // The titles are only checked when listed is given, because bundle order can vary.
        if (listed != null) assertEquals(listed, rows(screen))
        // Set after home's start-up licence check, which leaves the app unpaid.
        if (pro) TestSupport.setLicense(License.PRO)
        screen.findViewById<View>(R.id.btnSelectAll).performClick()
        screen.findViewById<View>(R.id.btnImport).performClick()
        waitFor { screen.isFinishing }
        return repository.getReportItems(0).filter { it.id !in before }
    }

    /** A zip holding the given packages, as the PDF + JSON export bundles them. */
    private fun bundle(name: String, vararg zips: File) = File(files, name).apply {
        // Each inner zip is stored as an entry named after its own file.
        ZipOutputStream(outputStream()).use { out -> zips.forEach { out.putNextEntry(ZipEntry(it.name)); out.write(it.readBytes()) } }
    }

    /**
     * Home's import (add, import; or a folder's import when folderId is given): the picked file comes back
     * to home, which opens the selection screen on its copy.
     */
    private fun openImport(file: File, folderId: String? = null): ReportSelectionActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        if (folderId != null) {
            // The second argument is passed as true on this folder path, which then goes through
            // the same pick and hand-over as the add path.
            home.onImportReports(folderId, true)
        } else {
            home.findViewById<View>(R.id.btnAdd).performClick()
            TestSupport.idle()
            val dialog = home.supportFragmentManager.findFragmentByTag("NewItemOptions") as DialogFragment
            dialog.requireView().findViewById<View>(R.id.btnImport).performClick()
        }
        val pick = shadowOf(home).nextStartedActivity
        // The pick is answered with a file URI. Home then starts the selection screen, and that
        // started intent is used to build the screen under test.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val screen = Robolectric.buildActivity(ReportSelectionActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The screen counts as ready once its loading view is gone.
        waitFor { screen.findViewById<View>(R.id.vLoading).visibility == View.GONE }
        return screen
    }

    /** The report list, laid out. */
    private fun list(screen: Activity): RecyclerView = screen.findViewById<RecyclerView>(R.id.rvReports).apply {
        // The list is laid out at a fixed 1080×1920 so its rows are bound as child views.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** The titles of the report rows the list shows. */
    private fun rows(screen: Activity): List<String> = list(screen).let { list ->
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvTitle)?.text?.toString() }
    }

    private fun waitFor(condition: () -> Boolean) {
        // Gives the condition 20 seconds. After that, check throws IllegalStateException with
        // "timed out".
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Idling runs posted main-thread work, and the 50 ms sleep gives background threads
            // time to finish.
            TestSupport.idle()
            Thread.sleep(50)
        }
    }
}
