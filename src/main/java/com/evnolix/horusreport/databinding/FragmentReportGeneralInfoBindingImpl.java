/*
 * Binds the general information screen to a ReportDetailsViewModel. Thirty-six LiveData sources
 * are observed as local fields with one dirty bit each, and executeBindings updates only the views
 * of sources whose bit is set. Setting the view model or invalidating sets bit 36. That bit makes
 * a pass refresh and re-register every source and install the inverse bindings that copy edits in
 * the text fields back to the view model. The profile source decides which fields are shown; one
 * dimensions option covers all twelve measurement fields and both unit labels.
 */
package com.evnolix.horusreport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.DateFormatter;
import com.evnolix.horusreport.customviews.HorusEditText;
import com.evnolix.horusreport.customviews.HorusMultilineEditText;
import com.evnolix.horusreport.features.reportdetails.edit.ReportDetailsViewModel;
import com.evnolix.horusreport.models.Profile;
import com.evnolix.horusreport.models.ProfileOption;

/**
 * Binding for fragment_report_general_info. Views binding_1 to binding_32 are the text fields, bound
 * two-way to the view model in the order of {@link #sources}; binding_33 is the logo, binding_34
 * the report date and binding_35/36 the length and weight units. The profile hides the fields
 * whose option is hidden.
 */
