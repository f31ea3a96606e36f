/*
 * Drives the report editor through Robolectric as a user would. Each test creates a report from
 * the home screen, may seed stored photos or defects before the editor starts, then taps views. It
 * reads the outcome back from ReportRepository, AppPreferences and the files under filesDir/Photo.
 * The helpers share two values, the running editor and the report id, which openNewReport sets, so
 * every test calls it first. Gallery and camera answers are injected with receiveResult on the
 * intent the editor last started for a result, and saves that finish later are polled with
 * waitFor.
 */
package com.evnolix.horusreport.features.reportdetails

import android.app.Activity
import android.Manifest
import android.content.ClipData
import android.content.ComponentName
import android.content.DialogInterface
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.widget.SeekBar
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.evnolix.horusreport.models.DamageType
import com.evnolix.horusreport.models.Defect
import com.evnolix.horusreport.models.License
import com.evnolix.horusreport.models.ReportPhoto
import com.evnolix.horusreport.models.ShapeType
import java.util.UUID
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.TestSupport
import com.evnolix.horusreport.features.home.HomeActivity
import com.evnolix.horusreport.features.reportdetails.damages.ReportDamagesFragment
import com.evnolix.horusreport.features.reportdetails.edit.ReportGeneralInfoFragment
import com.evnolix.horusreport.features.reportdetails.observation.ObservationFragment
import com.evnolix.horusreport.features.reportdetails.photos.ReportPhotosFragment
import com.evnolix.horusreport.features.reportdetails.viewmodel.SignatureFragment
import com.evnolix.horusreport.models.ReportItem
import com.evnolix.horusreport.storage.AppPreferences
import com.evnolix.horusreport.storage.ReportRepository
import com.horusservices.horusreport.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

