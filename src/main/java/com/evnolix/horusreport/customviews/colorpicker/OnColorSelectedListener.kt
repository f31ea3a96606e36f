/*
 * Callback that receives the picked color as one Int.
 */
package com.evnolix.horusreport.customviews.colorpicker

interface OnColorSelectedListener {
    fun onColorSelected(color: Int)
}
