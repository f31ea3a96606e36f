/*
 * Shows a report's photos in a grid and passes photo actions on to a view model or to a host
 * callback. onCreate creates the view model, and onViewCreated builds the adapter before it starts
 * observing photos, so list updates always find an adapter. Tapping a grid cell selects that photo
 * and opens an options dialog, sometimes after a too-many-photos prompt. That dialog's Listener
 * methods here start the camera or gallery, reorder, duplicate, edit or delete. Camera and gallery
 * results come back in onActivityResult and go to the host as URIs.
 */
package com.evnolix.horusreport.features.reportdetails.photos

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.os.StrictMode
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.horusservices.horusreport.R
import com.evnolix.horusreport.ViewIds
import com.evnolix.horusreport.base.ReportFragment
import com.evnolix.horusreport.databinding.FragmentReportPhotosBinding
import com.evnolix.horusreport.dialogs.ConfirmationDialog
import com.evnolix.horusreport.dialogs.ReorderPhotoDialog
import com.evnolix.horusreport.models.PhotoType
import com.evnolix.horusreport.models.ReportPhotoViewModel
import app.util.BitmapEncoder
import java.io.File
import java.io.IOException

/**
 * Fragment that displays the photos of a report,
 * allowing the user to add, rotate, reorder, duplicate, edit or delete them.
 */
class ReportPhotosFragment : ReportFragment(), PhotoOptionsDialog.Listener {

    /**
     * Callback used by the host activity to react to photo flow navigation.
     */
    interface PhotoCallback {
        /**
         * Invoked after the selected photo was deleted.
         */
        fun onBackToReport()

        /**
         * Invoked when the user asks to edit the report.
         */
        fun onEditRequested()

        /**
         * Invoked when one or more photos were chosen from the gallery or camera.
         *
         * @param photoUris list of newly selected photos
         * @param validateCount `true` when the photo was just taken with the camera
         */
        fun onPhotosPicked(photoUris: ArrayList<Uri>, validateCount: Boolean)

        /**
         * Invoked when the user confirms editing the selected photo.
         *
         * @param photoId id of photo to edit
         * @param reportId id of the report that holds the photo
         */
        fun onPhotoEditConfirmed(photoId: String, reportId: String)
    }

    /**
     * Assigned in onCreate, so every method that uses it must run after onCreate, including the
     * view setup in onViewCreated.
     */
    private lateinit var viewModel: ReportPhotosViewModel
    /**
     * Stays null until setupRecyclerView runs. While it is null, getRemainingPhotoSlots counts
     * zero allowed items and observers skip their updates.
     */
    private var photoAdapter: PhotoAdapter? = null
    /**
     * Set only when the attached context implements PhotoCallback. Otherwise it stays null and
     * each callback call silently does nothing.
     */
    private var callback: PhotoCallback? = null

    /**
     * Reloads the photos of the report.
     */
    fun reloadData() {
        viewModel.reloadPhotos()
    }

