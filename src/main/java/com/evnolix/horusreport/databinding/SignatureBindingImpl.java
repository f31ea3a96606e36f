/*
 * Binds SignatureViewModel both ways to a layout with a SignatureView: two HorusEditText inputs
 * show the model's getName() and getOtherName() LiveData and write edits back through
 * InverseBindingListeners, while getSignatureOption() decides the message text and whether a Group
 * shows. Each LiveData is registered as a local field (ids 0–2), so its change calls
 * onFieldChange, which sets one dirty bit and triggers a rebind. executeBindings snapshots and
 * clears the bits, re-reads only the sources whose own bit or the model or invalidateAll bit is
 * set, then pushes values to the views. Until setViewModel supplies a model, every read yields
 * null.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.HorusEditText;
import com.evnolix.horusreport.customviews.SignatureView;
import com.evnolix.horusreport.features.reportdetails.viewmodel.SignatureViewModel;
import com.evnolix.horusreport.models.ProfileOption;

public class SignatureBindingImpl extends ValidationFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 5–7 hold the views found only by id; slots 0–4 come from views marked for binding
        // in the layout, such as the root ScrollView in slot 0 and the Group in slot 1.
        sViewsWithIds.put(R.id.vSignature, 5);
        sViewsWithIds.put(R.id.btnClear, 6);
        sViewsWithIds.put(R.id.ivClear, 7);
    }
    // views
    private final ScrollView scrollView;
    /**
     * Shown or hidden in executeBindings according to ProfileOption.isVisible for the signature
     * option.
     */
    private final Group signatureGroup;
    // two-way binding: writes the edited text back into viewModel.getName()
    private InverseBindingListener etNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // codeInput carries getName(). This pairing must match the setValue call in
            // executeBindings.
            String text = HorusEditText.getValue(codeInput);
            // The model is read when the edit happens, not when the listener was created, so it
            // follows later setViewModel calls; with no model yet, the edit is dropped.
            SignatureViewModel model = SignatureBindingImpl.this.mViewModel;
            if (model != null) {
                androidx.lifecycle.MutableLiveData<String> modelName = model.getName();
                // A model whose getName() returns null also drops the edit rather than failing.
                if (modelName != null) {
                    modelName.setValue(text);
                }
            }
        }
    };
    // two-way binding: writes the edited text back into viewModel.getOtherName()
    private InverseBindingListener etOtherNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // nameInput carries getOtherName(), the counterpart of the setValue call guarded by
            // the 0x19 mask.
            String text = HorusEditText.getValue(nameInput);
            SignatureViewModel model = SignatureBindingImpl.this.mViewModel;
            if (model != null) {
                androidx.lifecycle.MutableLiveData<String> modelOtherName = model.getOtherName();
                if (modelOtherName != null) {
                    modelOtherName.setValue(text);
                }
            }
        }
    };

    public SignatureBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SignatureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local fields, matching the three LiveData ids registered in
        // executeBindings and dispatched in onFieldChange.
        super(bindingComponent, root, 3
            , (TextView) bindings[6]
            , (HorusEditText) bindings[3]
            , (HorusEditText) bindings[4]
            , (ImageView) bindings[7]
            , (TextView) bindings[2]
            , (SignatureView) bindings[5]
            );
        // codeInput, nameInput and messageText are superclass fields already filled from the
        // arguments above, so their tags can be cleared here.
        this.codeInput.setTag(null);
        this.nameInput.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.signatureGroup = (Group) bindings[1];
        this.signatureGroup.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // Sets only the 0x10 bit, which every mask in executeBindings includes, so the first pass
        // reads all three LiveData and attaches both edit listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // The case numbers are the ids passed to updateLiveDataRegistration: 0 otherName, 1
        // signature option, 2 name.
        switch (localFieldId) {
            case 0 :
                return onOtherNameChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onSignatureChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2 :
                return onNameChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onOtherNameChanged(androidx.lifecycle.MutableLiveData<String> ViewModelName, int fieldId) {
        // Only fieldId 0 sets the bit; any other id returns false, so no rebind is requested for
        // it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSignatureChanged(androidx.lifecycle.MutableLiveData<String> ViewModelSignature, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onNameChanged(androidx.lifecycle.MutableLiveData<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SignatureViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in each of the 0x19, 0x1a and 0x1c masks, so a new model re-reads all three
            // LiveData and re-registers their observers on the new objects.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        // Schedules executeBindings; the flag was set first under the lock so that pass sees it.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot, then clear, under the lock: bits set by a change during the pass go into
        // mDirtyFlags and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetNameGetValue = null;
        java.lang.String viewModelGetSignatureOptionGetValue = null;
        java.lang.String viewModelOtherNameGetValue = null;
        SignatureViewModel viewModel = this.mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOtherName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetSignatureOption = null;
        boolean viewModelSignatureOptionRequired = false;
        boolean viewModelSignatureOptionVisible = false;
        java.lang.String messageTextText = null;
        int signatureGroupVisibility = 0;

        // 0x1f is the union of the five source bits; each inner section tests its own bit plus 0x8
        // (model) and 0x10 (invalidateAll). Example: only otherName changed, so the flags are 0x1,
        // only the 0x19 section runs, and only nameInput is updated.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getOtherName()
                    viewModelOtherName = viewModel.getOtherName();
                }
                // Registering even a null LiveData replaces the observer from an older model, so
                // changes in the previous model stop marking this binding.
                updateLiveDataRegistration(0, viewModelOtherName);

                if (viewModelOtherName != null) {
                    // read viewModel.getOtherName().getValue()
                    viewModelOtherNameGetValue = viewModelOtherName.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getSignatureOption()
                    viewModelGetSignatureOption = viewModel.getSignatureOption();
                }
                updateLiveDataRegistration(1, viewModelGetSignatureOption);

                if (viewModelGetSignatureOption != null) {
                    // read viewModel.getSignatureOption().getValue()
                    viewModelGetSignatureOptionGetValue = viewModelGetSignatureOption.getValue();
                }

                // read ProfileOption.isRequired(viewModel.getSignatureOption().getValue())
                viewModelSignatureOptionRequired = ProfileOption.isRequired(viewModelGetSignatureOptionGetValue);
                // read ProfileOption.isVisible(viewModel.getSignatureOption().getValue())
                viewModelSignatureOptionVisible = ProfileOption.isVisible(viewModelGetSignatureOptionGetValue);
            // These bits go only into the local copy, above 0x1f; mDirtyFlags was already cleared,
            // so they last for this pass alone.
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelSignatureOptionRequired) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelSignatureOptionVisible) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // Required appends an asterisk: with the signatures string S the text becomes S*,
                // otherwise it is plain S.
                messageTextText = viewModelSignatureOptionRequired ? messageText.getResources().getString(R.string.signatures) + "*" : messageText.getResources().getString(R.string.signatures);
                signatureGroupVisibility = viewModelSignatureOptionVisible ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getName()
                    viewModelGetName = viewModel.getName();
                }
                updateLiveDataRegistration(2, viewModelGetName);

                if (viewModelGetName != null) {
                    // read viewModel.getName().getValue()
                    viewModelGetNameGetValue = viewModelGetName.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {
            HorusEditText.setValue(this.codeInput, viewModelGetNameGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners are attached only when 0x10 is set, which happens at construction and on
            // later invalidateAll calls, not on every data change.
            HorusEditText.bindValue(this.codeInput, this.etNametextAttrChanged);
            HorusEditText.bindValue(this.nameInput, this.etOtherNametextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            HorusEditText.setValue(this.nameInput, viewModelOtherNameGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Both views depend only on the signature option, so they share the 0x1a guard with
            // the section that computed their values.
            this.signatureGroup.setVisibility(signatureGroupVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, messageTextText);
        }
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getOtherName()
        flag 1 (0x2L): viewModel.getSignatureOption()
        flag 2 (0x4L): viewModel.getName()
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
        flag 5 (0x20L): signature option not visible
        flag 6 (0x40L): signature option visible
        flag 7 (0x80L): signature option not required
        flag 8 (0x100L): signature option required
    flag mapping end*/
}
