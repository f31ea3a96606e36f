/*
 * Shows one detail photo with a comment field, lets the user rotate it in 90-degree steps and crop
 * it, and writes the result back when done. onCreate restores saved fields, builds the repository
 * and photo storage, then reads the photo name and id from the arguments and the comment from the
 * repository. onViewCreated then fills the views and binds the listeners. Rotation is only applied
 * to the view until saveEdits rewrites the JPEG file, while a crop rewrites the file at once in
 * onCropComplete. The host activity must implement OnDetailPhotoSavedListener, which is told
 * whether the image changed.
 */
package com.evnolix.horusreport.features.reportdetails.detailphotos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.base.ReportFragment;
import com.evnolix.horusreport.databinding.PhotoDetailBindingBase;
import com.evnolix.horusreport.storage.PhotoStorage;
import com.evnolix.horusreport.storage.ReportRepository;
import com.theartofdev.edmodo.cropper.CropImageView;
import photo.picker.PhotoPickStorage;
import app.util.ReportFileNames;

import java.io.File;
import java.util.Objects;
import java.util.UUID;

/**
 * Fragment to display the image in a view
 */
public class DetailPhotoFragment extends ReportFragment {
    private static final String ID_KEY = "ReportId";
    private static final String ALLOW_ROTATION = "AllowPhotoRotation";
    private static final String DETAIL_PHOTO_ID = "DetailPhotoId";
    public static final String IMAGE_NAME_KEY = "ImageNameKey";
    private static final int MAX_COMMENT_LENGTH = 180;

    /**
     * photoName, photoId, comment and angle are package-private so DetailPhotoFragment$$Icepick
     * can save and restore them across recreation.
     */
    String photoName;

    String photoId;

    String comment;

    /**
     * Rotation in degrees, kept to 0, 90, 180 or 270 by rotatePhoto; a non-zero value means the
     * file still has to be rotated on save.
     */
    float angle = 0f;

    PhotoDetailBindingBase binding;
    OnDetailPhotoSavedListener photoListener;
    PhotoStorage photoStorage;
    ReportRepository reportDatabase;
    /**
     * Comes from the ALLOW_ROTATION argument and only controls whether the rotate button is shown.
     */
    boolean allowRotation = false;

    /**
     * Shows the progress bar and registers onCropComplete before asking for the crop, so the
     * asynchronous result has a receiver.
     */
    private void startCrop() {
        binding.savingProgress.setVisibility(View.VISIBLE);
        binding.cropImageView.setOnCropImageCompleteListener(this::onCropComplete);
        binding.cropImageView.getCroppedImageAsync();
    }

    /**
     * Argument values overwrite any restored photoName, photoId and comment; angle is not in the
     * arguments, so a restored angle survives. reportDatabase must already be set when this runs.
     */
    private void readArguments(Bundle args) {
        photoName = args.getString(IMAGE_NAME_KEY);
        photoId = args.getString(DETAIL_PHOTO_ID);
        allowRotation = args.getBoolean(ALLOW_ROTATION, false);

        // Expects a stored detail photo for photoId; its stored comment becomes the starting text
        // of the field.
        comment = reportDatabase.findDetailPhoto(photoId).getComment();
    }

