package com.evnolix.horusreport.features.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.TestSupport
import com.evnolix.horusreport.jsonexporter.JsonExporter
import com.evnolix.horusreport.models.Defect
import com.evnolix.horusreport.models.ReportPhoto
import com.evnolix.horusreport.models.ShapeType
import com.evnolix.horusreport.storage.PhotoStorage
import com.evnolix.horusreport.storage.ReportRepository
import com.horusservices.horusreport.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ReportImportTest {
    private val repository = ReportRepository()

    @Test
    fun importJsonZipRoundTrip() {
        ShadowLog.stream = System.out
        val folder = repository.createFolder("Museum")
        val report = TestSupport.saveReport("Vase")
        report.author = "Rodin"
        report.accessionNumbers = "A-12"
        report.folderId = folder.id
        repository.saveObject(report)
        TestSupport.savePhoto("photo1")
        val photo = ReportPhoto().apply {
            id = UUID.randomUUID().toString(); name = "photo1"; legend = "Front"; reportId = report.id
            isDefaultPhoto = true
        }
        repository.saveObject(photo)
        val damageType = repository.getDamageTypesByMaterial(repository.getMaterials(false)[0].id)[0]
        repository.addDefect(Defect().apply {
            id = UUID.randomUUID().toString(); shapeType = ShapeType.SHAPE_RECTANGLE.string
            this.damageType = damageType; reportPhoto = photo; drawnPoints = "10.0,20.0,60.0,40.0"
        }, report.id)

        var zip: String? = null
        JsonExporter(object : JsonExporter.Callback {
            override fun onComplete(path: String) { zip = path }
            override fun onError() = Unit
            override fun onStart() = Unit
        }, "Vase_json").exportAsync(arrayListOf(report.id))
        waitFor { zip != null }
        repository.deleteReportItemById(report.id)
        repository.deleteFolder(folder.id)

        val screen = openImport(File(zip!!))
        println("TOAST " + ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Vase"), rows(screen))
        screen.findViewById<View>(R.id.btnSelectAll).performClick()
        screen.findViewById<View>(R.id.btnImport).performClick()
        waitFor { screen.isFinishing }

        val imported = repository.getReportItems(0).single()
        assertEquals(listOf("Vase", "Rodin", "A-12"), listOf(imported.name, imported.author, imported.accessionNumbers))
        assertEquals("Museum", repository.findFolder(imported.folderId).name)
        val importedPhoto = repository.queryReportPhotos(imported.id, true).single()
        assertEquals("Front", importedPhoto.legend)
        assertEquals(importedPhoto.name, imported.defaultPhoto)
        assertNotNull(PhotoStorage(HorusReport.getContext()).loadPhoto(importedPhoto.name))
        val defect = repository.getSortedDefects(imported.id).single()
        println("POINTS [" + defect.drawnPoints + "] bounds " + defect.boundRectPoints)
        assertEquals(listOf(1, damageType.id, "Rectangle", importedPhoto.id),
            listOf(defect.index, defect.damageType.id, defect.shapeType, defect.reportPhoto.id))
        assertEquals(1, repository.getReportDamageTypes(imported.id).single().count)
    }

    /** Home, add, import: the picked file comes back to home, which opens the selection screen on it. */
    private fun openImport(file: File): ReportSelectionActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.btnAdd).performClick()
        TestSupport.idle()
        val dialog = home.supportFragmentManager.findFragmentByTag("NewItemOptions") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.btnImport).performClick()
        val pick = shadowOf(home).nextStartedActivity
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val intent = shadowOf(home).nextStartedActivity
        val screen = Robolectric.buildActivity(ReportSelectionActivity::class.java, intent).setup().get()
        waitFor { screen.findViewById<View>(R.id.vLoading).visibility == View.GONE }
        return screen
    }

    /** The titles of the report rows the list shows. */
    private fun rows(screen: Activity): List<String> {
        val list = screen.findViewById<RecyclerView>(R.id.rvReports)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvTitle)?.text?.toString() }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            TestSupport.idle()
            Thread.sleep(50)
        }
    }
}
