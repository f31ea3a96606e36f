/*
 * Implements a dialog button listener that cancels its dialog when clicked.
 */
package com.evnolix.horusreport.features.reportdetails

import android.content.DialogInterface

object CancelClickListener: DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.cancel()
    }
}
