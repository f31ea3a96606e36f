package com.evnolix.horusreport.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager that pages only through setCurrentItem; swipes are ignored. In RTL the pages are
 * laid out reversed, so the first page is the last index.
 */
class NonSwipeableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var isRtl = false

    val firstPageIndex: Int
        get() = if (isRtl) maxOf((adapter?.count ?: 0) - 1, 0) else 0

    val currentPage: Int
        get() = currentItem

    fun setRtl(rtl: Boolean) {
        isRtl = rtl
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = false
}
