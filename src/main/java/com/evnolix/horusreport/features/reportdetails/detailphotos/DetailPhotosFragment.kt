package com.evnolix.horusreport.features.reportdetails.detailphotos

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.horusservices.horusreport.R
import com.evnolix.horusreport.base.BaseFragment
import com.evnolix.horusreport.databinding.PhotosBindingBase
import com.evnolix.horusreport.dialogs.ConfirmationDialog
import com.evnolix.horusreport.dialogs.ReorderPhotoDialog
import com.evnolix.horusreport.features.reportdetails.ReportDetailsCallback
import com.evnolix.horusreport.features.reportdetails.photos.GridSpacingDecoration
import com.evnolix.horusreport.features.reportdetails.photos.PhotoAdapter
import com.evnolix.horusreport.features.reportdetails.photos.PhotoOptionsDialog
import com.evnolix.horusreport.models.PhotoType
import com.evnolix.horusreport.models.ReportPhotoViewModel
import photo.picker.PhotoIntentLauncher
import photo.picker.PhotoPickStorage
import photo.picker.exception.PhotoPickException
import photo.picker.model.PhotoPickConfig
import photo.picker.model.PickSource

class DetailPhotosFragment : BaseFragment(), PhotoOptionsDialog.Listener {

    private lateinit var binding: PhotosBindingBase

    private var listener: OnPhotoSelectedListener? = null

    private var photoAdapter: PhotoAdapter? = null

    private var reportId: String? = null
    private var subsequentReportId: String? = null
    var pdfPreviewListener: ReportDetailsCallback? = null
        private set

    private var defectId: String? = null

    private lateinit var viewModel: DetailPhotosListViewModel

    /**
     * Created on first use, so context is read after attach rather than at construction, when it
     * is still null.
     */
    val ezPhotoPickStorage: PhotoPickStorage by lazy {
        PhotoPickStorage(context)
    }

