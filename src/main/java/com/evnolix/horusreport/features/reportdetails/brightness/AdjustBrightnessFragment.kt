/*
 * Shows one or more report photos with brightness and saturation seek bars, a legend field and a
 * crop overlay, and hands the results to a host that implements Listener. onCreate obtains the
 * fragment-scoped PhotoEditViewModel and, on first creation only, passes it the photo source from
 * the arguments; onViewCreated then sets up the seek bars, the click and text listeners and the
 * LiveData observers, in that order. Seek bar changes rebuild a ColorMatrix filter on ivPhoto and
 * store the brightness and saturation in the view model. Saving either updates the legend and
 * calls onAdjustFinished (edit mode) or restarts the view model's photo queue; notification 11
 * from the view model then sends the new photo names and the legend to onPhotosUpdated.
 */
package com.evnolix.horusreport.features.reportdetails.brightness

import android.content.Context
import android.content.DialogInterface
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.horusservices.horusreport.R
import com.evnolix.horusreport.base.BaseFragment
import com.evnolix.horusreport.databinding.FragmentAdjustBrightnessBinding
import com.evnolix.horusreport.models.ReportPhoto

import app.util.ReportFileNames

/**
 * Fragment responsible to adjust the brightness of the photo taken by the user when
 * creating a new report.
 */
class AdjustBrightnessFragment : BaseFragment() {

    /**
     * Resolved in onAttach and may stay null; every call on it uses a safe call, so a missing host
     * just drops the events.
     */
    private var listener: Listener? = null
    private lateinit var binding: FragmentAdjustBrightnessBinding
    private lateinit var viewModel: PhotoEditViewModel

    /**
     * Shared by both seek bars, so any progress change on either one recomputes the whole filter
     * from the current positions of both.
     */
    private val onSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            applyAdjustments()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    fun getListener() = listener