public class FragmentReportGeneralInfoBindingImpl extends FragmentReportGeneralInfoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Text fields are local fields 0 to 31, 32 is the report date, 33 and 34 are the units, and
     * PROFILE is the last source. Bit 36 is one past it.
     */
    private static final int FIELD_COUNT = 32;
    private static final int PROFILE = 35;
    private static final long FLAG_VIEW_MODEL = 1L << 36;

    private final ScrollView mboundView0;
    private final View[] fields = new View[FIELD_COUNT];
    private final ImageView logo;
    private final TextView reportDate;
    private final TextView lengthUnit;
    private final TextView weightUnit;

    public FragmentReportGeneralInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 37 slots: the root at 0, the fields at 1 to 32, and the logo, date and units at 33 to
        // 36. With no id table, every view is found by its binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private FragmentReportGeneralInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 36 local fields, one per source. The base class receives its views in its own parameter
        // order, with null where this binding passes none.
        super(bindingComponent, root, 36
            , (ImageView) bindings[33]
            , (HorusMultilineEditText) bindings[12]
            , (HorusEditText) bindings[1], (HorusEditText) bindings[2], (HorusEditText) bindings[3]
            , (HorusEditText) bindings[4], (HorusEditText) bindings[5], (HorusEditText) bindings[6]
            , (HorusEditText) bindings[7], (HorusEditText) bindings[8], (HorusEditText) bindings[9]
            , (HorusEditText) bindings[10], (HorusEditText) bindings[11]
            , (HorusMultilineEditText) bindings[23], (HorusMultilineEditText) bindings[24]
            , (HorusEditText) bindings[13], (HorusEditText) bindings[14], (HorusEditText) bindings[15]
            , (HorusEditText) bindings[16]
            , (HorusMultilineEditText) bindings[28]
            , (HorusEditText) bindings[17]
            , (HorusMultilineEditText) bindings[30], (HorusMultilineEditText) bindings[32]
            , (HorusEditText) bindings[18], (HorusEditText) bindings[19], (HorusEditText) bindings[20]
            , (HorusEditText) bindings[21], (HorusEditText) bindings[22], (HorusEditText) bindings[25]
            , (HorusEditText) bindings[26], (HorusEditText) bindings[27], (HorusEditText) bindings[29]
            , (HorusEditText) bindings[31]
            , null
            , (TextView) bindings[34], (TextView) bindings[35], (TextView) bindings[36]
            , null, null, null, null, null, null, null, null
            );
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Field i sits in slot i + 1, so fields[0], the view of the title source, is binding_1.
        for (int i = 0; i < FIELD_COUNT; i++) {
            fields[i] = (View) bindings[i + 1];
            fields[i].setTag(null);
        }
        this.logo = (ImageView) bindings[33];
        this.logo.setTag(null);
        this.reportDate = (TextView) bindings[34];
        this.reportDate.setTag(null);
        this.lengthUnit = (TextView) bindings[35];
        this.lengthUnit.setTag(null);
        this.weightUnit = (TextView) bindings[36];
        this.weightUnit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** Local field ids 0 to 31 are the text fields, then date, units and profile. */
    private static LiveData<?>[] sources(ReportDetailsViewModel vm) {
        // Each getter's position is its local field id and its dirty bit; options below and the
        // constants must keep the same order.
        return new LiveData<?>[] {
            vm.getTitle(), vm.getAuthor(), vm.getCreationDate(), vm.getAccessions(), vm.getTypology(),
            vm.getOwner(), vm.getCollection(), vm.getHeritage(), vm.getMaterialTechnique(),
            vm.getItemsNumber(), vm.getLocation(), vm.getOther(),
            vm.getHeight(), vm.getWidth(), vm.getLength(), vm.getThickness(), vm.getWeight(),
            vm.getExtraHeight(), vm.getExtraWidth(), vm.getExtraLength(), vm.getExtraThickness(),
            vm.getExtraWeight(), vm.getOtherDimension(), vm.getFreeDimension(),
            vm.getReporter(), vm.getReportPlace(), vm.getClient(), vm.getObjectives(),
            vm.getExhibition(), vm.getCircumstances(), vm.getHorusReportId(), vm.getFreeText(),
            vm.getReportDate(), vm.getDimensionUnit(), vm.getWeightUnit(), vm.getProfile()
        };
    }

    /** The profile options of the text fields, in the same order as {@link #sources}. */
    private static String[] options(Profile p) {
        // Read once and repeated for the twelve measurement fields, indexes 12 to 23.
        String dimensions = p.getDimensionsOption();
        return new String[] {
            p.getNameOption(), p.getAuthorOption(), p.getCreationDateOption(), p.getAccessionNumbersOption(),
            p.getTypologyOption(), p.getOwnerOption(), p.getCollectionOption(), p.getHeritageOption(),
            p.getMaterialOption(), p.getNumberOfItemsOption(), p.getLocationOption(), p.getOtherOption(),
            dimensions, dimensions, dimensions, dimensions, dimensions, dimensions, dimensions, dimensions,
            dimensions, dimensions, dimensions, dimensions,
            p.getReporterOption(), p.getReportPlaceOption(), p.getClientOption(), p.getObjectivesOption(),
            p.getExhibitionNumberOption(), p.getCircumstancesOption(), p.getReportIdOption(), p.getFreeTextOption()
        };
    }

    @Override
    public void setViewModel(@Nullable ReportDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= FLAG_VIEW_MODEL;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // (1L << 37) - 1 sets bits 0 to 36, which is every source plus the view model.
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
        // Only fieldId 0 marks the source dirty; other ids are ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Example: a new weight value, local field 16, sets bit 16, so the next pass refreshes
            // only fields[16].
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears it under the lock, so a change that lands during the pass
        // sets a new bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReportDetailsViewModel viewModel = mViewModel;
        // Without a view model all 36 sources are null. Fields and units then receive null and
        // every observer is dropped, while the profile stays as last applied.
        LiveData<?>[] sources = viewModel != null ? sources(viewModel) : new LiveData<?>[PROFILE + 1];
        for (int i = 0; i < sources.length; i++) {
            if ((dirtyFlags & (FLAG_VIEW_MODEL | (1L << i))) == 0) {
                continue;
            }
            // Also starts observing the source; null stops observing what this slot watched
            // before.
            updateLiveDataRegistration(i, sources[i]);
            Object value = sources[i] != null ? sources[i].getValue() : null;
            if (i < FIELD_COUNT) {
                HorusTextBindings.setText(fields[i], (String) value);
            } else if (i == FIELD_COUNT) {
                // The stored date string is formatted for display; this view is one-way, with no
                // inverse binding.
                TextViewBindingAdapter.setText(reportDate, DateFormatter.formatDateString((String) value));
            } else if (i < PROFILE) {
                // Local field 33 goes to the length unit and 34 to the weight unit.
                TextViewBindingAdapter.setText(i == FIELD_COUNT + 1 ? lengthUnit : weightUnit, (String) value);
            } else if (value != null) {
                // A null profile skips this step, so the views keep the visibility they last had.
                applyProfile((Profile) value);
            }
        }
        // Inverse bindings are installed only on a view-model change, and only for the 32 text
        // fields; the cast needs those getters to return MutableLiveData<String>.
        if ((dirtyFlags & FLAG_VIEW_MODEL) != 0 && viewModel != null) {
            for (int i = 0; i < FIELD_COUNT; i++) {
                HorusTextBindings.bindInverse(fields[i], (MutableLiveData<String>) sources[i]);
            }
        }
    }

    private void applyProfile(Profile profile) {
        String[] options = options(profile);
        // options(profile)[i] belongs to fields[i]; for example, a hidden dimensions option hides
        // fields 12 to 23.
        for (int i = 0; i < FIELD_COUNT; i++) {
            HorusTextBindings.setShown(fields[i], ProfileOption.isVisible(options[i]));
        }
        HorusTextBindings.setShown(logo, ProfileOption.isVisible(profile.getLogoOption()));
        HorusTextBindings.setShown(reportDate, ProfileOption.isVisible(profile.getReportDateOption()));
        // Both unit labels also follow the dimensions option, so they hide together with the
        // measurements.
        HorusTextBindings.setShown(lengthUnit, ProfileOption.isVisible(profile.getDimensionsOption()));
        HorusTextBindings.setShown(weightUnit, ProfileOption.isVisible(profile.getDimensionsOption()));
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 to 31: text fields, 32: reportDate, 33: dimensionUnit, 34: weightUnit, 35: profile
        flag 36: viewModel
    flag mapping end*/
}
