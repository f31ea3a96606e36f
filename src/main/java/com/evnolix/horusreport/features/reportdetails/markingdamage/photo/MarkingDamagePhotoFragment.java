/*
 * Shows one report photo in a MarkingDefectImageView where defects are drawn and labelled, serving
 * as a page of PhotoPagerAdapter. loadArguments, run from onCreate, turns the argument bundle into
 * the damage type, text color, stroke, line style, text size, subsequent report id and
 * ReportPhoto. onCreateView pushes these into the view, and onStart loads the photo's non-text
 * defects as shapes. The public setters change a setting, write it back into the arguments where a
 * key exists, and update the view once it exists. The photo is drawn on resume and when the page
 * becomes visible, and cleared when it is hidden.
 */
package com.evnolix.horusreport.features.reportdetails.markingdamage.photo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.base.BaseFragment;
import com.evnolix.horusreport.customviews.MarkingDefectImageView;
import com.evnolix.horusreport.drawing.DefectShape;
import com.evnolix.horusreport.features.reportdetails.markingdamage.DrawingTextDialog;
import com.evnolix.horusreport.storage.PhotoStorage;
import com.evnolix.horusreport.storage.ReportRepository;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.NextReport;
import com.evnolix.horusreport.models.ReportPhoto;
import com.evnolix.horusreport.models.StrokeWidth;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtil;

public class MarkingDamagePhotoFragment extends BaseFragment implements DrawingTextDialog.DrawingTextDialogListener {
    private static final String BUNDLE_KEY_STROKE_LEVEL = "StrokeLevel";
    private static final String BUNDLE_KEY_LINE_STYLE = "LineStyle";
    private static final String BUNDLE_KEY_TEXT_SIZE = "TextSize";
    private static final String BUNDLE_KEY_PHOTO_SIGN = "PhotoSign";
    private static final String BUNDLE_KEY_SUBSEQUENT_ID = "SubsequentID";
    private static final String REPORT_PHOTO_ID = "photo_id";
    private static final String DAMAGE_TYPE_ID_KEY = "damage_type_id";

    MarkingDefectImageView defectImageView;
    ReportPhoto reportPhoto;
    ProgressBar loadingBar;
    OnImageReadyListener photoListener;
    MarkingDefectImageView.MarkingDefectImageListener defectChangeListener;

    /**
     * Set only by loadDefects; until then setMenuVisibility will not draw the photo.
     */
    private Boolean isReadyForDisplay = false;
    private DamageType damageType;
    private StrokeWidth strokeWidth;
    private String lineStyle;
    private String textColor;
    private int textSize;
    /**
     * Id of the subsequent report being viewed; when set, loadDefects hides defects deleted in it
     * or in a validated packing report.
     */
    private String subsequentId;

    /**
     * Returns without effect when called before onCreateView has created the view.
     */
    private void clearImage() {
        if (defectImageView == null) {
            return;
        }
        defectImageView.setImageBitmap(null);
    }

