/*
 * Shows one treatment photo for editing: a comment field limited in characters and lines, a rotate
 * button that turns in 90° steps, and a crop overlay. `newInstance` puts the photo's file name and
 * id in the arguments; `onCreate` reads them and loads the stored comment and orientation from the
 * repository. `onViewCreated` binds controls and loads the file kept by `PhotoStorage` under
 * "DetailPhoto" plus photoName. Cropping overwrites that file immediately, while rotation is
 * written only when done is pressed. On done, the repository record is updated, the host activity
 * is notified and the screen goes back.
 */
package com.evnolix.horusreport.features.reportdetails.treatmentphotos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.horusservices.horusreport.R;
import com.evnolix.horusreport.base.ReportFragment;
import com.evnolix.horusreport.databinding.PhotoDetailBindingBase;
import com.evnolix.horusreport.models.TreatmentPhoto;
import com.evnolix.horusreport.storage.PhotoStorage;
import com.evnolix.horusreport.storage.ReportRepository;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.UUID;

import icepick.Icepick;
import icepick.State;

/**
 * Use the {@link TreatmentPhotoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TreatmentPhotoFragment extends ReportFragment {
    /**
     * Assigned in `onAttach` only if the host Context implements `PhotoSaveListener`; called after
     * cropping and when done is pressed.
     */
    PhotoSaveListener listener;

    /**
     * Resolves and writes the photo file; all access uses folder "DetailPhoto" and photoName.
     */
    PhotoStorage fileManager;

    ReportRepository photoRepository;

    /**
     * Created in `onCreateView`; every handler touches it, so handlers are valid only after the
     * view is created.
     */
    PhotoDetailBindingBase binding;

    /**
     * Icepick restores these in `onCreate`, but `readArguments` then overwrites photoName, photoId
     * and comment whenever arguments exist, leaving angle as the value carried over.
     */
    @State
    String photoName, photoId, comment;

    @State
    float angle = 0;
    /**
     * Not in saved state. It is set from the stored record, then from each Glide load, flipped by
     * rotate and recomputed from the rotated bitmap when saving.
     */
    boolean portrait = false;

    private void onCropClicked(View v) {
        startCrop();
    }

    /**
     * The progress indicator remains visible until `onCropComplete` runs, whatever its result.
     */
    private void startCrop() {
        binding.savingProgress.setVisibility(View.VISIBLE);
        binding.cropImageView.setOnCropImageCompleteListener(TreatmentPhotoFragment.this::onCropComplete);
        binding.cropImageView.getCroppedImageAsync();
    }

    /**
     * Keys must match `newInstance`. The comment and portrait flag come from the repository record
     * found by photoId.
     */
    private void readArguments(Bundle arguments) {
        photoName = arguments.getString("ImageNameKey");
        photoId = arguments.getString("treatmentPhotoId");
        final TreatmentPhoto photo = photoRepository.findTreatmentPhoto(photoId);
        portrait = photo.isPortraitInPdf();
        comment = photo.getComment();
    }

    private void setTitle() {
        binding.titleView.setText(R.string.treatment_photo);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the `@State` fields through the Icepick injector for this class.
        Icepick.saveInstanceState(this, outState);
    }
    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Controls get their listeners before `displayExisting` sets the comment and loads the
        // image.
        setTitle();

        bindListeners();

        displayExisting();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof PhotoSaveListener) {
            this.listener = (PhotoSaveListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restoring first means arguments read afterwards take precedence over restored values.
        Icepick.restoreInstanceState(this, savedInstanceState);

        new photo.picker.PhotoPickStorage(getContext());
        photoRepository = new ReportRepository();
        fileManager = new PhotoStorage(getContext());

        if (getArguments() != null) {
            readArguments(getArguments());
        }

        setHasOptionsMenu(true);
        // Keeps this instance and its fields when the activity is recreated.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the root view.
        binding = PhotoDetailBindingBase.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        if (getActivity() != null) {
            // Dismisses the soft keyboard opened for the comment field when leaving the
            // foreground.
            app.util.ReportFileNames.hideKeyboard(getActivity());
        }
        super.onPause();
    }

    private void bindListeners() {
        // Every edit of the comment is checked by `limitComment`.
        binding.commentField.setListener(this::limitComment);
        binding.doneButton.setOnClickListener(this::onSaveClicked);
        binding.rotateButton.setOnClickListener(this::onRotateClicked);

        // Consumes clicks so they do not fall through to the views below.
        binding.rootLayout.setOnClickListener((v) -> {
        });

        // These controls only show, hide or start the crop; the file changes when the crop result
        // arrives.
        binding.cropButton.setOnClickListener(this::showOverlay);
        binding.validateCropButton.setOnClickListener(this::onCropClicked);
        binding.cancelCropButton.setOnClickListener(this::hideOverlay);
    }

    /**
     * Returns true once a third newline is found, meaning the text spans at least four lines. For
     * example, "x\ny" has one newline and gives false; empty text gives false.
     */
    private boolean exceedsLineLimit(String text) {
        int lineCount = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                lineCount++;
            }
            if (lineCount >= 3) {
                return true;
            }
        }
        return false;
    }

    private void onCropComplete(CropImageView cropImageView, CropImageView.CropResult result) {
        // A missing bitmap only hides the progress indicator; the crop overlay stays visible.
        if (result.getBitmap() == null) {
            binding.savingProgress.setVisibility(View.GONE);
            return;
        }

        // Writes over the file that `loadImage` reads, replacing the uncropped image.
        fileManager.saveBitmap(result.getBitmap(), "DetailPhoto", photoName, Bitmap.CompressFormat.JPEG);

        binding.savingProgress.setVisibility(View.GONE);
        binding.cropGroup.setVisibility(View.GONE);

        // A completed crop is always reported as a changed photo.
        listener.onTreatmentPhotoSaved(true);

        // Refreshes the preview and crop view from the new file.
        loadImage();
    }
    /**
     * Runs on every change of the comment field. It rewrites the text to its first 180 characters
     * when the text is longer than 180 characters, and cuts off the line past the third.
     */
    private void limitComment(String value) {
        if (value.length() > 180 || exceedsLineLimit(value)) {
            // With too many lines, the text is cut before the last newline, so "1\n2\n3\n4"
            // becomes "1\n2\n3". Otherwise it is cut at 180, and `Math.min` also keeps the line
            // cut at 180 or less.
            int end = exceedsLineLimit(value) ? value.lastIndexOf('\n') : 180;
            binding.commentField.setText(value.subSequence(0, Math.min(end, 180)).toString());
        }
    }

    private void onSaveClicked(View v) {
        saveAndClose();
    }

    private void onRotateClicked(View v) {
        rotatePhoto();
    }

    private void showOverlay(View v) {
        binding.cropGroup.setVisibility(View.VISIBLE);
    }

    private void hideOverlay(View v) {
        binding.cropGroup.setVisibility(View.GONE);
    }

    private void displayExisting() {
        // Shows empty text when there is no stored comment.
        binding.commentField.setText(comment == null ? "" : comment);
        // Applies any rotation restored from saved state to the preview.
        binding.photoView.setRotation(angle);
        loadImage();
    }

    private void loadImage() {
        // The same location the crop and save steps write to.
        String path = fileManager.buildPath("DetailPhoto", photoName);

        if (getContext() != null) {
            // A random signature keeps Glide from showing a cached, outdated version of the file.
            Glide.with(getContext())
                    .load(path)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady( Drawable resource, Object model,  Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Orientation comes from the drawable's own size, without the view
                            // rotation. Returning false lets Glide set the image into `photoView`
                            // itself.
                            portrait = resource.getIntrinsicHeight() > resource.getIntrinsicWidth();
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed( GlideException e, Object model,  Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .signature(new ObjectKey(UUID.randomUUID().toString()))
                    .into(binding.photoView);

        }
        // Loaded even without a Context, so the crop view always holds the current file.
        binding.cropImageView.setImageUriAsync(Uri.fromFile(new File(path)));
    }

    @Override
    public void saveReportData() {

    }

    /**
     * Writes the argument keys that `readArguments` reads.
     */
    public static TreatmentPhotoFragment newInstance(String reportId, String photoName, String photoId) {
        Bundle args = new Bundle();
        args.putString("ReportId", reportId);
        args.putString("ImageNameKey", photoName);
        args.putString("treatmentPhotoId", photoId);

        TreatmentPhotoFragment fragment = new TreatmentPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Steps through 0, 90, 180 and 270, then back to 0. Comparing the float exactly works because
     * these multiples of 90 are exact.
     */
    private void rotatePhoto() {
        angle += 90f;
        if (angle == 360f) {
            angle = 0f;
        }

        // A quarter turn swaps width and height, so the orientation flag flips.
        portrait = !portrait;
        // Only the preview rotates; the stored file is rotated in `savePhotoFile`.
        binding.photoView.setRotation(angle);
    }

    private void saveAndClose() {
        // Runs first so the repository already holds the new data when the host is told.
        savePhotoFile();

        // True only if a rotation was written; a comment-only change passes false.
        listener.onTreatmentPhotoSaved(angle != 0);


        if (getActivity() != null) {
            // Closes this screen through the activity's back handling.
            getActivity().onBackPressed();
        }
    }

    private void savePhotoFile() {
        String imagePath = "";
        // An unrotated photo keeps its file, and imagePath stays empty.
        if (angle != 0) {
            Bitmap decodedFile = BitmapFactory.decodeFile(fileManager.buildPath("DetailPhoto", photoName));
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            // Creates a filtered copy rotated by angle; for 90 or 270 degrees its width and height
            // are swapped.
            Bitmap rotated = Bitmap.createBitmap(decodedFile, 0, 0, decodedFile.getWidth(), decodedFile.getHeight(), matrix, true);
            // Replaces the original file under the same name.
            fileManager.saveBitmap(rotated, "DetailPhoto", photoName, Bitmap.CompressFormat.JPEG);

            portrait = rotated.getHeight() > rotated.getWidth();
            // A fresh random value is given to the repository each time the rotated file is
            // written.
            imagePath = UUID.randomUUID().toString();
        }

        // The field's current text becomes the stored comment.
        comment = binding.commentField.getText();

        // Writes comment, orientation and imagePath to the record for photoId.
        photoRepository.updateTreatmentPhoto(photoId, comment, portrait, imagePath);
    }

    /**
     * The host activity implements this; photoChanged is true after a crop, or on done if a
     * rotation was applied.
     */
    public interface PhotoSaveListener {
        void onTreatmentPhotoSaved(boolean photoChanged);
    }
}
