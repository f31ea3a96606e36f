/*
 * Implements a dialog button listener that dismisses its dialog when clicked.
 */
package com.evnolix.horusreport.features.reportdetails

import android.content.DialogInterface

object DismissClickListener: DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}
