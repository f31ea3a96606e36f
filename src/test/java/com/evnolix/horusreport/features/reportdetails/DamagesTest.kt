/*
 * Robolectric tests drive the report details activity and its damage screens through real clicks,
 * touch drags and dialog buttons, then check the result both in ReportRepository and on screen.
 * Each test seeds data through repo and TestSupport and then calls an open helper, which stores
 * the activity in the shared activity field that every view lookup reads. Every interaction is
 * followed by pump, which runs the paused main looper, and waitUntil polls a condition until it
 * holds or twenty seconds pass. The drag helper maps photo-pixel points through the image view's
 * matrix, so stored defect points can be compared in photo pixels. The licence level set through
 * TestSupport decides which marking and detail-photo tools show a subscription dialog.
 */
package com.evnolix.horusreport.features.reportdetails

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.util.ColorPalette
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.TestSupport
import com.evnolix.horusreport.customviews.HorusEditText
import com.evnolix.horusreport.customviews.MarkingDefectImageView
import com.evnolix.horusreport.features.nextreport.NextReportActivity
import com.evnolix.horusreport.features.reportdetails.markingdamage.photo.PhotoPagerAdapter
import com.evnolix.horusreport.models.Defect
import com.evnolix.horusreport.models.License
import com.evnolix.horusreport.models.ReportDetailPhoto
import com.evnolix.horusreport.models.ReportItem
import com.evnolix.horusreport.models.ReportPhoto
import com.evnolix.horusreport.models.ShapeType
import com.evnolix.horusreport.storage.AppPreferences
import com.evnolix.horusreport.storage.PhotoStorage
import com.evnolix.horusreport.storage.ReportRepository
import com.horusservices.horusreport.R
import java.io.File
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import quamevan.com.ezphotopicker.ui.PhotoIntentHelperActivity

