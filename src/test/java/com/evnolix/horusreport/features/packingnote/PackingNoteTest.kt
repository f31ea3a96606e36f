/*
 * Drives the packing-note screen under Robolectric with the exhibition profile active, then checks
 * the note stored in ReportRepository, the PDFs exported from it and its packing photos. The
 * screen opens only when a test calls open, which lets two validation tests mark a profile field
 * as required first. Fields are found by their hint text through a walk of the view tree, and each
 * must be visible to be typed into. Photo tests go through the tab fragments, the photo options
 * dialog and the picker activity, and waitFor polls for up to 30 seconds for results that arrive
 * later.
 */
package com.evnolix.horusreport.features.packingnote

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.util.DateFormatter
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.TestSupport
import com.evnolix.horusreport.customviews.HorusEditText
import com.evnolix.horusreport.features.reportdetails.packingphotos.PackingPhotoTabsFragment
import com.evnolix.horusreport.features.reportdetails.packingphotos.PackingPhotosFragment
import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.models.License
import com.evnolix.horusreport.models.PhotoType
import com.evnolix.horusreport.pdf.PdfExporter
import com.evnolix.horusreport.storage.AppPreferences
import com.evnolix.horusreport.storage.PhotoStorage
import com.evnolix.horusreport.storage.ReportRepository
import com.horusservices.horusreport.R
import java.io.File
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import quamevan.com.ezphotopicker.ui.PhotoIntentHelperActivity

@RunWith(RobolectricTestRunner::class)
class PackingNoteTest {
    @After
    fun finishBackgroundWork() = TestSupport.finishBackgroundWork()

    private lateinit var reportId: String
    private lateinit var controller: ActivityController<PackingNoteActivity>
    private val activity get() = controller.get()
    private val repo = ReportRepository()

    @Before
    fun exhibitionProfile() {
        // A fresh report for each test; the screen is built on it only when the test calls open.
        reportId = TestSupport.saveReport("Vase").id
        // the exhibition profile shows the packing fields; the standard one hides them
        AppPreferences.getInstance().profileId = "2"
    }

    private fun open() {
        val intent = Intent(HorusReport.getContext(), PackingNoteActivity::class.java).putExtra("ReportId", reportId)
        controller = Robolectric.buildActivity(PackingNoteActivity::class.java, intent).setup()
        TestSupport.idle()
    }

