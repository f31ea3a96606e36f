/*
 * Shows a report's treatment photos in a grid and routes taps into a photo-options dialog, the
 * photo picker, and delete and reorder dialogs. The report id and photo type from newInstance
 * reach the view model once in onCreate. Each onResume reloads the count and the photos, which
 * come back through LiveData observers into the adapter. Tapping an item stores it as the view
 * model's selected photo, and the edit, reorder, delete, set-default and change-type callbacks
 * then act on that selection. Picker results arrive in onActivityResult, are imported through the
 * view model, and the names go to a host implementing PhotoSelectionListener.
 */
package com.evnolix.horusreport.features.reportdetails.treatmentphotos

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

class TreatmentPhotosListFragment : BaseFragment(), PhotoOptionsDialog.Listener {

    /**
     * Created on first access, which happens only when a confirmed delete passes it to the view
     * model.
     */
    private val ezPhotoPickStorage: photo.picker.PhotoPickStorage by lazy {
        photo.picker.PhotoPickStorage(context)
    }

    /**
     * Assigned in onCreate; setViewModelFlag checks isInitialized because it can be called before
     * that.
     */
    private lateinit var viewModel: TreatmentPhotosListViewModel

    /**
     * Null until setupRecyclerView runs, so the observers reach it through safe calls.
     */
    private var photoAdapter: PhotoAdapter? = null
    /**
     * Set only when the host context implements the interface; otherwise picked and edited photos
     * are reported to no one.
     */
    private var listener: PhotoSelectionListener? = null


    companion object {

        private const val BUNDLE_KEY_REPORT_ID = "ReportId"
        private const val BUNDLE_KEY_TYPE = "PhotoType"

        /**
         * Action code carried through the too-many-photos alert so the interrupted step resumes
         * after either button.
         */
        private const val PENDING_ACTION_PHOTO_POP_UP = 0X1

        /**
         * Stores the report id and the type's string value, which loadArguments reads back on
         * first creation.
         */
        fun newInstance(reportId: String?, type: PhotoType): TreatmentPhotosListFragment {
            val fragment = TreatmentPhotosListFragment()
            fragment.arguments = Bundle().apply {
                putString(BUNDLE_KEY_REPORT_ID, reportId)
                putString(BUNDLE_KEY_TYPE, type.value)
            }
            return fragment
        }
    }

