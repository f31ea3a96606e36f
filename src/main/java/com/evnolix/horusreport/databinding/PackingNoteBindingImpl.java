/*
 * Binds a packing-note form layout to a PackingNoteViewModel in both directions. The model's
 * twelve MutableLiveData holders feed the text, labels and visibility of nine HorusEditText fields
 * and one date TextView. Each holder change sets one bit in a shared dirty mask. executeBindings
 * reads and clears that mask under the instance lock, then updates only the views tied to the set
 * bits. Edits made in the views flow back through ten InverseBindingListener fields into the same
 * holders. Those listeners are attached only on the pass that follows invalidateAll. Until
 * setViewModel supplies a model, the eight visibility-driven fields stay hidden and every field is
 * given null.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.HorusEditText;
import com.evnolix.horusreport.features.packingnote.PackingFieldVisibility;
import com.evnolix.horusreport.features.packingnote.PackingNoteLabels;
import com.evnolix.horusreport.features.packingnote.PackingNoteViewModel;

/**
 * Fills the view fields declared by PackingNoteBinding from the array that mapBindings builds, and
 * keeps their contents in step with the model. Every change path marks bits under
 * synchronized(this) and then asks for a rebind; the views themselves are only touched inside
 * executeBindings.
 */
public class PackingNoteBindingImpl extends PackingNoteBinding  {

    /**
     * Null because the layout passes no included layouts to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array. Only slots 11 to 17 are listed here, for
     * views that have ids but no expressions of their own. mapBindings finds slots 0 to 10 through
     * the tags on the bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers must match the indices read in the private constructor. For example,
        // bt_close goes to slot 12, which is passed as the second view argument to super.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_header_bottom, 11);
        sViewsWithIds.put(R.id.bt_close, 12);
        sViewsWithIds.put(R.id.bt_validate, 13);
        sViewsWithIds.put(R.id.tv_date_label, 14);
        sViewsWithIds.put(R.id.bt_packing_photos, 15);
        sViewsWithIds.put(R.id.bt_cancel, 16);
        sViewsWithIds.put(R.id.bt_preview, 17);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etArtworkstextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Pushes an edit in nameEdit back into the crate-artworks holder. The model is copied to a
        // local first, so a setViewModel call during the callback cannot switch models partway
        // through. If the model or its holder is null, the edit is dropped with no error and
        // nothing is stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.getCrateArtworks()
            java.lang.String callbackArg_0 = HorusEditText.getValue(nameEdit);
            // localize variables for thread safety
            PackingNoteViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getCrateArtworks()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelArtworks1 = null;
            // A model of null is the normal state before setViewModel runs, so this path must
            // tolerate it.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelArtworks1 = viewModel.getCrateArtworks();

                boolean viewModelArtworks1JavaLangObjectNull = false;
                viewModelArtworks1JavaLangObjectNull = (viewModelArtworks1) != (null);
                if (viewModelArtworks1JavaLangObjectNull) {




                    // MutableLiveData.setValue must run on the main thread. The write notifies
                    // this binding's observer for slot 9, which sets bit 0x200 and schedules a
                    // pass that writes the value back into nameEdit through
                    // HorusEditText.setValue.
                    viewModelArtworks1.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * The same pattern for numberEdit and the carrier holder. That holder is observed in slot 2,
     * so a write here comes back as bit 0x4 and refreshes numberEdit.
     */
    private androidx.databinding.InverseBindingListener etCarriertextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getCarrier()
            java.lang.String callbackArg_0 = HorusEditText.getValue(numberEdit);
            // localize variables for thread safety
            PackingNoteViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getCarrier()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCarrier = null;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCarrier = viewModel.getCarrier();