    companion object {
        private const val BUNDLE_KEY_REPORT_ID = "ReportID"
        private const val BUNDLE_KEY_SUBSEQUENT_REPORT_ID = "SubsequentReportID"
        private const val BUNDLE_KEY_DEFECT_ID = "DefectID"

        private const val PENDING_ACTION_PHOTO_POP_UP = 1

        fun newInstance(
            reportId: String?,
            subsequentReportId: String?,
            defectId: String?
        ): DetailPhotosFragment {
            val bundle = Bundle()
            bundle.putString(BUNDLE_KEY_REPORT_ID, reportId)
            bundle.putString(BUNDLE_KEY_SUBSEQUENT_REPORT_ID, subsequentReportId)
            bundle.putString(BUNDLE_KEY_DEFECT_ID, defectId)

            val fragment = DetailPhotosFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(DetailPhotosListViewModel::class.java)

        // Must run before initReport() below, which reads the ids filled in here.
        readArguments()

        // The ViewModel outlives configuration changes, so the report is initialised only on first
        // creation. Re-initialising on restore would reset its state.
        if (savedInstanceState == null) {
            viewModel.initReport(
                reportId = reportId,
                subsequentReportId = subsequentReportId,
                defectId = defectId
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PhotosBindingBase.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This also builds the adapter. It must run before observeViewModel(). Otherwise the first
        // LiveData value arrives while photoAdapter is null and is silently dropped.
        updatePreviewButton()
        setupClickListeners()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // The count is reloaded on every resume, so changes made on other screens show up here.
        viewModel.reloadReportPhotosCount()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must implement OnPhotoSelectedListener or attaching fails.
        // ReportDetailsCallback is optional and leaves pdfPreviewListener null when absent.
        listener = try {
            context as OnPhotoSelectedListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnPhotoSelectedListener")
        }

        if (context is ReportDetailsCallback) {
            pdfPreviewListener = context
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed picks are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            // Only a single pick is also saved to the gallery; multiple picks go straight to
            // onPhotosPicked().
            9067 -> {
                // single photo
                data?.getStringExtra("PICKED_PHOTO_NAME")?.let { photoName ->
                    viewModel.savePhotoToGallery(photoName)
                    onPhotosPicked(listOf(photoName))
                }
            }
            9068 -> {
                // multiple photos
                data?.getStringArrayListExtra("PICKED_PHOTO_NAMES_KEY")?.let { photoNames ->
                    onPhotosPicked(photoNames)
                }
            }
        }
    }

    private fun observeViewModel() {
        viewModel.photos.observe(viewLifecycleOwner, Observer {
            if (it != null) photoAdapter?.setPhotos(it, viewModel.isLicenseValid())
        })

        viewModel.reloadedPhotoIndex.observe(viewLifecycleOwner, Observer { index ->
            if (index != null) photoAdapter?.refreshPhotoByIndex(index)
        })
    }

    private fun handlePendingAction(pendingAction: Int) {
        when (pendingAction) {
            // Reads the selection when the warning is answered, not when it was raised.
            PENDING_ACTION_PHOTO_POP_UP -> showPhotoOptions(viewModel.selectedPhoto?.id)
        }
    }

    override fun onPickPhoto() = pickPhoto(PickSource.GALLERY)

    override fun onCapturePhoto() = pickPhoto(PickSource.CAMERA)

    override fun onDelete() = confirmDeletePhoto()

    override fun onSetDefault() {
        viewModel.setSelectedPhotoAsDefault()
        // The snackbar is shown right after the call, without waiting for any result.
        showSnackbar(R.string.set_cover_photo_success_message, true, -1)
    }

    override fun onReorder() = reorderPhotos()

    override fun onDuplicate() {}

    override fun onChangeType(type: PhotoType) {}

    override fun onEdit() = notifyPhotoSelected()

    fun setSelectionEnabled(enabled: Boolean) {
        viewModel.reloadPhotos(enabled)
    }

    private fun updatePreviewButton() {
        setupRecyclerView()

        // The preview button is shown only when a defect id is present.
        binding.previewButton.visibility = when (defectId.isNullOrEmpty()) {
            true -> View.GONE
            else -> View.VISIBLE
        }
    }

    private fun setupRecyclerView() {
        photoAdapter = PhotoAdapter(viewModel.internalStorage, isDetailPhoto = true).apply {
            setListener(object : PhotoAdapter.PhotoActionListener {
                override fun onItemClick(photo: ReportPhotoViewModel, position: Int) {
                    viewModel.selectedPhoto = photo
                    handlePhotoId(photo.id)
                }

                override fun onRotate(photo: ReportPhotoViewModel) {
                    viewModel.rotatePhoto(photo)
                }
            })
        }

        val photoMaxWidth = resources.getDimension(R.dimen.size_photo_item_max_width).toInt()
        // screenWidth / photoMaxWidth gives the columns that fit, floored at 2 and capped at 3.
        // With a 400 px maximum: 1080 px gives 2 columns, 1440 px gives 3, and 2000 px (5 fit)
        // still gives 3.
        val spanCount = 2.coerceAtLeast(screenWidth / photoMaxWidth).let {
            // 3 columns when at least 3 items of max width fit, otherwise 2
            if (it < 3) 2 else 3
        }

        binding.photosList.apply {
            layoutManager = GridLayoutManager(context, spanCount)
            adapter = photoAdapter
            addItemDecoration(GridSpacingDecoration(spanCount))
        }
    }

    private fun reorderPhotos() {
        // Largest index the dialog may offer. With 5 photos it is 4; with no loaded list it falls
        // back to 0.
        val maxIndex = (viewModel.photos.value?.size ?: 1) - 1
        viewModel.selectedPhoto?.let {
            ReorderPhotoDialog.newInstance(it.index, maxIndex).apply {
                listener = object : ReorderPhotoDialog.OnIndexSelectedListener {
                    override fun onIndexSelected(index: Int) {
                        viewModel.changeDetailPhotoOrder(index)
                    }
                }
                show(this@DetailPhotosFragment.childFragmentManager, "ReorderPhotoDialog")
            }
        }
    }

    private fun isTooManyPhotos(): Boolean {
        // Both must hold. At 12 or more photos, no dialog appears unless isWarningPhotosQuantity()
        // is also true.
        return viewModel.photoCount >= 12 && viewModel.warningPhotosQuantity
    }

    private fun readArguments() {
        arguments?.let {
            reportId = it.getString(BUNDLE_KEY_REPORT_ID)
            subsequentReportId = it.getString(BUNDLE_KEY_SUBSEQUENT_REPORT_ID)
            defectId = it.getString(BUNDLE_KEY_DEFECT_ID)
        }
    }

    private fun setupClickListeners() {
        binding.doneButton.setOnClickListener { activity?.onBackPressed() }
        binding.previewButton.setOnClickListener { pdfPreviewListener?.showPdfPreview() }
        // Giving the root a listener makes it consume taps, so they don't reach views behind this
        // fragment.
        binding.rootLayout.setOnClickListener(NoOpClickListener)
    }

    private fun onPhotosPicked(photos: List<String>) {
        if (photos.isNotEmpty()) {
            // The id is looked up from all picked names, but only the first name is sent to the
            // listener. Reloading with false turns selection off.
            val photoId = viewModel.findPhotoId(photos)
            listener?.onPhotoSelected(photos.first(), photoId)
            viewModel.reloadPhotos(false)
        }
    }

    /**
     * Notify activity that a photo was selected
     */
    private fun notifyPhotoSelected() {
        // Nothing is sent unless the selected photo has both a name and an id.
        val photoName = viewModel.selectedPhoto?.name ?: return
        val photoId = viewModel.selectedPhoto?.id ?: return
        listener?.onPhotoSelected(photoName, photoId)
    }

    /**
     * If photoId is not given, new photo is expected to be added. In that case
     * photo count is verified.
     * @param photoId
     */
    private fun handlePhotoId(photoId: String?) {
        // Only adding a new photo (null id) is checked against the photo count. Tapping an
        // existing photo opens its options directly.
        if (photoId == null && isTooManyPhotos()) {
            showTooManyPhotosDialog(PENDING_ACTION_PHOTO_POP_UP)
        } else {
            showPhotoOptions(photoId)
        }
    }

    private fun confirmDeletePhoto() {
        val photoId = viewModel.selectedPhoto?.id ?: return
        ConfirmationDialog().apply {
            setTitle(this@DetailPhotosFragment.getString(R.string.delete_photo_question))
            setCallback(object : ConfirmationDialog.OnConfirmListener {
                override fun onResult(confirmed: Boolean) {
                    // Uses the id captured when the dialog opened, not the selection at confirm
                    // time.
                    if (confirmed) viewModel.deleteSelectedDetailsPhoto(photoId, ezPhotoPickStorage)
                }
            })
            setMessage(this@DetailPhotosFragment.getString(R.string.message_delete_additional_photo))
            show(this@DetailPhotosFragment.childFragmentManager, null)
        }
    }

    private fun showPhotoOptions(photoId: String?) {
        // The last flag is true only for an existing photo with no defect and no subsequent
        // report.
        PhotoOptionsDialog.FACTORY.newInstance(
            photoId.isNullOrEmpty(),
            false,
            defectId.isNullOrEmpty(),
            !photoId.isNullOrEmpty() && defectId.isNullOrEmpty() && subsequentReportId.isNullOrEmpty()
        ).apply {
            // The target fragment lets the dialog call this fragment's Listener methods, even
            // though it is shown through the parent manager.
            setTargetFragment(this@DetailPhotosFragment, 1)
            show(this@DetailPhotosFragment.parentFragmentManager, "PhotoOptionsDialog")
        }
    }

    private fun showPhotoLimitDialog() {
        AlertDialog.Builder(context)
            .setMessage(R.string.message_reach_limited_additional_photos)
            .setPositiveButton(R.string.ok, DismissClickListener)
            .create().apply {
                // Must be requested before show(), while the window has no content yet.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                show()
            }
    }

    private fun pickPhoto(source: PickSource) {
        val count = viewModel.photos.value?.size ?: 0
        // Unlicensed reports stop at 6. With 5 photos a sixth can still be picked. Before photos
        // load, count is 0 and the picker always opens.
        if (count >= 6 && !viewModel.isLicenseValid()) {
            showPhotoLimitDialog()
        } else {
            startPhotoPicker(source)
        }
    }

    /**
     * Shows a dialog with an option to remove the warning, and runs the specified action
     * @param pendingAction The action to run after the dialog
     */
    private fun showTooManyPhotosDialog(pendingAction: Int) {
        AlertDialog.Builder(context)
            .setMessage(R.string.message_too_many_photos)
            .setPositiveButton(R.string.do_not_remind) { _, _ ->
                viewModel.dismissPhotosWarning()
                // Both buttons continue with the pending action; only this one also dismisses the
                // warning.
                handlePendingAction(pendingAction)
            }
            .setNegativeButton(R.string.ok) { _, _ -> handlePendingAction(pendingAction) }
            .create()
            .show()
    }

    private fun startPhotoPicker(source: PickSource) {
        val config = PhotoPickConfig()
        config.source = source
        config.sampleSize = 1920
        config.maxSize = 300
        config.crop = true
        config.showTimestamp = true
        // Only gallery picks set deleteAfter; camera captures keep it false.
        config.deleteAfter = source == PickSource.GALLERY
        config.folderName = "DetailPhoto"
        try {
            PhotoIntentLauncher.startPhotoPicker(this, config)
        } catch (e: PhotoPickException) {
            // A launch failure is only printed; the user sees no message.
            e.printStackTrace()
        }
    }

    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // No operation
        }
    }

    interface OnPhotoSelectedListener {
        fun onPhotoSelected(photoName: String, photoId: String)
    }
}
