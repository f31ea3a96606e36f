package com.evnolix.horusreport.features.nextreport

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.TestSupport
import com.evnolix.horusreport.customviews.SignatureView
import com.evnolix.horusreport.features.home.HomeActivity
import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.pdf.PdfExporter
import com.evnolix.horusreport.storage.ReportRepository
import com.horusservices.horusreport.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class NextReportTest {
    private lateinit var reportId: String
    private lateinit var controller: ActivityController<NextReportActivity>
    private val activity get() = controller.get()
    private val repo = ReportRepository()

    @Before
    fun openNextReport() {
        TestSupport.shareablePublicFolders()
        reportId = TestSupport.saveReport("Vase").id
        val intent = Intent(HorusReport.getContext(), NextReportActivity::class.java).putExtra("ReportId", reportId)
        controller = Robolectric.buildActivity(NextReportActivity::class.java, intent).setup()
        TestSupport.idle()
    }

    private fun nextReport() = repo.findPendingPackingReportOfType(reportId)

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        TestSupport.idle()
    }

    private fun type(id: Int, text: String) =
        activity.findViewById<View>(id).findViewById<EditText>(R.id.etValue).setText(text)

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!condition() && System.currentTimeMillis() < end) {
            TestSupport.idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    @Test
    fun editInfo() {
        type(R.id.etTitle, "Second check")
        type(R.id.etPlace, "Lyon")
        click(R.id.tvReportDate)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(2024, Calendar.MAY, 20)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        click(R.id.btnSignature)

        val saved = nextReport()!!
        assertEquals("Second check", saved.title)
        assertEquals("Lyon", saved.placeOfReport)
        val date = Calendar.getInstance().apply { timeInMillis = saved.dateOfReport.toLong() }
        assertEquals(listOf(2024, Calendar.MAY, 20), listOf(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)))
        assertEquals(saved.dateOfReport, repo.findReportItem(reportId).sortDate)
    }

    @Test
    fun sign() {
        click(R.id.btnSignature)
        type(R.id.etName, "A. Conservator")
        val signature = activity.findViewById<SignatureView>(R.id.vSignature)
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 90f)) {
            signature.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 20f, 0))
        }
        controller.pause().stop()

        val saved = nextReport()!!
        assertEquals("A. Conservator", saved.reporterNameAndPosition)
        assertTrue(saved.signature, saved.signature.startsWith("Point("))
    }

    @Test
    fun cancel() {
        click(R.id.btnSignature)
        click(R.id.btnCancel)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.idle()

        assertNull(nextReport())
        assertTrue(repo.findReportItem(reportId).isNextReportCompleted)
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun previewPdf() {
        click(R.id.vCamera)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val view = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", view.type)
        assertTrue(view.data!!.lastPathSegment!!.endsWith("_preview.pdf"))
    }

    @Test
    fun validate() {
        val nextId = nextReport()!!.id
        click(R.id.vValidate)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { activity.isFinishing }

        assertTrue(repo.findPackingReport(nextId).isValidated)
        assertTrue(repo.findReportItem(reportId).isNextReportCompleted)
        assertTrue(File(PdfExporter.pdfPathPublic(LicenseChecker(), reportId, true)).exists())
    }
}
