/*
 * Shows a report's packing photos in a grid and passes user actions to PackingPhotosListViewModel.
 * onCreate gets the view model and loads the bundle arguments, but only on first creation.
 * onViewCreated hides the review views, builds the RecyclerView adapter and starts observing
 * LiveData, and onResume reloads the photos. Tapping a photo stores it as the selection and opens
 * PhotoOptionsDialog with this fragment as its target, so the dialog's choices come back through
 * the Listener methods. Picker results arrive in onActivityResult, are added through the view
 * model, and are then reported to the attached context if it implements PhotoSelectionListener.
 */
package com.evnolix.horusreport.features.reportdetails.packingphotos

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horusservices.horusreport.R
import com.evnolix.horusreport.ViewIds
import com.evnolix.horusreport.base.BaseFragment
import com.evnolix.horusreport.databinding.FragmentReportPhotosBinding
import com.evnolix.horusreport.dialogs.ConfirmationDialog
import com.evnolix.horusreport.dialogs.ReorderPhotoDialog
import com.evnolix.horusreport.features.reportdetails.photos.GridSpacingDecoration
import com.evnolix.horusreport.features.reportdetails.photos.PhotoAdapter
import com.evnolix.horusreport.features.reportdetails.photos.PhotoOptionsDialog
import com.evnolix.horusreport.models.PhotoType
import com.evnolix.horusreport.models.ReportPhotoViewModel

/**
 * Implements PhotoOptionsDialog.Listener because showPhotoOptionsDialog sets this fragment as the
 * dialog's target, and the dialog's choices (delete, reorder, edit, pick, capture, set default,
 * change type) arrive through these overrides.
 */
class PackingPhotosFragment : BaseFragment(), PhotoOptionsDialog.Listener {

    companion object {

        private const val BUNDLE_KEY_REPORT_ID = "ReportId"
        private const val BUNDLE_KEY_PACKING_NOTE_ID = "PackingNoteId"
        private const val BUNDLE_KEY_TYPE = "PhotoType"

        private const val PENDING_ACTION_PHOTO_POP_UP = 1

        /**
         * The type is stored as its string value and reaches loadData as a string. These arguments
         * are read only when onCreate runs without saved state.
         */
        fun newInstance(reportId: String?, packingNoteId: String?, type: PhotoType): PackingPhotosFragment {

            val args = Bundle().apply {
                putString(BUNDLE_KEY_REPORT_ID, reportId)
                putString(BUNDLE_KEY_PACKING_NOTE_ID, packingNoteId)
                putString(BUNDLE_KEY_TYPE, type.value)
            }
            return PackingPhotosFragment().apply { arguments = args }

        }
    }

    interface PhotoSelectionListener {
        fun showPackingPhoto(photoName: String, photoId: String)
    }

    /**
     * Lazy, so the context is read at first use, which is only the delete confirmation, after the
     * fragment is attached.
     */
    private val ezPhotoPickStorage: photo.picker.PhotoPickStorage by lazy { photo.picker.PhotoPickStorage(context) }

    /**
     * Assigned in onCreate. setAllowEdits checks isInitialized because it can be called before
     * that.
     */
    private lateinit var viewModel: PackingPhotosListViewModel

    /**
     * Stays null when the context does not implement PhotoSelectionListener, and every call
     * through it uses ?. so it is then skipped.
     */
    private var listener: PhotoSelectionListener? = null
    private var photoAdapter: PhotoAdapter? = null

    //region Activity and Fragment Lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PhotoSelectionListener) listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[PackingPhotosListViewModel::class.java]
        // With a non-null savedInstanceState, loadData is not called again.
        if (savedInstanceState == null) { loadArguments() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is local. Views are later looked up through requireView() with ViewIds.
        val binding = FragmentReportPhotosBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hideReviewSection also builds the adapter. The observers use photoAdapter?. so an
        // emission that came with no adapter would be dropped.
        hideReviewSection()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen refreshes both the count and the
        // list.
        viewModel.reloadReportPhotosCount()
        viewModel.loadPhotos()
    }
    //endregion

