/*
 * Button listener that dismisses, rather than cancels, the dialog it sits on.
 */
package com.evnolix.horusreport.features.packingnote

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener{
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
