/*
 * Keeps the final observations screen in step with a PreventiveReportViewModel. Fifty LiveData
 * sources are observed as local fields, and each change sets one bit of mDirtyFlags, so the next
 * executeBindings pass updates only that source's view. setViewModel and invalidateAll set the
 * view-model bit. That bit makes a pass rebind and re-register every source, install the inverse
 * bindings that write edits back to the view model, and then apply the profile's visibility. The
 * indexes of sources, TARGETS and the range constants must stay aligned, because each pass chooses
 * what to do from the index alone.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.slider.RangeSlider;
import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.HorusEditText;
import com.evnolix.horusreport.customviews.HorusMultilineEditText;
import com.evnolix.horusreport.customviews.HorusTextView;
import com.evnolix.horusreport.features.reportdetails.observation.PreventiveReportViewModel;
import com.evnolix.horusreport.models.Profile;
import com.evnolix.horusreport.models.ProfileOption;

/**
 * Binding for fragment_final_observations. Local field i is {@code sources(vm)[i]} and is shown on
 * the view tagged {@code binding_TARGETS[i]}: 0-15 text fields (two-way), 16 document title
 * (two-way), 17-29 texts, 30-33 field labels, 34 document title hint, 35-41 "required" check
 * boxes, 42-49 section visibility. The sliders are found by id and driven by the fragment.
 */
