/*
 * Binds three properties (visible, label and required) to a row of three views: a LinearLayout
 * container, a label TextView and an icon. Each setter stores its value, sets one bit in
 * mDirtyFlags, notifies observers and requests a rebind. executeBindings then takes and clears the
 * flags under the lock and updates only the views whose bit, or the shared bit 8, is set.
 * invalidateAll sets bit 8, which every update checks, so all three views are refreshed.
 */
package com.evnolix.horusreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.horusservices.horusreport.R;

public class ItemDetailBindingImpl extends ProfileOptionBinding  {

    /**
     * Both values are null, so mapBindings finds the views only by their binding tags, with no
     * included layouts or extra ids.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout boundContainer;
    @NonNull
    private final TextView boundLabel;
    @NonNull
    private final AppCompatImageView boundIcon;
    /**
     * Bit 1 stands for visible, bit 2 for label, bit 4 for required and bit 8 for invalidate-all.
     * The -1 starting value is replaced by 8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views into an array indexed 0 to 2, and the private
        // constructor casts them in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.boundContainer = (LinearLayout) bindings[0];
        // Each binding tag is cleared once its view is found, so the tag is not read again as a
        // binding marker.
        this.boundContainer.setTag(null);
        this.boundLabel = (TextView) bindings[1];
        this.boundLabel.setTag(null);
        this.boundIcon = (AppCompatImageView) bindings[2];
        this.boundIcon.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setRequired(boolean required) {
        this.required = required;
        synchronized (this) {
            mDirtyFlags |= 0b100L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        synchronized (this) {
            mDirtyFlags |= 0b1L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLabel(@Nullable String label) {
        this.label = label;
        synchronized (this) {
            mDirtyFlags |= 0b10L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        boolean visible = this.visible;
        String label = this.label;
        boolean required = this.required;
        int androidxDatabindingViewDataBindingSafeUnboxRequired = 0;
        int newColorContainer = 0;
        long dirtyFlags4 = dirtyFlags & 0x9L;
        int colorLabel = 0;
        // This branch runs when visible changed (bit 1) or on invalidate-all (bit 8). A visible
        // value of true picks colorBackgroundHighlight, and false picks transparent.
        if (dirtyFlags4 != 0L) {
            if (dirtyFlags4 != 0L) {
                dirtyFlags |= (visible)? 0x200L : 0x100L;
            }
            newColorContainer = ViewDataBinding.getColorFromResource(this.boundContainer, visible ? R.color.colorBackgroundHighlight : R.color.transparent);
        }
        long dirtyFlags2 = dirtyFlags & 0xcL;
        if (dirtyFlags2 != 0L) {
            if (dirtyFlags2 != 0L) {
                dirtyFlags |= (required)? 0x20L : 0x10L;
                dirtyFlags |= (required)? 0x80L : 0x40L;
            }
            // For example, setRequired(false) sets bit 4. Since 4 & 0xc is non-zero, the icon gets
            // visibility 8, which is View.GONE, and the label gets colorDisabled. Since 4 & 0xa is
            // zero, the label text is left as it is.
            androidxDatabindingViewDataBindingSafeUnboxRequired = (required)? 0 : 8;
            colorLabel = ViewDataBinding.getColorFromResource(this.boundLabel, required ? R.color.colorTextPrimary : R.color.colorDisabled);
        }
        if ((dirtyFlags & 0x9L) != 0L) {
            ViewBindingAdapter.setBackground(this.boundContainer, Converters.convertColorToDrawable(newColorContainer));
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            this.boundLabel.setTextColor(colorLabel);
            this.boundIcon.setVisibility(androidxDatabindingViewDataBindingSafeUnboxRequired);
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            this.boundLabel.setText(label);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit not yet cleared, including the one set by invalidateAll, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding observes no local fields; the constructor passes 0 as
        // that count.
        return false;
    }
}
