/*
 * Draws and runs the toolbar for marking damage on a photo. It inflates its layout and wires every
 * button once in init. User choices such as stroke width, line style, undo, details, date, text
 * color and text size go to a DefectListener. Other actions work directly on the
 * MarkingDefectImageView of the page the attached pager is showing. That view is looked up fresh
 * through the pager's adapter on each use, so until attachPhotoPager is called every action that
 * touches the drawing does nothing. Shared state (the selected tool, stroke width and enabled
 * flags) sets the icon tints: white when enabled, gray when disabled and the orange color when
 * selected.
 */
package com.evnolix.horusreport.features.reportdetails.markingdamage

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.horusservices.horusreport.R
import com.evnolix.horusreport.customviews.MarkingDefectImageView
import com.evnolix.horusreport.customviews.NonSwipeableViewPager
import com.evnolix.horusreport.databinding.MarkingDamageControllerWidgetBinding
import com.evnolix.horusreport.drawing.TextMark
import com.evnolix.horusreport.features.reportdetails.markingdamage.photo.MarkingDamagePhotoFragment
import com.evnolix.horusreport.features.reportdetails.markingdamage.photo.PhotoPagerAdapter
import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.models.LineStyle
import com.evnolix.horusreport.models.ShapeType
import com.evnolix.horusreport.models.StrokeWidth

class MarkingDefectControllerWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Callbacks that hand the host each choice made in the toolbar; every call goes through
     * listener?, so while no listener is set they are dropped.
     */
    interface DefectListener {
        /**
         * Receives the LineStyle value string, not the enum constant.
         */
        fun onLineStyleChanged(newLineStyle: String)
        fun onStrokeWidthChanged(newStrokeWidth: StrokeWidth)
        fun onAddDetailsRequested(defectId: String)
        fun onSelectDateRequested(defectId: String)
        fun onTextColorRequested(defectId: String)
        fun onTextSizeChanged(defectId: String, newSize: Int)
        fun onUndoRequested()
        fun onLicenseRequired()
    }

    /**
     * Passed to LicenseChecker for the details button and the stroke and line-style panels; it
     * stays null until setReportId is called.
     */
    private var reportId: String? = null
    /**
     * Read only in updateTextToolsVisibility, so a new value shows once the selected tool or the
     * defect action buttons change.
     */
    var subsequentId: String? = null
    /**
     * Set through setDefectId and used only by the delete confirmation, not taken from the
     * currently selected layer.
     */
    private var currentSelectedDefectId: String? = null
    /**
     * When false, every drawing tool except text is refused with a snackbar.
     */
    var hasDamage = false

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout; it is initialized before the init block, which needs it.
     */
    private val binding =
        MarkingDamageControllerWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays null until attachPhotoPager; each photo and image-view lookup starts here.
     */
    private var photoFragmentViewPager: NonSwipeableViewPager? = null
    private val iconColorSelected = ContextCompat.getColor(context, R.color.orange)
    var licenseManager: LicenseChecker = LicenseChecker()

    /**
     * The setter refreshes the text tools group on every change, so selecting, switching or
     * clearing a tool keeps that group in step.
     */
    private var selectedTool: ImageView? = null
        set(value) {
            field = value
            updateTextToolsVisibility()
        }

    /**
     * Starts as MEDIUM, but no swatch is highlighted until setStrokeWidth runs.
     */
    private var strokeWidth: StrokeWidth = StrokeWidth.MEDIUM

    /**
     * Paints all three swatches white and then the matching one orange, so only one stays
     * highlighted. It does not notify the listener; onStrokeWidthButtonClicked does that first.
     */
    fun setStrokeWidth(strokeWidth: StrokeWidth) {
        this.strokeWidth = strokeWidth
        binding.thinStrokeView.setBackgroundColor(ICON_COLOR_ENABLED)
        binding.thickStrokeView.setBackgroundColor(ICON_COLOR_ENABLED)
        binding.mediumStrokeView.setBackgroundColor(ICON_COLOR_ENABLED)
        getSelectedStrokeWidthView().setBackgroundColor(iconColorSelected)
    }

    /**
     * The initial true value does not run the setter, so the layout's own visibility for the date
     * button applies until this is assigned.
     */
    var hasDate = true
        set(value) {
            field = value
            binding.selectDateButton.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * The details button is enabled only when the flag is set and the selected layer is not a
     * TextMark. This is checked when the flag is assigned, not when the selection changes.
     */
    private var isAddDetailsPhotoEnabled: Boolean = false
        set(value) {
            field = value
            setButtonEnabled(value && isNotTextMark(), binding.addDetailsButton)
        }

    /**
     * Same rule as the details flag, applied to the date button.
     */
    private var isCalendarEnabled: Boolean = false
        set(value) {
            field = value
            setButtonEnabled(value && isNotTextMark(), binding.selectDateButton)
        }

    var listener: DefectListener? = null

    /**
     * Any width other than THIN or THICK maps to the medium swatch.
     */
    private fun getSelectedStrokeWidthView(): View {
        return when (strokeWidth) {
            StrokeWidth.THIN -> binding.thinStrokeView
            StrokeWidth.THICK -> binding.thickStrokeView
            else -> binding.mediumStrokeView
        }
    }

    /**
     * Properties declared above, including binding and iconColorSelected, are already initialized
     * when this runs.
     */
    init {
        setUpListeners()
    }

    /**
     * SRC_ATOP recolors the icon's visible pixels and keeps its shape; a null view is ignored.
     */
    private fun tint(view: ImageView?, color: Int) {
        view?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Opens the fragment's edit dialog only when the selected layer gives both a defect id and a
     * text; otherwise nothing happens.
     */
    private fun editTextContent() {
        val shape = currentDefectPhotoView?.currentSelectLayer
        val defectId = shape?.getDefectId()
        val currentText = shape?.getText()

        defectId?.let { id ->
            currentText?.let { text ->
                currentPhotoFragment?.showEditDialog(id, text)
            }
        }
    }

    // Text size changes in steps of 3 and is kept within 10..200
    private fun decreaseTextSize() {
        // Without an image view or a selected layer there is nothing to resize.
        val defectPhotoView = currentDefectPhotoView ?: return

        val mark = defectPhotoView.currentSelectLayer ?: return

        val currentSize = mark.getTextSize()
        val newSize = currentSize - 3
        // For example, 12 - 3 = 9 is below 10, so the size stays 12; 13 steps down to exactly 10.
        if (newSize < 10) {
            return
        }
        // The mark, then the view's stored selection size, then the listener are updated before
        // the redraw, so the host sees the size that is drawn.
        mark.setTextSize(newSize)
        defectPhotoView.updateSelectedTextSize(newSize)
        listener?.onTextSizeChanged(mark.getDefectId(), newSize)
        defectPhotoView.invalidate()
    }

    private fun increaseTextSize() {
        val defectPhotoView = currentDefectPhotoView ?: return

        val mark = defectPhotoView.currentSelectLayer ?: return

        val currentSize = mark.getTextSize()
        val newSize = currentSize + 3
        // For example, 198 + 3 = 201 is rejected and the size stays 198; 197 steps up to exactly
        // 200.
        if (newSize > 200) {
            return
        }
        mark.setTextSize(newSize)
        defectPhotoView.updateSelectedTextSize(newSize)
        listener?.onTextSizeChanged(mark.getDefectId(), newSize)
        defectPhotoView.invalidate()
    }

    private fun hideLineStyles() {
        binding.lineStylesContainer.visibility = View.GONE
    }

    private fun hideShapes() {
        binding.shapesContainer.visibility = View.GONE
    }

    private fun hideStrokes() {
        binding.strokesContainer.visibility = View.GONE
    }

    private fun setUpListeners() {
        binding.deleteDefectButton.setOnClickListener { deleteDefect() }

        // Each handler gets the whole triple, so the icon and shape type travel with the clicked
        // button even though the parameter is named pair.
        getDrawingShapeButtons()
            .forEach { pair ->
                pair.first.setOnClickListener { onDrawingShapeClicked(pair) }
            }

        binding.run {
            // Toolbar buttons are routed by id constants through one when, so panel hiding in
            // onToolbarButtonClicked applies to all of them.
            undoButton.setOnClickListener { onToolbarButtonClicked(R.id.btnUndo) }
            strokeSelectionButton.setOnClickListener {
                onToolbarButtonClicked(R.id.btnStrokeSelection)
            }
            shapeSelectionButton.setOnClickListener { onToolbarButtonClicked(R.id.btnShapeSelection) }
            lineStyleSelectionButton.setOnClickListener {
                onToolbarButtonClicked(R.id.btnLineStyleSelection)
            }
            clearShapeButton.setOnClickListener { onToolbarButtonClicked(R.id.btnClearShape) }
            addDetailsButton.setOnClickListener { onToolbarButtonClicked(R.id.btnAddDetails) }
            selectDateButton.setOnClickListener { onToolbarButtonClicked(R.id.btnSelectDate) }

            thinStrokeLayout.setOnClickListener { onStrokeWidthButtonClicked(R.id.btnThinStroke) }
            mediumStrokeLayout.setOnClickListener { onStrokeWidthButtonClicked(R.id.btnMediumStroke) }
            thickStrokeLayout.setOnClickListener { onStrokeWidthButtonClicked(R.id.btnThickStroke) }

            dashedStyleContainer.setOnClickListener { onLineStyleButtonClicked(R.id.btnDashedStyle) }
            solidStyleLayout.setOnClickListener { onLineStyleButtonClicked(R.id.btnSolidStyle) }

            // Asks for a text color only when a layer is selected, passing that layer's defect id.
            changeTextColorButton.setOnClickListener {
                currentDefectPhotoView?.currentSelectLayer?.getDefectId()?.let {
                    listener?.onTextColorRequested(it)
                }
            }

            changeTextContentButton.setOnClickListener { editTextContent() }

            increaseTextSizeButton.setOnClickListener { increaseTextSize() }

            decreaseTextSizeButton.setOnClickListener { decreaseTextSize() }
        }
    }

    /**
     * Also returns true when there is no image view or no selected layer, because null is not a
     * TextMark.
     */
    private fun isNotTextMark(): Boolean {
        val currentMark = currentDefectPhotoView?.currentSelectLayer
        return currentMark !is TextMark
    }

    private fun addDetails() {
        // The license check comes before the selection check, so an unlicensed user gets
        // onLicenseRequired even with nothing selected.
        if (!licenseManager.canUseFeature(reportId)) {
            listener?.onLicenseRequired()
            return
        }
        val shapeDrawing = currentDefectPhotoView?.currentSelectLayer
        shapeDrawing?.let {
            listener?.onAddDetailsRequested(shapeDrawing.getDefectId())
        }
    }

    private fun selectDate() {
        val shapeDrawing = currentDefectPhotoView?.currentSelectLayer
        shapeDrawing?.let {
            listener?.onSelectDateRequested(shapeDrawing.getDefectId())
        }
    }

    /**
     * Resetting the tints and the tool refreshes the text tools; the current shape is finished
     * before drawing stops so it is kept.
     */
    private fun clearShape() {
        resetShapeButtons()
        selectedTool = null
        currentDefectPhotoView?.finishCurrentShape()
        currentDefectPhotoView?.stopDrawing()
    }

    /**
     * Open panels close before the dialog shows. The defect is removed only on the positive
     * button, and afterwards the delete and details buttons are disabled.
     */
    private fun deleteDefect() {
        hidePanelsExcept()
        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setMessage(context.getString(R.string.delete_damage_confirmation))
        alertDialog.setPositiveButton(
            R.string.delete
        ) { _, _ ->
            currentDefectPhotoView?.deleteDefect(currentSelectedDefectId)
            setDefectActionButtonsEnabled(false)
        }
        alertDialog.setNegativeButton(
            R.string.cancel
        ) { dialog, _ -> dialog.dismiss() }
        val dialog = alertDialog.create()
        dialog.show()
    }

    /**
     * Builds a new list on each call. Each triple holds the button, the icon copied onto
     * shapeSelectionButton when chosen, and the shape type passed to startDrawing.
     */
    private fun getDrawingShapeButtons() = listOf(
        Triple(binding.drawTextButton, R.drawable.ic_draw_text, ShapeType.SHAPE_TEXT),
        Triple(binding.drawRectButton, R.drawable.ic_draw_square, ShapeType.SHAPE_RECTANGLE),
        Triple(
            binding.drawFreeButton,
            R.drawable.ic_draw_free,
            ShapeType.SHAPE_FREE_LINE
        ),
        Triple(
            binding.drawFreeShapeButton,
            R.drawable.ic_draw_free_shape,
            ShapeType.SHAPE_FREE_SHAPE
        ),
        Triple(
            binding.drawFilledFreeShapeButton,
            R.drawable.ic_draw_filled_free_shape,
            ShapeType.SHAPE_FILLED_FREE_SHAPE
        ),
        Triple(binding.drawArrowButton, R.drawable.ic_draw_arrow, ShapeType.SHAPE_ARROW)
    )

    /**
     * Checks run in order: panels close, the text tool needs isPro, and other tools need
     * hasDamage. Then the current shape is finished and drawing stops or restarts, and the button
     * tints follow.
     */
    private fun onDrawingShapeClicked(pair: Triple<ImageView, Int, ShapeType>) {
        hidePanelsExcept()

        val view = pair.first
        val iconId = pair.second
        val shapeType = pair.third

        // An identity check against the text button; only that tool is gated by isPro here.
        val requiresLicense = view == binding.drawTextButton

        if (requiresLicense && !licenseManager.isPro()) {
            listener?.onLicenseRequired()
            return
        }

        // Text is the only tool allowed on a photo with no damage.
        if (!hasDamage && ShapeType.SHAPE_TEXT != shapeType) {
            showNoDamageMessage()
            return
        }

        val defectPhotoView = currentDefectPhotoView
        defectPhotoView?.finishCurrentShape()
        // Clicking the active tool again only stops drawing, and toggleSelectedTool then clears
        // it. A new tool first runs resetDrawingState, which disables the defect, undo and
        // calendar buttons.
        if (view == selectedTool) {
            defectPhotoView?.stopDrawing()
        } else {
            resetDrawingState()
            defectPhotoView?.startDrawing(shapeType.getString())
        }

        toggleSelectedTool(view)
        // The icon changes even when the tool is being deselected; only its tint goes back to
        // white.
        binding.shapeSelectionButton.setImageResource(iconId)
    }

    /**
     * The whole body sits inside listener?.let, so with no listener the highlight does not change
     * either. The dashed id selects DASHED and any other id selects SOLID.
     */
    private fun onLineStyleButtonClicked(id: Int) {
        hideLineStyles()
        listener?.let {
            val lineStyle = if (id == R.id.btnDashedStyle) LineStyle.DASHED.value else LineStyle.SOLID.value
            it.onLineStyleChanged(lineStyle)
            setLineStyle(lineStyle)
        }
    }

    /**
     * As with line styles, nothing changes without a listener; ids other than thin or thick select
     * MEDIUM.
     */
    private fun onStrokeWidthButtonClicked(id: Int) {
        hideStrokes()
        listener?.let {
            val newStrokeWidth = when (id) {
                R.id.btnThinStroke -> StrokeWidth.THIN
                R.id.btnThickStroke -> StrokeWidth.THICK
                else -> StrokeWidth.MEDIUM
            }

            it.onStrokeWidthChanged(newStrokeWidth)
            setStrokeWidth(newStrokeWidth)
        }
    }

    /**
     * panelContainer stays null for non-panel buttons, so all panels close. For a panel button the
     * toggled panel is spared and the other two close. The toggle runs first, so a panel being
     * opened is not closed right away.
     */
    private fun onToolbarButtonClicked(id: Int) {
        var panelContainer: View? = null

        when (id) {
            R.id.btnClearShape -> clearShape()

            R.id.btnAddDetails -> addDetails()

            R.id.btnSelectDate -> selectDate()

            R.id.btnStrokeSelection -> {
                panelContainer = binding.strokesContainer
                toggleStrokes()
            }

            R.id.btnShapeSelection -> {
                panelContainer = binding.shapesContainer
                toggleShapes()
            }

            R.id.btnLineStyleSelection -> {
                panelContainer = binding.lineStylesContainer
                toggleLineStyles()
            }

            R.id.btnUndo -> listener?.onUndoRequested()
        }
        hidePanelsExcept(panelContainer)
    }

    private fun toggleLineStyles() {
        // Gated by canUseExport for this report; when denied, the panel is left as it was and the
        // listener is told.
        if (!licenseManager.canUseExport(reportId)) {
            listener?.onLicenseRequired()
        } else {
            if (binding.lineStylesContainer.visibility == View.VISIBLE) {
                hideLineStyles()
            } else {
                showLineStyles()
            }
        }
    }

    /**
     * Unlike strokes and line styles, the shapes panel has no license check.
     */
    private fun toggleShapes() {
        if (binding.shapesContainer.visibility == View.VISIBLE) {
            hideShapes()
        } else {
            showShapes()
        }
    }

    private fun toggleStrokes() {
        if (!licenseManager.canUseExport(reportId)) {
            listener?.onLicenseRequired()
        } else {
            if (binding.strokesContainer.visibility == View.VISIBLE) {
                hideStrokes()
            } else {
                showStrokes()
            }
        }
    }

    /**
     * The snackbar is anchored to this widget and tinted with colorPrimary.
     */
    private fun showNoDamageMessage() {
        Snackbar.make(
            this,
            R.string.error_select_drawing_tool_no_damage,
            Snackbar.LENGTH_SHORT
        ).apply {
            setBackgroundTint(
                ContextCompat.getColor(this@MarkingDefectControllerWidget.context, R.color.colorPrimary)
            )
            show()
        }
    }

    /**
     * Changes only tints; the enabled state of these buttons is left as it is.
     */
    private fun resetShapeButtons() {
        getDrawingShapeButtons().forEach { shape -> tint(shape.first, ICON_COLOR_ENABLED) }
        tint(binding.shapeSelectionButton, ICON_COLOR_ENABLED)
    }

    private fun showLineStyles() {
        animateIn(binding.lineStylesContainer)
    }

    /**
     * The panel fades from 0 to 1 and slides up from 100 px below over 100 ms. It becomes VISIBLE
     * only when the animation starts.
     */
    private fun animateIn(view: View) {
        val alphaAnimation = AlphaAnimation(0f, 1f)
        val translateAnimation = TranslateAnimation(0f, 0f, 100f, 0f)
        val animationSet = AnimationSet(context, null).apply {
            addAnimation(alphaAnimation)
            addAnimation(translateAnimation)
            duration = 100
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    view.visibility = View.VISIBLE
                }
                override fun onAnimationEnd(animation: Animation?) {
                }
                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        }
        view.startAnimation(animationSet)
    }

    private fun showShapes() {
        animateIn(binding.shapesContainer)
    }

    private fun showStrokes() {
        animateIn(binding.strokesContainer)
    }

    /**
     * Sets isEnabled and the matching tint together so the look follows the state; a null button
     * is ignored.
     */
    private fun setButtonEnabled(isEnabled: Boolean, button: ImageView?) {
        val tintColor = if (isEnabled) ICON_COLOR_ENABLED else ICON_COLOR_DISABLED
        if (button != null) {
            button.isEnabled = isEnabled
            tint(button, tintColor)
        }
    }

    /**
     * Shown only for a selected TextMark whose subsequent id equals this widget's subsequentId.
     * Kotlin's == treats two nulls as equal, so null matches null.
     */
    private fun updateTextToolsVisibility() {
        val isTextSelected = currentDefectPhotoView?.currentSelectLayer is TextMark
        val subsequentIdMatches = isTextSelected &&
            subsequentId == currentDefectPhotoView?.currentSelectLayer?.getSubsequentId()
        binding.textToolsGroup.visibility =
            if (isTextSelected && subsequentIdMatches) View.VISIBLE else View.GONE
    }

    /**
     * All tints are reset first. Clicking the same view deselects it and leaves everything white;
     * otherwise the view and shapeSelectionButton turn orange.
     */
    private fun toggleSelectedTool(it: ImageView) {
        resetShapeButtons()
        if (selectedTool != null && selectedTool == it) {
            selectedTool = null
            return
        }
        selectedTool = it
        selectedTool?.let { imgView ->
            tint(imgView, iconColorSelected)
        }
        tint(binding.shapeSelectionButton, iconColorSelected)
    }

    private fun getCurrentPagerPosition(): Int {
        // Falls back to page 0 with no pager, though currentPhotoFragment is then null anyway.
        return photoFragmentViewPager?.currentItem ?: 0
    }

    /**
     * Recomputed on every access, so two reads can reach different views if the page changes
     * between them.
     */
    private val currentDefectPhotoView: MarkingDefectImageView?
        get() = currentPhotoFragment?.getDefectImageView()

    /**
     * A null adapter yields null; an adapter that is not a PhotoPagerAdapter makes the as cast
     * throw ClassCastException.
     */
    private val currentPhotoFragment: MarkingDamagePhotoFragment?
        get() = photoFragmentViewPager?.adapter?.let { adapter ->
            val photoPagerAdapter = adapter as PhotoPagerAdapter
            photoPagerAdapter.getFragment(getCurrentPagerPosition())
        }

    /**
     * Passing false for showContainer hides the whole toolbar; passing true does not show it
     * again.
     */
    fun attachPhotoPager(
        photoPager: NonSwipeableViewPager,
        showContainer: Boolean
    ) {
        photoFragmentViewPager = photoPager
        if (!showContainer) {
            binding.rootLayout.visibility = GONE
        }
    }

    /**
     * Disables undo and then calls updateUndoButton, so undo is re-enabled only when an image view
     * reports canUndo.
     */
    fun resetDrawingState() {
        resetShapeButtons()
        selectedTool = null
        setDefectActionButtonsEnabled(false)
        setUndoButtonEnabled(false)
        setCalendarButtonEnabled(false)
        updateUndoButton()
    }

    fun clearCurrentPhoto() {
        currentDefectPhotoView?.clearDrawing()
    }

    /**
     * The undo button itself only calls the listener; this method does the undo on the view and
     * refreshes the button.
     */
    fun undo() {
        currentDefectPhotoView?.undo()
        updateUndoButton()
    }

    fun updateUndoButton() {
        // With no image view the button keeps whatever state it had.
        if (currentDefectPhotoView == null) return
        setUndoButtonEnabled(currentDefectPhotoView?.canUndo() == true)
    }

    private fun setUndoButtonEnabled(isEnabled: Boolean) {
        setButtonEnabled(isEnabled, binding.undoButton)
    }

    // Hides every option panel except the given one
    fun hidePanelsExcept(panel: View? = null) {
        // !== compares identity, so only the exact container passed in stays open; null closes all
        // three.
        if (binding.strokesContainer !== panel) hideStrokes()
        if (binding.shapesContainer !== panel) hideShapes()
        if (binding.lineStylesContainer !== panel) hideLineStyles()
    }

    fun setCalendarButtonEnabled(isEnabled: Boolean) {
        isCalendarEnabled = isEnabled
    }

    /**
     * The delete button is set directly, but details goes through its property setter, which also
     * excludes text marks. The text tools are refreshed last.
     */
    fun setDefectActionButtonsEnabled(isEnabled: Boolean) {
        setButtonEnabled(isEnabled, binding.deleteDefectButton)
        isAddDetailsPhotoEnabled = isEnabled
        updateTextToolsVisibility()
    }

    fun setDefectId(currentSelectedDefectId: String?) {
        this.currentSelectedDefectId = currentSelectedDefectId
    }

    /**
     * Only the stroke and line-style buttons change; shape selection and the other buttons are
     * untouched.
     */
    fun setDrawingButtonsEnabled(isEnabled: Boolean) {
        setButtonEnabled(isEnabled, binding.strokeSelectionButton)
        setButtonEnabled(isEnabled, binding.lineStyleSelectionButton)
    }

    fun setLineStyle(lineStyle: String) {
        val selectedLineStyleView: View
        val unselectedLineStyleView: View
        // Matches SOLID ignoring case; any other string highlights dashed. The listener is not
        // notified.
        if (lineStyle.equals(LineStyle.SOLID.value, true)) {
            selectedLineStyleView = binding.solidStyleView
            unselectedLineStyleView = binding.dashedStyleView
        } else {
            selectedLineStyleView = binding.dashedStyleView
            unselectedLineStyleView = binding.solidStyleView
        }
        unselectedLineStyleView.setBackgroundColor(ICON_COLOR_ENABLED)
        selectedLineStyleView.setBackgroundColor(iconColorSelected)
    }

    fun setReportId(reportId: String?) {
        this.reportId = reportId
    }

    companion object {
        /**
         * White marks an enabled icon and gray a disabled one; the selected color is read from
         * resources per instance.
         */
        private val ICON_COLOR_ENABLED = Color.WHITE
        private val ICON_COLOR_DISABLED = Color.GRAY
    }
}