public class FragmentFinalObservationsBindingImpl extends FragmentFinalObservationsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vTemperatureSlider, 42);
        sViewsWithIds.put(R.id.vTemperatureVariationSlider, 43);
        sViewsWithIds.put(R.id.vHumiditySlider, 44);
        sViewsWithIds.put(R.id.vHumidityVariationSlider, 45);
        sViewsWithIds.put(R.id.vExposureSlider, 46);
        sViewsWithIds.put(R.id.vAnnualExposureSlider, 47);
        sViewsWithIds.put(R.id.vDistanceSlider, 48);
    }
    /**
     * Maps a source index to a binding slot, and several sources share one view. For example,
     * sources 4, 30 and 45 all target slot 5, which gets the exposure free text, its label and its
     * visibility.
     */
    private static final int[] TARGETS = {
        1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
        17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30,
        5, 6, 7, 8, 17, 31, 32, 33, 34, 35, 36, 37,
        38, 39, 40, 5, 41, 6, 7, 8
    };
    /**
     * These range starts split the source index in executeBindings: below LABELS is text, LABELS
     * to HINT - 1 are labels, HINT is the hint, CHECKS to SHOWS - 1 are check boxes, and from
     * SHOWS on is visibility.
     */
    private static final int EDIT_COUNT = 16;
    private static final int DOCUMENT_TITLE = 16;
    private static final int LABELS = 30;
    private static final int HINT = 34;
    private static final int CHECKS = 35;
    private static final int SHOWS = 42;
    /**
     * Bit 50, one past the last source bit 49, records that the view model itself changed.
     */
    private static final long FLAG_VIEW_MODEL = 1L << 50;

    private final ScrollView mboundView0;
    /**
     * Views by source index; where TARGETS repeats a slot, several entries hold the same view.
     */
    private final View[] targets = new View[TARGETS.length];

    public FragmentFinalObservationsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 49 slots cover the root at 0, the tagged views 1 to 41 and the sliders 42 to 48.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private FragmentFinalObservationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 50 local fields, one per source. The base class receives its views in its own parameter
        // order, with null where this layout passes no view.
        super(bindingComponent, root, 50
            , (TextView) bindings[27], (TextView) bindings[28]
            , (AppCompatCheckBox) bindings[36], (AppCompatCheckBox) bindings[37], (AppCompatCheckBox) bindings[35]
            , (AppCompatCheckBox) bindings[33], (AppCompatCheckBox) bindings[34], (AppCompatCheckBox) bindings[31]
            , (AppCompatCheckBox) bindings[32]
            , (HorusEditText) bindings[5], (HorusEditText) bindings[6], (HorusEditText) bindings[7]
            , (HorusEditText) bindings[9], (HorusEditText) bindings[10]
            , (AutoCompleteTextView) bindings[17]
            , (HorusEditText) bindings[11]
            , (HorusMultilineEditText) bindings[1], (HorusMultilineEditText) bindings[2], (HorusMultilineEditText) bindings[3]
            , (HorusEditText) bindings[12]
            , (HorusMultilineEditText) bindings[4], (HorusMultilineEditText) bindings[8]
            , (HorusEditText) bindings[13], (HorusEditText) bindings[15]
            , (HorusMultilineEditText) bindings[14], (HorusMultilineEditText) bindings[16]
            , (TextView) bindings[29], null
            , (HorusTextView) bindings[18]
            , (TextView) bindings[20], null, (TextView) bindings[21], (TextView) bindings[22], null
            , (HorusTextView) bindings[19]
            , (TextView) bindings[23], (TextView) bindings[24], (TextView) bindings[25], (TextView) bindings[26]
            , null, (TextView) bindings[30], null, null, null
            , (RangeSlider) bindings[42], (RangeSlider) bindings[43], null
            , (RangeSlider) bindings[44], (RangeSlider) bindings[45], (RangeSlider) bindings[46]
            , (RangeSlider) bindings[47], (RangeSlider) bindings[48]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Fills targets and clears the binding tags the layout set on these views; a view listed
        // more than once is simply cleared again.
        for (int i = 0; i < TARGETS.length; i++) {
            targets[i] = (View) bindings[TARGETS[i]];
            targets[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Builds the sources afresh on each pass by calling the getters. A getter's position is its
     * local field id and its TARGETS index, so a new source must go in at the same position in
     * both, and the range constants must shift with it.
     */
    private static LiveData<?>[] sources(PreventiveReportViewModel vm) {
        return new LiveData<?>[] {
            vm.getGeneralComment(), vm.getRecommendedTreatments(), vm.getTreatmentsDone(), vm.getOtherRecommendation(),
            vm.getExposureFreeText(), vm.getMounting(), vm.getHanging(), vm.getOtherRequirements(),
            vm.getPackingType(), vm.getCrateNumber(), vm.getCrateDimensions(), vm.getCrateWeightEmpty(),
            vm.getCrateWeightFull(), vm.getOtherArtworks(), vm.getCarrier(), vm.getPackingRecommendation(),
            vm.getDocumentTitle(), vm.getGeneralCondition(), vm.getConservationTreatment(),
            vm.getTemperatureFormatted(), vm.getTemperatureVariationFormatted(), vm.getHumidityFormatted(),
            vm.getHumidityVariationFormatted(), vm.getExposureFormatted(), vm.getAnnualExposureFormatted(),
            vm.getDistanceFormatted(),
            vm.getTemperatureTitle(), vm.getHumidityTitle(), vm.getExposureTitle(), vm.getDistanceTitle(),
            vm.getExposureFreeTextTitle(), vm.getMountingTitle(), vm.getHangingTitle(), vm.getOtherRequirementsTitle(),
            vm.getDocumentTitleHint(),
            vm.getTemperatureRequired(), vm.getTemperatureVariationRequired(), vm.getHumidityRequired(),
            vm.getHumidityVariationRequired(), vm.getExposureRequired(), vm.getAnnualExposureRequired(),
            vm.getDistanceRequired(),
            vm.getShowTemperature(), vm.getShowHumidity(), vm.getShowExposure(), vm.getShowExposureFreeText(),
            vm.getShowDistance(), vm.getShowMounting(), vm.getShowHanging(), vm.getShowOtherRequirements()
        };
    }

    @Override
    public void setViewModel(@Nullable PreventiveReportViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= FLAG_VIEW_MODEL;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // (1L << 51) - 1 sets bits 0 to 50, which is every source plus the view model.
                mDirtyFlags = (FLAG_VIEW_MODEL << 1) - 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0 marks the source dirty; any other id is ignored and reported as no
        // change.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Example: a change to the hanging text, local field 6, sets bit 6, so the next pass
            // rewrites only targets[6].
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears it under the lock, so a change that arrives during the pass
        // sets a fresh bit for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PreventiveReportViewModel viewModel = this.viewModel;
        // Without a view model every source is null. Texts and the hint then receive null, check
        // boxes are unchecked and sections hidden, while labels keep their last value.
        LiveData<?>[] sources = viewModel != null ? sources(viewModel) : new LiveData<?>[TARGETS.length];
        for (int i = 0; i < sources.length; i++) {
            if ((dirtyFlags & (FLAG_VIEW_MODEL | (1L << i))) == 0) {
                continue;
            }
            // Registering also observes the LiveData for later changes; passing null stops
            // observing whatever this slot watched before.
            updateLiveDataRegistration(i, sources[i]);
            Object value = sources[i] != null ? sources[i].getValue() : null;
            View view = targets[i];
            if (i < LABELS) {
                HorusTextBindings.setText(view, (String) value);
            } else if (i < HINT) {
                // A null label leaves the previous label in place.
                if (value != null) {
                    setLabel(view, (String) value);
                }
            } else if (i == HINT) {
                ((TextView) view).setHint((String) value);
            } else if (i < SHOWS) {
                ((CompoundButton) view).setChecked(ViewDataBinding.safeUnbox((Boolean) value));
            } else {
                // safeUnbox turns a null Boolean into false, so an unset show flag hides its
                // section; the check boxes above get the same default.
                HorusTextBindings.setShown(view, ViewDataBinding.safeUnbox((Boolean) value));
            }
        }
        // Inverse bindings and the profile are applied only when the view model changed, not on a
        // change to a single source.
        if ((dirtyFlags & FLAG_VIEW_MODEL) != 0 && viewModel != null) {
            for (int i = 0; i < EDIT_COUNT; i++) {
                // Edits in text fields 0 to 15 are written back to their MutableLiveData; the cast
                // requires those getters to return MutableLiveData<String>.
                HorusTextBindings.bindInverse(targets[i], (MutableLiveData<String>) sources[i]);
            }
            final TextView documentTitle = (TextView) targets[DOCUMENT_TITLE];
            final MutableLiveData<String> title = viewModel.getDocumentTitle();
            // The document title writes back through a text watcher instead. The watcher keeps the
            // title LiveData read here, and a new view model sets the view-model bit, which
            // installs a new watcher.
            TextViewBindingAdapter.setTextWatcher(documentTitle, null, null, null,
                    () -> title.setValue(TextViewBindingAdapter.getTextString(documentTitle)));
            // The profile is read directly, not observed, so a change to the profile alone starts
            // no pass.
            if (viewModel.getProfile() != null) {
                applyProfile(viewModel.getProfile());
            }
        }
    }

    /**
     * Any view that is not a HorusEditText is cast to HorusMultilineEditText, so label targets
     * must be one of the two.
     */
    private static void setLabel(View view, String label) {
        if (view instanceof HorusEditText) {
            ((HorusEditText) view).setLabel(label);
        } else {
            ((HorusMultilineEditText) view).setLabel(label);
        }
    }

    /** Fields the profile hides; the preventive ones follow the view model's show flags instead. */
    private void applyProfile(Profile p) {
        // Positions match source indexes 0 to 18, and sources after 18 are left alone. Positions 4
        // to 7 are null and skipped; those fields are governed by the show flags at 45, 47, 48 and
        // 49.
        String[] options = {
            p.getGeneralCommentOption(), p.getConservationTreatmentOption(), p.getTreatmentDoneOption(),
            p.getOtherRecommendationOption(), null, null, null, null,
            p.getPackingTypeOption(), p.getPackingCrateNumberOption(), p.getPackingCrateDimensionsOption(),
            p.getPackingCrateWeightEmptyOption(), p.getPackingCrateWeightFullOption(),
            p.getPackingCrateOtherArtworks(), p.getPackingCarrierOption(), p.getPackingRecommendationOption(),
            p.getDocumentTitleOption(), p.getGeneralConditionOption(), p.getConservationTreatmentOption()
        };
        for (int i = 0; i < options.length; i++) {
            if (i < 4 || i > 7) {
                HorusTextBindings.setShown(targets[i], ProfileOption.isVisible(options[i]));
            }
        }
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 to 49: the local fields listed in the class comment
        flag 50: viewModel
    flag mapping end*/
}
