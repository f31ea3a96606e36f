/*
 * Hosts a pager of photo pages on which damages are marked, together with a controller widget and
 * a navigation widget, and routes their events to a view model, the photo adapter and the host.
 * onCreate gets the view model and reads the arguments, onCreateView binds the layout, and
 * onViewCreated sets up the widgets and then observes the view model, whose photoIds emission
 * builds the adapter. Each drawing setting change is written to the view model and pushed to the
 * adapter. Host events go out through Listener and ReportDetailsCallback, and an undo that needs a
 * license waits in actionAfterPurchase until the host applies or clears it.
 */
package com.evnolix.horusreport.features.reportdetails.markingdamage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.horusservices.horusreport.R
import com.evnolix.horusreport.ViewIds
import com.evnolix.horusreport.base.BaseFragment
import com.evnolix.horusreport.customviews.MarkingDefectImageView
import com.evnolix.horusreport.customviews.NonSwipeableViewPager
import com.evnolix.horusreport.databinding.AbstractMarkingDamageBinding
import com.evnolix.horusreport.dialogs.DatePickerFragment
import com.evnolix.horusreport.features.reportdetails.ReportDetailsCallback
import com.evnolix.horusreport.features.reportdetails.markingdamage.photo.MarkingDamagePhotoFragment
import com.evnolix.horusreport.features.reportdetails.markingdamage.photo.PhotoPagerAdapter
import com.evnolix.horusreport.models.DamageType
import com.evnolix.horusreport.models.StrokeWidth
import kotlinx.coroutines.launch