    /**
     * Passes the given photo names and the legend of the last photo to the view model.
     */
    fun addPhotos(photoNames: List<String>, lastPhotoLegend: String) {
        // The view model turns the names into report photos. Only the last new photo gets the
        // given legend.
        viewModel.createNewReportPhotos(photoNames, lastPhotoLegend)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is used only to inflate the layout. Later code finds views through ViewIds
        // on requireView().
        val binding: FragmentReportPhotosBinding = FragmentReportPhotosBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must come before observeViewModel, because it creates photoAdapter. Photos
        // delivered right away by the observer would otherwise hit a null adapter and be dropped.
        initViews()
        setupClickListeners()
        observeViewModel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result ends here, so a camera file URI stored in the view model is
        // not reported.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            TAKE_PHOTO_ANSWER_REQUEST -> {
                // The camera writes to the EXTRA_OUTPUT file set in launchCamera, so the photo is
                // read from the URI stored then, not from the result intent.
                val faceImageUri = viewModel.currentPhotoUri
                if (faceImageUri != null) {
                    // The second argument is true only for camera photos.
                    notifyPhotosSelected(arrayListOf(faceImageUri), true)
                }
            }
            PICK_PHOTO_ANSWER_REQUEST -> {
                // Several gallery selections come back as clip data; otherwise the picker's
                // "selectedItems" extra is tried. A null intent gives a count of 0 and falls to
                // the extra path, which then returns early.
                val clipCount = data?.clipData?.itemCount ?: 0
                
                if (clipCount > 0) {
                    readClipDataUris(data, clipCount)
                } else {
                    readSelectedItemsExtra(data)
                }
            }
        }
    }

    /**
     * The view model stores each photo change as it is made.
     */
    override fun saveReportData() {
        // Nothing to save here
    }

    /**
     * Passes the chosen photos on to the host.
     */
    private fun notifyPhotosSelected(photoUris: ArrayList<Uri>, validateCount: Boolean) {
        callback?.onPhotosPicked(photoUris, validateCount)
    }

    /**
     * Reads the selected photos from the "selectedItems" extra of the picker result.
     */
    private fun readSelectedItemsExtra(data: Intent?) {
        val extras = data?.extras ?: return
        // A result without this key reports nothing to the host.
        if (!extras.keySet().contains("selectedItems")) return
        
        val photoUris = ArrayList<Uri>()
        
        // Non-Uri entries are dropped, so the list may be shorter than the extra, or empty.
        extras.getParcelableArrayList<Parcelable>("selectedItems")
            ?.filterIsInstance<Uri>()
            ?.forEach { photoUris.add(it) }
        
        notifyPhotosSelected(photoUris, false)
    }

    /**
     * Reads the picker clip data, up to the remaining number of photo slots.
     */
    private fun readClipDataUris(data: Intent?, clipCount: Int) {
        // The cap is taken once, before the loop. With 5 clip items and 3 remaining slots, items 0
        // to 2 are kept and the loop breaks at the fourth.
        val remainingSlots = getRemainingPhotoSlots()
        val photoUris = ArrayList<Uri>()
        
        for (index in 0 until clipCount) {
            // If the remaining count is 0 or negative, the loop breaks at once and an empty list
            // is still passed on.
            if (photoUris.size >= remainingSlots) break
            data?.clipData?.getItemAt(index)?.uri?.let { photoUris.add(it) }
        }
        
        notifyPhotosSelected(photoUris, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PhotoCallback) {
            callback = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ReportPhotosViewModel::class.java)

        // Loading runs only on first creation. After recreation the view model from
        // ViewModelProvider still holds its data.
        if (savedInstanceState == null) {
            val subsequentReportId = arguments?.getString(BUNDLE_KEY_SUBSEQUENT_REPORT_ID)
            viewModel.loadData(reportId, subsequentReportId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the details count on every resume, since isPhotoLimitReached adds it to this
        // list's size.
        viewModel.reloadDetailsPhotosCount()
    }

    override fun onEdit() {
        onEditPhotoClicked()
    }

    override fun onCapturePhoto() {
        launchCamera()
    }

    override fun onDelete() {
        showDeleteDialog()
    }

    override fun onPickPhoto() {
        // When isConnected is true the gallery is not opened.
        if (isConnected) return
        try {
            val galleryIntent = Intent(Intent.ACTION_PICK)
            galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            // Both extras ask the picker for multi-select. The result is then read by the
            // clip-data or "selectedItems" branches in onActivityResult.
            galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            galleryIntent.putExtra("multi-pick", true)
            startActivityForResult(galleryIntent, PICK_PHOTO_ANSWER_REQUEST)
        } catch (ex: ActivityNotFoundException) {
            // A device with no app for ACTION_PICK is logged to Crashlytics and printed, and
            // nothing else happens.
            FirebaseCrashlytics.getInstance().recordException(ex)
            ex.printStackTrace()
        }
    }

    override fun onSetDefault() {
        viewModel.setSelectedPhotoAsDefault()
        showSnackbar(R.string.set_cover_photo_success_message, true, -1)
    }

    override fun onChangeType(type: PhotoType) {
    }

    override fun onReorder() {
        showReorderDialog()
    }

    override fun onDuplicate() {
        // Duplicating needs hasPhotos, meaning at least one remaining slot as
        // getRemainingPhotoSlots computes it.
        if (!hasPhotos()) return

        if (isPhotoLimitReached()) {
            // The pending code makes the dialog carry on with the duplicate after either button.
            showTooManyPhotosDialog(PENDING_ACTION_DUPLICATE_PHOTO)
        } else {
            refreshPhotos()
        }
    }

    /**
     * Returns how many more photos still fit in this report.
     */
    private fun getRemainingPhotoSlots(): Int {
        // A null photo list counts as 0.
        val currentPhotoCount = viewModel.photos.value?.size ?: 0

        val allowedPhotoQuantity = photoAdapter?.itemCount ?: 0
        // Adapter item count minus current photos. For example, 10 adapter items and 7 photos
        // gives 3. With no adapter the result is 0 minus the count, which is 0 or negative.
        return allowedPhotoQuantity - currentPhotoCount
    }

    /**
     * Duplicates the selected photo.
     */
    private fun refreshPhotos() {
        viewModel.duplicateSelectedPhoto()
    }

    /**
     * Despite its name, this is true only when getRemainingPhotoSlots is above zero.
     */
    private fun hasPhotos() = getRemainingPhotoSlots() > 0

    private fun isPhotoLimitReached(): Boolean {
        val currentPhotoCount = viewModel.photos.value?.size ?: 0
        val totalPhotoCount = viewModel.detailsPhotosCount

        val totalPhotos = currentPhotoCount + totalPhotoCount
        // Both conditions must hold. For example, 8 photos here plus a details count of 4 gives
        // 12, which counts as reached only while warningPhotosQuantity is true.
        return totalPhotos >= 12 && viewModel.warningPhotosQuantity
    }

    private fun initViews() {
        updateReviewVisibility()
        setupRecyclerView()
    }
    
    private fun observeViewModel() {
        viewModel.photos.observe(viewLifecycleOwner, Observer { newPhotos ->
            newPhotos?.let {
                // unlimitedPhotos is passed with every list, so the adapter gets the current flag
                // on each update.
                photoAdapter?.setPhotos(it, viewModel.unlimitedPhotos)
            }
        })
        
        viewModel.reloadedPhotoIndex.observe(viewLifecycleOwner, Observer { changedIndex ->
            if (changedIndex != null && changedIndex >= 0) {
                photoAdapter?.refreshPhotoByIndex(changedIndex)
                // Resetting to -1 stops LiveData from re-sending the same index when the view is
                // created again and a new observer attaches.
                viewModel.reloadedPhotoIndex.value = -1
            }
        })
    }

    /**
     * Runs after either button of the too-many-photos dialog, resuming the action that was
     * interrupted. Unknown codes do nothing.
     */
    private fun runPendingAction(pendingActionCode: Int) {
        when (pendingActionCode) {
            PENDING_ACTION_PHOTO_POP_UP -> {
                // Uses the view model's selected photo, which onItemClick set before the dialog
                // appeared.
                showPhotoOptions(viewModel.selectedPhoto)
            }
            PENDING_ACTION_DUPLICATE_PHOTO -> {
                refreshPhotos()
            }
        }
    }

    private fun onPhotoClicked(photo: ReportPhotoViewModel?) {
        // The limit check applies only to an empty cell (a placeholder without id). Tapping an
        // existing photo always opens its options.
        if (photo?.id.isNullOrEmpty() && isPhotoLimitReached()) {
            showTooManyPhotosDialog(PENDING_ACTION_PHOTO_POP_UP)
        } else {
            showPhotoOptions(photo)
        }
    }

    private fun launchCamera() {
        // As in onPickPhoto, the camera is not started while isConnected is true.
        if (isConnected) return
        
        val context = context ?: return
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Nothing happens if no app can handle ACTION_IMAGE_CAPTURE.
        if (takePictureIntent.resolveActivity(context.packageManager) != null) {
            try {
                val imageFile: File = BitmapEncoder.createImageFile(context, ".jpg")
                val faceImageUri = FileProvider.getUriForFile(
                    context,
                    context.getString(R.string.file_provider_authority),
                    imageFile
                )
                // Stored before the camera starts, so onActivityResult can report this file when
                // the camera returns.
                viewModel.currentPhotoUri = faceImageUri
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, faceImageUri)
                
                val builder = StrictMode.VmPolicy.Builder()
                StrictMode.setVmPolicy(builder.build())
                
                startActivityForResult(takePictureIntent, TAKE_PHOTO_ANSWER_REQUEST)
            } catch (ex: IOException) {
                // If the image file cannot be created, the camera is not launched and the error is
                // only printed.
                ex.printStackTrace()
            }
        }
    }
    
    private fun showReorderDialog() {
        val lowestIndex = viewModel.getInProgressOffset()
        val photos = viewModel.photos.value
        // A null list counts as 1, so the highest index is 0. With 5 photos and an offset of 0,
        // the dialog offers positions 0 to 4.
        val photosCount = photos?.size ?: 1
        val highestIndex = photosCount - 1
        val photo = viewModel.selectedPhoto
        
        // Without a selected photo no dialog is shown.
        if (photo != null) {
            val dialog = ReorderPhotoDialog.newInstanceWithRange(photo.index, lowestIndex, highestIndex)
            dialog.listener = object : ReorderPhotoDialog.OnIndexSelectedListener {
                override fun onIndexSelected(newIndex: Int) {
                    viewModel.changeReportPhotoOrder(newIndex)
                }
            }
            dialog.show(childFragmentManager, "ReorderPhotoDialog")
        }
    }
    
    private fun onPhotoRemoved() {
        viewModel.deleteSelectedPhoto()
        // The host is told right after the delete request, without waiting for any result from the
        // view model.
        callback?.onBackToReport()
    }
    
    private fun setupRecyclerView() {
        val imagesPath = viewModel.internalStorage
        photoAdapter = PhotoAdapter(imagesPath)
        photoAdapter!!.setListener(object : PhotoAdapter.PhotoActionListener {
            override fun onItemClick(photo: ReportPhotoViewModel, position: Int) {
                // Selection is stored in the view model first, because the options dialog and
                // later actions read viewModel.selectedPhoto.
                viewModel.selectPhoto(photo, position)
                onPhotoClicked(photo)
            }
            override fun onRotate(photo: ReportPhotoViewModel) {
                viewModel.rotatePhoto(photo)
            }
        })
        
        val photoSize = resources.getDimension(R.dimen.size_photo_item_max_width).toInt()
        val screenWidth = screenWidth
        var spanCount = 2
        // Integer division picks the columns. For example, 1080 / 320 = 3 gives 3 spans, while
        // 1080 / 400 = 2 keeps 2.
        if (screenWidth / photoSize >= 3) {
            spanCount = 3
        }
        
        val context = context
        val layoutManager = GridLayoutManager(context, spanCount)
        val recyclerView: RecyclerView = requireView().findViewById(ViewIds.rvPhotos)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = photoAdapter
        // Spacing uses the same span count as the layout manager.
        recyclerView.addItemDecoration(GridSpacingDecoration(spanCount))
    }
    
    private fun updateReviewVisibility() {
        val groupCorrectionReview: Group = requireView().findViewById(ViewIds.grReview)
        // Review mode shows the review group and hides the section title. Outside review mode it
        // is the other way round.
        groupCorrectionReview.visibility = if (viewModel.isReviewMode) View.VISIBLE else View.GONE
        
        val sectionTitle = requireView().findViewById<TextView>(ViewIds.tvSectionTitle)
        sectionTitle.visibility = if (viewModel.isReviewMode) View.GONE else View.VISIBLE
    }
    
    private fun setupClickListeners() {
        val backButton = requireView().findViewById<ImageView>(ViewIds.ivBack)
        backButton.setOnClickListener {
            activity?.onBackPressed()
        }
        
        val editButton = requireView().findViewById<TextView>(ViewIds.tvEdit)
        editButton.setOnClickListener {
            callback?.onEditRequested()
        }
    }
    
    private fun showDeleteDialog() {
        val deleteDialog = ConfirmationDialog()
        deleteDialog.setTitle(getString(R.string.delete_photo_question))
        // Only a confirmed answer deletes. A declined answer does nothing.
        deleteDialog.setCallback { confirmed ->
            if (confirmed) {
                onPhotoRemoved()
            }
        }
        deleteDialog.setMessage(getString(R.string.delete_photo_confirmation))
        deleteDialog.show(childFragmentManager, null)
    }
    
    private fun onEditPhotoClicked() {
        val photo = viewModel.selectedPhoto
        val photoId = photo?.id
        
        // A photo with no id, or no selected photo, cannot be edited. A red snackbar is shown
        // instead, and only while a context is attached.
        if (photoId.isNullOrEmpty()) {
            val context = context
            if (context != null) {
                val layout = requireView().findViewById<ConstraintLayout>(ViewIds.clRoot)
                val snackbar = Snackbar.make(layout, R.string.error_cannot_edit_photo, Snackbar.LENGTH_LONG)
                snackbar.setBackgroundTint(androidx.core.content.ContextCompat.getColor(context, R.color.red))
                snackbar.show()
            }
            return
        }
        
        callback?.onPhotoEditConfirmed(photoId, reportId)
    }
    
    private fun showPhotoOptions(photo: ReportPhotoViewModel?) {
        val photoId = photo?.id
        // Editing is offered only for a saved photo, and only outside review mode.
        val canEdit = !photoId.isNullOrEmpty() && !viewModel.isReviewMode
        
        // The first flag is true for an empty cell without an id.
        val optionsDialog = PhotoOptionsDialog.FACTORY.newInstance(
            photoId == null || photoId.isEmpty(),
            hasPhotos(),
            true,
            canEdit
        )
        // Sets this fragment, which implements PhotoOptionsDialog.Listener, as the dialog's target
        // with request code 1.
        optionsDialog.setTargetFragment(this, 1)
        optionsDialog.show(parentFragmentManager, "PhotoOptionsDialog")
    }
    
    private fun showTooManyPhotosDialog(pendingActionCode: Int) {
        AlertDialog.Builder(context)
            .setMessage(R.string.message_too_many_photos)
            .setPositiveButton(R.string.do_not_remind) { _, _ ->
                viewModel.dismissPhotosWarning()
                runPendingAction(pendingActionCode)
            }
            .setNegativeButton(R.string.ok) { _, _ ->
                runPendingAction(pendingActionCode)
            }
            .create()
            .show()
    }

    companion object {

        /**
         * Pending-action codes passed through showTooManyPhotosDialog to runPendingAction.
         */
        private const val PENDING_ACTION_PHOTO_POP_UP = 1
        private const val PENDING_ACTION_DUPLICATE_PHOTO = 2

        /**
         * Request codes that onActivityResult uses to tell camera results from gallery results.
         */
        private const val TAKE_PHOTO_ANSWER_REQUEST = 1001
        private const val PICK_PHOTO_ANSWER_REQUEST = 1002

        private const val BUNDLE_KEY_SUBSEQUENT_REPORT_ID = "IS_REVIEW"

        /**
         * Return a new instance of photos report fragment.
         *
         * @return photos report fragment instance
         */
        val newInstance: ReportPhotosFragment
            get() = ReportPhotosFragment()

        /**
         * Return a new instance of photos report fragment with a loaded report id.
         *
         * @param reportId id of the report of this fragment
         * @return new photos report fragment instance
         */
        fun newInstanceForReport(
            reportId: String,
            subsequentReportId: String
        ): ReportPhotosFragment {
            val fragment = ReportPhotosFragment()
            val args = Bundle()
            args.putString("ReportId", reportId)
            // Read back in onCreate through the same key and passed to loadData.
            args.putString(BUNDLE_KEY_SUBSEQUENT_REPORT_ID, subsequentReportId)
            fragment.arguments = args
            return fragment
        }
    }
}