    private fun hideReviewSection() {
        requireView().findViewById<Group>(ViewIds.grReview).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tvSectionTitle).visibility = View.GONE
        setupRecyclerView()
    }

    /**
     * Both conditions must hold: 11 photos gives false, while 12 or more gives the value of
     * warningPhotosQuantity.
     */
    private fun isPhotoLimitReached(): Boolean {
        return viewModel.getPhotoCount() >= 12 && viewModel.warningPhotosQuantity
    }

    private fun loadArguments() {
        // Without arguments, loadData is never called.
        val args = this.arguments ?: return
        val reportId = args.getString(BUNDLE_KEY_REPORT_ID)
        val packingNoteId = args.getString(BUNDLE_KEY_PACKING_NOTE_ID)
        val photoType = args.getString(BUNDLE_KEY_TYPE)
        viewModel.loadData(reportId, packingNoteId, photoType)
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner so the observers end with the view. Null values are ignored.
        viewModel.photos.observe(viewLifecycleOwner) { value ->
            if (value != null) photoAdapter?.setPhotos(value, viewModel.hasValidLicense())
        }
        viewModel.reloadedPhotoIndex.observe(viewLifecycleOwner) { value ->
            if (value != null) photoAdapter?.refreshPhotoByIndex(value)
        }
    }

    private fun handlePendingAction(pendingAction: Int) {
        // Only the photo pop-up action exists. It reopens the options dialog for the current
        // selection, or with a null id if nothing is selected.
        if (pendingAction == PENDING_ACTION_PHOTO_POP_UP) {
            val selectedModel = viewModel.selectedPhoto
            showPhotoOptionsDialog(selectedModel?.id)
        }
    }

    private fun handlePickedPhotos(photos: List<String>) {
        if (photos.isNotEmpty()) {
            val getPackingNoteId = viewModel.addPhotos(photos)
            // The last name is passed to the listener, together with the id of that photo, which
            // addPhotos returns. An empty list adds nothing and notifies nobody.
            listener?.showPackingPhoto(photos.last(), getPackingNoteId)
        }
    }

    private fun checkLimitAndShowOptions(photoId: String?) {
        // The limit is checked only when photoId is null. An existing photo opens its options
        // directly. The warning does not block: both of its buttons go on to the options dialog.
        if (photoId == null && isPhotoLimitReached()) {
            showTooManyPhotosDialog(PENDING_ACTION_PHOTO_POP_UP)
        } else {
            showPhotoOptionsDialog(photoId)
        }
    }

    private fun setupRecyclerView() {
        val photoGlobalStorage = viewModel.internalStorage
        // Rotation goes straight to the view model. A click first records the photo as the
        // selection that later dialog actions act on.
        photoAdapter = PhotoAdapter(photoGlobalStorage, true).apply {
            setListener(object : PhotoAdapter.PhotoActionListener {
                override fun onRotate(photo: ReportPhotoViewModel) {
                    viewModel.rotatePhoto(photo)
                }

                override fun onItemClick(photo: ReportPhotoViewModel, index: Int) {
                    viewModel.selectedPhoto = photo
                    checkLimitAndShowOptions(photo.id)
                }
            })
        }

        val itemWidth = resources.getDimension(R.dimen.size_photo_item_max_width).toInt()
        // Integer division. For example, a 1080 px screen with 400 px items gives 2 columns and
        // spanCount 2, 1300 px gives 3, and 2000 px gives 5 columns but is capped to 3, so the
        // span is only ever 2 or 3.
        val numberOfColumns = getScreenWidth() / itemWidth
        val spanCount = if (numberOfColumns < 3) 2 else 3
        val layoutManager = GridLayoutManager(context, spanCount)
        requireView().findViewById<RecyclerView>(ViewIds.rvPhotos).apply {
            this.layoutManager = layoutManager
            adapter = photoAdapter
            // The decoration gets the same span count as the layout manager so spacing follows the
            // columns.
            addItemDecoration(GridSpacingDecoration(spanCount))
        }
    }

    //region Dialogs
    private fun showReorderDialog() {

        val photos = viewModel.photos.value
        // The highest index the dialog may offer: 5 photos gives 4, and a null list gives 0.
        val totalPhotos = (photos?.size ?: 1) - 1
        // With no selection, no dialog is shown.
        val photo = viewModel.selectedPhoto ?: return

        ReorderPhotoDialog
            .newInstance(photo.index, totalPhotos)
            .apply {
                listener = object : ReorderPhotoDialog.OnIndexSelectedListener {
                    override fun onIndexSelected(index: Int) {
                        viewModel.changePackingPhotoOrder(index)
                    }
                }
            }.show(childFragmentManager, "ReorderPhotoDialog")
    }

    private fun showDeleteConfirmation() {

        // The id is taken now, so confirming deletes the photo that was selected when the dialog
        // opened, even if the selection changes later.
        val photoId = viewModel.selectedPhoto?.id ?: return

        ConfirmationDialog()
            .apply {
                setTitle(this@PackingPhotosFragment.getString(R.string.delete_photo_question))
                setCallback(object : ConfirmationDialog.OnConfirmListener {
                    override fun onResult(confirmed: Boolean) {
                        if (confirmed) viewModel.deleteSelectedPackingPhoto(photoId, ezPhotoPickStorage)
                    }
                })
                setMessage(this@PackingPhotosFragment.getString(R.string.message_delete_additional_photo))
            }.show(childFragmentManager, null)
    }

    private fun showPhotoOptionsDialog(packingNoteId: String?) {

        // No type is passed for an empty or null id. Otherwise the view model's photoType is
        // passed only when canAddPhoto() is true.
        val photoType = if (packingNoteId.isNullOrEmpty()) null else
            if (viewModel.canAddPhoto()) viewModel.photoType else null

        // True only when an id is given and the view model's packingNoteId is null or empty. For
        // example, id "a" with packingNoteId null gives true, and a null id gives false.
        val packingNoteIsEmpy = if (packingNoteId.isNullOrEmpty()) false else viewModel.packingNoteId.isNullOrEmpty()
        // The first flag is true when the id is null or empty, the same test used for the two
        // values above.
        PhotoOptionsDialog.FACTORY.newInstance(packingNoteId.isNullOrEmpty(), false, true, packingNoteIsEmpy, photoType).apply {
            // Target set to this fragment with request code 1, and shown in the parent's fragment
            // manager.
            setTargetFragment(this@PackingPhotosFragment, 1)
            show(this@PackingPhotosFragment.parentFragmentManager, "PhotoOptionsDialog")
        }
    }

    private fun showTooManyPhotosDialog(pendingAction: Int) {
        // Both buttons carry on with the pending action. Only the positive one also calls
        // dismissWarning.
        AlertDialog.Builder(context)
            .setMessage(R.string.message_too_many_photos)
            .setPositiveButton(R.string.do_not_remind) { _, _ ->
                viewModel.dismissWarning()
                handlePendingAction(pendingAction)
            }
            .setNegativeButton(R.string.ok) { _, _ ->
                handlePendingAction(pendingAction)
            }
            .create().show()
    }
    //endregion

    //region Photo Options: Listener
    private fun launchPhotoPicker(source: photo.picker.model.PickSource) {
        val config = photo.picker.model.PhotoPickConfig().apply {
            this.source = source
            sampleSize = 1920
            maxSize = 300
            crop = true
            showTimestamp = true
            // Only gallery picks get deleteAfter set. Camera captures keep it false.
            deleteAfter = source == photo.picker.model.PickSource.GALLERY
            folderName = "DetailPhoto"
        }
        // A PhotoPickException only prints its stack trace. Nothing is shown to the user and no
        // result follows.
        try {
            photo.picker.PhotoIntentLauncher.startPhotoPicker(this, config)
        } catch (e: photo.picker.exception.PhotoPickException) {
            e.printStackTrace()
        }
    }

    override fun onDelete() = showDeleteConfirmation()
    override fun onReorder() = showReorderDialog()
    /**
     * Duplicating is a no-op in this screen.
     */
    override fun onDuplicate() = Unit
    override fun onEdit() {
        val photoName = viewModel.selectedPhoto?.name
        // Both the name and the id of the selection must be non-null; otherwise nothing is sent to
        // the listener.
        photoName?.let { name ->
            val id = viewModel.selectedPhoto?.id ?: return
            listener?.showPackingPhoto(name, id)
        }
    }

    fun setAllowEdits(allowEdits: Boolean) {
        // Before onCreate the call is dropped, not queued.
        if (this::viewModel.isInitialized) {
            viewModel.reloadPhotos(allowEdits)
        }
    }

    override fun onPickPhoto() = launchPhotoPicker(photo.picker.model.PickSource.GALLERY)
    override fun onCapturePhoto() = launchPhotoPicker(photo.picker.model.PickSource.CAMERA)
    override fun onSetDefault() {
        viewModel.setSelectedPhotoAsDefault()
        showSnackbar(R.string.set_cover_photo_success_message, true, -1)
    }

    override fun onChangeType(type: PhotoType) {
        viewModel.changeTypeOfSelectedPhoto(type)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored whatever the request code.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            // single picked photo
            9067 -> {
                if (data != null) {
                    val photoName = data.getStringExtra("PICKED_PHOTO_NAME")
                    photoName?.let { name ->
                        viewModel.savePhotoToGallery(name)
                        handlePickedPhotos(listOf(name))
                    }
                }
            }

            // several picked photos
            9068 -> {
                if (data != null) {
                    val photos = data.getStringArrayListExtra("PICKED_PHOTO_NAMES_KEY")
                    // A missing list does nothing, and an empty one is ignored by
                    // handlePickedPhotos.
                    photos?.let { handlePickedPhotos(it) }
                }
            }
        }
    }
    //endregion
}
