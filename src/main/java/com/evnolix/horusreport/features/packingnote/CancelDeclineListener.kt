/*
 * Button listener that cancels the dialog it belongs to, closing it without action.
 */
package com.evnolix.horusreport.features.packingnote

import android.content.DialogInterface

internal object CancelDeclineListener : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, p1: Int) {
        dialog.cancel()
    }
}
