/*
 * Adds equal spacing to the left, right and top of every grid cell, and bottom spacing only under
 * cells in the final row. It reads the spacing from a dimension resource and works out which row
 * is last from columnSpan and the adapter's item count.
 */
package com.evnolix.horusreport.features.reportdetails.photos

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.horusservices.horusreport.R

class GridSpacingDecoration(private val columnSpan: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)

        val spacing = view.context.resources.getDimension(R.dimen.size_report_photo_padding).toInt()

        outRect.left = spacing
        outRect.right = spacing
        outRect.top = spacing

        val itemCount = parent.adapter?.itemCount ?: 0

        val last = itemCount % columnSpan

        val row = itemCount / columnSpan
        // lastRow is the total number of rows. With 7 items in 3 columns, last is 1, row is 2 and
        // lastRow is 3, so positions 6 and up get bottom spacing. With 6 items, lastRow is 2 and
        // the last row starts at position 3.
        val lastRow = if (last == 0) row else row + 1

        // Only items in the last row get a bottom offset
        outRect.bottom = if (position >= (lastRow - 1) * columnSpan) spacing else 0

    }
}