    /**
     * Crops the image and hands the cropped bitmap to the view model.
     */
    private fun startCropping() {
        // The progress bar stays visible until the crop callback below hides it.
        binding.pbSavingCrop.visibility = View.VISIBLE
        // Registered before the async request is started so the cropped result is received; the
        // result bitmap goes to the view model and the crop overlay is closed.
        binding.ivCrop.setOnCropImageCompleteListener { view, result ->
            val bitmap = result.bitmap
            viewModel.saveEditedBitmap(bitmap)
            binding.pbSavingCrop.visibility = View.GONE
            binding.grCrop.visibility = View.GONE
        }
        binding.ivCrop.getCroppedImageAsync()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Takes the first of the context, parentFragment or targetFragment that implements Listener. If none does, the
        // previous listener is kept.
        listener = when {
            context is Listener -> context
            parentFragment is Listener -> parentFragment as Listener
            targetFragment is Listener -> targetFragment as Listener
            else -> listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the view model outlives configuration changes together with
        // the fragment.
        viewModel = ViewModelProvider(this).get(PhotoEditViewModel::class.java)

        readArguments(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentAdjustBrightnessBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        // Needed so LiveData bound in the layout follows the view lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Seek bars are set before their listener is attached, so these initial positions do not
        // call applyAdjustments.
        initSeekBars()

        setListeners()

        observeViewModel()
    }

    /**
     * Hide the keyboard
     */
    private fun hideKeyboard() {
        ReportFileNames.hideKeyboard(activity)
    }

    /**
     * Sets the ranges and the initial positions of the brightness and saturation seek bars.
     */
    private fun initSeekBars() {
        // Range 0..510 with the default 255 in the middle; applyAdjustments subtracts 255, giving
        // an offset from -255 to +255.
        binding.sbBrightness.max = BRIGHTNESS_MAX_VALUE
        binding.sbBrightness.progress = BRIGHTNESS_DEFAULT_VALUE

        // Range 0..20 starting at 10; applyAdjustments divides by 10, so 10 maps to saturation 1.0
        // (unchanged), 0 to grayscale and 20 to 2.0.
        val saturationMax = 20
        binding.sbSaturation.max = saturationMax
        binding.sbSaturation.progress = saturationMax / 2
    }

    /**
     * Observes the data exposed by the view model.
     */
    private fun observeViewModel() {
        // The legend is copied into etNote, which fires afterTextChanged and so also runs the
        // 180-character check.
        viewModel.photo.observe(viewLifecycleOwner, Observer<ReportPhoto> { photo ->
            if (photo != null) {
                showPhotoBitmap()
                binding.etNote.setText(photo.legend)
            }
        })

        viewModel.loadPhotoError.observe(viewLifecycleOwner, Observer<Boolean> { error ->
            if (error == true) {
                val view = binding.rootLayout
                Snackbar.make(view, R.string.error_open_image, Snackbar.LENGTH_LONG).show()
            }
        })

        // Angles that are not multiples of 180 are shifted by 180 before use, for example 90
        // becomes 270, while 0 and 180 pass through unchanged; both containers get the same angle.
        viewModel.customRotation.observe(viewLifecycleOwner, Observer<Int> { rotation ->
            if (rotation != null) {
                var rotationSafe = rotation
                if (rotationSafe % 180 != 0) {
                    rotationSafe += 180
                }

                // Assigning only when the angle differs avoids re-setting an angle that is already
                // in place.
                if (binding.vPhotosContainer.angle != rotationSafe) {
                    binding.vPhotosContainer.angle = rotationSafe
                }

                if (binding.vCropContainer.angle != rotationSafe) {
                    binding.vCropContainer.angle = rotationSafe
                }
            }
        })

        // Only id 11 is handled; it forwards the view model's new photo names together with the
        // legend currently typed in etNote.
        viewModel.notification.observe(viewLifecycleOwner, Observer<Int> { notificationId ->
            if (notificationId != null && notificationId == 11) {
                val listener = getListener()
                listener?.onPhotosUpdated(viewModel.newPhotoNames,
                        binding.etNote.text.toString())
            }
        })

        // The same URI goes to both the preview and the crop view, so cropping works on the image
        // being shown.
        viewModel.displayedPhotoUri.observe(viewLifecycleOwner, Observer<Uri?> { uri ->
            if (uri != null) {
                Glide.with(binding.ivPhoto).load(uri).dontAnimate().into(binding.ivPhoto)
                binding.ivCrop.setImageUriAsync(uri)
            }
        })
    }

    /**
     * Text over 180 characters is cut to its first 180 and a dialog is shown, for example 200
     * characters become 180. The setText call fires afterTextChanged again, but the shortened text
     * passes the check, so it does not loop. Nothing happens when the fragment has no context.
     */
    private fun enforceLegendLimit(text: String) {
        val context = context

        if (context != null && text.length > 180) {
            binding.etNote.setText(text.subSequence(0, 180))

            val builder = AlertDialog.Builder(context).apply {
                setMessage(R.string.message_legend_exceed_limitation)
                setPositiveButton(R.string.ok, DismissClickListener)
            }
            builder.create().show()
        }
    }

    /**
     * editMode true saves the legend of an existing photo; false or a null value takes the capture
     * path.
     */
    private fun onSaveClicked() {
        hideKeyboard()
        if (viewModel.editMode.value == true) {
            saveEditedPhoto()
        } else {
            storePhoto()
        }
    }

    private fun rotatePhoto() {
        viewModel.rotatePhoto()
    }

    /**
     * This Methods Shows a snackbar message and restart the photo queue
     */
    private fun storePhoto() {
        // The snackbar is only shown while the view exists, with a 2000 ms duration; the queue
        // restart runs either way.
        val view = view
        if (view != null) {
            val snackbar = Snackbar.make(view, R.string.store_photo_message, 2000)
            snackbar.setBackgroundTint(ContextCompat.getColor(
                    view.context,
                    R.color.colorPrimary))
            snackbar.show()
        }

        viewModel.restartPhotoQueue()
    }

    private fun setListeners() {
        binding.sbBrightness.setOnSeekBarChangeListener(onSeekBarChangeListener)
        binding.sbSaturation.setOnSeekBarChangeListener(onSeekBarChangeListener)

        binding.ivHeaderBackground.setOnClickListener { rotatePhoto() }
        // The title acts as the save button.
        binding.tvTitle.setOnClickListener { onSaveClicked() }

        binding.btnClose.setOnClickListener {
            val activity = activity
            activity?.onBackPressed()
        }

        binding.ivHeaderBackground.setOnClickListener { rotatePhoto() }

        binding.etNote.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int,
                                       count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Receives the full current text after each edit.
                enforceLegendLimit(editable.toString())
            }
        })

        // The logo opens the crop overlay, whose validate button crops and whose cancel button
        // just hides it.
        binding.ivLogo.setOnClickListener { showCropView() }

        binding.btnValidateCrop.setOnClickListener { startCropping() }

        binding.btnCancelCrop.setOnClickListener { binding.grCrop.visibility = View.GONE }

