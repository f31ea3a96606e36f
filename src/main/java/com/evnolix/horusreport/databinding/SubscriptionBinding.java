/*
 * Binds a SubscriptionDetailViewModel's LiveData to the subscription detail screen: the text and
 * visibility of several TextViews, the visibility of a Group, and the required flag of eight
 * included feature rows. Change notifications, setViewModel and invalidateAll record their cause
 * as bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * recomputes and applies only the values whose mask matches, and then runs every row's own
 * bindings. Bits 0 to 18 match the local field id that changed, bit 19 marks a new view model and
 * bit 20 a full rebind.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.features.preferences.subscription.SubscriptionDetailViewModel;

public class SubscriptionBinding extends FragmentSubscriptionDetailsBinding {

    /**
     * Describes eight copies of layout_subscription_feature_item included under the view in slot
     * 1; mapBindings puts their bindings in slots 10 through 17 of the 25-slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression, mapped to slots 18 through 24 so the
     * constructor can take them by index.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout boundView1;
    @NonNull
    private final Group boundView2;
    /**
     * Pending work, one bit per cause as described above; outside the constructor it is only read
     * or changed inside synchronized (this).
     */
    private long mDirtyFlags;

    static {
        // 25 matches the slot count passed to mapBindings, so every index used by the constructor
        // stays in range.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(1, new String[] {"layout_subscription_feature_item", "layout_subscription_feature_item", "layout_subscription_feature_item", "layout_subscription_feature_item", "layout_subscription_feature_item", "layout_subscription_feature_item", "layout_subscription_feature_item", "layout_subscription_feature_item"}, new int[] {10, 11, 12, 13, 14, 15, 16, 17}, new int[] {R.layout.layout_subscription_feature_item, R.layout.layout_subscription_feature_item, R.layout.layout_subscription_feature_item, R.layout.layout_subscription_feature_item, R.layout.layout_subscription_feature_item, R.layout.layout_subscription_feature_item, R.layout.layout_subscription_feature_item, R.layout.layout_subscription_feature_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 18);
        sViewsWithIds.put(R.id.bt_close, 19);
        sViewsWithIds.put(R.id.v_content_background, 20);
        sViewsWithIds.put(R.id.tv_trial, 21);
        sViewsWithIds.put(R.id.tv_trial_description, 22);
        sViewsWithIds.put(R.id.v_trial_separator, 23);
        sViewsWithIds.put(R.id.tv_upgrade_advanced, 24);
    }
    
    public SubscriptionBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings walks the view tree once and returns the views and included bindings by
        // slot; the private constructor then casts each slot to its type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, SubscriptionBinding.sIncludes, SubscriptionBinding.sViewsWithIds));
    }
    
    private SubscriptionBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // 19 is the number of local fields, ids 0 to 18, the same range onFieldChange handles.
        // Slot 0 is the root ConstraintLayout, slots 10 to 17 the row bindings and 18 to 24 the
        // id-only views.
        super(bindingComponent, root, 19, (ImageView)bindings[19], (TextView)bindings[5], (TextView)bindings[4], (TextView)bindings[3], (TextView)bindings[6], (TextView)bindings[8], (TextView)bindings[9], (TextView)bindings[7], (TextView)bindings[18], (TextView)bindings[21], (TextView)bindings[22], (TextView)bindings[24], (ConstraintLayout)bindings[0], (View)bindings[20], (ProfileOptionBinding)bindings[12], (ProfileOptionBinding)bindings[15], (ProfileOptionBinding)bindings[16], (ProfileOptionBinding)bindings[13], (ProfileOptionBinding)bindings[11], (ProfileOptionBinding)bindings[17], (ProfileOptionBinding)bindings[14], (ProfileOptionBinding)bindings[10], (View)bindings[23]);
        // Sets all bits; invalidateAll at the end of the constructor replaces this with the
        // full-rebind bit alone.
        this.mDirtyFlags = -1L;
        // Clears the tag that each bound view carried from the layout for mapping.
        this.tvDuration.setTag((Object)null);
        this.tvPrice.setTag((Object)null);
        this.tvPeriod.setTag((Object)null);
        this.tvStatus.setTag((Object)null);
        // Slot 1 is the container that sIncludes places the eight rows into.
        this.boundView1 = (ConstraintLayout)bindings[1];
        this.boundView1.setTag((Object)null);
        this.boundView2 = (Group)bindings[2];
        this.boundView2.setTag((Object)null);
        this.tvPlanName.setTag((Object)null);
        this.tvRenewal.setTag((Object)null);
        this.tvDate.setTag((Object)null);
        this.layoutDetails.setTag((Object)null);
        // Registers each row as contained by this binding, so a rebind a row asks for is handled
        // through this binding.
        setContainedBinding(this.rowPlan);
        setContainedBinding(this.rowStart);
        setContainedBinding(this.rowRenewal);
        setContainedBinding(this.rowEnd);
        setContainedBinding(this.rowTrial);
        setContainedBinding(this.rowPrice);
        setContainedBinding(this.rowStatus);
        setContainedBinding(this.rowPayment);
        // Stores this binding on the root view's tag so it can be found again from the view.
        this.setRootTag(root);
        // Leaves only bit 20 set and schedules the first executeBindings, which therefore also
        // writes the fixed row labels.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Maps a local field id to the handler that sets the bit with that same number; true lets
        // the base class request a rebind, and an unknown id returns false. Ids 0, 1, 4, 6 to 10,
        // 12, 13 and 18 are LiveData registered in executeBindings; ids 2, 3, 5, 11 and 14 to 17
        // are the rows.
        switch (localFieldId) {
            case 18: {
                return this.onTitleTextChanged((androidx.lifecycle.MutableLiveData<String>)object, fieldId);
            }
            case 17: {
                return this.onFeature17Changed((ProfileOptionBinding)object, fieldId);
            }
            case 16: {
                return this.onFeature16Changed((ProfileOptionBinding)object, fieldId);
            }
            case 15: {
                return this.onFeature15Changed((ProfileOptionBinding)object, fieldId);
            }
            case 14: {
                return this.onFeature14Changed((ProfileOptionBinding)object, fieldId);
            }
            case 13: {
                return this.onTrialVisibleChanged((androidx.lifecycle.MutableLiveData<Boolean>)object, fieldId);
            }
            case 12: {
                return this.onCloseTextChanged((androidx.lifecycle.MutableLiveData<String>)object, fieldId);
            }
            case 11: {
                return this.onFeature11Changed((ProfileOptionBinding)object, fieldId);
            }
            case 10: {
                return this.onUpgradeVisibleChanged((androidx.lifecycle.MutableLiveData<Boolean>)object, fieldId);
            }
            case 9: {
                return this.onSeparatorVisibleChanged((androidx.lifecycle.MutableLiveData<Boolean>)object, fieldId);
            }
            case 8: {
                return this.onTrialDescriptionVisibleChanged((androidx.lifecycle.MutableLiveData<Boolean>)object, fieldId);
            }
            case 7: {
                return this.onSecondaryVisibleChanged((androidx.lifecycle.MutableLiveData<Boolean>)object, fieldId);
            }
            case 6: {
                return this.onTrialTextChanged((androidx.lifecycle.MutableLiveData<String>)object, fieldId);
            }
            case 5: {
                return this.onFeature5Changed((ProfileOptionBinding)object, fieldId);
            }
            case 4: {
                return this.onTertiaryVisibleChanged((androidx.lifecycle.MutableLiveData<Boolean>)object, fieldId);
            }
            case 3: {
                return this.onFeature3Changed((ProfileOptionBinding)object, fieldId);
            }
            case 2: {
                return this.onFeature2Changed((ProfileOptionBinding)object, fieldId);
            }
            case 1: {
                return this.onFlagChanged((androidx.lifecycle.MutableLiveData<Boolean>)object, fieldId);
            }
            case 0: {
                return this.onPrimaryVisibleChanged((androidx.lifecycle.MutableLiveData<Boolean>)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }
    
    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        // Every row gets the same owner, since LiveData in a data binding is observed only while
        // the binding has a lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.rowPayment.setLifecycleOwner(lifecycleOwner);
        this.rowTrial.setLifecycleOwner(lifecycleOwner);
        this.rowPlan.setLifecycleOwner(lifecycleOwner);
        this.rowEnd.setLifecycleOwner(lifecycleOwner);
        this.rowStatus.setLifecycleOwner(lifecycleOwner);
        this.rowStart.setLifecycleOwner(lifecycleOwner);
        this.rowRenewal.setLifecycleOwner(lifecycleOwner);
        this.rowPrice.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public void setViewModel(@Nullable final SubscriptionDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 19 is part of every recompute mask in executeBindings, so the next pass re-reads
            // each LiveData and moves each registration to the new view model; the fixed labels,
            // guarded by bit 20 alone, are not rewritten.
            this.mDirtyFlags |= 0x80000L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under one lock means a change flagged after this point
            // is kept for the next pass instead of being lost.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once so the whole pass uses one view model even if setViewModel runs meanwhile.
        final SubscriptionDetailViewModel viewModel = this.viewModel;
        String titleText = null;
        int primaryVisibility;
        int groupVisibility;
        boolean tertiaryValue;
        String trialText;
        int secondaryVisibility;
        boolean trialDescriptionValue;
        int separatorVisibility;
        int upgradeVisibility;
        String closeText;
        int trialVisibility;
        int noTrialVisibility;
        // Union of the LiveData bits 0, 1, 4, 6 to 10, 12, 13 and 18 with bits 19 and 20; the row
        // bits are not part of it.
        if ((0x1C37D3L & mDirtyFlags) != 0x0L) {
            // 0x180001 is bit 20, bit 19 or field 0; each group below uses the same pattern with
            // its own field bit.
            final long primaryDirty = mDirtyFlags & 0x180001L;
            if (primaryDirty != 0x0L) {
                // With no view model the LiveData is null, and registering null removes any
                // observer left from an earlier view model.
                final LiveData<Boolean> primaryVisible = (viewModel != null) ? viewModel.getShowPurchaseButton() : null;
                // Observed as local field 0, so a later value change returns through onFieldChange
                // case 0 and sets bit 0.
                this.updateLiveDataRegistration(0, primaryVisible);
                // safeUnbox turns a null Boolean into false. Example: no view model gives null,
                // then false, then 8, so tvDuration becomes GONE.
                final boolean primaryValue = ViewDataBinding.safeUnbox(primaryVisible != null ? primaryVisible.getValue() : null);
                if (primaryDirty != 0x0L) {
                    mDirtyFlags |= primaryValue ? 1073741824L : 536870912L;
                }
                // 0 is View.VISIBLE and 8 is View.GONE, as in every visibility below.
                primaryVisibility = primaryValue ? 0 : 8;
            }
            else {
                primaryVisibility = 0;
            }
            final long flagDirty = mDirtyFlags & 0x180002L;
            if (flagDirty != 0x0L) {
                // Drives the Group boundView2, whose visibility ConstraintLayout applies to all
                // views the Group references.
                final LiveData<Boolean> flag = (viewModel != null) ? viewModel.getShowTrialFields() : null;
                this.updateLiveDataRegistration(1, flag);
                final boolean flagValue = ViewDataBinding.safeUnbox(flag != null ? flag.getValue() : null);
                if (flagDirty != 0x0L) {
                    mDirtyFlags |= flagValue ? 268435456L : 134217728L;
                }
                groupVisibility = flagValue ? 0 : 8;
            }
            else {
                groupVisibility = 0;
            }
            if ((mDirtyFlags & 0x180010L) != 0x0L) {
                // Kept as a boolean because it becomes the required flag of four rows, not a
                // visibility.
                final LiveData<Boolean> tertiaryVisible = (viewModel != null) ? viewModel.getShowProFields() : null;
                this.updateLiveDataRegistration(4, tertiaryVisible);
                tertiaryValue = ViewDataBinding.safeUnbox(tertiaryVisible != null ? tertiaryVisible.getValue() : null);
            }
            else {
                tertiaryValue = false;
            }
            if ((mDirtyFlags & 0x180040L) != 0x0L) {
                // getPrice supplies tvPeriod's text; tvPeriod's visibility comes separately from
                // field 9.
                final LiveData<String> trialTextData = (viewModel != null) ? viewModel.getPrice() : null;
                this.updateLiveDataRegistration(6, trialTextData);
                trialText = (trialTextData != null) ? trialTextData.getValue() : null;
            }
            else {
                trialText = null;
            }
            final long secondaryDirty = mDirtyFlags & 0x180080L;
            if (secondaryDirty != 0x0L) {
                // Controls tvPrice's visibility.
                final LiveData<Boolean> secondaryVisible = (viewModel != null) ? viewModel.getShowInputActivationCode() : null;
                this.updateLiveDataRegistration(7, secondaryVisible);
                final boolean secondaryValue = ViewDataBinding.safeUnbox(secondaryVisible != null ? secondaryVisible.getValue() : null);
                if (secondaryDirty != 0x0L) {
                    mDirtyFlags |= secondaryValue ? 4194304L : 2097152L;
                }
                secondaryVisibility = secondaryValue ? 0 : 8;
            }
            else {
                secondaryVisibility = 0;
            }
            if ((mDirtyFlags & 0x180100L) != 0x0L) {
                // Becomes the required flag of rowPlan, rowEnd and rowTrial.
                final LiveData<Boolean> trialDescriptionVisible = (viewModel != null) ? viewModel.getShowAdvancedFields() : null;
                this.updateLiveDataRegistration(8, trialDescriptionVisible);
                trialDescriptionValue = ViewDataBinding.safeUnbox(trialDescriptionVisible != null ? trialDescriptionVisible.getValue() : null);
            }
            else {
                trialDescriptionValue = false;
            }
            final long separatorDirty = mDirtyFlags & 0x180200L;
            if (separatorDirty != 0x0L) {
                // The same getShowPurchaseButton LiveData as field 0 is registered again as field
                // 9, so a change to it updates both tvDuration and tvPeriod visibility.
                final LiveData<Boolean> separatorVisible = (viewModel != null) ? viewModel.getShowPurchaseButton() : null;
                this.updateLiveDataRegistration(9, separatorVisible);
                final boolean separatorValue = ViewDataBinding.safeUnbox(separatorVisible != null ? separatorVisible.getValue() : null);
                if (separatorDirty != 0x0L) {
                    mDirtyFlags |= separatorValue ? 4294967296L : 2147483648L;
                }
                separatorVisibility = separatorValue ? 0 : 8;
            }
            else {
                separatorVisibility = 0;
            }
            final long upgradeDirty = mDirtyFlags & 0x180400L;
            if (upgradeDirty != 0x0L) {
                // One value drives the visibility of both tvPlanName and tvRenewal.
                final LiveData<Boolean> upgradeVisible = (viewModel != null) ? viewModel.getShowProButton() : null;
                this.updateLiveDataRegistration(10, upgradeVisible);
                final boolean upgradeValue = ViewDataBinding.safeUnbox(upgradeVisible != null ? upgradeVisible.getValue() : null);
                if (upgradeDirty != 0x0L) {
                    mDirtyFlags |= upgradeValue ? 16777216L : 8388608L;
                }
                upgradeVisibility = upgradeValue ? 0 : 8;
            }
            else {
                upgradeVisibility = 0;
            }
            if ((mDirtyFlags & 0x181000L) != 0x0L) {
                // getExpirationDate supplies tvDate's text, while tvDate's visibility follows
                // field 13.
                final LiveData<String> closeTextData = (viewModel != null) ? viewModel.getExpirationDate() : null;
                this.updateLiveDataRegistration(12, closeTextData);
                closeText = (closeTextData != null) ? closeTextData.getValue() : null;
            }
            else {
                closeText = null;
            }
            final long trialDirty = mDirtyFlags & 0x182000L;
            if (trialDirty != 0x0L) {
                // isLicensePurchased drives two opposite visibilities, tvDate and tvStatus.
                final LiveData<Boolean> trialVisible = (viewModel != null) ? viewModel.isLicensePurchased() : null;
                this.updateLiveDataRegistration(13, trialVisible);
                final boolean trialValue = ViewDataBinding.safeUnbox(trialVisible != null ? trialVisible.getValue() : null);
                if (trialDirty != 0x0L) {
                    if (trialValue) {
                        mDirtyFlags |= 0x4000000L;
                        mDirtyFlags |= 0x400000000L;
                    }
                    else {
                        mDirtyFlags |= 0x2000000L;
                        mDirtyFlags |= 0x200000000L;
                    }
                }
                // The two visibilities are opposites. With trial true, tvDate is VISIBLE and
                // tvStatus is GONE; with trial false, the reverse.
                trialVisibility = trialValue ? 0 : 8;
                noTrialVisibility = trialValue ? 8 : 0;
            }
            else {
                trialVisibility = 0;
                noTrialVisibility = 0;
            }
            // 0x1C0000 is bit 18, 19 or 20.
            if ((mDirtyFlags & 0x1C0000L) != 0x0L) {
                // getActivationCode supplies tvRenewal's text.
                final LiveData<String> titleTextData = (viewModel != null) ? viewModel.getActivationCode() : null;
                this.updateLiveDataRegistration(18, titleTextData);
                // Without LiveData, titleText keeps its null start value.
                if (titleTextData != null) {
                    titleText = titleTextData.getValue();
                }
            }
        }
        else {
            // Each step below that reads these values tests a mask contained in the outer one, so
            // these defaults never reach a view and only satisfy definite assignment.
            titleText = null;
            trialText = null;
            closeText = null;
            noTrialVisibility = 0;
            trialVisibility = 0;
            primaryVisibility = 0;
            groupVisibility = 0;
            separatorVisibility = 0;
            tertiaryValue = false;
            secondaryVisibility = 0;
            trialDescriptionValue = false;
            upgradeVisibility = 0;
        }
        // Each apply step tests the same mask as the computation it uses, so only freshly computed
        // values are written.
        if ((mDirtyFlags & 0x180001L) != 0x0L) {
            this.tvDuration.setVisibility(primaryVisibility);
        }
        if ((mDirtyFlags & 0x180080L) != 0x0L) {
            this.tvPrice.setVisibility(secondaryVisibility);
        }
        if ((mDirtyFlags & 0x180200L) != 0x0L) {
            this.tvPeriod.setVisibility(separatorVisibility);
        }
        if ((mDirtyFlags & 0x180040L) != 0x0L) {
            // Text and visibility of tvPeriod use separate masks, so a price change leaves its
            // visibility untouched.
            TextViewBindingAdapter.setText(this.tvPeriod, trialText);
        }
        if ((mDirtyFlags & 0x182000L) != 0x0L) {
            // Both views are set under bit 13's mask together, which keeps them opposite.
            this.tvStatus.setVisibility(noTrialVisibility);
            this.tvDate.setVisibility(trialVisibility);
        }
        if ((mDirtyFlags & 0x180002L) != 0x0L) {
            this.boundView2.setVisibility(groupVisibility);
        }
        if ((0x180400L & mDirtyFlags) != 0x0L) {
            this.tvPlanName.setVisibility(upgradeVisibility);
            this.tvRenewal.setVisibility(upgradeVisibility);
        }
        if ((0x1C0000L & mDirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.tvRenewal, titleText);
        }
        if ((0x181000L & mDirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.tvDate, closeText);
        }
        if ((0x180100L & mDirtyFlags) != 0x0L) {
            // Rows keep only the required flag here; their visibility and label are written in the
            // full-rebind block below.
            this.rowPlan.setRequired(trialDescriptionValue);
            this.rowEnd.setRequired(trialDescriptionValue);
            this.rowTrial.setRequired(trialDescriptionValue);
        }
        // Fixed feature labels, set only on a full rebind
        if ((0x100000L & mDirtyFlags) != 0x0L) {
            this.rowPlan.setVisible(false);
            this.rowPlan.setLabel(this.getRoot().getResources().getString(R.string.subscription_feature_additional_photos));
            this.rowStart.setVisible(true);
            this.rowStart.setLabel(this.getRoot().getResources().getString(R.string.subscription_feature_csv_import));
            this.rowRenewal.setVisible(false);
            this.rowRenewal.setLabel(this.getRoot().getResources().getString(R.string.subscription_feature_reports_sharing));
            this.rowEnd.setVisible(true);
            this.rowEnd.setLabel(this.getRoot().getResources().getString(R.string.subscription_feature_sort_reports));
            this.rowTrial.setVisible(true);
            this.rowTrial.setLabel(this.getRoot().getResources().getString(R.string.subscription_feature_create_subsequent_report));
            this.rowPrice.setVisible(true);
            this.rowPrice.setLabel(this.getRoot().getResources().getString(R.string.subscription_feature_treatment_report));
            this.rowStatus.setVisible(false);
            this.rowStatus.setLabel(this.getRoot().getResources().getString(R.string.subscription_feature_unlimited_photo));
            // rowPayment's required flag is fixed true here, unlike the other seven rows, whose
            // flag follows fields 4 or 8.
            this.rowPayment.setRequired(true);
            this.rowPayment.setVisible(false);
            this.rowPayment.setLabel(this.getRoot().getResources().getString(R.string.subscription_feature_unlimited_report));
        }
        if ((mDirtyFlags & 0x180010L) != 0x0L) {
            // Becomes the required flag of rowStart, rowRenewal, rowPrice and rowStatus.
            this.rowStart.setRequired(tertiaryValue);
            this.rowRenewal.setRequired(tertiaryValue);
            this.rowPrice.setRequired(tertiaryValue);
            this.rowStatus.setRequired(tertiaryValue);
        }
        // Runs each row's bindings after every setter above, so the rows show the values set in
        // this same pass.
        ViewDataBinding.executeBindingsOn(this.rowPayment);
        ViewDataBinding.executeBindingsOn(this.rowTrial);
        ViewDataBinding.executeBindingsOn(this.rowPlan);
        ViewDataBinding.executeBindingsOn(this.rowEnd);
        ViewDataBinding.executeBindingsOn(this.rowStatus);
        ViewDataBinding.executeBindingsOn(this.rowStart);
        ViewDataBinding.executeBindingsOn(this.rowRenewal);
        ViewDataBinding.executeBindingsOn(this.rowPrice);
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the lock first; a pending binding in any row also makes this
        // binding pending.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.rowPayment.hasPendingBindings()) {
            return true;
        }
        if (this.rowTrial.hasPendingBindings()) {
            return true;
        }
        if (this.rowPlan.hasPendingBindings()) {
            return true;
        }
        if (this.rowEnd.hasPendingBindings()) {
            return true;
        }
        if (this.rowStatus.hasPendingBindings()) {
            return true;
        }
        if (this.rowStart.hasPendingBindings()) {
            return true;
        }
        if (this.rowRenewal.hasPendingBindings()) {
            return true;
        }
        if (this.rowPrice.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, since bit 20 is part of every mask and already causes all
            // values and fixed labels to be recomputed.
            this.mDirtyFlags = 1048576L;
        }
        // Rows are invalidated too, so they also rebind fully when run at the end of
        // executeBindings.
        this.rowPayment.invalidateAll();
        this.rowTrial.invalidateAll();
        this.rowPlan.invalidateAll();
        this.rowEnd.invalidateAll();
        this.rowStatus.invalidateAll();
        this.rowStart.invalidateAll();
        this.rowRenewal.invalidateAll();
        this.rowPrice.invalidateAll();
        this.requestRebind();
    }
    
    /**
     * Field id 0 is a whole-object notification; any other id returns false and requests no
     * rebind. Bit 14 keeps hasPendingBindings true until the next executeBindings clears it, while
     * the rows' bindings run at the end of every pass.
     */
    private boolean onFeature14Changed(final ProfileOptionBinding binding, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4000L;
            return true;
        }
    }
    
    /**
     * Same rule for the row at field 3, setting bit 3.
     */
    private boolean onFeature3Changed(final ProfileOptionBinding binding, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
            return true;
        }
    }
    
    /**
     * Same rule for the row at field 16, setting bit 16.
     */
    private boolean onFeature16Changed(final ProfileOptionBinding binding, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x10000L;
            return true;
        }
    }
    
    /**
     * Same rule for the row at field 11, setting bit 11.
     */
    private boolean onFeature11Changed(final ProfileOptionBinding binding, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x800L;
            return true;
        }
    }
    
    /**
     * Same rule for the row at field 2, setting bit 2.
     */
    private boolean onFeature2Changed(final ProfileOptionBinding binding, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
            return true;
        }
    }
    
    /**
     * Same rule for the row at field 5, setting bit 5.
     */
    private boolean onFeature5Changed(final ProfileOptionBinding binding, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
            return true;
        }
    }
    
    /**
     * Same rule for the row at field 15, setting bit 15.
     */
    private boolean onFeature15Changed(final ProfileOptionBinding binding, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x8000L;
            return true;
        }
    }
    
    /**
     * Same rule for the row at field 17, setting bit 17.
     */
    private boolean onFeature17Changed(final ProfileOptionBinding binding, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x20000L;
            return true;
        }
    }
    
    /**
     * Bit 18 makes the next pass re-read getActivationCode and rewrite tvRenewal's text.
     */
    private boolean onTitleTextChanged(final androidx.lifecycle.MutableLiveData<String> x, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x40000L;
            return true;
        }
    }
    
    /**
     * Bit 12 makes the next pass rewrite tvDate's text from getExpirationDate.
     */
    private boolean onCloseTextChanged(final androidx.lifecycle.MutableLiveData<String> x, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1000L;
            return true;
        }
    }
    
    /**
     * Bit 13 makes the next pass recompute the opposite visibilities of tvDate and tvStatus.
     */
    private boolean onTrialVisibleChanged(final androidx.lifecycle.MutableLiveData<Boolean> x, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2000L;
            return true;
        }
    }
    
    /**
     * Bit 6 makes the next pass rewrite tvPeriod's text from getPrice.
     */
    private boolean onTrialTextChanged(final androidx.lifecycle.MutableLiveData<String> x, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
            return true;
        }
    }
    
    /**
     * Bit 10 makes the next pass recompute the visibility of tvPlanName and tvRenewal.
     */
    private boolean onUpgradeVisibleChanged(final androidx.lifecycle.MutableLiveData<Boolean> x, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x400L;
            return true;
        }
    }
    
    /**
     * Bit 8 makes the next pass reset the required flag of rowPlan, rowEnd and rowTrial.
     */
    private boolean onTrialDescriptionVisibleChanged(final androidx.lifecycle.MutableLiveData<Boolean> x, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x100L;
            return true;
        }
    }
    
    /**
     * Bit 0 makes the next pass recompute tvDuration's visibility.
     */
    private boolean onPrimaryVisibleChanged(final androidx.lifecycle.MutableLiveData<Boolean> x, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }
    
    /**
     * Bit 7 makes the next pass recompute tvPrice's visibility.
     */
    private boolean onSecondaryVisibleChanged(final androidx.lifecycle.MutableLiveData<Boolean> x, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
            return true;
        }
    }
    
    /**
     * Bit 4 makes the next pass reset the required flag of four rows.
     */
    private boolean onTertiaryVisibleChanged(final androidx.lifecycle.MutableLiveData<Boolean> x, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
            return true;
        }
    }
    
    /**
     * Bit 9 makes the next pass recompute tvPeriod's visibility.
     */
    private boolean onSeparatorVisibleChanged(final androidx.lifecycle.MutableLiveData<Boolean> x, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x200L;
            return true;
        }
    }
    
    /**
     * Bit 1 makes the next pass recompute boundView2's visibility.
     */
    private boolean onFlagChanged(final androidx.lifecycle.MutableLiveData<Boolean> x, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
            return true;
        }
    }
}