/** The editor's damages section: damages, materials, damage types, marking, review and detail photos. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DamagesTest {
    /**
     * Runs after each test and leaves the actual work to TestSupport.finishBackgroundWork.
     */
    @After
    fun finishBackgroundWork() = TestSupport.finishBackgroundWork()

    /**
     * One repository shared by the tests and helpers: tests seed data through it and read back
     * what the screens saved.
     */
    private val repo = ReportRepository()
    /**
     * Assigned by openDamages, or directly in dateDefectInNextReport; every view helper searches
     * this activity, so any helper called before one of those throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: AppCompatActivity

    /**
     * Before each test, TestSupport resets photo storage, so the files written by savePhoto and
     * saveDetailPhoto start from that reset state.
     */
    @Before
    fun setUp() = TestSupport.resetPhotoStorage()

    /**
     * The damage type is created in the repository before the page opens, so the first row shows
     * it without any clicks; confirming the row's delete must clear both the stored damage types
     * and the adapter.
     */
    @Test
    fun listAndDeleteDamage() {
        val report = TestSupport.saveReport("Vase")
        repo.findOrCreateReportDamageType(report, repo.findDamageType("damage_type_paper_tear"), null)
        openDamages(report)

        val list = activity.findViewById<RecyclerView>(R.id.rvDamages)
        // The row label joins the material and the damage type names, so the seeded id
        // damage_type_paper_tear reads "Paper: Tear".
        assertEquals(listOf("Paper: Tear"), texts(list, R.id.tvName))
        list.getChildAt(0).findViewById<View>(R.id.btnDelete).performClick()
        // The confirmation dialog is shown on a later looper pass, so getLatestDialog only returns
        // it after this pump.
        pump()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        pump()

        // Both storage and the adapter are checked, because the list could refresh without the
        // repository changing, or the reverse.
        assertTrue(repo.getReportDamageTypes(report.id).isEmpty())
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun addDamageByMaterialAndType() {
        val report = TestSupport.saveReport("Vase")
        savePhoto(report, 0)
        openDamages(report)

        // This test and the material tests click closeButton before picking a material, after
        // which the materialList rows are expected.
        click(activity.findViewById(R.id.closeButton))
        clickRow(R.id.materialList, "Paper")
        // Picking a type after the material both saves the report damage type and opens the
        // marking fragment; the saved photo gives that fragment a photo to show.
        clickRow(R.id.structureList, "Tear")

        val saved = repo.getReportDamageTypes(report.id)
        assertEquals(listOf("damage_type_paper_tear"), saved.map { it.damageType.id })
        // The marking fragment's view is created asynchronously, so its damage button can only be
        // read after this wait.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("MarkingDamageFragment")?.view != null }
        assertEquals(activity.getString(R.string.marking_damage_change_damage_button),
            activity.findViewById<TextView>(R.id.ADIC_DAMAGE_BTN).text.toString())
    }

    /**
     * Marks defects with each drawing tool on the first of two photos, deletes one, marks the
     * second photo and finishes into the damage review.
     */
    @Test
    fun markDamageOnPhotos() {
        val report = TestSupport.saveReport("Vase")
        val photos = listOf(savePhoto(report, 0), savePhoto(report, 1))
        openMarking(report)

        // Each tool of the widget draws one defect by touch; its points are kept in photo pixels.
        val tools = linkedMapOf(R.id.btnDrawRect to "Rectangle", R.id.btnDrawFree to "FreeLine",
            R.id.btnDrawFreeShape to "FreeShape", R.id.btnDrawFilledFreeShape to "FilledFreeShape", R.id.btnDrawArrow to "Arrow")
        // Each tool's drag starts 10 photo pixels further right than the previous one, so the
        // shapes do not overlap fully; for example, the fifth (i = 4) runs from (60, 20) to (160,
        // 80).
        tools.keys.forEachIndexed { i, tool ->
            click(activity.findViewById(R.id.btnShapeSelection))
            click(activity.findViewById(tool))
            drag(20f + 10 * i, 20f, 120f + 10 * i, 80f)
        }
        val defects = repo.getSortedDefects(report.id)
        assertEquals(tools.values.toList(), defects.map { it.shapeType })
        // Defect indices start at 1 and follow drawing order, one per tool.
        assertEquals(listOf(1, 2, 3, 4, 5), defects.map { it.index })
        // Only the first defect's points are checked; drag maps them to screen coordinates and the
        // view stores them back in photo pixels, which is why the numbers given to drag return
        // within the 0.5 tolerance.
        assertPoints(floatArrayOf(20f, 20f, 120f, 80f), defects[0].drawnPoints)
        // The report damage type's count follows the number of defects drawn with it: five tools
        // give five.
        assertEquals(5, repo.getReportDamageTypes(report.id)[0].count)
        // The view draws them over the photo in the damage type's colour.
        val shown = Bitmap.createBitmap(imageView().width, imageView().height, Bitmap.Config.ARGB_8888)
        imageView().draw(Canvas(shown))
        // (70, 20) lies on the top edge of the first rectangle, halfway between x = 20 and x =
        // 120; mapping it through imageMatrix gives the screen pixel where the outline is drawn.
        val edge = floatArrayOf(70f, 20f)
        imageView().imageMatrix.mapPoints(edge)
        // The expected outline colour is compared as the packed ARGB int that parseColor returns,
        // which getPixel also returns.
        assertEquals(Color.parseColor("#E53935"), shown.getPixel(edge[0].toInt(), edge[1].toInt()))

        // Clear stops drawing; a tap then selects the rectangle, which is deleted after confirming.
        click(activity.findViewById(R.id.btnClearShape))
        // Equal start and end points make a tap; (25, 50) lies 5 photo pixels inside the first
        // rectangle's left edge, halfway down it.
        drag(25f, 50f, 25f, 50f)
        click(activity.findViewById(R.id.btnDeleteDefect))
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        pump()
        // Dropping the first tool's name leaves the other four in drawing order, so only the
        // rectangle was removed.
        assertEquals(tools.values.drop(1), repo.getSortedDefects(report.id).map { it.shapeType })

        // Next photo, a rectangle there, then Done opens the review of the damages.
        click(activity.findViewById(R.id.btnNext))
        // The index label reads current photo over total photos.
        assertEquals("2/2", activity.findViewById<TextView>(R.id.tvIndex).text.toString())
        // imageView follows the pager's current item, so the second photo's drawable must be
        // loaded before the next drag maps points through it.
        waitUntil { imageView().drawable != null }
        click(activity.findViewById(R.id.btnShapeSelection))
        click(activity.findViewById(R.id.btnDrawRect))
        drag(10f, 10f, 50f, 50f)
        // The newest defect belongs to the second photo, not the first.
        assertEquals(photos[1].id, repo.getSortedDefects(report.id).last().reportPhoto.id)
        click(activity.findViewById(R.id.btnDone))
        // Done adds the review screen under the tag DamageCommentsFragment.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("DamageCommentsFragment") != null)
    }

    @Test
    fun strokeLineStyleAndUndoNeedLicence() {
        val report = TestSupport.saveReport("Vase")
        markRectangle(report)

        for (button in listOf(R.id.btnStrokeSelection, R.id.btnLineStyleSelection, R.id.btnUndo)) {
            click(activity.findViewById(button))
            assertEquals(activity.getString(R.string.subscription_required_for_action_message), latestDialogMessage())
            ShadowDialog.getLatestDialog().dismiss()
        }
        // Still one defect: the unlicensed undo removed nothing.
        assertEquals(1, repo.getSortedDefects(report.id).size)

        // With ADVANCED the same buttons open their choices; the thick stroke and dashed style
        // then apply to the next rectangle drawn.
        TestSupport.setLicense(License.ADVANCED)
        click(activity.findViewById(R.id.btnStrokeSelection))
        click(activity.findViewById(R.id.btnThickStroke))
        click(activity.findViewById(R.id.btnLineStyleSelection))
        click(activity.findViewById(R.id.btnDashedStyle))
        drag(30f, 30f, 90f, 90f)
        val defect = repo.getSortedDefects(report.id).last()
        // The thick stroke is stored as width 3 and the dashed style as the string "dashed".
        assertEquals(3, defect.strokeWidth)
        assertEquals("dashed", defect.lineStyle)
        click(activity.findViewById(R.id.btnUndo))
        // Undo removes only the rectangle just drawn, leaving the one drawn by markRectangle.
        assertEquals(1, repo.getSortedDefects(report.id).size)
    }

    @Test
    fun manageMaterials() {
        openDamages(TestSupport.saveReport("Vase"))
        click(activity.findViewById(R.id.closeButton))
        // The material rows arrive after the list opens, so the test polls until Paper is shown
        // before clicking add.
        waitUntil { "Paper" in names(R.id.materialList) }

        // A name another material has is refused; a new one makes a material with the default damage types.
        click(activity.findViewById(R.id.btnAdd))
        type(R.id.etEnglishName, "Paper")
        click(dialogView(R.id.btnOK))
        // The refusal toast is the message string followed by the name in brackets.
        assertEquals(activity.getString(R.string.material_already_exists) + " (Paper)", ShadowToast.getTextOfLatestToast())
        // The same dialog is typed into again, so it stays open after the refused name.
        type(R.id.etEnglishName, "Glass")
        type(R.id.etFrenchName, "Verre")
        click(dialogView(R.id.btnOK))
        // The list is asserted in alphabetical order, with the new material among the existing
        // ones.
        assertEquals(listOf("Glass", "Metal", "Painting on canvas", "Paper", "Wood"), names(R.id.materialList))
        val glass = repo.getMaterials(false).first { it.name == "Glass" }
        assertEquals("Verre", glass.nameFrench)
        // A new material gets six damage types, counted with getDamageTypes called with true.
        assertEquals(6, repo.getDamageTypes(glass.id, true).size)

        materialOption("Glass", R.id.btnRename)
        type(R.id.etGermanName, "Glas")
        click(dialogView(R.id.btnOK))
        // Rename edits the same material record, so the German name is read back through the same
        // id.
        assertEquals("Glas", repo.findMaterial(glass.id).nameGerman)

        // The duplicate carries over the German and French names and the six damage types, and
        // only the English name is typed.
        materialOption("Glass", R.id.btnDuplicate)
        type(R.id.etEnglishName, "Tinted glass")
        click(dialogView(R.id.btnOK))
        val copy = repo.getMaterials(false).first { it.name == "Tinted glass" }
        assertEquals(listOf("Glas", "Verre"), listOf(copy.nameGerman, copy.nameFrench))
        assertEquals(6, repo.getDamageTypes(copy.id, true).size)

        // Hidden materials leave "my list" and stay in "all"; deleting removes them from both.
        materialOption("Tinted glass", R.id.btnHide)
        assertTrue("Tinted glass" !in names(R.id.materialList))
        click(activity.findViewById(R.id.btnFilterAll))
        assertTrue("Tinted glass" in names(R.id.materialList))
        materialOption("Tinted glass", R.id.btnDelete)
        assertTrue("Tinted glass" !in names(R.id.materialList))
        // Delete keeps the record and sets isDeleted, so findMaterial still finds it.
        assertTrue(repo.findMaterial(copy.id).isDeleted)
    }

    @Test
    fun damageTypeNameInUseIsRefused() {
        openDamages(TestSupport.saveReport("Vase"))
        click(activity.findViewById(R.id.closeButton))
        clickRow(R.id.materialList, "Paper")
        repeat(2) {
            click(activity.findViewById(R.id.btnAddSurface))
            type(R.id.edit_damage_type_edt_English, "tear 5%")
            // The colour picker's first child is a row of swatches, and its third child is clicked
            // as the colour before saving.
            click((dialogView<ViewGroup>(R.id.damage_type_color_picker).getChildAt(0) as ViewGroup).getChildAt(2))
            click(dialogView(R.id.responsive_header_save))
        }
        assertEquals(activity.getString(R.string.damage_already_exists) + " (tear 5%)", ShadowToast.getTextOfLatestToast())
        assertEquals(1, names(R.id.surfaceList).count { it == "tear 5%" })
    }

    @Test
    fun manageDamageTypes() {
        openDamages(TestSupport.saveReport("Vase"))
        click(activity.findViewById(R.id.closeButton))
        clickRow(R.id.materialList, "Paper")

        click(activity.findViewById(R.id.btnAddStructure))
        assertEquals(activity.getString(R.string.new_structure_damage),
            dialogView<TextView>(R.id.edit_damage_type_tv_title).text.toString())
        type(R.id.edit_damage_type_edt_English, "Mould")
        click((dialogView<ViewGroup>(R.id.damage_type_color_picker).getChildAt(0) as ViewGroup).getChildAt(2))
        click(dialogView(R.id.responsive_header_save))
        // The new type is listed with Paper's structure types in alphabetical order.
        assertEquals(listOf("Fold", "Mould", "Tear"), names(R.id.structureList))
        val mould = repo.getDamageTypes("material_paper", true).first { it.name == "Mould" }
        // Colours are stored as "#RRGGBB": masking with 0xFFFFFF drops the alpha byte and %06X
        // prints six upper-case hex digits with leading zeros, so a palette int 0xFF00AA11 is
        // stored as "#00AA11".
        assertEquals(listOf("Structure", String.format("#%06X", 0xFFFFFF and ColorPalette.parsedColors[2])),
            listOf(mould.type, mould.color))

        // Renamed and hidden: gone from "my list", shown in "all"; then deleted.
        damageTypeInfo(R.id.structureList, "Mould")
        type(R.id.edit_damage_type_edt_English, "Mold")
        // performClick toggles the hide switch directly, without the click helper's assertion.
        dialogView<View>(R.id.swHide).performClick()
        click(dialogView(R.id.responsive_header_save))
        assertEquals(listOf("Fold", "Tear"), names(R.id.structureList))
        click(activity.findViewById(R.id.btnFilterAll))
        assertEquals(listOf("Fold", "Mold", "Tear"), names(R.id.structureList))
        damageTypeInfo(R.id.structureList, "Mold")
        // In an existing type's edit dialog the discard button deletes it: the row leaves even the
        // "all" list, and the record stays with isDeleted set.
        click(dialogView(R.id.responsive_header_discard))
        assertEquals(listOf("Fold", "Tear"), names(R.id.structureList))
        assertTrue(repo.findDamageType(mould.id).isDeleted)
    }

    @Test
    fun reportTranslationIssueOfDefaults() {
        openDamages(TestSupport.saveReport("Vase"))
        click(activity.findViewById(R.id.closeButton))
        waitUntil { "Paper" in names(R.id.materialList) }

        materialOption("Paper", R.id.btnRename)
        click(dialogView(R.id.btnSendComment))
        assertTranslationMail("Paper")

        clickRow(R.id.materialList, "Paper")
        damageTypeInfo(R.id.structureList, "Tear")
        // For the default Tear type, the dialog_damage_delete button is what starts the mail.
        click(dialogView(R.id.dialog_damage_delete))
        assertTranslationMail("Tear")
    }

    @Test
    fun textAnnotationsNeedProThenTakeContentColourAndSize() {
        val report = TestSupport.saveReport("Vase")
        savePhoto(report, 0)
        openMarking(report)
        click(activity.findViewById(R.id.btnShapeSelection))
        click(activity.findViewById(R.id.btnDrawText))
        // The text tool button shows the subscription dialog while unlicensed.
        assertEquals(activity.getString(R.string.subscription_required_for_action_message), latestDialogMessage())

        TestSupport.setLicense(License.PRO)
        // The shape menu is still open, so the text tool is clicked again directly after PRO is
        // set.
        click(activity.findViewById(R.id.btnDrawText))
        // A tap at (60, 50) opens the text dialog, and OK saves a Text defect with size 50.
        drag(60f, 50f, 60f, 50f)
        dialogView<EditText>(R.id.et_text).setText("Tear here")
        click(dialogView(R.id.bt_ok))
        val text = repo.getSortedDefects(report.id).single()
        assertEquals(listOf("Text", "Tear here", 50), listOf(text.shapeType, text.text, text.textSize))

        // With the tool off, a tap selects the text; its colour, size and content change.
        click(activity.findViewById(R.id.btnDrawText))
        drag(60f, 50f, 60f, 50f)
        click(activity.findViewById(R.id.btnChangeTextColor))
        click((dialogView<ViewGroup>(R.id.vColorPicker).getChildAt(0) as ViewGroup).getChildAt(1))
        // One increase takes the text size from 50 to 53, as the wait below expects.
        click(activity.findViewById(R.id.btnIncreaseTextSize))
        click(activity.findViewById(R.id.btnChangeTextContent))
        assertEquals("Tear here", dialogView<EditText>(R.id.et_text).text.toString())
        dialogView<EditText>(R.id.et_text).setText("Old tear")
        click(dialogView(R.id.bt_ok))
        val colour = String.format("#%06X", 0xFFFFFF and ColorPalette.parsedColors[1])
        // These changes are saved asynchronously, so the test polls until both colour and size are
        // stored.
        waitUntil { repo.findDefect(text.id).let { it.textColor == colour && it.textSize == 53 } }
        assertEquals("Old tear", repo.findDefect(text.id).text)
    }

    @Test
    fun dateDefectInNextReport() {
        val report = TestSupport.saveReport("Vase")
        markRectangle(report)
        val defect = repo.getSortedDefects(report.id).single()

        // The next report reviews the photos and marks them; a selected defect takes a date, then loses it.
        val intent = Intent(HorusReport.getContext(), NextReportActivity::class.java).putExtra("ReportId", report.id)
        activity = Robolectric.buildActivity(NextReportActivity::class.java, intent).setup().get()
        pump()
        // Review photos, then edit, opens the same marking pager that waitForMarking checks.
        click(activity.findViewById(R.id.btnReviewPhotos))
        click(activity.findViewById(R.id.tvEdit))
        waitForMarking()
        // A tap inside the rectangle selects the defect, which the date button needs.
        drag(25f, 50f, 25f, 50f)
        click(activity.findViewById(R.id.btnSelectDate))
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // updateDate and Calendar.MONTH both count months from zero, so the same three numbers are
        // read back.
        picker.updateDate(2024, 2, 5)
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE))
        // The date is stored as milliseconds in a string, parsed with toLong below.
        waitUntil { !repo.findDefect(defect.id).date.isNullOrEmpty() }
        val date = Calendar.getInstance().apply { timeInMillis = repo.findDefect(defect.id).date.toLong() }
        assertEquals(listOf(2024, 2, 5), listOf(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)))

        click(activity.findViewById(R.id.btnSelectDate))
        // The neutral button clears the date, stored as an empty string rather than null.
        click((ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_NEUTRAL))
        waitUntil { repo.findDefect(defect.id).date == "" }
    }

    @Test
    fun reviewDamagesAfterDone() {
        val report = TestSupport.saveReport("Vase")
        markRectangle(report)
        val defect = repo.getSortedDefects(report.id).single()
        // The detail photo is linked to the defect, which gives the review its second row.
        val detail = saveDetailPhoto(report, defect.id, "detail.jpg")
        click(activity.findViewById(R.id.btnDone))

        // A header per damage type, then the detail photos of its defects.
        val list = screen("DamageCommentsFragment").findViewById<RecyclerView>(R.id.rvDefects)
        // Two rows: the damage type header and the defect's detail photo.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("Paper: Tear", list.getChildAt(0).findViewById<TextView>(R.id.tvName).text.toString())
        // The comment is typed into the EditText inside HorusEditText; the assertion after
        // btnPreview shows it is saved by then.
        list.getChildAt(0).findViewById<HorusEditText>(R.id.etComment).binding.etValue.setText("Small tear, stable")
        // Media permission and shareable public folders are set before preview, which then starts
        // a chooser wrapping a VIEW intent.
        shadowOf(HorusReport.getApp()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        TestSupport.shareablePublicFolders()
        click(screen("DamageCommentsFragment").findViewById(R.id.btnPreview))
        assertEquals("Small tear, stable", repo.getReportDamageTypes(report.id).single().comment)
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The started intent is a chooser, so the VIEW intent for the PDF is read from its
        // EXTRA_INTENT.
        val view = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_VIEW, "application/pdf"), listOf(view.action, view.type))

        // Tapping a photo row asks for confirmation, then deletes that detail photo.
        click(list.getChildAt(1).findViewById(R.id.ivDefect))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        pump()
        assertEquals(null, repo.findDetailPhoto(detail.id))
        // Deleting the header removes the report damage type and its defects together.
        click(list.getChildAt(0).findViewById(R.id.btnDelete))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        pump()
        assertTrue(repo.getReportDamageTypes(report.id).isEmpty())
        assertTrue(repo.getSortedDefects(report.id).isEmpty())
    }

    @Test
    fun detailPhotosStopUnpaidAndKeepTheLimit() {
        val report = TestSupport.saveReport("Vase")
        openDamages(report)
        click(activity.findViewById(R.id.licensedAddButton))
        assertEquals(activity.getString(R.string.subscription_required_for_action_message), latestDialogMessage())
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("DetailPhotosListFragment"))

        // Paid without PRO tools: six detail photos fill the grid and no empty cell is left to add a seventh.
        TestSupport.setLicense(License.ADVANCED)
        // Six detail photos without a defect fill the ADVANCED grid exactly.
        repeat(6) { saveDetailPhoto(report, null, "detail$it.jpg") }
        click(activity.findViewById(R.id.licensedAddButton))
        waitUntil { detailPhotos().adapter!!.itemCount == 6 }
        // Every one of the six cells shows a rotate button.
        assertTrue((0 until 6).all { detailPhotos().getChildAt(it).findViewById<View>(R.id.btnRotate).visibility == View.VISIBLE })
        // With PRO set, reopening the grid over the same six photos shows seven items.
        TestSupport.setLicense(License.PRO)
        click(screen("DetailPhotosListFragment").findViewById(R.id.btnDone))
        click(activity.findViewById(R.id.licensedAddButton))
        waitUntil { detailPhotos().adapter!!.itemCount == 7 }
    }

    @Test
    fun addDetailPhotoToDefect() {
        val report = TestSupport.saveReport("Vase")
        markRectangle(report)
        // Clear turns drawing off, so the tap at (25, 50) selects the rectangle.
        click(activity.findViewById(R.id.btnClearShape))
        drag(25f, 50f, 25f, 50f)
        click(activity.findViewById(R.id.btnAddDetails))
        assertEquals(activity.getString(R.string.subscription_required_for_action_message), latestDialogMessage())
        ShadowDialog.getLatestDialog().dismiss()

        TestSupport.setLicense(License.ADVANCED)
        click(activity.findViewById(R.id.btnAddDetails))
        // With no detail photos yet the grid still shows six cells; the first opens a dialog whose
        // btnPickPhoto starts the picker for a result.
        waitUntil { detailPhotos().childCount == 6 }
        click(detailPhotos().getChildAt(0))
        click(dialogView(R.id.btnPickPhoto))

        // The picker takes a gallery photo and hands back its stored name.
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The picker activity is built from the started intent, and it starts the gallery for its
        // own result.
        val picker = Robolectric.buildActivity(PhotoIntentHelperActivity::class.java, pick.intent).setup().get()
        val gallery = shadowOf(picker).nextStartedActivityForResult
        val source = File(HorusReport.getContext().cacheDir, "gallery.jpg")
        // A real JPEG file is written, so the picker has an image to read from the returned file
        // URI.
        source.outputStream().use { Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The gallery result is fed to the picker, then the picker's result code and intent are
        // fed back to the marking activity.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(source)))
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        pump()

        val defect = repo.getSortedDefects(report.id).single()
        val detail = repo.getDetailPhotosByDefect(defect.id).single()
        // The picked image is stored as a file under the DetailPhoto folder using the name of its
        // record.
        assertTrue(File(PhotoStorage(HorusReport.getContext()).buildPath("DetailPhoto", detail.name)).isFile)
        // After storing, the detail photo editor is shown.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("DetailPhotoFragment")?.view != null }
    }

    @Test
    fun editDetailPhoto() {
        val report = TestSupport.saveReport("Vase")
        val detail = saveDetailPhoto(report, null, "detail.jpg")
        openDamages(report)
        TestSupport.setLicense(License.ADVANCED)
        click(activity.findViewById(R.id.licensedAddButton))
        waitUntil { detailPhotos().childCount == 6 }
        click(detailPhotos().getChildAt(0))
        click(dialogView(R.id.btnEdit))
        waitUntil { activity.supportFragmentManager.findFragmentByTag("DetailPhotoFragment")?.view != null }
        val editor = screen("DetailPhotoFragment")

        // Crop keeps the chosen area; rotate turns the photo a quarter; Done saves it with the comment (three lines at most).
        click(editor.findViewById(R.id.btnCrop))
        click(editor.findViewById(R.id.bt_validate_crop))
        click(editor.findViewById(R.id.btnRotate))
        editor.findViewById<HorusEditText>(R.id.etComment).binding.etValue.setText("Back\nlower\ncorner\nleft")
        click(editor.findViewById(R.id.btnDone))
        val file = PhotoStorage(HorusReport.getContext()).buildPath("DetailPhoto", detail.name)
        val saved = BitmapFactory.decodeFile(file)
        // The 80 by 60 photo comes back 60 by 80: the crop was validated without changing its
        // area, and one quarter turn swaps width and height.
        assertEquals(listOf(60, 80), listOf(saved.width, saved.height))
        // The fourth line of the comment is dropped, keeping three.
        assertEquals("Back\nlower\ncorner", repo.findDetailPhoto(detail.id).comment)
    }

    @Test
    fun textToolOkReadable() {
        val report = TestSupport.saveReport("Vase")
        savePhoto(report, 0)
        openMarking(report)
        TestSupport.setLicense(License.PRO)
        click(activity.findViewById(R.id.btnShapeSelection))
        click(activity.findViewById(R.id.btnDrawText))
        drag(60f, 50f, 60f, 50f)
        // The dialog is white; OK must show on it.
        assertTrue(TestSupport.readableOnWhite(dialogView<TextView>(R.id.bt_ok)))
    }

    @Test
    fun markDamagesFromTheDamagesPage() {
        val report = TestSupport.saveReport("Vase")
        savePhoto(report, 0)
        openMarkingFromTheDamagesPage(report)

        // Editable with no damage type yet: the tools and Done show, and the damage is picked from its button.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.ADIC_WIDGETS, R.id.btnDone).map { activity.findViewById<View>(it).visibility })
        // Until then a drawing tool draws nothing and the stroke button stays off.
        drawRectangle()
        assertTrue(repo.getSortedDefects(report.id).isEmpty())
        assertEquals(false, activity.findViewById<View>(R.id.btnStrokeSelection).isEnabled)
        // The damage button opens the material list, and the chosen type is saved for the report.
        click(activity.findViewById(R.id.ADIC_DAMAGE_BTN))
        clickRow(R.id.materialList, "Paper")
        clickRow(R.id.structureList, "Tear")
        assertEquals(listOf("damage_type_paper_tear"), repo.getReportDamageTypes(report.id).map { it.damageType.id })
    }

    @Test
    fun freeReportMarkedFromTheDamagesPageUndoes() {
        val report = TestSupport.saveReport("Vase")
        // Sets this report as the first report, which the test expects to free undo and stroke
        // from the subscription dialog.
        AppPreferences.getInstance().setFirstReport(report.id)
        savePhoto(report, 0)
        openMarkingFromTheDamagesPage(report)
        click(activity.findViewById(R.id.ADIC_DAMAGE_BTN))
        clickRow(R.id.materialList, "Paper")
        clickRow(R.id.structureList, "Tear")
        // Choosing the damage reloads the marking screen, so the test waits for it before drawing.
        waitForMarking()

        // As from its damage row, the free report needs no subscription to undo or pick a stroke.
        drawRectangle()
        click(activity.findViewById(R.id.btnUndo))
        assertTrue(repo.getSortedDefects(report.id).isEmpty())
        click(activity.findViewById(R.id.btnStrokeSelection))
        // No dialog at all was shown during this test, so getLatestDialog returns null.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun deleteRowsInDamageReview() {
        val report = TestSupport.saveReport("Vase")
        markRectangle(report)
        val defect = repo.getSortedDefects(report.id).single()
        saveDetailPhoto(report, defect.id, "a.jpg")
        saveDetailPhoto(report, defect.id, "b.jpg")
        // A second damage type with no defects adds a header without photo rows.
        repo.findOrCreateReportDamageType(report, repo.findDamageType("damage_type_paper_fold"), null)
        click(activity.findViewById(R.id.btnDone))
        val list = screen("DamageCommentsFragment").findViewById<RecyclerView>(R.id.rvDefects)
        // The Tear header is found by text; rows without tvName give "null" through the safe call
        // and never match.
        val tear = (0 until list.childCount).first { list.getChildAt(it).findViewById<TextView>(R.id.tvName)?.text.toString() == "Paper: Tear" }

        // The header's button that deletes shows the delete icon.
        assertEquals(android.R.drawable.ic_menu_delete,
            shadowOf(list.getChildAt(tear).findViewById<ImageView>(R.id.btnDelete).drawable).createdFromResId)
        // A photo row, then the header with its other photo, leave the list; the review stays open.
        click(list.getChildAt(tear + 1).findViewById(R.id.ivDefect))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        pump()
        // Three rows remain: the Tear header, its other photo and the Fold header.
        assertEquals(3, list.childCount)
        click(list.getChildAt(tear).findViewById(R.id.btnDelete))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        pump()
        // Deleting the Tear header removes it and its photo; the Fold header stays on screen.
        assertEquals(listOf("Paper: Fold"), texts(list, R.id.tvName))
    }

    /** Two moves in a row: each shifts the photos by their order on screen, so no two share a place. */
    @Test
    fun moveDetailPhotosTwice() {
        val report = TestSupport.saveReport("Vase")
        val (a, b, c) = listOf("a.jpg", "b.jpg", "c.jpg").map { saveDetailPhoto(report, null, it) }
        // Starting from a, b, c at indexes 0, 1, 2: moving c from 2 to 0 gives c, a, b; then b is
        // at 2 and moving it to 0 gives b, c, a, with indexes renumbered 0, 1, 2.
        repo.moveDetailPhoto(c.id, 2, 0)
        repo.moveDetailPhoto(b.id, 2, 0)
        val photos = repo.getDetailPhotosWithoutDefect(report.id)
        assertEquals(listOf(b.id, c.id, a.id), photos.map { it.id })
        assertEquals(listOf(0, 1, 2), photos.map { it.index })
    }

    /** A new structure type of Canvas whose French name is that of Paper's "Tear" is still made, for Canvas. */
    @Test
    fun addDamageTypeNamedLikeOneOfAnotherMaterial() {
        openDamages(TestSupport.saveReport("Vase"))
        click(activity.findViewById(R.id.closeButton))
        clickRow(R.id.materialList, "Painting on canvas")
        click(activity.findViewById(R.id.btnAddStructure))
        type(R.id.edit_damage_type_edt_English, "Rip")
        // The French name matches one of Paper's types, yet the type is created for Canvas and
        // listed in alphabetical order.
        type(R.id.edit_damage_type_edt_French, "Déchirure")
        click(dialogView(R.id.responsive_header_save))
        assertEquals(listOf("Canvas tear", "Deformation", "Rip"), names(R.id.structureList))
    }

    /** Deleting a report photo keeps the detail photos of its damages, as standalone detail photos. */
    @Test
    fun deleteReportPhotoKeepsDetailPhotosOfItsDamages() {
        val report = TestSupport.saveReport("Vase")
        val photo = savePhoto(report, 0)
        // The defect is built and stored directly, with drawnPoints as comma-separated photo-pixel
        // values, so no screen is needed.
        val defect = Defect().apply {
            id = UUID.randomUUID().toString(); shapeType = ShapeType.SHAPE_RECTANGLE.string
            damageType = repo.findDamageType("damage_type_paper_tear"); reportPhoto = photo; drawnPoints = "10.0,20.0,60.0,40.0"
        }
        repo.addDefect(defect, report.id)
        val detail = saveDetailPhoto(report, defect.id, "detail.jpg")
        repo.deleteReportPhoto(photo.id, 0)
        // After the photo is deleted, the detail photo is among those without a defect.
        assertEquals(listOf(detail.id), repo.getDetailPhotosWithoutDefect(report.id).map { it.id })
    }

    /** A detail or treatment photo already deleted (a second tap on delete) is passed over. */
    @Test
    fun deleteMissingDetailAndTreatmentPhoto() {
        // Random ids match no stored photo; the test passes as long as neither call throws.
        repo.deleteDetailPhoto(UUID.randomUUID().toString(), 0)
        repo.deleteTreatmentPhoto(UUID.randomUUID().toString(), 0)
    }

    // Helpers

    private fun openDamages(report: ReportItem) {
        // The report id travels as the ReportId extra; setup runs the full lifecycle before the
        // damages button is clicked.
        val intent = Intent(HorusReport.getContext(), ReportDetailsActivity::class.java).putExtra("ReportId", report.id)
        activity = Robolectric.buildActivity(ReportDetailsActivity::class.java, intent).setup().get()
        pump()
        click(activity.findViewById(R.id.btnDamages))
    }

    /** Opens the marking screen of the report's only damage from its row, as the user does. */
    private fun openMarking(report: ReportItem) {
        // A damage type must exist so the damages list has a row to tap.
        repo.findOrCreateReportDamageType(report, repo.findDamageType("damage_type_paper_tear"), null)
        openDamages(report)
        // Tapping the first row's name opens marking for that damage type.
        click(activity.findViewById<RecyclerView>(R.id.rvDamages).getChildAt(0).findViewById(R.id.tvName))
        waitForMarking()
    }

    /** Opens the marking screen from the damages page's add button, with no damage type chosen. */
    private fun openMarkingFromTheDamagesPage(report: ReportItem) {
        openDamages(report)
        // The add button opens marking with no damage type chosen.
        click(activity.findViewById(R.id.btnAddDamages))
        waitForMarking()
    }

    /**
     * Waits for the pager and for the current photo's drawable, since drag and the pixel checks
     * map points through that view's image matrix.
     */
    private fun waitForMarking() =
        waitUntil { activity.findViewById<View>(R.id.ADIC_PAGER) != null && imageView().drawable != null }

    private fun imageView(): MarkingDefectImageView {
        // Finds the marking view inside the fragment of the pager's current page, so it follows
        // btnNext.
        val pager = activity.findViewById<ViewPager>(R.id.ADIC_PAGER)
        return (pager.adapter as PhotoPagerAdapter).getFragment(pager.currentItem).defectImageView
    }

    /** Drags a finger over the shown photo between two photo points. */
    private fun drag(x1: Float, y1: Float, x2: Float, y2: Float) {
        val view = imageView()
        // A move event is added at the midpoint; for example, drag(20, 20, 120, 80) moves through
        // (70, 50).
        val points = floatArrayOf(x1, y1, (x1 + x2) / 2, (y1 + y2) / 2, x2, y2)
        // mapPoints converts the photo pixels in place into view coordinates.
        view.imageMatrix.mapPoints(points)
        val actions = intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)
        for (i in actions.indices) {
            // Events are spaced 10 ms apart from a down time of 0, with no meta state.
            val event = MotionEvent.obtain(0, 10L * i, actions[i], points[2 * i], points[2 * i + 1], 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        // The defect is saved after the up event, so the looper is run before callers read the
        // repository.
        pump()
    }

    private fun assertPoints(expected: FloatArray, points: String) =
        assertArrayEquals(expected, points.split(",").map { it.toFloat() }.toFloatArray(), 0.5f)

    private fun latestDialogMessage(): String =
        ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    private fun names(listId: Int): List<String> {
        // Pumps first, so the names reflect the last change to the list.
        pump()
        return texts(activity.findViewById(listId), R.id.tvName)
    }

    /**
     * Searches only the most recently shown dialog; the cast to T is unchecked and fails on use if
     * the type is wrong.
     */
    private fun <T : View> dialogView(id: Int): T = ShadowDialog.getLatestDialog().findViewById(id)

    /** Types into the EditText of a dialog field. */
    private fun type(fieldId: Int, text: String) {
        // Field ids point at HorusEditText, whose inner EditText sits at binding.etValue.
        dialogView<HorusEditText>(fieldId).binding.etValue.setText(text)
    }

    /** Opens the options of a material row and picks one. */
    private fun materialOption(name: String, optionId: Int) {
        // The child index is taken from the name's place in the list, so the row must be laid out;
        // a missing name gives -1 and getChildAt returns null, failing the test.
        val list = activity.findViewById<RecyclerView>(R.id.materialList)
        click(list.getChildAt(names(R.id.materialList).indexOf(name)).findViewById(R.id.btnInfo))
        click(dialogView(optionId))
    }

    private fun damageTypeInfo(listId: Int, name: String) {
        val list = activity.findViewById<RecyclerView>(listId)
        // btnInfo on a damage type row opens its edit dialog.
        click(list.getChildAt(names(listId).indexOf(name)).findViewById(R.id.btnInfo))
    }

    private fun assertTranslationMail(name: String) {
        // Reads and consumes the next started activity, a chooser whose EXTRA_INTENT holds the
        // SENDTO mail.
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(activity.getString(R.string.report_translation_email_subject, name), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    /**
     * requireView throws if the fragment's view has not been created, so callers wait for it
     * first.
     */
    private fun screen(tag: String): View = activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView()

    /**
     * The grid of detail photos inside the list fragment.
     */
    private fun detailPhotos(): RecyclerView = screen("DetailPhotosListFragment").findViewById(R.id.rvPhotos)

    private fun saveDetailPhoto(report: ReportItem, defectId: String?, name: String): ReportDetailPhoto {
        // An 80 by 60 JPEG is stored under DetailPhoto before the record is created with the same
        // name.
        val bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888)
        PhotoStorage(HorusReport.getContext()).saveBitmap(bitmap, "DetailPhoto", name, Bitmap.CompressFormat.JPEG)
        // Passing defectId as null gives a standalone detail photo.
        return repo.createDetailPhoto(report.id, null, defectId, name)
    }

    private fun savePhoto(report: ReportItem, index: Int): ReportPhoto {
        val photo = ReportPhoto()
        photo.id = UUID.randomUUID().toString()
        photo.reportId = report.id
        // The file name follows the index, so each index keeps its own file.
        photo.name = "photo$index.jpg"
        photo.index = index
        // TestSupport writes the image file; the record is saved separately through the
        // repository.
        TestSupport.savePhoto(photo.name)
        repo.saveObject(photo)
        return photo
    }

    /** Opens the marking screen on one photo of the report and draws a rectangle on it. */
    private fun markRectangle(report: ReportItem) {
        // One photo is saved, then marking opens for Paper: Tear and a rectangle from (20, 20) to
        // (120, 80) is drawn.
        savePhoto(report, 0)
        openMarking(report)
        drawRectangle()
    }

    private fun drawRectangle() {
        // Same gesture as the first loop pass in markDamageOnPhotos: open the shape menu, pick the
        // rectangle tool, then drag.
        click(activity.findViewById(R.id.btnShapeSelection))
        click(activity.findViewById(R.id.btnDrawRect))
        drag(20f, 20f, 120f, 80f)
    }

    private fun pump() {
        // Four rounds of 50 ms each advance the paused main looper by 200 ms, running tasks posted
        // by earlier tasks as well.
        repeat(4) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Twenty seconds of real time; the sleep gives background threads time to finish between
        // pumps.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            pump()
            Thread.sleep(50)
        }
    }

    private fun click(view: View) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // here.
        assertTrue(view.performClick())
        pump()
    }

    private fun texts(list: RecyclerView, id: Int): List<String> =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    /** Taps the row of the list whose name reads [name]. */
    private fun clickRow(listId: Int, name: String) {
        // Waits until the list exists and shows the name, since lists fill asynchronously; the
        // safe call covers a list not yet added.
        waitUntil { activity.findViewById<RecyclerView>(listId)?.let { name in texts(it, R.id.tvName) } == true }
        val list = activity.findViewById<RecyclerView>(listId)
        click(list.getChildAt(texts(list, R.id.tvName).indexOf(name)))
    }
}