/** Report editor: sections, general information and photos. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReportEditorTest {
    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun finishBackgroundWork() = TestSupport.finishBackgroundWork()


    /**
     * Set by openNewReport and replaced by each startEditor call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var editor: ReportDetailsActivity
    /**
     * Set from the editor intent in openNewReport; seedPhoto, photos and report all key their
     * lookups on it.
     */
    private lateinit var reportId: String

    /** A new user's way in: home, "+", new report; the home screen opens the editor on it. */
    private fun openNewReport(license: License? = null, seed: () -> Unit = {}) {
        // The home activity is fully set up so that its add button works; the report is created
        // through the UI rather than the repository.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.btnAdd).performClick()
        TestSupport.idle()
        // Confirming the dialog makes the home screen start the editor; Robolectric records that
        // intent instead of launching it, and the next line reads it.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btnRename).performClick()
        TestSupport.idle()
        val intent = shadowOf(home).nextStartedActivity
        // The new report's id travels under "ReportId"; the !! fails the test when the extra is
        // absent.
        reportId = intent.getStringExtra("ReportId")!!
        // Runs after the report exists but before the editor is created, so seeded photos and
        // defects are already stored when the editor loads them.
        seed()
        startEditor(intent, license)
    }

    /** Starts the editor; a paid licence is set once its start-up licence check has run. */
    private fun startEditor(intent: Intent, license: License? = null) {
        // The lifecycle is split: create, idle, set the licence, then start through visible. This
        // puts the licence in place before start and resume run.
        val controller = Robolectric.buildActivity(ReportDetailsActivity::class.java, intent).create()
        TestSupport.idle()
        license?.let { TestSupport.setLicense(it) }
        // visible() attaches the window, so views are laid out and lookups through decorView work.
        editor = controller.start().postCreate(null).resume().visible().get()
        TestSupport.idle()
    }

    /**
     * Looked up on every access, so it follows the current editor after startEditor replaces it.
     */
    private val pager get() = editor.findViewById<ViewPager>(R.id.vStepPager)

    /**
     * In Arabic the pages run in reverse, so the page index alone does not say which section is
     * shown.
     */
    private fun page(): Fragment = (pager.adapter as ReportPagerAdapter).getFragment(pager.currentItem)!!

    /**
     * The default searches the whole window; pass a section's view to search only inside it.
     */
    private fun click(id: Int, root: View = editor.window.decorView) {
        root.findViewById<View>(id).performClick()
        TestSupport.idle()
    }

    /**
     * A fresh read each time, so the asserts see what the editor saved.
     */
    private fun report(): ReportItem = ReportRepository().findReportItem(reportId)

    /** The input of a labelled form field (its hint is the label). */
    private fun field(label: Int): EditText = findAll(page().requireView()).filterIsInstance<EditText>()
        .first { it.hint == editor.getString(label) }

    /**
     * Depth-first with the parent before its children, the root included; a layout holding one
     * EditText gives [layout, EditText].
     */
    private fun findAll(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { findAll(view.getChildAt(it)) } else emptyList()

    /**
     * Polls for up to 20 seconds, idling and sleeping 50 ms between tries. The condition is tested
     * before the deadline, so a condition already true passes at once.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            // Fails with "timed out" instead of looping forever when the condition never holds.
            assertTrue("timed out", System.currentTimeMillis() < end)
            TestSupport.idle()
            Thread.sleep(50)
        }
    }

    /** A picture as the camera or gallery would hand it over. */
    private fun photoFile(name: String, width: Int = 300, height: Int = 200): File {
        // The default 300×200 is landscape; tests pass 200, 300 for a portrait picture.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // A single colour with red at 90, so the brightness check in addPhotoFromCamera can see
        // red rise above 120.
        bitmap.eraseColor(Color.rgb(90, 120, 150))
        // Written to cacheDir, outside filesDir/Photo, so a file later found under Photo was
        // copied there by the editor.
        val file = File(editor.cacheDir, name)
        // JPEG at quality 95 gives colours back close but not exact, which is why the pixel checks
        // use thresholds.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file
    }

    /** Taps the entry of the popup menu now shown. */
    private fun choose(item: Int) {
        // The popup menu's entries sit in a ListView inside the latest popup window; the first
        // ListView found is used.
        val list = findAll(shadowOf(editor.application).latestPopupWindow.contentView).filterIsInstance<ListView>().first()
        // Matches on the menu item id rather than the position; first throws when no entry has
        // that id.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == item }
        list.performItemClick(null, position, 0)
        TestSupport.idle()
    }

    /**
     * Robolectric records the resource a drawable came from; a step counts as selected when its
     * background came from bg_report_step_selected.
     */
    private fun highlighted(id: Int) =
        shadowOf(editor.findViewById<ImageView>(id).background).createdFromResId == R.drawable.bg_report_step_selected

    @Test
    fun moveBetweenSectionsAndLeave() {
        openNewReport()
        assertTrue(page() is ReportGeneralInfoFragment)
        // Each button paired with the section it must show. Ending on btnInfo brings back the
        // general info page, so field() below finds the title input.
        val steps = listOf(
            R.id.btnPhotos to ReportPhotosFragment::class.java, R.id.btnDamages to ReportDamagesFragment::class.java,
            R.id.btnObservations to ObservationFragment::class.java, R.id.btnSignature to SignatureFragment::class.java,
            R.id.btnInfo to ReportGeneralInfoFragment::class.java
        )
        for ((button, section) in steps) {
            click(button)
            assertEquals(section, page().javaClass)
            assertTrue(highlighted(button))
        }
        // The title is only typed here; closing the editor has to save it, which the last assert
        // checks.
        field(R.string.title_designation).setText("Vase")
        click(R.id.btnClose)
        assertTrue(editor.isFinishing)
        assertEquals("Vase", report().name)
    }

    @Test
    fun sectionsMirroredForArabic() {
        // The language is stored before the home screen is built, so the editor starts in Arabic;
        // commit() writes at once.
        HorusReport.getContext().getSharedPreferences("DEFAULT_LANGUAGE_SHARED_PREFERENCE", Context.MODE_PRIVATE)
            .edit().putString("DEFAULT_LANGUAGE", "ar").commit()
        openNewReport()
        // Mirrored order: general info, first from left to right, is page 4 of 0–4, and photos is
        // page 3.
        assertEquals(4, pager.currentItem)
        assertTrue(page() is ReportGeneralInfoFragment)
        assertTrue(highlighted(R.id.btnInfo))
        click(R.id.btnPhotos)
        assertEquals(3, pager.currentItem)
        assertTrue(page() is ReportPhotosFragment)
        assertTrue(highlighted(R.id.btnPhotos))
    }

    @Test
    fun editGeneralInformation() {
        openNewReport()
        // The surrounding spaces must be trimmed when the title is saved.
        field(R.string.title_designation).setText("  Still life  ")
        field(R.string.author).setText("A. Painter")
        field(R.string.owner).setText("City museum")
        field(R.string.client).setText("Lender")
        // Leaving the section saves it, so report() is read only after switching to photos.
        click(R.id.btnPhotos)
        val saved = report()
        assertEquals("Still life", saved.name)
        assertEquals("A. Painter", saved.author)
        assertEquals("City museum", saved.owner)
        assertEquals("Lender", saved.client)
        click(R.id.btnInfo)
        // An empty title is saved as the no_title string, not as an empty name.
        field(R.string.title_designation).setText("")
        click(R.id.btnPhotos)
        assertEquals(editor.getString(R.string.no_title), report().name)
    }

    @Test
    fun setReportDate() {
        openNewReport()
        click(R.id.DATE, page().requireView())
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Calendar months are zero-based; the assert below compares the same zero-based fields.
        dialog.updateDate(2021, 4, 17)
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        click(R.id.btnPhotos)
        // dateOfReport holds epoch milliseconds as a string and is read back through a Calendar in
        // the default time zone.
        val date = Calendar.getInstance().apply { timeInMillis = report().dateOfReport.toLong() }
        assertEquals(listOf(2021, 4, 17), listOf(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)))
        // sortDate is expected to carry exactly the chosen date.
        assertEquals(report().dateOfReport, report().sortDate)
    }

    @Test
    fun changeLengthAndWeightUnits() {
        openNewReport()
        val info = page().requireView()
        click(R.id.LENGTH_UNIT, info)
        choose(R.id.action_foot)
        click(R.id.WEIGHT_UNIT, info)
        choose(R.id.action_pound)
        assertEquals("ft", info.findViewById<TextView>(R.id.LENGTH_UNIT).text.toString())
        assertEquals("lb", info.findViewById<TextView>(R.id.WEIGHT_UNIT).text.toString())
        // The choice also becomes the app-wide default before the report itself is saved.
        assertEquals("ft", AppPreferences.getInstance().lengthUnit)
        assertEquals("lb", AppPreferences.getInstance().weightUnit)
        // The report's own units are written only when the section is left.
        click(R.id.btnPhotos)
        assertEquals("ft", report().dimensionUnit)
        assertEquals("lb", report().weightUnit)
    }

    @Test
    fun addChangeAndDeleteLogo() {
        openNewReport()
        val info = page()
        // With no logo yet, the tap opens the content picker directly. Once a logo exists, the
        // same tap opens a menu with change_logo and delete_logo.
        click(R.id.LOGO, info.requireView())
        var request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // Answers with a file Uri; the editor copies the picture into filesDir/Photo under the
        // name it stores in logo.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photoFile("logo.jpg"))))
        // The copy completes later, hence waitFor rather than a direct read.
        waitFor { report().logo != null }
        val first = report().logo
        assertTrue(File(editor.filesDir, "Photo/$first").exists())
        waitFor { (info.requireView().findViewById<ImageView>(R.id.LOGO).drawable as BitmapDrawable?)?.bitmap != null }

        click(R.id.LOGO, info.requireView())
        choose(R.id.change_logo)
        request = shadowOf(editor).nextStartedActivityForResult
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photoFile("logo2.jpg"))))
        // The change must store a different file name, which comparing with first detects.
        waitFor { report().logo != first }
        val second = report().logo

        click(R.id.LOGO, info.requireView())
        choose(R.id.delete_logo)
        assertNull(report().logo)
        // Deleting clears both the record's logo and its file.
        assertFalse(File(editor.filesDir, "Photo/$second").exists())
        // The ImageView keeps a BitmapDrawable whose bitmap is null after deletion; the plain cast
        // throws if no such drawable remains.
        assertNull((info.requireView().findViewById<ImageView>(R.id.LOGO).drawable as BitmapDrawable).bitmap)
    }

    /** A photo already in the report (file and record), as an earlier session left it. */
    private fun seedPhoto(index: Int, legend: String = ""): ReportPhoto {
        // The fixed names seed0.jpg, seed1.jpg and so on let tests refer to them, as setCoverPhoto
        // does with "seed1.jpg".
        val name = "seed$index.jpg"
        TestSupport.savePhoto(name)
        val photo = ReportPhoto().apply {
            // index is the zero-based grid position; the caption shows it plus one, so index 0
            // reads "#1".
            id = UUID.randomUUID().toString(); this.name = name; this.legend = legend; this.index = index
            reportId = this@ReportEditorTest.reportId
        }
        ReportRepository().saveObject(photo)
        // Only the first seeded photo becomes the cover, matching addPhotoFromCamera, where the
        // first photo added becomes defaultPhoto.
        if (index == 0) ReportRepository().setDefaultPhoto(reportId, name, photo.id)
        return photo
    }

    /**
     * The tests expect these in index order, for example [0, 1] after two picks.
     */
    private fun photos(): List<ReportPhoto> = ReportRepository().getReportPhotos(reportId)

    /** Opens the photos section and waits for its grid. */
    private fun openPhotos(): RecyclerView {
        click(R.id.btnPhotos)
        val grid = page().requireView().findViewById<RecyclerView>(R.id.rvPhotos)
        // Even an empty report shows one add cell, so a count above 0 means the adapter has been
        // filled.
        waitFor { grid.adapter!!.itemCount > 0 }
        return grid
    }

    private fun cell(grid: RecyclerView, position: Int): View {
        // RecyclerView binds only the positions on screen, and findViewHolderForAdapterPosition
        // returns null for the rest, so the grid scrolls first.
        grid.scrollToPosition(position)
        TestSupport.idle()
        return grid.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Caption format: "#", the index plus one, then a space and the legend; "#6" alone when the
     * legend is empty.
     */
    private fun caption(grid: RecyclerView, position: Int) = cell(grid, position).findViewById<TextView>(R.id.tvComment).text.toString()

    /** Taps a cell, then the option of the sheet it opens. */
    private fun photoOption(grid: RecyclerView, position: Int, option: Int) {
        cell(grid, position).performClick()
        TestSupport.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
        TestSupport.idle()
    }

    /**
     * The adjust fragment appears after a capture, a pick or the edit option; the !! fails when it
     * is not showing.
     */
    private fun adjustScreen(): View = editor.supportFragmentManager.findFragmentByTag("AdjustBrightnessFragment")!!.requireView()

    /** The phone's camera app, answering ACTION_IMAGE_CAPTURE. */
    private fun installCamera() {
        // Adds a component whose default-category filter answers ACTION_IMAGE_CAPTURE, so the
        // capture intent resolves in Robolectric's package manager.
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        shadowOf(editor.packageManager).addActivityIfNotPresent(camera)
        shadowOf(editor.packageManager).addIntentFilterForActivity(camera,
            IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /**
     * Grants camera and gallery access together; the first capture tap in addPhotoFromCamera runs
     * before this and only requests CAMERA.
     */
    private fun grantPhotoPermissions() =
        shadowOf(editor.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)

    /** The gallery's answer to the pick request: the chosen pictures as clip data. */
    private fun answerGallery(vararg files: File) {
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        // The first file creates the ClipData and the rest are appended, so files[0] gets index 0.
        // A call with no files throws on files[0].
        val clip = ClipData.newRawUri("", Uri.fromFile(files[0]))
        files.drop(1).forEach { clip.addItem(ClipData.Item(Uri.fromFile(it))) }
        // Only clipData is set, with no data Uri, as a multi-select pick returns it.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
        TestSupport.idle()
    }

    @Test
    fun addPhotoFromCamera() {
        openNewReport()
        installCamera()
        val grid = openPhotos()
        // In a new report, cell 0 is the add cell, and its sheet hides Duplicate.
        cell(grid, 0).performClick()
        TestSupport.idle()
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDuplicate).visibility)
        photoOption(grid, 0, R.id.btnCapturePhoto)
        // The first time the app asks for the camera; the user allows it and taps again.
        assertTrue(shadowOf(editor).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.CAMERA))
        grantPhotoPermissions()
        photoOption(grid, 0, R.id.btnCapturePhoto)
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        // The editor supplies the destination in EXTRA_OUTPUT. The test writes the picture there
        // itself, acting as the camera, then answers RESULT_OK with an empty Intent.
        val output = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        editor.contentResolver.openOutputStream(output)!!.use { out -> photoFile("shot.jpg").inputStream().use { it.copyTo(out) } }
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        TestSupport.idle()

        val adjust = adjustScreen()
        // Brightness progress 300 must lift red above 120 from the 90 in photoFile.
        adjust.findViewById<SeekBar>(R.id.sb_brightness).progress = 300
        val tools = adjust.findViewById<ViewGroup>(R.id.crop_tools)
        // Taps the first two crop tools; the saved photo ends up 200×300, turned from the 300×200
        // shot.
        tools.getChildAt(0).performClick()
        tools.getChildAt(1).performClick()
        click(R.id.bt_validate_crop, adjust)
        // The legend must be editable once the crop is validated.
        assertTrue(adjust.findViewById<EditText>(R.id.et_legend).isEnabled)
        adjust.findViewById<EditText>(R.id.et_legend).setText("Front view")
        // Tapping the title saves the photo and closes the adjust screen.
        click(R.id.tvTitle, adjust)
        waitFor { photos().size == 1 }

        val photo = photos()[0]
        assertEquals("Front view", photo.legend)
        assertEquals(photo.name, report().defaultPhoto)
        val saved = BitmapFactory.decodeFile(File(editor.filesDir, "Photo/${photo.name}").path)
        assertEquals(listOf(200, 300), listOf(saved.width, saved.height))
        // Pixel (100, 150) is the centre of the 200×300 result.
        assertTrue(Color.red(saved.getPixel(100, 150)) > 120)
        waitFor { editor.supportFragmentManager.findFragmentByTag("AdjustBrightnessFragment")?.isAdded == false }
        waitFor { caption(grid, 0) == "#1 Front view" }
    }

    @Test
    fun addPhotosFromGallery() {
        openNewReport()
        grantPhotoPermissions()
        val grid = openPhotos()
        photoOption(grid, 0, R.id.btnPickPhoto)
        // b.jpg is 200×300 (portrait); a.jpg keeps the default 300×200.
        answerGallery(photoFile("a.jpg"), photoFile("b.jpg", 200, 300))
        // Only one legend is typed, and it lands on b.jpg at index 1; a.jpg keeps an empty legend.
        adjustScreen().findViewById<EditText>(R.id.et_legend).setText("Back")
        click(R.id.tvTitle, adjustScreen())
        waitFor { photos().size == 2 }
        assertEquals(listOf(0, 1), photos().map { it.index })
        assertEquals(listOf("", "Back"), photos().map { it.legend })
        // isPortraitInPdf follows each picture's shape: false for 300×200, true for 200×300.
        assertEquals(listOf(false, true), photos().map { it.isPortraitInPdf })
        photos().forEach { assertTrue(File(editor.filesDir, "Photo/${it.name}").exists()) }
    }

    @Test
    fun rotatedPreviewTurnsAsTheSavedPhoto() {
        openNewReport()
        grantPhotoPermissions()
        val grid = openPhotos()
        photoOption(grid, 0, R.id.btnPickPhoto)
        // A landscape photo with its top left quarter red.
        val photo = photoFile("corner.jpg")
        // Decoded bitmaps are immutable, so the drawing goes on a mutable copy.
        val bitmap = BitmapFactory.decodeFile(photo.path).copy(Bitmap.Config.ARGB_8888, true)
        // Paints x 0–150 and y 0–100 red, the top-left quarter of 300×200.
        Canvas(bitmap).drawRect(0f, 0f, 150f, 100f, Paint().apply { color = Color.RED })
        FileOutputStream(photo).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        answerGallery(photo)
        waitFor { adjustScreen().findViewById<ImageView>(R.id.ivPhoto).drawable != null }

        adjustScreen().findViewById<ViewGroup>(R.id.crop_tools).getChildAt(0).performClick()
        TestSupport.idle()
        val preview = adjustScreen().findViewById<View>(R.id.vPhotosContainer)
        // The preview is drawn off screen into a bitmap the size of its container, capturing what
        // the user sees after one tap of the first tool.
        val shown = Bitmap.createBitmap(preview.width, preview.height, Bitmap.Config.ARGB_8888)
        preview.draw(Canvas(shown))
        click(R.id.tvTitle, adjustScreen())
        waitFor { photos().size == 1 }
        val saved = BitmapFactory.decodeFile(File(editor.filesDir, "Photo/${photos()[0].name}").path)
        // Compares only the halves the red lies in, so the preview's scale does not matter.
        assertEquals(redCorner(saved), redCorner(shown))
    }

    /** Which side of the centre the red pixels lie on: right of it, below it. */
    private fun redCorner(bitmap: Bitmap): List<Boolean> {
        // Red means red above 200 and blue below 100, which leaves out the background at (90, 120,
        // 150). The unturned picture gives mean x 75 < 150 and mean y 50 < 100, so [false, false].
        val red = (0 until bitmap.width).flatMap { x -> (0 until bitmap.height).map { y -> x to y } }
            .filter { (x, y) -> bitmap.getPixel(x, y).let { Color.red(it) > 200 && Color.blue(it) < 100 } }
        // Integer means of the red pixels' coordinates; a bitmap with no red pixels divides by
        // zero and throws.
        return listOf(red.sumOf { it.first } / red.size > bitmap.width / 2, red.sumOf { it.second } / red.size > bitmap.height / 2)
    }

    @Test
    fun photoCountFollowsTheLicence() {
        openNewReport()
        grantPhotoPermissions()
        var grid = openPhotos()
        photoOption(grid, 0, R.id.btnPickPhoto)
        // Eight small 40×30 pictures picked at once.
        answerGallery(*Array(8) { photoFile("p$it.jpg", 40, 30) })
        click(R.id.tvTitle, adjustScreen())
        // Unpaid, a report holds six photos: the two extra picks are dropped and no empty cell is left.
        waitFor { photos().size == 6 && grid.adapter!!.itemCount == 6 && caption(grid, 5) == "#6" }
        cell(grid, 0).performClick()
        TestSupport.idle()
        // In a full unpaid report, the sheet of a photo cell hides Duplicate.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDuplicate).visibility)

        // A second editor on the same intent, now with PRO. The six stored photos remain, and the
        // grid gains an empty seventh cell.
        startEditor(editor.intent, License.PRO)
        grid = openPhotos()
        waitFor { grid.adapter!!.itemCount == 7 }
        // Position 6 is that new empty cell.
        photoOption(grid, 6, R.id.btnPickPhoto)
        answerGallery(photoFile("p8.jpg", 40, 30))
        click(R.id.tvTitle, adjustScreen())
        waitFor { photos().size == 7 }
        // The new photo takes index 6, after the existing 0–5.
        assertEquals(6, photos()[6].index)
    }

    @Test
    fun editPhoto() {
        openNewReport { seedPhoto(0, "Front") }
        val grid = openPhotos()
        photoOption(grid, 0, R.id.btnEdit)
        val legend = adjustScreen().findViewById<EditText>(R.id.et_legend)
        // The edit option preloads the stored legend.
        assertEquals("Front", legend.text.toString())
        legend.setText("Front, after cleaning")
        click(R.id.tvTitle, adjustScreen())
        // Read without waitFor: the new legend is in the repository right after the title tap.
        assertEquals("Front, after cleaning", photos()[0].legend)
        waitFor { caption(grid, 0) == "#1 Front, after cleaning" }
    }

    @Test
    fun rotatePhotoWithItsDefects() {
        // lateinit because it is assigned inside the seed lambda, which openNewReport runs later.
        lateinit var photo: ReportPhoto
        val defect = Defect()
        openNewReport {
            photo = seedPhoto(0)
            defect.apply {
                id = UUID.randomUUID().toString(); shapeType = ShapeType.SHAPE_RECTANGLE.string
                // drawnPoints reads x1,y1,x2,y2 on the 200×100 seeded picture: a rectangle from
                // (10,20) to (110,70).
                drawnPoints = "10.0,20.0,110.0,70.0"; reportPhoto = ReportRepository().findReportPhoto(photo.id)
                damageType = DamageType().apply { id = UUID.randomUUID().toString(); color = "#FF0000" }
            }
            ReportRepository().saveObject(defect)
        }
        val grid = openPhotos()
        // The rotate button sits on the cell itself, with no sheet in between.
        cell(grid, 0).findViewById<View>(R.id.btnRotate).performClick()
        waitFor { ReportRepository().findReportPhoto(photo.id).isPortraitInPdf }
        val rotated = BitmapFactory.decodeFile(File(editor.filesDir, "Photo/${photo.name}").path)
        // A quarter turn makes 200×100 into 100×200.
        assertEquals(listOf(100, 200), listOf(rotated.width, rotated.height))
        val moved = ReportRepository().findDefect(defect.id)
        // Each point (x, y) maps to (100 − y, x), a clockwise turn: (10,20) becomes (80,10) and
        // (110,70) becomes (30,110).
        assertEquals("80.0,10.0,30.0,110.0", moved.drawnPoints)
        // The same box as left,top,right,bottom: min x 30, min y 10, max x 80, max y 110.
        assertEquals("30.0,10.0,80.0,110.0", moved.boundRectPoints)
    }

    @Test
    fun reorderPhotos() {
        openNewReport { seedPhoto(0, "A"); seedPhoto(1, "B"); seedPhoto(2, "C") }
        val grid = openPhotos()
        photoOption(grid, 0, R.id.btnReorder)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("#1", dialog.findViewById<TextView>(R.id.tvCurrentPosition).text.toString())
        // Spinner position 2 is the third place; moving A there shifts B and C up by one.
        dialog.findViewById<Spinner>(R.id.spIndex).setSelection(2)
        dialog.findViewById<View>(R.id.btnDone).performClick()
        waitFor { photos().map { it.legend } == listOf("B", "C", "A") }
        // The indices are renumbered 0–2 after the move, leaving no gaps.
        assertEquals(listOf(0, 1, 2), photos().map { it.index })
        waitFor { caption(grid, 2) == "#3 A" }
    }

    @Test
    fun duplicatePhoto() {
        openNewReport { seedPhoto(0, "Side") }
        val grid = openPhotos()
        photoOption(grid, 0, R.id.btnDuplicate)
        waitFor { photos().size == 2 }
        // Destructures the first two in repository order; the copy is expected at index 1, right
        // after its source.
        val (original, copy) = photos()
        assertEquals("Side", copy.legend)
        assertEquals(1, copy.index)
        // The copy gets its own file name, and both files must exist afterwards.
        assertTrue(copy.name != original.name)
        assertTrue(File(editor.filesDir, "Photo/${copy.name}").exists())
        assertTrue(File(editor.filesDir, "Photo/${original.name}").exists())
        waitFor { caption(grid, 1) == "#2 Side" }
    }

    @Test
    fun setCoverPhoto() {
        openNewReport { seedPhoto(0); seedPhoto(1) }
        val grid = openPhotos()
        // seed0 starts as the cover; the option on cell 1 moves the cover to seed1.
        photoOption(grid, 1, R.id.btnSetDefault)
        waitFor { report().defaultPhoto == "seed1.jpg" }
        // The old cover loses its flag.
        assertEquals(listOf(false, true), photos().map { it.isDefaultPhoto })
    }

    @Test
    fun deletePhotoAfterConfirmation() {
        openNewReport { seedPhoto(0, "A"); seedPhoto(1, "B") }
        val grid = openPhotos()
        photoOption(grid, 0, R.id.btnDelete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        TestSupport.idle()
        // The negative button cancels, so both photos stay.
        assertEquals(2, photos().size)

        photoOption(grid, 0, R.id.btnDelete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { photos().size == 1 }
        assertEquals("B", photos()[0].legend)
        // B moves from index 1 to 0.
        assertEquals(0, photos()[0].index)
        assertFalse(File(editor.filesDir, "Photo/seed0.jpg").exists())
        // Deleting the cover photo sets defaultPhoto to an empty string rather than passing the
        // cover to B.
        assertEquals("", report().defaultPhoto)
        waitFor { caption(grid, 0) == "#1 B" }
    }

    @Test
    fun paidReportWarnsAtTwelvePhotos() {
        // Twelve seeded photos under PRO; the grid then shows 13 cells, the last one the empty add
        // cell.
        openNewReport(License.PRO) { repeat(12) { seedPhoto(it) } }
        val grid = openPhotos()
        waitFor { grid.adapter!!.itemCount == 13 }
        // Tapping that cell shows a warning before the sheet.
        cell(grid, 12).performClick()
        TestSupport.idle()
        val warning = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(editor.getString(R.string.message_too_many_photos), shadowOf(warning).message.toString())
        // The positive button stores doNotRemindManyPhotos, then the photo sheet opens with Pick
        // photo visible.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        assertTrue(AppPreferences.getInstance().doNotRemindManyPhotos)
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPickPhoto).visibility)
    }
}
