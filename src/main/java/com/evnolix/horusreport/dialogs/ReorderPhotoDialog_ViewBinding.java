/*
 * Fills ReorderPhotoDialog's spinner, label and two buttons from the inflated view by resource id.
 * Each lookup is required, so a missing view or one of the wrong type throws an exception whose
 * message includes the quoted field name.
 */
package com.evnolix.horusreport.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horusservices.horusreport.R;

public class ReorderPhotoDialog_ViewBinding implements Unbinder {
    private ReorderPhotoDialog target;

    public ReorderPhotoDialog_ViewBinding(ReorderPhotoDialog target, View source) {
        this.target = target;

        // The quoted field names only feed the error message when a view is missing or of the
        // wrong type.
        target.spIndex = Utils.findRequiredViewAsType(source, R.id.spIndex, "field 'spIndex'", Spinner.class);
        target.tvCurrentPosition = Utils.findRequiredViewAsType(source, R.id.tvCurrentPosition, "field 'tvCurrentPosition'", TextView.class);
        target.btnDone = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'btnDone'", Button.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    }

    @Override
    public void unbind() {
        // Only this object's reference is dropped; the view fields on the dialog keep their
        // values.
        target = null;
    }
}