        //Avoid press the bottom view
        binding.root.setOnClickListener(NoOpClickListener)
    }

    private fun showCropView() {
        binding.grCrop.visibility = View.VISIBLE
    }

    private fun showPhotoBitmap() {
        // When the view model has no bitmap, ivPhoto keeps whatever it already shows.
        val bitmap = viewModel.getPhotoBitmap()
        if (bitmap != null) {
            binding.ivPhoto.setImageBitmap(bitmap)
        }
    }

    /**
     * Method to parse the progress of brightness seekBar into a integer value and save in class
     * viewModel.currentBrightness.
     */
    private fun applyAdjustments() {
        // Offset around the neutral position, for example progress 300 gives +45 and progress 0
        // gives -255, added to each colour channel below.
        val progress = binding.sbBrightness.progress - BRIGHTNESS_DEFAULT_VALUE
        viewModel.setCurrentBrightness(progress)
        val value = progress.toFloat()
        val saturationContrast = ColorMatrix()
        viewModel.saturation = binding.sbSaturation.progress.toFloat() / 10 //1 is Normal
        saturationContrast.setSaturation(viewModel.saturation)
        val contrastBrightness = ColorMatrix()
        // Identity matrix with the brightness offset in the translation column of the red, green
        // and blue rows; alpha is left unchanged.
        contrastBrightness.set(floatArrayOf(
                //@formatter:off
                1f, 0f, 0f, 0f, value,
                0f, 1f, 0f, 0f, value,
                0f, 0f, 1f, 0f, value,
                0f, 0f, 0f, 1f, 0f))

        // preConcat makes the result brightness × saturation, so each pixel has its saturation
        // changed first and the brightness offset added afterwards.
        contrastBrightness.preConcat(saturationContrast)
        binding.ivPhoto.colorFilter = ColorMatrixColorFilter(contrastBrightness)
    }

    private fun readArguments(savedInstanceState: Bundle?) {
        // Without arguments the view model never receives a photo source.
        val arguments = arguments ?: return

        // The source is set only on first creation; on recreation it is not passed to the view
        // model again here.
        if (savedInstanceState == null) {
            // Missing values fall back to false for the flags and an empty list for the URIs;
            // photoId and reportId can be null, for example photoId in capture instances.
            arguments.getBoolean(BUNDLE_KEY_IS_EDIT_MODE, false)
                    .also { isEditMode ->
                        arguments.getString(BUNDLE_KEY_PHOTO_ID)
                                .also { photoId ->
                                    (arguments.getParcelableArrayList<Uri>(BUNDLE_KEY_PHOTO_URIS)
                                            ?: ArrayList())
                                            .also { photoUris ->
                                                arguments.getBoolean(BUNDLE_KEY_IS_CAPTURED)
                                                        .also { isCaptured ->
                                                            arguments.getString(BUNDLE_KEY_REPORT_ID)
                                                                    .also { reportId ->
                                                                        //Set the properties of the view model using the data read.
                                                                        viewModel.setPhotoSource(reportId, isEditMode, photoId, photoUris,
                                                                                isCaptured)
                                                                    }
                                                        }

                                            }
                                }
                    }
        }
    }

    /**
     * Saves the legend of the edited photo and notifies the listener.
     */
    private fun saveEditedPhoto() {
        hideKeyboard()

        //Update the photo legend
        viewModel.updatePhotoLegend(binding.etNote.text.toString())

        // This path does not call onPhotosUpdated; that only comes from notification 11.
        listener?.onAdjustFinished()
    }

    /**
     * Host callbacks: onPhotosUpdated for the capture flow and onAdjustFinished for editing an
     * existing photo.
     */
    interface Listener {
        fun onPhotosUpdated(photoUris: List<String>, legend: String)
        fun onAdjustFinished()
    }

    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // Assumes the dialog passed in is never null.
            dialog!!.dismiss()
        }

    }

    companion object {
        /**
         * The neutral brightness value (no brightness added or removed)
         */
        private const val BRIGHTNESS_DEFAULT_VALUE = 255

        /**
         * The maximum brightness allowed value
         */
        private const val BRIGHTNESS_MAX_VALUE = BRIGHTNESS_DEFAULT_VALUE * 2

        /**
         * Keys shared by the two factories and readArguments, so they must match on both sides.
         */
        private const val BUNDLE_KEY_IS_EDIT_MODE = "IsEditMode"
        private const val BUNDLE_KEY_PHOTO_ID = "PhotoId"
        private const val BUNDLE_KEY_PHOTO_URIS = "PhotoUri"
        private const val BUNDLE_KEY_IS_CAPTURED = "IsCaptured"
        private const val BUNDLE_KEY_REPORT_ID = "ReportId"


        /**
         * Method that create a new instance of this fragment
         *
         * @param photoUris     Pass the Uris(paths) of the photos that will be edited.
         * @param reportId      Pass the report id associated with this fragment.
         * @param isFromCapture Indicate if the photo was captured with the device camera.
         */
        fun newInstanceForCapture(photoUris: ArrayList<Uri>, reportId: String, isFromCapture: Boolean): AdjustBrightnessFragment {
            // The capture factory puts no photo id, so readArguments passes a null photoId.
            return AdjustBrightnessFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(BUNDLE_KEY_PHOTO_URIS, photoUris)
                    putString(BUNDLE_KEY_REPORT_ID, reportId)
                    putBoolean(BUNDLE_KEY_IS_CAPTURED, isFromCapture)
                    putBoolean(BUNDLE_KEY_IS_EDIT_MODE, false)
                }
            }
        }

        /**
         * Method that create a new instance of this fragment for edit a existing photo.
         *
         * @param photoId  The ID of the photo that will be edited.
         * @param reportId The ID of the report associated with the photo.
         */
        fun newInstanceForEdit(photoId: String, reportId: String): AdjustBrightnessFragment {
            // The edit factory puts no URIs or capture flag, so readArguments falls back to an
            // empty list and false.
            return AdjustBrightnessFragment().apply {
                val args = Bundle()
                args.putString(BUNDLE_KEY_PHOTO_ID, photoId)
                args.putString(BUNDLE_KEY_REPORT_ID, reportId)
                args.putBoolean(BUNDLE_KEY_IS_EDIT_MODE, true)
                arguments = args
            }
        }
    }

    /**
     * Consumes clicks on the root so they do not reach views lying beneath this fragment.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            //Do Nothing.
        }
    }
}