                boolean viewModelCarrierJavaLangObjectNull = false;
                viewModelCarrierJavaLangObjectNull = (viewModelCarrier) != (null);
                if (viewModelCarrierJavaLangObjectNull) {




                    // A null text from HorusEditText.getValue is stored as null; the cast does not
                    // reject it.
                    viewModelCarrier.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * The same pattern for dateEdit and the crate-dimensions holder. The holder sits in slot 7, so
     * the write returns as bit 0x80.
     */
    private androidx.databinding.InverseBindingListener etCrateDimensionstextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getCrateDimensions()
            java.lang.String callbackArg_0 = HorusEditText.getValue(dateEdit);
            // localize variables for thread safety
            PackingNoteViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getCrateDimensions()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCrateDimensions = null;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCrateDimensions = viewModel.getCrateDimensions();

                boolean viewModelCrateDimensionsJavaLangObjectNull = false;
                viewModelCrateDimensionsJavaLangObjectNull = (viewModelCrateDimensions) != (null);
                if (viewModelCrateDimensionsJavaLangObjectNull) {




                    viewModelCrateDimensions.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * The same pattern for weightEdit and the crate-number holder. The holder sits in slot 10, so
     * the write returns as bit 0x400.
     */
    private androidx.databinding.InverseBindingListener etCrateNumbertextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getCrateNumber()
            java.lang.String callbackArg_0 = HorusEditText.getValue(weightEdit);
            // localize variables for thread safety
            PackingNoteViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getCrateNumber()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCrateNumber = null;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCrateNumber = viewModel.getCrateNumber();

                boolean viewModelCrateNumberJavaLangObjectNull = false;
                viewModelCrateNumberJavaLangObjectNull = (viewModelCrateNumber) != (null);
                if (viewModelCrateNumberJavaLangObjectNull) {




                    viewModelCrateNumber.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * The same pattern for notesEdit and the crate-weight-empty holder. For example, typing "12"
     * stores "12". onFieldChange then receives slot 1 and ORs 0x2, and the next pass runs only the
     * 0x3002 block, which hands "12" back to notesEdit.
     */
    private androidx.databinding.InverseBindingListener etCrateWeightEmptytextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getCrateWeightEmpty()
            java.lang.String callbackArg_0 = HorusEditText.getValue(notesEdit);
            // localize variables for thread safety
            PackingNoteViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getCrateWeightEmpty()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCrateWeightEmpty = null;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCrateWeightEmpty = viewModel.getCrateWeightEmpty();

                boolean viewModelCrateWeightEmptyJavaLangObjectNull = false;
                viewModelCrateWeightEmptyJavaLangObjectNull = (viewModelCrateWeightEmpty) != (null);
                if (viewModelCrateWeightEmptyJavaLangObjectNull) {




                    viewModelCrateWeightEmpty.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * The same pattern for quantityEdit and the crate-weight-full holder. The holder sits in slot
     * 5, so the write returns as bit 0x20.
     */
    private androidx.databinding.InverseBindingListener etCrateWeightFulltextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getCrateWeightFull()
            java.lang.String callbackArg_0 = HorusEditText.getValue(quantityEdit);
            // localize variables for thread safety
            PackingNoteViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getCrateWeightFull()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCrateWeightFull = null;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCrateWeightFull = viewModel.getCrateWeightFull();

                boolean viewModelCrateWeightFullJavaLangObjectNull = false;
                viewModelCrateWeightFullJavaLangObjectNull = (viewModelCrateWeightFull) != (null);
                if (viewModelCrateWeightFullJavaLangObjectNull) {




                    viewModelCrateWeightFull.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * The same pattern for lengthEdit and the packing-recommendation holder. The holder sits in
     * slot 6, so the write returns as bit 0x40.
     */
    private androidx.databinding.InverseBindingListener etPackingRecommendationtextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getPackingRecommendation()
            java.lang.String callbackArg_0 = HorusEditText.getValue(lengthEdit);
            // localize variables for thread safety
            PackingNoteViewModel viewModel = mViewModel;
            // viewModel.getPackingRecommendation()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPackingRecommendation = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPackingRecommendation = viewModel.getPackingRecommendation();

                boolean viewModelPackingRecommendationJavaLangObjectNull = false;
                viewModelPackingRecommendationJavaLangObjectNull = (viewModelPackingRecommendation) != (null);
                if (viewModelPackingRecommendationJavaLangObjectNull) {




                    viewModelPackingRecommendation.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * The same pattern for widthEdit and the packing-type holder. The holder sits in slot 4, so
     * the write returns as bit 0x10.
     */
    private androidx.databinding.InverseBindingListener etPackingTypetextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getPackingType()
            java.lang.String callbackArg_0 = HorusEditText.getValue(widthEdit);
            // localize variables for thread safety
            PackingNoteViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getPackingType()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPackingType = null;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPackingType = viewModel.getPackingType();

                boolean viewModelPackingTypeJavaLangObjectNull = false;
                viewModelPackingTypeJavaLangObjectNull = (viewModelPackingType) != (null);
                if (viewModelPackingTypeJavaLangObjectNull) {




                    viewModelPackingType.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * The same pattern for heightEdit and the supervisor holder. The holder sits in slot 3, so the
     * write returns as bit 0x8. heightEdit gets no visibility or label binding in executeBindings.
     */
    private androidx.databinding.InverseBindingListener etSupervisortextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getSupervisor()
            java.lang.String callbackArg_0 = HorusEditText.getValue(heightEdit);
            // localize variables for thread safety
            PackingNoteViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // viewModel.getSupervisor()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSupervisor = null;
            if (viewModelJavaLangObjectNull) {

                viewModelSupervisor = viewModel.getSupervisor();

                boolean viewModelSupervisorJavaLangObjectNull = false;
                viewModelSupervisorJavaLangObjectNull = (viewModelSupervisor) != (null);
                if (viewModelSupervisorJavaLangObjectNull) {




                    viewModelSupervisor.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Pushes the text of the plain TextView totalText into the packing-date holder. It reads the
     * text through TextViewBindingAdapter.getTextString instead of HorusEditText. The holder sits
     * in slot 11, so the write returns as bit 0x800.
     */
    private androidx.databinding.InverseBindingListener tvDateandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getPackingDate()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(totalText);
            // localize variables for thread safety
            PackingNoteViewModel viewModel = mViewModel;
            // viewModel.getPackingDate()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPackingDate = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPackingDate = viewModel.getPackingDate();

                boolean viewModelPackingDateJavaLangObjectNull = false;
                viewModelPackingDateJavaLangObjectNull = (viewModelPackingDate) != (null);
                if (viewModelPackingDateJavaLangObjectNull) {




                    // The value sent back by the rebind reaches totalText through
                    // TextViewBindingAdapter.setText. That adapter skips text equal to what is
                    // already shown, which stops this watcher from firing again on the same value.
                    viewModelPackingDate.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // End Of Inverse Binding Event Handlers
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and fills an 18-slot array. It uses the tags on bound
     * views for slots 0 to 10 and sViewsWithIds for slots 11 to 17.
     */
    public PackingNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private PackingNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
        // The 12 sizes the table of observed LiveData slots, which must cover ids 0 to 11 used by
        // updateLiveDataRegistration. The casts must follow the parameter order of the
        // PackingNoteBinding constructor; a mismatch fails with a ClassCastException at inflation.
        super(bindingComponent, root, 12
            , (TextView) bindings[16]
            , (AppCompatImageView) bindings[12]
            , (AppCompatTextView) bindings[15]
            , (AppCompatImageView) bindings[17]
            , (TextView) bindings[13]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[6]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[7]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[3]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[2]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[4]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[5]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[8]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[1]
            , (com.evnolix.horusreport.customviews.HorusEditText) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (ConstraintLayout) bindings[0]
            );
        // Clears the binding tags mapBindings relied on, so the views can be found again only
        // through these fields.
        this.nameEdit.setTag(null);
        this.numberEdit.setTag(null);
        this.dateEdit.setTag(null);
        this.weightEdit.setTag(null);
        this.notesEdit.setTag(null);
        this.quantityEdit.setTag(null);
        this.lengthEdit.setTag(null);
        this.widthEdit.setTag(null);
        this.heightEdit.setTag(null);
        this.rootLayout.setTag(null);
        this.totalText.setTag(null);
        // Records this binding on the root, so the root view can later be used to look up this
        // binding.
        setRootTag(root);
        // Schedules the first full pass, which loads every value and attaches the inverse
        // listeners.
        invalidateAll();
    }

    /**
     * Assigns 0x2000 instead of OR-ing it, because the full pass covers every field anyway. Each
     * field test mask includes 0x2000; for example 0x2000 & 0x3002 is nonzero. The 0x2000 block
     * that attaches the listeners runs only when this bit is set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        // Only schedules the pass; executeBindings does the work later, in one batch.
        requestRebind();
    }

    /**
     * Reports true while any bit is set, including a bare 0x1000 left by setViewModel before its
     * pass has run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1000 is part of every field mask but not of the 0x2000 listener block. A new model
     * therefore reloads and re-registers all twelve holders, while the listeners attached earlier
     * stay in place. They pick up the new model because they read mViewModel on each event.
     */
    @Override
    public void setViewModel(@Nullable com.evnolix.horusreport.features.packingnote.PackingNoteViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Tells observers of this binding that property id 5 changed, before the rebind has run.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration in executeBindings, and slot n
     * maps to dirty bit 1 shifted left n times. A return of true asks for a rebind; an unknown
     * slot returns false and changes nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewState((androidx.lifecycle.MutableLiveData<com.evnolix.horusreport.features.packingnote.PackingFieldVisibility>) object, fieldId);
            case 1 :
                return onChangeCrateWeightEmpty((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeSupervisor((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangePackingType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeCrateWeightFull((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangePackingRecommendation((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeCrateDimensions((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeLabels((androidx.lifecycle.MutableLiveData<com.evnolix.horusreport.features.packingnote.PackingNoteLabels>) object, fieldId);
            case 9 :
                return onChangeArtworks((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeCrateNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeDate((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change to the whole holder value, marks the visibility bit 0x1. Any other
     * id returns false, so no pass is scheduled.
     */
    private boolean onChangeViewState(androidx.lifecycle.MutableLiveData<com.evnolix.horusreport.features.packingnote.PackingFieldVisibility> ViewState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is the crate-weight-empty holder, and its bit 0x2 refreshes notesEdit only.
     */
    private boolean onChangeCrateWeightEmpty(androidx.lifecycle.MutableLiveData<java.lang.String> CrateWeightEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds the holder returned by getCarrier(), so bit 0x4 refreshes numberEdit.
     */
    private boolean onChangeLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is the supervisor holder, and its bit 0x8 refreshes heightEdit.
     */
    private boolean onChangeSupervisor(androidx.lifecycle.MutableLiveData<java.lang.String> Supervisor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 is the packing-type holder, and its bit 0x10 refreshes widthEdit.
     */
    private boolean onChangePackingType(androidx.lifecycle.MutableLiveData<java.lang.String> PackingType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 is the crate-weight-full holder, and its bit 0x20 refreshes quantityEdit.
     */
    private boolean onChangeCrateWeightFull(androidx.lifecycle.MutableLiveData<java.lang.String> CrateWeightFull, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 is the packing-recommendation holder, and its bit 0x40 refreshes lengthEdit.
     */
    private boolean onChangePackingRecommendation(androidx.lifecycle.MutableLiveData<java.lang.String> PackingRecommendation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 is the crate-dimensions holder, and its bit 0x80 refreshes dateEdit.
     */
    private boolean onChangeCrateDimensions(androidx.lifecycle.MutableLiveData<java.lang.String> CrateDimensions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 is the label holder. Its bit 0x100 reapplies all eight setLabel calls together.
     */
    private boolean onChangeLabels(androidx.lifecycle.MutableLiveData<com.evnolix.horusreport.features.packingnote.PackingNoteLabels> Labels, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 is the crate-artworks holder, and its bit 0x200 refreshes nameEdit.
     */
    private boolean onChangeArtworks(androidx.lifecycle.MutableLiveData<java.lang.String> Artworks, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 is the crate-number holder, and its bit 0x400 refreshes weightEdit.
     */
    private boolean onChangeCrateNumber(androidx.lifecycle.MutableLiveData<java.lang.String> CrateNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 holds the holder returned by getPackingDate(), so bit 0x800 refreshes totalText.
     */
    private boolean onChangeDate(androidx.lifecycle.MutableLiveData<java.lang.String> Date, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First it reads, and registers observers for, every holder whose bit or
     * the 0x1000 and 0x2000 bits are set. Then it writes only those views. Values not read stay
     * null or GONE, but the write tests use the same masks, so no view is handed an unread
     * default.
     */
    @Override
    protected void executeBindings() {
        // Copies and zeroes the mask in one locked step. A holder change that arrives during the
        // pass sets a fresh bit and schedules another pass, instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<PackingFieldVisibility> viewStateFieldVisibilities = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCrateWeightEmpty = null;
        // The model is read once, so the whole pass works against one model even if setViewModel
        // runs at the same time.
        PackingNoteViewModel viewModel = mViewModel;
        PackingFieldVisibility viewStateFieldVisibilitiesGetViewState = null;
        java.lang.String supervisor = null;
        java.lang.String viewModelCrateWeightEmptyGetViewModelCrateWeightEmpty = null;
        java.lang.String viewModelCrateNumberDField = null;
        PackingNoteLabels viewModelFieldLabelsDField = null;
        boolean viewStateFieldVisibilitiesIsCarrierVisible = false;
        boolean viewStateFieldVisibilitiesIsCrateDimensionsVisible = false;
        boolean viewStateFieldVisibilitiesIsPackingRecommendationVisible = false;
        boolean viewStateFieldVisibilitiesIsCrateWeightFullVisible = false;
        boolean viewStateFieldVisibilitiesIsArtworksVisible = false;
        boolean viewStateFieldVisibilitiesIsCrateWeightEmptyVisible = false;
        boolean viewStateFieldVisibilitiesIsPackingTypeVisible = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSupervisor = null;
        int viewStateFieldVisibilitiesIsCrateDimensionsVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelCrateWeightFullGetViewModelCrateWeightFull = null;
        java.lang.String viewModelCrateDimensionsDField = null;
        int viewStateFieldVisibilitiesIsPackingRecommendationVisibleViewVISIBLEViewGONE = 0;
        boolean viewStateFieldVisibilitiesIsCrateNumberVisible = false;
        int viewStateFieldVisibilitiesIsCrateNumberVisibleViewVISIBLEViewGONE = 0;
        int viewStateFieldVisibilitiesIsCarrierVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCarrier = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelArtworks = null;
        java.lang.String viewModelPackingTypeGetViewModelPackingType = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCrateNumber = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCrateDimensions = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPackingDate = null;
        int viewStateFieldVisibilitiesIsCrateWeightFullVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPackingType = null;
        androidx.lifecycle.MutableLiveData<PackingNoteLabels> viewModelFieldLabels = null;
        java.lang.String labelsNotesLabel = null;
        java.lang.String labelsWidthLabel = null;
        java.lang.String labelsDateLabel = null;
        int viewStateFieldVisibilitiesIsPackingTypeVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPackingRecommendation = null;
        int viewStateFieldVisibilitiesIsArtworksVisibleViewVISIBLEViewGONE = 0;
        java.lang.String labelsLengthLabel = null;
        java.lang.String labelsNameLabel = null;
        java.lang.String labelsWeightLabel = null;
        java.lang.String viewModelPackingDateGetViewModelPackingDate = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCrateWeightFull = null;
        java.lang.String labelsQuantityLabel = null;
        java.lang.String labelsNumberLabel = null;
        java.lang.String viewModelCarrierDField = null;
        java.lang.String viewModelArtworksDField = null;
        int viewStateFieldVisibilitiesIsCrateWeightEmptyVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelPackingRecommendationGetViewModelPackingRecommendation = null;

        // 0x3fff covers bits 0 to 13: the twelve holder slots, the model bit and the
        // full-invalidation bit.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // Runs on a visibility change (0x1), a new model (0x1000) or full invalidation
            // (0x2000).
            if ((dirtyFlags & 0x3001L) != 0) {

                    if (viewModel != null) {
                        viewStateFieldVisibilities = viewModel.getFieldVisibilities();
                    }
                    // Registering null when the model is missing drops any observer left on an
                    // earlier model's holder in slot 0.
                    updateLiveDataRegistration(0, viewStateFieldVisibilities);


                    if (viewStateFieldVisibilities != null) {
                        viewStateFieldVisibilitiesGetViewState = viewStateFieldVisibilities.getValue();
                    }


                    // A null model, holder or value leaves all eight flags false. Every
                    // visibility-driven field then becomes GONE, not VISIBLE.
                    if (viewStateFieldVisibilitiesGetViewState != null) {
                        viewStateFieldVisibilitiesIsCarrierVisible = viewStateFieldVisibilitiesGetViewState.isCarrierVisible();
                        viewStateFieldVisibilitiesIsCrateDimensionsVisible = viewStateFieldVisibilitiesGetViewState.isCrateDimensionsVisible();
                        viewStateFieldVisibilitiesIsPackingRecommendationVisible = viewStateFieldVisibilitiesGetViewState.isPackingRecommendationVisible();
                        viewStateFieldVisibilitiesIsCrateNumberVisible = viewStateFieldVisibilitiesGetViewState.isCrateNumberVisible();
                        viewStateFieldVisibilitiesIsCrateWeightFullVisible = viewStateFieldVisibilitiesGetViewState.isCrateWeightFullVisible();
                        viewStateFieldVisibilitiesIsArtworksVisible = viewStateFieldVisibilitiesGetViewState.isCrateArtworksVisible();
                        viewStateFieldVisibilitiesIsCrateWeightEmptyVisible = viewStateFieldVisibilitiesGetViewState.isCrateWeightEmptyVisible();
                        viewStateFieldVisibilitiesIsPackingTypeVisible = viewStateFieldVisibilitiesGetViewState.isPackingTypeVisible();
                    }

                // record which branch of each visibility condition was taken
                if((dirtyFlags & 0x3001L) != 0) {
                    // These branch bits are ORed only into the local copy and lie above the 0x3fff
                    // range, so the tests in this pass do not match them.
                    if((viewStateFieldVisibilitiesIsCarrierVisible) != (false)) {
                        dirtyFlags |= 0x20000000L;
                    } else  {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                if((dirtyFlags & 0x3001L) != 0) {
                    if((viewStateFieldVisibilitiesIsCrateDimensionsVisible) != (false)) {
                        dirtyFlags |= 0x8000000L;
                    } else  {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                if((dirtyFlags & 0x3001L) != 0) {
                    if((viewStateFieldVisibilitiesIsPackingRecommendationVisible) != (false)) {
                        dirtyFlags |= 0x8000L;
                    } else  {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x3001L) != 0) {
                    if((viewStateFieldVisibilitiesIsCrateNumberVisible) != (false)) {
                        dirtyFlags |= 0x2000000L;
                    } else  {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                if((dirtyFlags & 0x3001L) != 0) {
                    if((viewStateFieldVisibilitiesIsCrateWeightFullVisible) != (false)) {
                        dirtyFlags |= 0x20000L;
                    } else  {
                        dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x3001L) != 0) {
                    if((viewStateFieldVisibilitiesIsPackingTypeVisible) != (false)) {
                        dirtyFlags |= 0x200000L;
                    } else  {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0x3001L) != 0) {
                    if((viewStateFieldVisibilitiesIsCrateWeightEmptyVisible) != (false)) {
                        dirtyFlags |= 0x80000L;
                    } else  {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x3001L) != 0) {
                    if((viewStateFieldVisibilitiesIsArtworksVisible) != (false)) {
                        dirtyFlags |= 0x800000L;
                    } else  {
                        dirtyFlags |= 0x400000L;
                    }
                }
                    // GONE, unlike INVISIBLE, removes a hidden field from layout, so the form
                    // closes up around it.
                    viewStateFieldVisibilitiesIsCarrierVisibleViewVISIBLEViewGONE = ((viewStateFieldVisibilitiesIsCarrierVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewStateFieldVisibilitiesIsCrateDimensionsVisibleViewVISIBLEViewGONE = ((viewStateFieldVisibilitiesIsCrateDimensionsVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewStateFieldVisibilitiesIsPackingRecommendationVisibleViewVISIBLEViewGONE = ((viewStateFieldVisibilitiesIsPackingRecommendationVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewStateFieldVisibilitiesIsCrateNumberVisibleViewVISIBLEViewGONE = ((viewStateFieldVisibilitiesIsCrateNumberVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewStateFieldVisibilitiesIsCrateWeightFullVisibleViewVISIBLEViewGONE = ((viewStateFieldVisibilitiesIsCrateWeightFullVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewStateFieldVisibilitiesIsPackingTypeVisibleViewVISIBLEViewGONE = ((viewStateFieldVisibilitiesIsPackingTypeVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewStateFieldVisibilitiesIsCrateWeightEmptyVisibleViewVISIBLEViewGONE = ((viewStateFieldVisibilitiesIsCrateWeightEmptyVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewStateFieldVisibilitiesIsArtworksVisibleViewVISIBLEViewGONE = ((viewStateFieldVisibilitiesIsArtworksVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x3002L) != 0) {

                    if (viewModel != null) {
                        // Each holder block follows this shape. It fetches the holder when a model
                        // exists, and registers it in its slot so later changes reach
                        // onFieldChange. It reads the current value only if the holder is
                        // non-null.
                        viewModelCrateWeightEmpty = viewModel.getCrateWeightEmpty();
                    }
                    updateLiveDataRegistration(1, viewModelCrateWeightEmpty);


                    if (viewModelCrateWeightEmpty != null) {
                        // A holder that was never set yields null here, and null is what notesEdit
                        // then receives.
                        viewModelCrateWeightEmptyGetViewModelCrateWeightEmpty = viewModelCrateWeightEmpty.getValue();
                    }
            }
            if ((dirtyFlags & 0x3004L) != 0) {

                    if (viewModel != null) {
                        viewModelCarrier = viewModel.getCarrier();
                    }
                    updateLiveDataRegistration(2, viewModelCarrier);


                    if (viewModelCarrier != null) {
                        viewModelCarrierDField = viewModelCarrier.getValue();
                    }
            }
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (viewModel != null) {
                        viewModelSupervisor = viewModel.getSupervisor();
                    }
                    updateLiveDataRegistration(3, viewModelSupervisor);


                    if (viewModelSupervisor != null) {
                        supervisor = viewModelSupervisor.getValue();
                    }
            }
            if ((dirtyFlags & 0x3010L) != 0) {

                    if (viewModel != null) {
                        viewModelPackingType = viewModel.getPackingType();
                    }
                    updateLiveDataRegistration(4, viewModelPackingType);


                    if (viewModelPackingType != null) {
                        viewModelPackingTypeGetViewModelPackingType = viewModelPackingType.getValue();
                    }
            }
            if ((dirtyFlags & 0x3020L) != 0) {

                    if (viewModel != null) {
                        viewModelCrateWeightFull = viewModel.getCrateWeightFull();
                    }
                    updateLiveDataRegistration(5, viewModelCrateWeightFull);


                    if (viewModelCrateWeightFull != null) {
                        viewModelCrateWeightFullGetViewModelCrateWeightFull = viewModelCrateWeightFull.getValue();
                    }
            }
            if ((dirtyFlags & 0x3040L) != 0) {

                    if (viewModel != null) {
                        viewModelPackingRecommendation = viewModel.getPackingRecommendation();
                    }
                    updateLiveDataRegistration(6, viewModelPackingRecommendation);


                    if (viewModelPackingRecommendation != null) {
                        viewModelPackingRecommendationGetViewModelPackingRecommendation = viewModelPackingRecommendation.getValue();
                    }
            }
            if ((dirtyFlags & 0x3080L) != 0) {

                    if (viewModel != null) {
                        viewModelCrateDimensions = viewModel.getCrateDimensions();
                    }
                    updateLiveDataRegistration(7, viewModelCrateDimensions);


                    if (viewModelCrateDimensions != null) {
                        viewModelCrateDimensionsDField = viewModelCrateDimensions.getValue();
                    }
            }
            // The label holder supplies text for eight fields. The field a label lands on is fixed
            // by the setLabel calls below, for example getCrateDimensionsLabel to dateEdit.
            if ((dirtyFlags & 0x3100L) != 0) {

                    if (viewModel != null) {
                        viewModelFieldLabels = viewModel.getFieldLabels();
                    }
                    updateLiveDataRegistration(8, viewModelFieldLabels);


                    if (viewModelFieldLabels != null) {
                        viewModelFieldLabelsDField = viewModelFieldLabels.getValue();
                    }


                    // A null label object leaves all eight labels null, and each setLabel call
                    // then receives null.
                    if (viewModelFieldLabelsDField != null) {
                        labelsDateLabel = viewModelFieldLabelsDField.getCrateDimensionsLabel();
                        labelsWidthLabel = viewModelFieldLabelsDField.getPackingTypeLabel();
                        labelsLengthLabel = viewModelFieldLabelsDField.getPackingRecommendationLabel();
                        labelsNotesLabel = viewModelFieldLabelsDField.getCrateWeightEmptyLabel();
                        labelsNameLabel = viewModelFieldLabelsDField.getCrateArtworksLabel();
                        labelsWeightLabel = viewModelFieldLabelsDField.getCrateNumberLabel();
                        labelsQuantityLabel = viewModelFieldLabelsDField.getCrateWeightFullLabel();
                        labelsNumberLabel = viewModelFieldLabelsDField.getCarrierLabel();
                    }
            }
            if ((dirtyFlags & 0x3200L) != 0) {

                    if (viewModel != null) {
                        viewModelArtworks = viewModel.getCrateArtworks();
                    }
                    updateLiveDataRegistration(9, viewModelArtworks);


                    if (viewModelArtworks != null) {
                        viewModelArtworksDField = viewModelArtworks.getValue();
                    }
            }
            if ((dirtyFlags & 0x3400L) != 0) {

                    if (viewModel != null) {
                        viewModelCrateNumber = viewModel.getCrateNumber();
                    }
                    updateLiveDataRegistration(10, viewModelCrateNumber);


                    if (viewModelCrateNumber != null) {
                        viewModelCrateNumberDField = viewModelCrateNumber.getValue();
                    }
            }
            if ((dirtyFlags & 0x3800L) != 0) {

                    if (viewModel != null) {
                        viewModelPackingDate = viewModel.getPackingDate();
                    }
                    updateLiveDataRegistration(11, viewModelPackingDate);


                    if (viewModelPackingDate != null) {
                        viewModelPackingDateGetViewModelPackingDate = viewModelPackingDate.getValue();
                    }
            }
        }
        // Only the eight fields with visibility flags are touched here; heightEdit and totalText
        // keep their layout visibility.
        if ((dirtyFlags & 0x3001L) != 0) {

            this.nameEdit.setVisibility(viewStateFieldVisibilitiesIsArtworksVisibleViewVISIBLEViewGONE);
            this.numberEdit.setVisibility(viewStateFieldVisibilitiesIsCarrierVisibleViewVISIBLEViewGONE);
            this.dateEdit.setVisibility(viewStateFieldVisibilitiesIsCrateDimensionsVisibleViewVISIBLEViewGONE);
            this.weightEdit.setVisibility(viewStateFieldVisibilitiesIsCrateNumberVisibleViewVISIBLEViewGONE);
            this.notesEdit.setVisibility(viewStateFieldVisibilitiesIsCrateWeightEmptyVisibleViewVISIBLEViewGONE);
            this.quantityEdit.setVisibility(viewStateFieldVisibilitiesIsCrateWeightFullVisibleViewVISIBLEViewGONE);
            this.lengthEdit.setVisibility(viewStateFieldVisibilitiesIsPackingRecommendationVisibleViewVISIBLEViewGONE);
            this.widthEdit.setVisibility(viewStateFieldVisibilitiesIsPackingTypeVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            // nameEdit shows the crate-artworks value.
            HorusEditText.setValue(this.nameEdit, viewModelArtworksDField);
        }
        // Runs only when 0x2000 is in the snapshot, so the listeners are attached on the first
        // pass and again after each invalidateAll, but not after setViewModel alone.
        if ((dirtyFlags & 0x2000L) != 0) {

            HorusEditText.bindValue(this.nameEdit, etArtworkstextAttrChanged);
            HorusEditText.bindValue(this.numberEdit, etCarriertextAttrChanged);
            HorusEditText.bindValue(this.dateEdit, etCrateDimensionstextAttrChanged);
            HorusEditText.bindValue(this.weightEdit, etCrateNumbertextAttrChanged);
            HorusEditText.bindValue(this.notesEdit, etCrateWeightEmptytextAttrChanged);
            HorusEditText.bindValue(this.quantityEdit, etCrateWeightFulltextAttrChanged);
            HorusEditText.bindValue(this.lengthEdit, etPackingRecommendationtextAttrChanged);
            HorusEditText.bindValue(this.widthEdit, etPackingTypetextAttrChanged);
            HorusEditText.bindValue(this.heightEdit, etSupervisortextAttrChanged);
            // Passes only the attribute-change listener; the before, on and after text callbacks
            // are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.totalText, null, null, null, tvDateandroidTextAttrChanged);
        }
        // Runs on a label change, a new model or full invalidation.
        if ((dirtyFlags & 0x3100L) != 0) {

            this.nameEdit.setLabel(labelsNameLabel);
            this.numberEdit.setLabel(labelsNumberLabel);
            this.dateEdit.setLabel(labelsDateLabel);
            this.weightEdit.setLabel(labelsWeightLabel);
            this.notesEdit.setLabel(labelsNotesLabel);
            this.quantityEdit.setLabel(labelsQuantityLabel);
            this.lengthEdit.setLabel(labelsLengthLabel);
            this.widthEdit.setLabel(labelsWidthLabel);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

            // numberEdit shows the carrier value. A null model or a null holder passes null to
            // setValue.
            HorusEditText.setValue(this.numberEdit, viewModelCarrierDField);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            // dateEdit shows the crate-dimensions value.
            HorusEditText.setValue(this.dateEdit, viewModelCrateDimensionsDField);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            // weightEdit shows the crate-number value.
            HorusEditText.setValue(this.weightEdit, viewModelCrateNumberDField);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            // notesEdit shows the crate-weight-empty value.
            HorusEditText.setValue(this.notesEdit, viewModelCrateWeightEmptyGetViewModelCrateWeightEmpty);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            // quantityEdit shows the crate-weight-full value.
            HorusEditText.setValue(this.quantityEdit, viewModelCrateWeightFullGetViewModelCrateWeightFull);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            // lengthEdit shows the packing-recommendation value.
            HorusEditText.setValue(this.lengthEdit, viewModelPackingRecommendationGetViewModelPackingRecommendation);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            // widthEdit shows the packing-type value.
            HorusEditText.setValue(this.widthEdit, viewModelPackingTypeGetViewModelPackingType);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            // heightEdit shows the supervisor value; null when there is no model or holder.
            HorusEditText.setValue(this.heightEdit, supervisor);
        }
        if ((dirtyFlags & 0x3800L) != 0) {

            // totalText shows the packing date. TextViewBindingAdapter.setText leaves equal text
            // alone, so a value that came back from the listener does not retrigger the watcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalText, viewModelPackingDateGetViewModelPackingDate);
        }
    }
}