class MarkingDamageFragment : BaseFragment(),
        MarkingDefectImageView.MarkingDefectImageListener,
        MarkingDamagePhotoFragment.OnImageReadyListener,
        PhotosNavigationWidget.Listener,
        MarkingDefectControllerWidget.DefectListener,
        DatePickerFragment.DatePickerCallback,
        TextColorPickerDialog.TextColorPickerDialogListener {

    /**
     * Taken from the activity first, else from the parent fragment, in onAttach; if neither
     * implements Listener it stays null and every call through it does nothing.
     */
    private var listener: Listener? = null
    private var pdfPreviewListener: ReportDetailsCallback? = null

    private lateinit var viewModel: MarkingDamageViewModel
    /**
     * Null until the first non-null photoIds emission; every adapter call below uses ?. so
     * settings changed before then only reach the view model.
     */
    private var photoAdapter: PhotoPagerAdapter? = null

    /**
     * Holds ACTION_DO_NOTHING or ACTION_UNDO; set when an undo is blocked by the license, then
     * consumed by applyPendingAction or reset by clearPendingAction.
     */
    private var actionAfterPurchase = ACTION_DO_NOTHING

    /**
     * Keeps viewModel.currentPage in step with the pager, so a rebuilt view returns to the same
     * page and the label matches it; scroll callbacks are not needed.
     */
    private val onPhotoChanged = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageSelected(position: Int) {
            viewModel.currentPage = position
            updatePhotoIndex()
        }
    }

    private fun onDamageButtonClicked() {
        listener?.onDamageButtonPressed()
    }

    private fun notifyDefectPressed(defectId: String) {
        listener?.onDefectPressed(defectId)
    }

    private fun readArguments(savedInstanceState: Bundle?) {
        // With saved state the fragment-scoped view model already holds its data, so
        // setInitialData runs only on first creation and not again on recreation.
        if (savedInstanceState != null) return
        val damageId = arguments?.getString(BUNDLE_KEY_DAMAGE_TYPE_ID)
        val reportId = arguments?.getString(BUNDLE_KEY_REPORT_ID)
        // A missing flag means read-only, which is what newInstance(reportId) produces.
        val editable = arguments?.getBoolean(BUNDLE_KEY_EDITABLE) ?: false
        val subsequentId = arguments?.getString(BUNDLE_KEY_SUBSEQUENT_ID)
        viewModel.setInitialData(reportId, damageId, subsequentId, editable, isArabicLanguage)
    }

    /**
     * Needs the inflated view, so it runs from onViewCreated; the widget gets its stroke, line
     * style and date mode before the navigation and controller wiring.
     */
    private fun setupMarkingWidget() {
        view!!.findViewById<MarkingDefectControllerWidget>(ViewIds.ADIC_WIDGETS).apply {
            setStrokeWidth(viewModel.strokeWidth)
            setLineStyle(viewModel.lineStyle)
            hasDate = viewModel.hasSubsequentId
        }
        setupNavigationWidget()
        setupControllerWidget()
        updateDamageButtonText()
    }

    private fun setupNavigationWidget() {
        // The navigation widget is tied to the same pager that setupPhotoAdapter fills, and is
        // mirrored for Arabic.
        val navigationWidget = view!!.findViewById<PhotosNavigationWidget>(ViewIds.ADIC_WIDGETS_NAVIGATION)
        navigationWidget.setRtl(isArabicLanguage)
        val damagePager = view!!.findViewById<NonSwipeableViewPager>(ViewIds.ADIC_PAGER)
        navigationWidget.setViewPager(damagePager)
        navigationWidget.listener = this
    }

    private fun setupControllerWidget() {
        view!!.findViewById<MarkingDefectControllerWidget>(ViewIds.ADIC_WIDGETS).apply {
            // Without a damage type (subsequent mode, or marking from the damages page) the widget
            // starts without a damage, and drawing stays disabled (below) until a damage type is shown.
            hasDamage = !viewModel.reportDamageTypeId.isNullOrEmpty() || viewModel.lastDamageType != null
            subsequentId = viewModel.subsequentId
            setReportId(viewModel.reportId)
            // editable is read once here from the LiveData value; later changes reach only the
            // navigation widget through the observer in observeViewModel.
            attachPhotoPager(view!!.findViewById<NonSwipeableViewPager>(ViewIds.ADIC_PAGER), viewModel.editable.value == true)
            listener = this@MarkingDamageFragment
            updateUndoButton()
            if (!hasDamage) {
                setDrawingButtonsEnabled(false)
            }
        }
    }

    /**
     * The label comes from viewModel.currentPage, so callers set that page first.
     */
    private fun updatePhotoIndex() {
        val navigationWidget = view!!.findViewById<PhotosNavigationWidget>(ViewIds.ADIC_WIDGETS_NAVIGATION)
        navigationWidget.setPhotoIndex(viewModel.getPageLabel(isArabicLanguage))
    }

    private fun setupPhotoAdapter(photoIds: List<String>) {
        val pager = view!!.findViewById<NonSwipeableViewPager>(ViewIds.ADIC_PAGER)
        // The adapter is built once per fragment instance and given to the pager of each view the
        // fragment builds. Later emissions of photoIds are ignored while the pager has it.
        if (pager.adapter != null) return
        if (photoAdapter == null) {
            val damageId = viewModel.lastDamageType?.id
            // One page fragment per photo id, in list order, each started with the current drawing
            // settings and the last damage type's id, which may be null.
            val photosFragments = photoIds.mapTo(ArrayList(photoIds.size)) { photoId ->
                MarkingDamagePhotoFragment.newInstance(
                    photoId,
                    damageId,
                    viewModel.strokeWidth.level,
                    viewModel.lineStyle,
                    viewModel.textSize,
                    viewModel.photoSign,
                    viewModel.subsequentId
                )
            }
            photoAdapter = PhotoPagerAdapter(
                childFragmentManager,
                photosFragments,
                viewModel.lastDamageType,
                viewModel.strokeWidth,
                viewModel.lineStyle
            )
        }
        // After a view rebuild the existing adapter and its pages are reattached without being
        // recreated.
        pager.adapter = photoAdapter
        pager.setRtl(isArabicLanguage)
        // The listener is added before setCurrentItem below, so that jump also updates the view
        // model and the page label.
        pager.addOnPageChangeListener(onPhotoChanged)
        // -1 means no page has been selected yet
        if (viewModel.currentPage == -1) {
            // On first open the pager's first page is used; after a rebuild a stored page such as
            // 2 is kept and restored.
            viewModel.currentPage = pager.firstPageIndex
        }
        pager.setCurrentItem(viewModel.currentPage)
        updatePhotoIndex()
        view!!.findViewById<PhotosNavigationWidget>(ViewIds.ADIC_WIDGETS_NAVIGATION).updateButtonStates()
    }

    private fun setupClickListeners() {
        view!!.findViewById<TextView>(ViewIds.ADIC_DAMAGE_BTN).setOnClickListener { onDamageButtonClicked() }
        // Giving the root a click listener makes it consume taps, so they do not fall through to
        // views behind the fragment.
        view!!.findViewById<RelativeLayout>(ViewIds.ADIC_ROOT_VIEW).setOnClickListener(NoOpClickListener)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity wins: if both the activity and the parent fragment implement the interface,
        // the parent is ignored.
        when {
            context is Listener -> listener = context
            parentFragment is Listener -> listener = parentFragment as Listener
        }
        when {
            context is ReportDetailsCallback -> pdfPreviewListener = context
            parentFragment is ReportDetailsCallback -> pdfPreviewListener = parentFragment as ReportDetailsCallback
        }
    }

    private fun showTextColorPickerDialog() {
        TextColorPickerDialog().show(childFragmentManager, TextColorPickerDialog::class.java.simpleName)
    }

    private fun showDamageType(damageType: DamageType?) {
        // A null damage type changes nothing, so drawing stays in whatever state it had.
        if (damageType != null) {
            view!!.findViewById<TextView>(ViewIds.ADIC_DAMAGE_BTN)
                    .setText(R.string.marking_damage_change_damage_button)
            val widget = view!!.findViewById<MarkingDefectControllerWidget>(ViewIds.ADIC_WIDGETS)
            widget.hasDamage = true
            widget.setDrawingButtonsEnabled(true)
            // Ids match ignoring case, so "AB" and "ab" count as one entry and no duplicate is
            // added.
            if (viewModel.damageTypes.find { it.id.equals(damageType.id, ignoreCase = true) } == null) {
                viewModel.damageTypes.add(damageType)
            }
            viewModel.bindCurrentDamageType(damageType)
            photoAdapter?.setDamageType(damageType)
        }
    }

    private fun updateDamageButtonText() {
        // Null or empty id shows the "select" text; any other id shows the "change" text.
        val text = if (viewModel.reportDamageTypeId.isNullOrEmpty())
            R.string.marking_damage_select_damage_button
        else
            R.string.marking_damage_change_damage_button
        view!!.findViewById<TextView>(ViewIds.ADIC_DAMAGE_BTN).setText(text)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMarkingWidget()
        setupClickListeners()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Observers use viewLifecycleOwner, so they stop with the view and are registered again on
        // the next onViewCreated.
        viewModel.photoIds.observe(viewLifecycleOwner) { photoIds ->
            if (photoIds != null) {
                setupPhotoAdapter(photoIds)
            }
        }
        viewModel.editable.observe(viewLifecycleOwner) { editable ->
            view!!.findViewById<PhotosNavigationWidget>(ViewIds.ADIC_WIDGETS_NAVIGATION).editable = editable
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model outlives view and configuration rebuilds.
        viewModel = ViewModelProvider(this).get(MarkingDamageViewModel::class.java)
        readArguments(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The binding gets the view model for layout expressions, and the lifecycle owner lets its
        // LiveData update the layout.
        return AbstractMarkingDamageBinding.inflate(inflater, container, false)
                .apply {
                    viewModel = this@MarkingDamageFragment.viewModel
                    lifecycleOwner = viewLifecycleOwner
                }
                .root
    }

    override fun onDatePicked(year: Int, month: Int, day: Int) {
        // The picker returns only a date; onSelectDateRequested stores viewModel.currentDefectId
        // before showing it.
        viewModel.pickDefectDate(year, month, day)
    }

    override fun onDateCleared() {
        viewModel.clearDefectDate()
    }

    override fun onStrokeWidthChanged(stroke: StrokeWidth) {
        // Stored in the view model, which setupPhotoAdapter reads when it builds pages, and pushed
        // to the adapter for pages that already exist.
        viewModel.setStrokeLevel(stroke.level)
        photoAdapter?.setStrokeWidth(stroke)
    }

    override fun onTextColorPicked(colorHex: String) {
        viewModel.updateDefectTextColor(colorHex)
        photoAdapter?.setTextColor(colorHex)
    }

    override fun onTextColorRequested(defectId: String) {
        // The color dialog's callback carries only the color, so the defect id is stored first.
        viewModel.currentDefectId = defectId
        showTextColorPickerDialog()
    }

    override fun onTextSizeChanged(defectId: String, textSize: Int) {
        viewModel.updateDefectTextSize(defectId, textSize)
        photoAdapter?.setTextSize(textSize)
    }

    override fun onDefectSelected(defectId: String, type: Int) {
        val defect = viewModel.getDefectById2(defectId)
        view!!.findViewById<MarkingDefectControllerWidget>(ViewIds.ADIC_WIDGETS).apply {
            // Drawing is enabled only when at least one damage type is known, and the calendar
            // only in subsequent mode; showDamageType then enables drawing if the defect has a
            // type.
            setDrawingButtonsEnabled(viewModel.damageTypes.isNotEmpty())
            setDefectActionButtonsEnabled(true)
            setDefectId(defectId)
            setCalendarButtonEnabled(viewModel.hasSubsequentId)
        }
        showDamageType(defect.damageType)
    }

    override fun onSelectDateRequested(defectId: String) {
        viewModel.currentDefectId = defectId
        DatePickerFragment.newInstance(true)
                .show(childFragmentManager, DatePickerFragment::class.java.simpleName)
    }

    override fun onUndoRequested() {
        // Licensed users undo at once; otherwise the undo is parked and the host asked to sell a
        // license, then calls applyPendingAction or clearPendingAction.
        if (viewModel.isLicensed) {
            view!!.findViewById<MarkingDefectControllerWidget>(ViewIds.ADIC_WIDGETS).undo()
        } else {
            actionAfterPurchase = ACTION_UNDO
            listener?.onPurchaseRequested()
        }
    }

    override fun onLicenseRequired() {
        listener?.onPurchaseRequested()
    }

    override fun onDrawingFinished() {
        view!!.findViewById<MarkingDefectControllerWidget>(ViewIds.ADIC_WIDGETS).updateUndoButton()
    }

    override fun onDeleteClicked() {
        activity?.onBackPressed()
    }

    fun onDoneRequested() {
        listener?.onDoneRequested()
    }

    override fun onDoneClicked() {
        // A non-editable screen asks for a subscription and leaves drawings untouched; otherwise
        // drawings are cleared before the damage type ids go to the host.
        if (viewModel.editable.value != true) {
            listener?.onSubscriptionRequired()
            return
        }
        photoAdapter?.clearDrawings()
        listener?.onDamagesChanged(viewModel.damageTypeIds)
    }

    override fun onAddDetailsRequested(defectId: String) {
        notifyDefectPressed(defectId)
    }

    override fun onLineStyleChanged(style: String) {
        viewModel.lineStyle = style
        photoAdapter?.setLineStyle(style)
    }

    override fun onActionRequested() {
        pdfPreviewListener?.showPdfPreview()
    }

    /**
     * Selects a damage type and updates the widgets
     */
    fun selectDamageType(damageTypeId: String) {
        // The id is stored before lookup; if the looked-up entry has no damage type,
        // showDamageType changes nothing.
        viewModel.reportDamageTypeId = damageTypeId
        val damageType = viewModel.getReportDamageTypeById(damageTypeId)
        showDamageType(damageType.damageType)
    }

    fun reloadDamageTypes() {
        // Runs in lifecycleScope, so it is cancelled when the fragment is destroyed; the visible
        // page is redrawn only after loadDamageType returns.
        lifecycleScope.launch {
            viewModel.loadDamageType()
            refreshCurrentPhoto()
        }
    }

    /**
     * Clears the action that is waiting for a purchase
     */
    fun clearPendingAction() {
        actionAfterPurchase = ACTION_DO_NOTHING
    }

    /**
     * Runs the action that was waiting for a purchase, then clears it
     */
    fun applyPendingAction() {
        // Any other pending value does nothing, and the action is cleared either way so it cannot
        // run twice.
        if (actionAfterPurchase == ACTION_UNDO) {
            view!!.findViewById<MarkingDefectControllerWidget>(ViewIds.ADIC_WIDGETS).undo()
        }
        actionAfterPurchase = ACTION_DO_NOTHING
    }

    /**
     * Disables the defect action and calendar buttons
     */
    override fun disableDefectButtons() {
        view!!.findViewById<MarkingDefectControllerWidget>(ViewIds.ADIC_WIDGETS).apply {
            setDefectActionButtonsEnabled(false)
            setCalendarButtonEnabled(false)
        }
    }

    fun refreshCurrentPhoto() {
        // Returns without effect when there is no view, for example if the reload finishes after
        // the view is gone.
        val damagePager = view?.findViewById<NonSwipeableViewPager>(ViewIds.ADIC_PAGER) ?: return
        val currentPage = damagePager.currentPage
        photoAdapter?.refreshPhoto(currentPage)
    }

    override fun onImageReady() {
        view!!.findViewById<MarkingDefectControllerWidget>(ViewIds.ADIC_WIDGETS).updateUndoButton()
    }

    override fun onPhotoChanged() {
        val controller = view!!.findViewById<MarkingDefectControllerWidget>(ViewIds.ADIC_WIDGETS)
        controller.resetDrawingState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drawings are cleared when the fragment itself is destroyed, not on a view rebuild, where
        // the adapter is kept.
        photoAdapter?.clearDrawings()
    }

    /**
     * Implemented by the activity or parent fragment, as found in onAttach.
     */
    interface Listener {
        fun onDamagesChanged(damageTypeIds: ArrayList<String>)

        fun onDamageButtonPressed()

        fun onDoneRequested()

        fun onPurchaseRequested()

        fun onSubscriptionRequired()

        fun onDefectPressed(defectId: String)
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    companion object {
        /**
         * Argument keys read by readArguments; a key left out reads as null, or false for the
         * editable flag.
         */
        private const val BUNDLE_KEY_REPORT_ID = "ReportID"
        private const val BUNDLE_KEY_DAMAGE_TYPE_ID = "DamageTypeID"
        private const val BUNDLE_KEY_SUBSEQUENT_ID = "SubsequentID"
        private const val BUNDLE_KEY_EDITABLE = "Editable"

        /**
         * Values for actionAfterPurchase.
         */
        private const val ACTION_DO_NOTHING = 0
        private const val ACTION_UNDO = 1

        /**
         * Creates an editable instance for the given report and damage type
         */
        fun newInstanceForDamage(reportId: String, damageId: String): MarkingDamageFragment {
            // Editable with a damage type, so the controller starts with drawing enabled.
            return MarkingDamageFragment().apply {
                arguments = Bundle().apply {
                    putString(BUNDLE_KEY_REPORT_ID, reportId)
                    putString(BUNDLE_KEY_DAMAGE_TYPE_ID, damageId)
                    putBoolean(BUNDLE_KEY_EDITABLE, true)
                }
            }
        }

        /**
         * Creates an instance for the given report
         */
        fun newInstance(reportId: String): MarkingDamageFragment {
            // No editable flag is stored, so this instance is read-only and onDoneClicked asks for
            // a subscription.
            return MarkingDamageFragment().apply {
                arguments = Bundle().apply {
                    putString(BUNDLE_KEY_REPORT_ID, reportId)
                }
            }
        }

        /**
         * Creates an editable instance for the given report, with no damage type chosen yet
         */
        fun newAddInstance(reportId: String): MarkingDamageFragment {
            // With no damage type id, hasDamage starts false and drawing stays disabled until a
            // type is selected.
            return MarkingDamageFragment().apply {
                arguments = Bundle().apply {
                    putString(BUNDLE_KEY_REPORT_ID, reportId)
                    putBoolean(BUNDLE_KEY_EDITABLE, true)
                }
            }
        }

        /**
         * Creates an editable instance for the given report and subsequent id
         */
        fun newInstanceForSubsequent(reportId: String, subsequentId: String): MarkingDamageFragment {
            return MarkingDamageFragment().apply {
                // The subsequent id turns on date mode, so hasDate is set and the calendar button
                // can be enabled for selected defects.
                arguments = Bundle().apply {
                    putString(BUNDLE_KEY_REPORT_ID, reportId)
                    putString(BUNDLE_KEY_SUBSEQUENT_ID, subsequentId)
                    putBoolean(BUNDLE_KEY_EDITABLE, true)
                }
            }
        }
    }
}