    /**
     * Runs from onCreateView, after onCreate's loadArguments, so the new view receives the loaded
     * settings.
     */
    private void setupImageView(View view) {
        defectImageView = view.findViewById(R.id.iv_marking_damage_photo);
        defectImageView.setCurrentDamageType(damageType);
        defectImageView.setStrokeWidth(strokeWidth);
        defectImageView.setLineStyle(lineStyle);
        defectImageView.setTextSize(textSize);
        defectImageView.setSubsequentId(subsequentId);

        // Text color is taken from the stored text color only when one was set.
        if (textColor != null) {
            defectImageView.setTextColor(textColor);
        }

        loadingBar = view.findViewById(R.id.pbLoading);

        // Uses the listener found in onAttach, which runs before onCreateView.
        defectImageView.setOnDefectChangeListener(defectChangeListener);

        defectImageView.setImageListener(new MarkingDefectImageView.ImageListener() {
            @Override
            public void onImageDisplayed() {
                // photoListener stays null when neither the host nor the parent fragment
                // implements OnImageReadyListener.
                if (photoListener != null) {
                    photoListener.onImageReady();
                }
            }

            @Override
            public void onLoadingFinished() {
                loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onTextRequested() {
                // Opens the dialog with no defect id, so the submitted text is added as a new
                // label.
                openDamageDialog();
            }
        });
    }

    private void updateSign() {
        // Reads the sign from the arguments on each call. Both callers reach it only with
        // reportPhoto loaded: onResume checks it, and setMenuVisibility waits for loadDefects.
        final String photoPath = new PhotoStorage(getContext())
                .getPhotoPath(reportPhoto.getName());
        final String sign = getArguments().getString(BUNDLE_KEY_PHOTO_SIGN);

        defectImageView.displayPhoto(reportPhoto, photoPath, sign);
    }

    private void loadArguments() {
        if (getArguments() == null) {
            return;
        }

        ReportRepository db = new ReportRepository();
        String photoId = getArguments().getString(REPORT_PHOTO_ID);
        String damageTypeId = getArguments().getString(DAMAGE_TYPE_ID_KEY);

        // Without a damage type id, damageType and textColor stay null and setupImageView leaves
        // the view's text color unchanged.
        if (damageTypeId != null) {
            damageType = db.findDamageType(damageTypeId);
            textColor = damageType.getColor();
        }

        // A missing stroke level reads as 0 before findStroke maps it.
        int strokeLevel = getArguments().getInt(BUNDLE_KEY_STROKE_LEVEL);
        strokeWidth = StrokeWidth.findStroke(strokeLevel);
        lineStyle = getArguments().getString(BUNDLE_KEY_LINE_STYLE);
        textSize = getArguments().getInt(BUNDLE_KEY_TEXT_SIZE);
        subsequentId = getArguments().getString(BUNDLE_KEY_SUBSEQUENT_ID);
        // May be null if no photo has this id; loadDefects and onResume then do nothing.
        reportPhoto = db.findReportPhoto(photoId);
    }

    /**
     * strokeWidth here is the stroke level int that loadArguments passes to findStroke; the
     * setters later rewrite the same keys so a recreated fragment reads current values.
     */
    public static MarkingDamagePhotoFragment newInstance(String photoId, String damageTypeId, int strokeWidth, String lineStyle, int textSize, String photoSign, String subsequentId) {
        MarkingDamagePhotoFragment fragment = new MarkingDamagePhotoFragment();
        Bundle args = new Bundle();
        args.putString(DAMAGE_TYPE_ID_KEY, damageTypeId);
        args.putString(REPORT_PHOTO_ID, photoId);
        args.putInt(BUNDLE_KEY_STROKE_LEVEL, strokeWidth);
        args.putString(BUNDLE_KEY_LINE_STYLE, lineStyle);
        args.putInt(BUNDLE_KEY_TEXT_SIZE, textSize);
        args.putString(BUNDLE_KEY_PHOTO_SIGN, photoSign);
        args.putString(BUNDLE_KEY_SUBSEQUENT_ID, subsequentId);

        fragment.setArguments(args);

        return fragment;
    }

    private void openDamageDialog() {
        new DrawingTextDialog()
                .show(getChildFragmentManager(), DrawingTextDialog.class.getName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Defects are reloaded on each start, so changes made while the fragment was stopped
        // appear.
        loadDefects();
    }

    @Override
    public void onDrawingTextSubmitted(String defectId, String text) {
        // Empty text is ignored, so no label is added blank or cleared this way.
        if (StringUtil.isEmpty(text)) {
            return;
        }

        // A defect id means an edit: the stored Defect's text is changed inside a transaction,
        // then the selected label in the view; without an id a new text label is added to the
        // view.
        if (StringUtil.isNotEmpty(defectId)) {
            ReportRepository db = new ReportRepository();
            db.beginTransaction();

            Defect currentDefect = db.findDefect(defectId);
            currentDefect.setText(text);
            db.commitTransaction();

            defectImageView.updateSelectedText(text);
        } else {
            defectImageView.addText(text);
        }
    }

    /**
     * Also rewrites DAMAGE_TYPE_ID_KEY so loadArguments finds this type after recreation; the text
     * color is not changed here, only through setTextColor.
     */
    public void setDamageType(DamageType damageType) {
        this.damageType = damageType;

        Bundle b = getArguments();
        if (b != null) {
            b.putString(DAMAGE_TYPE_ID_KEY, damageType.getId());
        }

        if (defectImageView != null) {
            defectImageView.setCurrentDamageType(damageType);
        }
    }

    public void setStrokeWidth(StrokeWidth strokeWidth) {
        this.strokeWidth = strokeWidth;

        Bundle b = getArguments();
        if (b != null) {
            b.putInt(BUNDLE_KEY_STROKE_LEVEL, strokeWidth.getLevel());
        }

        if (defectImageView != null) {
            defectImageView.updateStrokeWidth(strokeWidth);
        }
    }

    public void setLineStyle(String lineStyle) {
        this.lineStyle = lineStyle;

        Bundle b = getArguments();
        if (b != null) {
            b.putString(BUNDLE_KEY_LINE_STYLE, lineStyle);
        }

        if (defectImageView != null) {
            defectImageView.updateLineStyle(lineStyle);
        }
    }

    /**
     * Not written to the arguments; after recreation the color comes again from the damage type in
     * loadArguments.
     */
    public void setTextColor(String color) {
        this.textColor = color;

        if (defectImageView != null) {
            defectImageView.setTextColor(color);
        }
    }

    /**
     * Only the field and arguments change; the view picks the size up in setupImageView when it is
     * next created.
     */
    public void setTextSize(int textSize) {
        Bundle b = getArguments();
        if (b != null) {
            b.putInt(BUNDLE_KEY_TEXT_SIZE, textSize);
        }

        this.textSize = textSize;
    }

    public MarkingDefectImageView getDefectImageView() {
        return defectImageView;
    }

    /**
     * Expects defectImageView to exist, as it does by onStart.
     */
    public void loadDefects() {
        if (reportPhoto == null) {
            return;
        }

        ReportRepository reportRepository = new ReportRepository();
        List<Defect> nonTextDefects = reportRepository.getNonTextDefectsByPhoto(reportPhoto.getId());
        // Ids of the validated packing reports for the photo's report; a defect deleted in one of
        // these also counts as deleted.
        List<NextReport> packingReports = reportRepository.getValidatedPackingReports(reportPhoto.getReportId());

        final List<String> packingReportsId = new ArrayList<>();
        for (NextReport report : packingReports) {
            packingReportsId.add(report.getId());
        }

        final List<Defect> activeDefects = new ArrayList<>();
        for (Defect defect : nonTextDefects) {
            final String deletingReportId = defect.getDeletedInSubsequentReportId();
            // Example: with subsequentId S2, a defect deleted in S2 or in a listed packing report
            // is dropped, while one deleted in S3 is kept. With no subsequentId, or no deleting
            // id, the defect is kept. The match against subsequentId ignores case.
            boolean deletedInSelectedRelease = StringUtil.isNotEmpty(subsequentId) &&
                    StringUtil.isNotEmpty(deletingReportId) &&
                    (packingReportsId.contains(deletingReportId) || deletingReportId.equalsIgnoreCase(subsequentId));

            if (!deletedInSelectedRelease) {
                activeDefects.add(defect);
            }
        }

        List<DefectShape> defects = new ArrayList<>();
        for (Defect defect : activeDefects) {
            // Each defect gets its detail photo count stored before it is turned into a shape.
            defect.setDetailsPhotosCount(reportRepository.getDetailPhotosByDefect(defect.getId()).size());
            final DefectShape defectShape = HorusReport.getInstance().getDefectShape(defect);
            defects.add(defectShape);
        }

        // Replaces the shapes held by the view with this list.
        defectImageView.setCurrentDrawingDefect(defects);

        // From here on setMenuVisibility may draw the photo.
        isReadyForDisplay = true;
    }

    public void clearDrawing() {
        if (defectImageView != null) {
            defectImageView.clearDrawing();
        }
    }

    public void showEditDialog(String defectId, String text) {
        DrawingTextDialog.newInstance(defectId, text)
                .show(getChildFragmentManager(), DrawingTextDialog.class.getName());
    }

    /**
     * The context is checked first, then getParentFragment(). Either listener may stay null, which is why
     * photoListener is null-checked.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity wins; the parent fragment is used only when the activity lacks the
        // interface.
        if (context instanceof MarkingDefectImageView.MarkingDefectImageListener) {
            defectChangeListener = (MarkingDefectImageView.MarkingDefectImageListener) context;
        } else if (getParentFragment() instanceof MarkingDefectImageView.MarkingDefectImageListener) {
            defectChangeListener = (MarkingDefectImageView.MarkingDefectImageListener) getParentFragment();
        }

        if (context instanceof OnImageReadyListener) {
            photoListener = (OnImageReadyListener) context;
        } else if (getParentFragment() instanceof OnImageReadyListener) {
            photoListener = (OnImageReadyListener) getParentFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here so the fields are set before onCreateView uses them.
        loadArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_marking_damage, container, false);
        setupImageView(view);
        return view;
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);

        // FragmentPagerAdapter marks its current page through setMenuVisibility: hidden pages drop
        // their bitmap, and the visible one redraws once defects are loaded.
        if (isVisibleToUser) {
            if (isReadyForDisplay) {
                updateSign();
            }
        } else {
            clearImage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume once a photo was found, even before isReadyForDisplay is set.
        if (reportPhoto != null) {
            updateSign();
        }
    }

    public interface OnImageReadyListener {
        void onImageReady();
    }
}
