/*
 * Drives the next-report screen under Robolectric against a report saved before each test, then
 * checks what reached ReportRepository, the intents the screen started and the PDFs it exported.
 * Each test acts through the screen's views and dialogs, then calls TestSupport.idle so posted
 * main-thread work runs. It reads the stored state back through nextReport or findReportItem. Work
 * that ends later, such as PDF export, validation and photo import, is awaited with waitFor, which
 * polls for up to 30 seconds. The photo helpers write image files and repository rows directly, so
 * a test can start with photos already in place.
 */
package com.evnolix.horusreport.features.nextreport

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.TestSupport
import com.evnolix.horusreport.customviews.SignatureView
import com.evnolix.horusreport.features.home.HomeActivity
import com.evnolix.horusreport.features.reportdetails.markingdamage.photo.PhotoPagerAdapter
import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.models.ReportPhoto
import com.evnolix.horusreport.pdf.PdfExporter
import com.evnolix.horusreport.storage.PhotoStorage
import com.evnolix.horusreport.storage.ReportRepository
import com.horusservices.horusreport.R
import java.io.File
import java.util.Calendar
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import quamevan.com.ezphotopicker.ui.PhotoIntentHelperActivity

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NextReportTest {
    @After
    fun finishBackgroundWork() = TestSupport.finishBackgroundWork()

    private lateinit var reportId: String
    private lateinit var controller: ActivityController<NextReportActivity>
    /**
     * A getter, so each use reads the activity the controller holds at that moment.
     */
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

    /**
     * The next report held pending for the saved report; the cancel test expects null here once
     * the next report is cancelled.
     */
    private fun nextReport() = repo.findPendingPackingReportOfType(reportId)

    /**
     * performClick runs the listener at once, and idle then drains what it posted, so the line
     * after a click sees its result.
     */
    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        TestSupport.idle()
    }

    /**
     * The id names a compound field; the text goes into its inner etValue EditText, and nothing is
     * idled or saved here.
     */
    private fun type(id: Int, text: String) =
        activity.findViewById<View>(id).findViewById<EditText>(R.id.etValue).setText(text)

    private fun waitFor(condition: () -> Boolean) {
        // Polls for up to 30 seconds, draining the main looper and sleeping 50 ms between checks,
        // so results posted from other threads get delivered.
        val end = System.currentTimeMillis() + 30000
        while (!condition() && System.currentTimeMillis() < end) {
            TestSupport.idle()
            Thread.sleep(50)
        }
        // The condition is checked once more after the loop, so one still false at the deadline
        // fails the test here.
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
        // The typed values are read back only after the move to the signature step, and the test
        // expects them stored by then.
        click(R.id.btnSignature)

        val saved = nextReport()!!
        assertEquals("Second check", saved.title)
        assertEquals("Lyon", saved.placeOfReport)
        // dateOfReport is a millisecond string, so it is turned back into a Calendar in the
        // default zone and only year, month and day are compared: the picked 20 May 2024 must give
        // [2024, MAY, 20], whatever time of day is stored.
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
        // A down at x 10, a move to 60 and an up at 90, all at y 20 and sharing down time t, draw
        // one horizontal stroke.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 90f)) {
            signature.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 20f, 0))
        }
        // The values are read after pause and stop, with no save button pressed.
        controller.pause().stop()

        val saved = nextReport()!!
        assertEquals("A. Conservator", saved.reporterNameAndPosition)
        // The signature is stored as text that starts with "Point("; on failure the message shows
        // the stored string.
        assertTrue(saved.signature, saved.signature.startsWith("Point("))
    }

    @Test
    fun cancel() {
        click(R.id.btnSignature)
        click(R.id.btnCancel)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.idle()

        // After the confirmation, the pending next report is gone, the report item is marked as
        // having its next report completed, and HomeActivity is the activity started.
        assertNull(nextReport())
        assertTrue(repo.findReportItem(reportId).isNextReportCompleted)
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun backFromSignatureShowsInfoThenLeaves() {
        click(R.id.btnSignature)
        // The first back press leaves the signature step for the info step: the signature view
        // leaves the hierarchy, the title field shows again, and the screen stays open.
        activity.onBackPressed()
        TestSupport.idle()
        assertNull(activity.findViewById<View>(R.id.vSignature))
        assertTrue(activity.findViewById<View>(R.id.etTitle).isShown && !activity.isFinishing)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun previewPdf_withItsPhotos() {
        nextReportPhoto()
        type(R.id.etObservations, "Stable since the last check")
        // vCamera starts the PDF preview; the result arrives later, so the test waits until an
        // activity has been started.
        click(R.id.vCamera)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val view = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", view.type)
        assertTrue(view.data!!.lastPathSegment!!.endsWith("_preview.pdf"))
        // Both the observations text and the photo comment written by nextReportPhoto must be
        // printed in the preview.
        assertTrue(TestSupport.pdfText(view.data).contains("Stable since the last check"))
        assertTrue(TestSupport.pdfText(view.data).contains("Lower corner"))
    }

    @Test
    fun validate_withItsPhotos() {
        nextReportPhoto()
        val nextId = nextReport()!!.id
        click(R.id.vValidate)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { activity.isFinishing }

        assertTrue(repo.findPackingReport(nextId).isValidated)
        assertTrue(repo.findReportItem(reportId).isNextReportCompleted)
        // The final PDF lies at the public path for the report, picked with the flag true, and it
        // must carry the detail photo's comment.
        val pdf = File(PdfExporter.pdfPathPublic(LicenseChecker(), reportId, true))
        assertTrue(TestSupport.pdfText(Uri.fromFile(pdf)).contains("Lower corner"))
    }

    /** A photo of the next report's own, with a comment that its PDF prints. */
    private fun nextReportPhoto() {
        TestSupport.resetPhotoStorage()
        // A 90 by 60 blank bitmap is saved as JPEG in the DetailPhoto folder as next.jpg, the name
        // the record below points to.
        PhotoStorage(activity).saveBitmap(Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888), "DetailPhoto", "next.jpg", Bitmap.CompressFormat.JPEG)
        // The detail photo row ties the saved report to its next report; its comment is set
        // afterwards through a separate update.
        repo.updateDetailPhotoComment(repo.createDetailPhoto(reportId, nextReport()!!.id, null, "next.jpg").id, "Lower corner")
    }

    // -- photos and damages of the next report --

    private fun reportPhoto(name: String) {
        // Writes the image file and a ReportPhoto row with a random id for the saved report, so
        // the review grid has one photo to show.
        TestSupport.savePhoto(name)
        repo.saveObject(ReportPhoto().apply { id = UUID.randomUUID().toString(); reportId = this@NextReportTest.reportId; this.name = name })
    }

    private fun grid(): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.rvPhotos)
        // A RecyclerView lays out rows only after measure and layout; forcing 1080 by 1920 makes
        // its visible rows exist as children for getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun names(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() }

    private fun clickRow(listId: Int, name: String) {
        // The list may not exist yet and fills in later, so this waits until one of its laid-out
        // rows shows the name.
        waitFor { activity.findViewById<RecyclerView>(listId)?.let { name in names(it) } == true }
        val list = activity.findViewById<RecyclerView>(listId)
        // The row is the child at the name's index, since names reads the children in order.
        list.getChildAt(names(list).indexOf(name)).performClick()
        TestSupport.idle()
    }

    @Test
    fun addAndReviewPhotos() {
        reportPhoto("vase.jpg")
        click(R.id.btnReviewPhotos)
        // The first review cell shows "#1", the photo's number with no comment after it.
        waitFor { grid().childCount > 0 && grid().getChildAt(0).findViewById<TextView>(R.id.tvComment).text == "#1" }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvEdit).visibility)
        activity.onBackPressed()
        TestSupport.idle()

        click(R.id.btnAddPhotos)
        waitFor { grid().adapter?.itemCount == 6 }
        grid().getChildAt(0).performClick()
        TestSupport.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPickPhoto).performClick()
        TestSupport.idle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The picker activity is built from the intent the screen started; it in turn starts the
        // gallery for a result.
        val picker = Robolectric.buildActivity(PhotoIntentHelperActivity::class.java, pick.intent).setup().get()
        val gallery = shadowOf(picker).nextStartedActivityForResult
        val source = File(activity.cacheDir, "gallery.jpg")
        source.outputStream().use { Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(source)))
        // The gallery's answer, the JPEG's file uri, goes to the picker, and the picker's result
        // code and intent then go back to the next-report screen as the answer to its own request.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        TestSupport.idle()

        // Exactly one detail photo now belongs to the next report, and its image has been copied
        // into DetailPhoto storage.
        val added = repo.getDetailPhotosForSubsequent(nextReport()!!.id).single()
        assertTrue(File(PhotoStorage(activity).buildPath("DetailPhoto", added.name)).isFile)
        // The import opens the photo editor; the comment typed there is stored on Done and then
        // shown after the number in the grid caption.
        waitFor { activity.supportFragmentManager.findFragmentByTag("DetailPhotoFragment")?.view != null }
        val editor = activity.supportFragmentManager.findFragmentByTag("DetailPhotoFragment")!!.requireView()
        editor.findViewById<View>(R.id.etComment).findViewById<EditText>(R.id.etValue).setText("Back, lower corner")
        editor.findViewById<View>(R.id.btnDone).performClick()
        TestSupport.idle()
        assertEquals("Back, lower corner", repo.findDetailPhoto(added.id).comment)
        waitFor { grid().getChildAt(0).findViewById<TextView>(R.id.tvComment).text == "#1 Back, lower corner" }
    }

    @Test
    fun markDamagesInNextReport() {
        reportPhoto("vase.jpg")
        val nextId = nextReport()!!.id
        click(R.id.btnReviewPhotos)
        click(R.id.tvEdit)
        waitFor { activity.supportFragmentManager.findFragmentByTag("MarkingDamageFragment")?.view != null }
        // Adding a damage opens a material list, then a structure list; picking Paper and then
        // Tear records the single damage type damage_type_paper_tear for the saved report.
        click(R.id.ADIC_DAMAGE_BTN)
        clickRow(R.id.materialList, "Paper")
        clickRow(R.id.structureList, "Tear")
        assertEquals(listOf("damage_type_paper_tear"), repo.getReportDamageTypes(reportId).map { it.damageType.id })

        val pager = activity.findViewById<ViewPager>(R.id.ADIC_PAGER)
        // The photo loads into the current pager page later, and drawing needs its drawable in
        // place.
        waitFor { (pager.adapter as PhotoPagerAdapter).getFragment(pager.currentItem).defectImageView.drawable != null }
        val image = (pager.adapter as PhotoPagerAdapter).getFragment(pager.currentItem).defectImageView
        click(R.id.btnShapeSelection)
        click(R.id.btnDrawRect)
        // Three points in image pixels, (20, 20), (70, 50) and (120, 80), mapped through the image
        // matrix into view coordinates, so the touches land on those pixels whatever the scaling.
        val points = floatArrayOf(20f, 20f, 70f, 50f, 120f, 80f).also { image.imageMatrix.mapPoints(it) }
        // Down, move and up at event times 0, 10 and 20 ms draw one shape with the rectangle tool.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            image.dispatchTouchEvent(MotionEvent.obtain(0, 10L * i, action, points[2 * i], points[2 * i + 1], 0))
        }
        TestSupport.idle()
        // The one defect drawn is stored for the saved report and tied to the next report through
        // subsequentId.
        assertEquals(listOf(nextId), repo.getSortedDefects(reportId).map { it.subsequentId })

        click(R.id.btnDone)
        waitFor { activity.supportFragmentManager.findFragmentByTag("DamageCommentsFragment")?.view != null }
        // Done opens the comments fragment, whose defect list must show the damage as "Paper:
        // Tear".
        waitFor { names(activity.findViewById(R.id.rvDefects)) == listOf("Paper: Tear") }
    }
}