    /**
     * The note pending for the saved report; the cancel test expects null here once the note is
     * cancelled.
     */
    private fun note() = repo.findPendingPackingReport(reportId)

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        TestSupport.idle()
    }

    /**
     * Walks the tree depth first from the window's decor view; a HorusEditText is taken whole, so
     * its own children are not searched.
     */
    private fun fields(group: View = activity.window.decorView): List<HorusEditText> = when (group) {
        is HorusEditText -> listOf(group)
        is ViewGroup -> (0 until group.childCount).flatMap { fields(group.getChildAt(it)) }
        else -> emptyList()
    }

    private fun type(label: Int, text: String) {
        // single fails the test when no field, or more than one, has a hint starting with the
        // label's text, so each label must name exactly one field.
        val field = fields().single { it.findViewById<EditText>(R.id.etValue).hint?.startsWith(activity.getString(label)) == true }
        // A field the profile hides fails here instead of taking text.
        assertEquals(View.VISIBLE, field.visibility)
        field.findViewById<EditText>(R.id.etValue).setText(text)
    }

    private fun yes() {
        // Presses the positive button of the latest platform AlertDialog, then drains the main
        // looper.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
    }

    private fun waitFor(condition: () -> Boolean) {
        // Polls for up to 30 seconds, draining the main looper and sleeping 50 ms each round, then
        // asserts once more so a condition still false fails the test.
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
        // The values are read after pause and stop, with no save button pressed.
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
        val label = activity.findViewById<View>(R.id.tv_date_label)
        // The formatted date is in the view right after the label within the same parent, and it
        // must equal DateFormatter's text for the stored value.
        val shown = (label.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(label) + 1) as TextView }.text.toString()
        controller.pause().stop()

        assertEquals(DateFormatter.formatDateString(note()!!.dateOfReport), shown)
        // The stored millisecond string, read back in the default zone, must give 3 March 2024.
        val date = Calendar.getInstance().apply { timeInMillis = note()!!.dateOfReport.toLong() }
        assertEquals(listOf(2024, Calendar.MARCH, 3), listOf(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)))
    }

    @Test
    fun previewPdf() {
        TestSupport.shareablePublicFolders()
        open()
        type(R.string.packing_carrier, "Fine Art Transport")
        click(R.id.bt_preview)
        // The preview arrives later as a chooser whose EXTRA_INTENT views the PDF.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val view = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", view.type)
        assertTrue(view.data!!.lastPathSegment!!.endsWith("_preview.pdf"))
        assertTrue(TestSupport.pdfText(view.data).contains("Fine Art Transport"))
        // Previewing leaves the screen open, unlike validating.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun validate_afterRequiredFields() {
        val profile = repo.findProfile("2")
        // The profile change is written inside a repository transaction, before open, so the
        // screen opens with the carrier required.
        repo.beginTransaction()
        profile.packingCarrierOption = "REQUIRED"
        repo.commitTransaction()
        open()
        val noteId = note()!!.id
        click(R.id.bt_validate)
        // With the carrier empty, validating shows an AppCompat dialog, not the platform one that
        // yes reads, and its message names the missing field.
        val missing = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(missing.findViewById<TextView>(android.R.id.message)!!.text.contains(activity.getString(R.string.packing_carrier)))
        missing.dismiss()

        type(R.string.packing_carrier, "Fine Art Transport")
        click(R.id.bt_validate)
        // Once the field is filled, validating asks for confirmation, and yes accepts it.
        yes()
        waitFor { activity.isFinishing }

        // The note is looked up by the id taken before validating, and the exported PDF must exist
        // at the public path.
        assertTrue(repo.findPackingReportById(noteId).isValidated)
        assertTrue(repo.findReportItem(reportId).isNextReportCompleted)
        assertTrue(File(PdfExporter.pdfPathPublic(LicenseChecker(), reportId, true)).exists())
    }

    @Test
    fun validate_requiredPackingTypeMissingThoughCrateNumberSet() {
        val profile = repo.findProfile("2")
        repo.beginTransaction()
        profile.packingTypeOption = "REQUIRED"
        repo.commitTransaction()
        open()
        // A crate number does not stand in for the packing type: the required-field message must
        // still name the packing type.
        type(R.string.packing_crate_number, "C-12")
        click(R.id.bt_validate)

        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text
        assertTrue(message.contains(activity.getString(R.string.packing_type)))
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

    // -- packing photos --

    private fun photosPage(): PackingPhotosFragment {
        val tabs = activity.supportFragmentManager.findFragmentByTag("PackingPhotoTabsFragment") as PackingPhotoTabsFragment
        // The photos page lives in the tabs fragment's child fragment manager, and the first
        // PackingPhotosFragment there is taken.
        return tabs.childFragmentManager.fragments.filterIsInstance<PackingPhotosFragment>().first()
    }

    /** The grid cells of the details tab: six, as long as the photos fit in them. */
    private fun cells(): List<View> {
        val list = photosPage().requireView().findViewById<RecyclerView>(R.id.rvPhotos)
        // Measure and layout at 1080 by 1920, so the grid's cells exist as child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Empty captions are dropped, so cells with no caption do not appear in the list.
     */
    private fun captions() = cells().map { it.findViewById<TextView>(R.id.tvComment).text.toString() }.filter { it.isNotEmpty() }

    private fun photoOption(cell: View, option: Int) {
        cell.performClick()
        TestSupport.idle()
        // The options dialog is found in the page's parent fragment manager under the tag
        // PhotoOptionsDialog.
        val options = photosPage().parentFragmentManager.findFragmentByTag("PhotoOptionsDialog") as DialogFragment
        options.requireView().findViewById<View>(option).performClick()
        TestSupport.idle()
    }

    private fun photoFile(width: Int, height: Int): File {
        // Every call writes the same cache file, crate.jpg, replacing the one before.
        val file = File(activity.cacheDir, "crate.jpg")
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    /** The picker opened by the photo options, answered by the gallery with the file. */
    private fun pickFromGallery(file: File) {
        val request = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(PhotoIntentHelperActivity::class.java, request.intent).setup().get()
        val gallery = shadowOf(picker).nextStartedActivityForResult
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        TestSupport.idle()
    }

    private fun saveDetailPhoto(name: String) =
        photoFile(200, 100).copyTo(File(PhotoStorage(activity).buildPath("DetailPhoto", name)), true)

    /**
     * Only DETAILS photos of the note, so a photo moved to GENERAL is no longer listed.
     */
    private fun notePhotos() = repo.getPackingPhotosByNoteAndType(note()!!.id, PhotoType.DETAILS.value)

    @Test
    fun addAndEditPackingPhoto() {
        open()
        click(R.id.bt_packing_photos)
        waitFor { cells().size == 6 }
        photoOption(cells()[0], R.id.btnPickPhoto)
        pickFromGallery(photoFile(200, 100))

        val editor = activity.supportFragmentManager.findFragmentByTag("PackingPhotoFragment")!!.requireView()
        editor.findViewById<View>(R.id.etComment).findViewById<EditText>(R.id.etValue).setText("Corner blocks")
        editor.findViewById<View>(R.id.btnCrop).performClick()
        editor.findViewById<View>(R.id.bt_validate_crop).performClick()
        TestSupport.idle()
        // Accepting the crop hides the crop controls.
        assertEquals(View.GONE, editor.findViewById<View>(R.id.gr_crop).visibility)
        editor.findViewById<View>(R.id.btnRotate).performClick()
        editor.findViewById<View>(R.id.btnDone).performClick()
        TestSupport.idle()

        val saved = notePhotos().single()
        assertEquals("Corner blocks", saved.comment)
        // A 200 by 100 pick comes out below as 100 by 200: one rotation swapped the sides and the
        // accepted crop kept the whole frame; the photo is also flagged portrait for the PDF.
        assertTrue(saved.isPortraitInPdf)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(PhotoStorage(activity).buildPath("DetailPhoto", saved.name), bounds)
        assertEquals(listOf(100, 200), listOf(bounds.outWidth, bounds.outHeight))
        // The grid caption is the photo's number followed by its comment.
        waitFor { captions() == listOf("#1 Corner blocks") }
    }

    @Test
    fun editPackingPhoto_afterPickingTwo() {
        open()
        click(R.id.bt_packing_photos)
        waitFor { cells().size == 6 }
        photoOption(cells()[0], R.id.btnPickPhoto)
        val uri = Uri.fromFile(photoFile(200, 100))
        val request = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(PhotoIntentHelperActivity::class.java, request.intent).setup().get()
        val gallery = shadowOf(picker).nextStartedActivityForResult
        // One ClipData holds the same uri twice, so the picker returns two items; it is sent as
        // clipData with no data uri.
        val two = android.content.ClipData.newRawUri("", uri).apply { addItem(android.content.ClipData.Item(uri)) }
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().apply { clipData = two })
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        TestSupport.idle()

        // The editor opens on one of the two photos, and the comment and rotation go to that
        // photo.
        val editor = activity.supportFragmentManager.findFragmentByTag("PackingPhotoFragment")!!.requireView()
        editor.findViewById<View>(R.id.etComment).findViewById<EditText>(R.id.etValue).setText("Corner blocks")
        editor.findViewById<View>(R.id.btnRotate).performClick()
        editor.findViewById<View>(R.id.btnDone).performClick()
        TestSupport.idle()

        val width = { name: String ->
            BitmapFactory.Options().apply { inJustDecodeBounds = true }
                .also { BitmapFactory.decodeFile(PhotoStorage(activity).buildPath("DetailPhoto", name), it) }.outWidth
        }
        // The commented photo is 100 wide after rotation, while the other stays 200 wide, so the
        // edit touched only the photo in the editor.
        val (edited, other) = notePhotos().partition { it.comment == "Corner blocks" }
        assertEquals(listOf(100), edited.map { width(it.name) })
        assertEquals(listOf(200), other.map { width(it.name) })
    }

    @Test
    fun organisePackingPhotos() {
        open()
        val noteId = note()!!.id
        listOf("first", "second", "third").forEach {
            saveDetailPhoto(it)
            // Three photos, each with its file in storage, created in order, so the grid starts as
            // #1 first, #2 second, #3 third.
            repo.updatePackingPhoto(repo.createPackingPhoto(reportId, noteId, it, false, PhotoType.DETAILS.value).id, it, false, "")
        }
        click(R.id.bt_packing_photos)
        waitFor { captions() == listOf("#1 first", "#2 second", "#3 third") }

        photoOption(cells()[2], R.id.btnReorder)
        // The reorder dialog lives in the page's own child fragment manager, unlike the options
        // dialog.
        val reorder = photosPage().childFragmentManager.findFragmentByTag("ReorderPhotoDialog") as DialogFragment
        // Choosing position 0 for the third photo moves it to the front; the others shift down,
        // and the stored indexes stay 0, 1 and 2 with no gap.
        reorder.dialog!!.findViewById<Spinner>(R.id.spIndex).setSelection(0)
        reorder.dialog!!.findViewById<View>(R.id.btnDone).performClick()
        waitFor { captions() == listOf("#1 third", "#2 first", "#3 second") }
        assertEquals(listOf(0, 1, 2), notePhotos().map { it.index })

        // Changing the type of cell 1, "first", moves it to GENERAL; it leaves this tab and the
        // remaining photos are renumbered.
        photoOption(cells()[1], R.id.btnChangeType)
        waitFor { captions() == listOf("#1 third", "#2 second") }
        assertEquals("first", repo.getPackingPhotosByNoteAndType(noteId, PhotoType.GENERAL.value).single().name)

        // Deleting asks for confirmation in an AppCompat dialog.
        photoOption(cells()[0], R.id.btnDelete)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { captions() == listOf("#1 second") }
        assertEquals(listOf("second"), notePhotos().map { it.name })
    }

    @Test
    fun packingPhotoLimit_unpaidSixThenProMore() {
        open()
        (1..6).forEach {
            saveDetailPhoto("p$it")
            repo.createPackingPhoto(reportId, note()!!.id, "p$it", false, PhotoType.DETAILS.value)
        }
        click(R.id.bt_packing_photos)
        waitFor { captions().size == 6 }
        // With six photos the unpaid grid shows exactly six cells, none of them left free.
        assertEquals(6, cells().size)

        TestSupport.setLicense(License.PRO)
        // Back closes the photos screen, so reopening it rebuilds the grid under the Pro licence,
        // which now has a seventh cell.
        activity.onBackPressed()
        click(R.id.bt_packing_photos)
        waitFor { cells().size == 7 }
        // Picking into the seventh cell stores a seventh photo for the note.
        photoOption(cells()[6], R.id.btnPickPhoto)
        pickFromGallery(photoFile(200, 100))
        assertEquals(7, notePhotos().size)
    }
}
