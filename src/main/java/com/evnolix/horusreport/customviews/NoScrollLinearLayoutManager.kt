package com.evnolix.horusreport.customviews

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical list that does not scroll itself; the enclosing scroll view scrolls it.
 */
class NoScrollLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean = false
}
