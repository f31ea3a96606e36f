/*
 * Button listener that cancels its dialog; serves as the "no" choice before validation.
 */
package com.evnolix.horusreport.features.packingnote

import android.content.DialogInterface

internal object CancelValidationListener : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, p1: Int) {
        dialog.cancel()
    }
}
