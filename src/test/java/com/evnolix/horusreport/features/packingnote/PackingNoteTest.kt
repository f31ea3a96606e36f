package com.evnolix.horusreport.features.packingnote

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.TestSupport
import com.evnolix.horusreport.customviews.HorusEditText
import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.pdf.PdfExporter
import com.evnolix.horusreport.storage.AppPreferences
import com.evnolix.horusreport.storage.ReportRepository
import com.horusservices.horusreport.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class PackingNoteTest {
    private lateinit var reportId: String
    private lateinit var controller: ActivityController<PackingNoteActivity>
    private val activity get() = controller.get()
    private val repo = ReportRepository()

    @Before
    fun exhibitionProfile() {
        reportId = TestSupport.saveReport("Vase").id
        // the exhibition profile shows the packing fields; the standard one hides them
        AppPreferences.getInstance().profileId = "2"
    }

    private fun open() {
        val intent = Intent(HorusReport.getContext(), PackingNoteActivity::class.java).putExtra("ReportId", reportId)
        controller = Robolectric.buildActivity(PackingNoteActivity::class.java, intent).setup()
        TestSupport.idle()
    }

    private fun note() = repo.findPendingPackingReport(reportId)

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        TestSupport.idle()
    }

    private fun fields(group: View = activity.window.decorView): List<HorusEditText> = when (group) {
        is HorusEditText -> listOf(group)
        is ViewGroup -> (0 until group.childCount).flatMap { fields(group.getChildAt(it)) }
        else -> emptyList()
    }

    private fun type(label: Int, text: String) {
        val field = fields().single { it.findViewById<EditText>(R.id.etValue).hint?.startsWith(activity.getString(label)) == true }
        assertEquals(View.VISIBLE, field.visibility)
        field.findViewById<EditText>(R.id.etValue).setText(text)
    }

    private fun yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!condition() && System.currentTimeMillis() < end) {
            TestSupport.idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    @Test
    fun fillPackingFields() {
        open()
        type(R.string.packing_crate_number, "C-12")
        type(R.string.packing_carrier, "Fine Art Transport")
        type(R.string.packing_supervisor, "J. Martin")
        controller.pause().stop()

        val saved = note()!!
        assertEquals("C-12", saved.packingCrateNumber)
        assertEquals("Fine Art Transport", saved.packingCarrier)
        assertEquals("J. Martin", saved.packingSupervisor)
    }

    @Test
    fun setPackingDate() {
        open()
        click(R.id.tv_date_label)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(2024, Calendar.MARCH, 3)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        controller.pause().stop()

        val date = Calendar.getInstance().apply { timeInMillis = note()!!.dateOfReport.toLong() }
        assertEquals(listOf(2024, Calendar.MARCH, 3), listOf(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)))
    }

    @Test
    fun previewPdf() {
        TestSupport.shareablePublicFolders()
        open()
        click(R.id.bt_preview)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val view = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", view.type)
        assertTrue(view.data!!.lastPathSegment!!.endsWith("_preview.pdf"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun validate_afterRequiredFields() {
        val profile = repo.findProfile("2")
        repo.beginTransaction()
        profile.packingCarrierOption = "REQUIRED"
        repo.commitTransaction()
        open()
        val noteId = note()!!.id
        click(R.id.bt_validate)
        val missing = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(missing.findViewById<TextView>(android.R.id.message)!!.text.contains(activity.getString(R.string.packing_carrier)))
        missing.dismiss()

        type(R.string.packing_carrier, "Fine Art Transport")
        click(R.id.bt_validate)
        yes()
        waitFor { activity.isFinishing }

        assertTrue(repo.findPackingReportById(noteId).isValidated)
        assertTrue(repo.findReportItem(reportId).isNextReportCompleted)
        assertTrue(File(PdfExporter.pdfPathPublic(LicenseChecker(), reportId, true)).exists())
    }

    @Test
    fun cancel() {
        open()
        click(R.id.bt_cancel)
        yes()

        assertNull(note())
        assertTrue(repo.findReportItem(reportId).isNextReportCompleted)
        assertTrue(activity.isFinishing)
    }
}