    private void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }

        ReportFileNames.hideKeyboard(getActivity());
    }

    /**
     * Rotation is applied only to the preview view here; the file on disk stays unrotated until
     * saveEdits.
     */
    private void setupViews() {
        loadPhoto();
        binding.photoView.setRotation(angle);
        // A null comment shows as an empty field.
        binding.commentField.setText(Objects.toString(comment, ""));

        final int rotateVisibility = allowRotation ? View.VISIBLE : View.GONE;
        binding.rotateButton.setVisibility(rotateVisibility);
        binding.titleView.setText(R.string.screen_title_additional_photo);
    }

    /**
     * Counts newline characters; three or more means at least four lines, so a,b,c,d joined by
     * newlines gives true while a,b,c gives false. A trailing newline also counts, so a,b,c
     * followed by a newline gives true.
     */
    private boolean hasTooManyLines(String text) {
        int counter = 0;
        for (int i = 0; i < text.length(); ++i) {
            if (text.charAt(i) == '\n') {
                ++counter;
            }
        }

        return counter >= 3;
    }

    /**
     * A null bitmap means the crop produced nothing: only the progress bar is hidden and the crop
     * panel stays open.
     */
    private void onCropComplete(CropImageView view, CropImageView.CropResult result) {
        if (result.getBitmap() == null) {
            binding.savingProgress.setVisibility(View.GONE);
            return;
        }
        // Overwrites the same DetailPhoto file by name, then closes the panel, reports an edit to
        // the host and reloads the preview from the new file.
        photoStorage.saveBitmap(result.getBitmap(), "DetailPhoto", photoName, Bitmap.CompressFormat.JPEG);
        binding.savingProgress.setVisibility(View.GONE);
        binding.cropGroup.setVisibility(View.GONE);
        photoListener.onPhotoSaved(true);
        loadPhoto();
    }

    /**
     * Text over 180 characters is cut back to its first 180, and a line past the third is cut off.
     */
    private void limitComment(String newText) {
        if (newText.length() > MAX_COMMENT_LENGTH || hasTooManyLines(newText)) {
            // With too many lines the cut is at the last newline, dropping the final line: a,b,c,d
            // joined by newlines has its last newline at index 5 and becomes a,b,c. Otherwise the
            // cut is at 180, so a 200-character single line keeps its first 180 characters.
            int end = hasTooManyLines(newText) ? newText.lastIndexOf('\n') : MAX_COMMENT_LENGTH;
            // Math.min keeps the 180 limit when both rules apply, e.g. four long lines whose last
            // newline sits past index 180.
            String sub = newText.subSequence(0, Math.min(end, MAX_COMMENT_LENGTH)).toString();
            binding.commentField.setText(sub);
        }
    }

    // Nothing to save for this screen
    @Override
    public void saveReportData() {
    }

    private void onRotateClick(View v) {
        rotatePhoto();
    }

    /**
     * Saves before triggering back navigation, so the file and comment are written while the views
     * still exist.
     */
    private void onBackClick(View v) {
        saveAndClose();

        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void showPanel(View view) {
        binding.cropGroup.setVisibility(View.VISIBLE);
    }

    private void onCropClick(View view) {
        startCrop();
    }

    private void hidePanel(View view) {
        binding.cropGroup.setVisibility(View.GONE);
    }

    private void loadPhoto() {
        // The preview and the cropper both read this stored file, so a crop starts from the saved
        // image, not from the rotated preview.
        final String fullPhotoPath = photoStorage.buildPath("DetailPhoto", photoName);
        if (getContext() != null) {
            // Skipped when detached; a fresh random signature gives Glide a new cache key on each
            // call, so a file overwritten by a crop or save is reloaded instead of served from
            // cache.
            com.bumptech.glide.Glide.with(getContext())
                    .load(fullPhotoPath)
                    .signature(new com.bumptech.glide.signature.ObjectKey(UUID.randomUUID().toString()))
                    .into(binding.photoView);
        }

        binding.cropImageView.setImageUriAsync(Uri.fromFile(new File(fullPhotoPath)));
    }

    /**
     * The bundle carries the ids, the image name and the rotation flag; readArguments reads them
     * back in onCreate.
     */
    public static DetailPhotoFragment newInstance(String reportId, String detailPhotoId, String imageName,
            boolean allowPhotoRotation) {
        Bundle args = new Bundle();
        args.putString(ID_KEY, reportId);
        args.putString(DETAIL_PHOTO_ID, detailPhotoId);
        args.putString(IMAGE_NAME_KEY, imageName);
        args.putBoolean(ALLOW_ROTATION, allowPhotoRotation);

        DetailPhotoFragment fragment = new DetailPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes photoName, photoId, comment and angle through DetailPhotoFragment$$Icepick;
        // onCreate restores them.
        icepick.Icepick.saveInstanceState(this, outState);
    }

    private void rotatePhoto() {
        // Steps by 90 and wraps: 270 + 90 = 360 becomes 0, so the angle cycles through 0, 90, 180
        // and 270. Multiples of 90 are exact in float, so the equality test holds.
        angle += 90;
        if (angle == 360) {
            angle = 0f;
        }

        binding.photoView.setRotation(angle);
    }

    /**
     * saveEdits runs first so the rotated file and comment are stored before the listener is told.
     * hasEdits reflects only rotation, so a comment change alone reports false.
     */
    private void saveAndClose() {
        saveEdits();
        hideKeyboard();
        photoListener.onPhotoSaved(angle != 0f);
    }

    /**
     * Saves current rotation to photo file and comment to database
     */
    private void saveEdits() {
        if (angle != 0f) {
            String fullPhotoPath = photoStorage.buildPath("DetailPhoto", photoName);
            // The stored file is decoded unrotated, since the preview rotation never touched it.
            Bitmap bitmap = BitmapFactory.decodeFile(fullPhotoPath);
            Matrix matrix = new Matrix();
            // postRotate and View.setRotation both turn clockwise for positive degrees, so the
            // saved image matches the preview; at 90 or 270 the output's width and height swap.
            matrix.postRotate(angle);

            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            photoStorage.saveBitmap(bitmap, "DetailPhoto", photoName, Bitmap.CompressFormat.JPEG);
        }

        // The comment is written to the repository whether or not it changed.
        comment = binding.commentField.getText();
        reportDatabase.updateDetailPhotoComment(photoId, comment);
    }

    private void bindListeners() {
        binding.commentField.setListener(this::limitComment);
        binding.rotateButton.setOnClickListener(this::onRotateClick);
        binding.doneButton.setOnClickListener(this::onBackClick);
        // A click listener makes the root clickable, so taps on empty areas are consumed here
        // rather than reaching views behind it.
        binding.rootLayout.setOnClickListener((v) -> {
        });

        binding.cropButton.setOnClickListener(this::showPanel);
        binding.validateCropButton.setOnClickListener(this::onCropClick);
        binding.cancelCropButton.setOnClickListener(this::hidePanel);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {
            getActivity().setTitle(R.string.screen_title_additional_photo);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews needs the binding from onCreateView and the fields read in onCreate.
        setupViews();
        bindListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast fails if the host does not implement the listener; the rethrown exception names
        // the host.
        try {
            photoListener = (OnDetailPhotoSavedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnDetailPhotoSavedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore runs before readArguments, so argument values win for every field that both set.
        icepick.Icepick.restoreInstanceState(this, savedInstanceState);

        new PhotoPickStorage(getContext());
        reportDatabase = new ReportRepository();
        photoStorage = new PhotoStorage(getContext());

        if (getArguments() != null) {
            readArguments(getArguments());
        }

        setHasOptionsMenu(true);
        // The instance is kept across configuration changes, so its fields survive them as well as
        // through the bundle.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PhotoDetailBindingBase.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * hasEdits is true after a successful crop, or when a save ran with a non-zero rotation.
     */
    public interface OnDetailPhotoSavedListener {
        void onPhotoSaved(boolean hasEdits);
    }
}
