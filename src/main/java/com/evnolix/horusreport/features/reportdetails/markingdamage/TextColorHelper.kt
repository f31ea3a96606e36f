/*
 * Sets a TextView's color from a color string, falling back to the app's primary text color when
 * the string is null or empty. JvmName makes it callable from Java as
 * TextColorHelper.applyTextColor.
 */
@file:JvmName("TextColorHelper")

package com.evnolix.horusreport.features.reportdetails.markingdamage

import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.horusservices.horusreport.R

fun applyTextColor(view: TextView, textColor: String?) {
    if (textColor == null || textColor.isEmpty()) {
        view.setTextColor(ContextCompat.getColor(view.context, R.color.colorTextPrimary))
    } else {
        // parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException otherwise, for example on "#12345".
        view.setTextColor(Color.parseColor(textColor))
    }
}