    interface PhotoSelectionListener {
        fun onPhotoPicked(photoFileName: String, photoName: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is PhotoSelectionListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(TreatmentPhotosListViewModel::class.java)
        // A ViewModel scoped to this fragment survives configuration changes with its data, so
        // arguments are reloaded only on a fresh creation.
        if (savedInstanceState == null) {
            loadArguments()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The binding supplies only the root; views are later looked up by id through requireView.
        val binding = FragmentReportPhotosBinding.inflate(inflater, container, false)
        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Creates the adapter before the observers attach, so the first delivered photo list has
        // somewhere to go.
        setupViews()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the picker, so the count and grid reflect
        // newly imported photos.
        viewModel.reloadReportPhotosCount()
        viewModel.loadPhotos()

    }

    /***********************************************************************************
     * PhotoOptionsDialog.Listener implementation
     ***********************************************************************************/

    override fun onCapturePhoto() {
        launchPicker(photo.picker.model.PickSource.CAMERA)
    }

    override fun onPickPhoto() {
        launchPicker(photo.picker.model.PickSource.GALLERY)
    }

    override fun onChangeType(photoType: PhotoType) {
        viewModel.changeTypeOfSelectedPhoto(photoType)
    }

    override fun onDuplicate() {
    }

    override fun onSetDefault() {
        viewModel.setSelectedPhotoAsDefault()
        showSnackbar(R.string.set_cover_photo_success_message, true, -1)
    }

    override fun onEdit() {
        // Sends only when the selected photo has both a name and an id; the name goes in as
        // photoFileName and the id as photoName.
        viewModel.selectedPhoto?.name?.let { name ->
            viewModel.selectedPhoto?.id?.let { id ->
                listener?.onPhotoPicked(name, id)
            }
        }
    }

    override fun onReorder() {
        showReorderDialog()
    }

    override fun onDelete() {
        showDeleteDialog()
    }

    /***********************************************************************************
     * Custom methods
     ***********************************************************************************/

    private fun setupViews() {
        requireView().run {
            // Hides the review group and section title, which this screen does not use from the
            // shared layout.
            findViewById<Group>(ViewIds.grReview).visibility = View.GONE
            findViewById<TextView>(ViewIds.tvSectionTitle).visibility = View.GONE
        }

        setupRecyclerView()
    }


    private fun isPhotoLimitReached(): Boolean {
        // Reaching 12 blocks only while warningPhotosQuantity is true; with 12 photos and the flag
        // false this returns false and no alert appears.
        val photoLimitReached = viewModel.getPhotosCount() >= 12
        return photoLimitReached && viewModel.warningPhotosQuantity
    }

    private fun loadArguments() {
        arguments?.let {
            val reportId = it.getString(BUNDLE_KEY_REPORT_ID)
            val photoType = it.getString(BUNDLE_KEY_TYPE)

            viewModel.loadData(reportId, photoType)
        }
    }

    private fun observeViewModel() {
        // Null lists are skipped; each list is pushed together with the current licence state.
        viewModel.photos.observe(viewLifecycleOwner) {
            it?.let { photoList ->
                photoAdapter?.setPhotos(photoList, viewModel.isLicensed())
            }
        }

        // Rebinds just the one reloaded position instead of the whole grid.
        viewModel.reloadedPhotoIndex.observe(viewLifecycleOwner) {
            it?.let { index ->
                photoAdapter?.refreshPhotoByIndex(index)
            }
        }
    }

    private fun handlePendingAction(action: Int) {
        when (action) {
            PENDING_ACTION_PHOTO_POP_UP -> {
                val selectedPhotoId = viewModel.selectedPhoto?.id
                showPhotoOptionsDialog(selectedPhotoId)
            }
        }
    }

    private fun onPhotosPicked(photoList: MutableList<String>) {
        // An empty list does nothing, so no import or listener call happens.
        if (!photoList.isNullOrEmpty()) {
            val photoName = viewModel.importPhotos(photoList)
            // Names are joined with ", " for the file-name argument, so ["a.jpg", "b.jpg"] becomes
            // "a.jpg, b.jpg", paired with the name importPhotos returns.
            listener?.onPhotoPicked(photoList.joinToString(), photoName)
        }
    }

    private fun setupRecyclerView() {
        photoAdapter = PhotoAdapter(viewModel.internalStorage, true).apply {
            setListener(object : PhotoAdapter.PhotoActionListener {
                override fun onItemClick(photo: ReportPhotoViewModel, position: Int) {
                    // Stored before the dialog opens so every later option callback acts on this
                    // photo.
                    viewModel.selectedPhoto = photo
                    onPhotoOptionsRequested(photo.id)
                }

                override fun onRotate(photo: ReportPhotoViewModel) {
                    viewModel.rotatePhoto(photo)
                }
            })
        }


        // Integer division of screen width by the item width picks the columns: 1080 / 400 gives 2
        // and 2 spans, while 1440 / 400 gives 3, and wider screens still stop at 3.
        val rvMinItemWidth = resources.getDimension(R.dimen.size_photo_item_max_width).toInt( )
        val columnsCount = getScreenWidth() / rvMinItemWidth
        val spanCount = if (columnsCount < 3) 2 else 3
        val layoutManager = GridLayoutManager(context, spanCount )

        requireView().run {
            findViewById<RecyclerView>(ViewIds.rvPhotos).apply {
                this.layoutManager = layoutManager
                adapter = photoAdapter
                addItemDecoration(GridSpacingDecoration(spanCount))
            }
        }

    }

    private fun showReorderDialog() {
        // Falls back to 1 when no list is loaded, so the reorder range ends at size minus one;
        // with 5 photos the top index is 4.
        val maxIndex = viewModel.photos.value?.size ?: 1
        viewModel.selectedPhoto?.let {
            val dialog = ReorderPhotoDialog.newInstance(it.index, maxIndex - 1)
            dialog.listener = object : ReorderPhotoDialog.OnIndexSelectedListener {
                override fun onIndexSelected(originalIndex: Int) {
                    viewModel.changeTreatmentPhotoOrder(originalIndex)
                }
            }
            dialog.show(parentFragmentManager, "ReorderPhotoDialog")
        }
    }

    private fun showDeleteDialog() {
        // Needs a selected photo with a non-null id; otherwise no dialog is shown.
        viewModel.selectedPhoto?.let { selected ->
            selected.id?.let { reportPhotoId ->
                val dialog = ConfirmationDialog()
                dialog.setTitle(getString(R.string.delete_photo_question))
                dialog.setCallback(object : ConfirmationDialog.OnConfirmListener {
                    override fun onResult(success: Boolean) {
                        if (success) {
                            // Deletes only after confirmation, using the id captured when the
                            // dialog opened rather than the selection at confirm time.
                            viewModel.deleteSelectedTreatmentPhoto(reportPhotoId, ezPhotoPickStorage)
                        }
                    }
                })
                dialog.setMessage(getString(R.string.message_delete_additional_photo))
                dialog.show(parentFragmentManager, null)
            }
        }
    }

    private fun onPhotoOptionsRequested(photoId: String?) {
        when {
            // The alert appears only for an item with no id while the limit is reached; existing
            // photos always go straight to the dialog.
            photoId == null && isPhotoLimitReached() -> {
                showTooManyPhotosAlert(PENDING_ACTION_PHOTO_POP_UP)
            }
            else -> {
                showPhotoOptionsDialog(photoId)
            }
        }
    }

    private fun showPhotoOptionsDialog(photoId: String?) {
        // A null or empty id counts as the empty state, and duplicate is offered only for an
        // existing photo.
        val emptyState = photoId.isNullOrEmpty()
        // Gallery picking is never offered here, while camera capture always is.
        val allowPickPhotos = false
        val allowCapture = true
        val allowDuplicate = !emptyState
        // No default type is passed for the empty state or when canAddPhoto is false.
        val defaultPhotoType = if (emptyState || !viewModel.canAddPhoto()) null else viewModel.photoType

        PhotoOptionsDialog.FACTORY.newInstance(
            emptyState,
            allowPickPhotos,
            allowCapture,
            allowDuplicate,
            defaultPhotoType
        ).apply {
            // Gives the dialog this fragment as its target, so it can call the Listener methods
            // here.
            setTargetFragment(this@TreatmentPhotosListFragment, 1)
        }.show(requireFragmentManager(), "PhotoOptionsDialog")
    }

    private fun showTooManyPhotosAlert(pendingAction: Int) {
        AlertDialog.Builder(context).run {
            setMessage(R.string.message_too_many_photos)
            // Both buttons resume the pending action; only this one also acknowledges the warning
            // in the view model.
            setPositiveButton(R.string.do_not_remind) { _, _ ->
                viewModel.acknowledgeWarning()
                handlePendingAction(pendingAction)
            }
            setNegativeButton(R.string.ok) { _, _ ->
                handlePendingAction(pendingAction)
            }
            create()
        }.show()
    }

    private fun launchPicker(source: photo.picker.model.PickSource) {
        val config = photo.picker.model.PhotoPickConfig()
        config.source = source
        config.sampleSize = 1920
        config.maxSize = 300
        config.crop = true
        config.showTimestamp=true
        // Gallery picks set deleteAfter and camera picks do not; a launch failure is only printed
        // and nothing else happens.
        config.deleteAfter=source == photo.picker.model.PickSource.GALLERY
        config.folderName="DetailPhoto"
        try {
            photo.picker.PhotoIntentLauncher.startPhotoPicker(this, config)
        } catch (e: photo.picker.exception.PhotoPickException) {
            e.printStackTrace()
        }
    }

    /**
     * Forwards to reloadPhotos only after onCreate has assigned the view model; earlier calls are
     * dropped.
     */
    fun setViewModelFlag(bValue:Boolean) {
        if (::viewModel.isInitialized)
            viewModel.reloadPhotos(bValue)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode != Activity.RESULT_OK)
            return
        when (requestCode) {
            // This request code returns one name under PICKED_PHOTO_NAME, which is saved to the
            // gallery and then imported as a one-element list.
            9067 -> {
                data?.let {
                    val photoName = it.getStringExtra("PICKED_PHOTO_NAME")
                    photoName?.let {
                        viewModel.savePhotoToGallery(it)
                        onPhotosPicked(mutableListOf(it))
                    }
                }
            }
            // This request code returns several names, which are imported without the gallery
            // save.
            9068 -> {
                data?.let {
                    val photosSelected = it.getStringArrayListExtra("PICKED_PHOTO_NAMES_KEY")
                    photosSelected?.let {
                        onPhotosPicked(it)
                    }
                }
            }
        }
    }

}
