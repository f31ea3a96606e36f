package com.evnolix.horusreport.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager that pages only from code; swipes are ignored. In RTL the pages are laid out
 * reversed, so the first page is the last index and "next" moves to a lower index.
 */
class NonSwipeableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var isRtl = false

    val firstPageIndex: Int
        get() = if (isRtl) maxOf((adapter?.count ?: 0) - 1, 0) else 0

    val currentPage: Int
        get() = currentItem

    private val lastPageIndex: Int
        get() = if (isRtl) 0 else maxOf((adapter?.count ?: 0) - 1, 0)

    private val step: Int
        get() = if (isRtl) -1 else 1

    fun setRtl(rtl: Boolean) {
        isRtl = rtl
    }

    fun isFirstPage(): Boolean = currentItem == firstPageIndex

    fun isLastPage(): Boolean = currentItem == lastPageIndex

    fun goToNextPage() {
        if (!isLastPage()) currentItem += step
    }

    fun goToPreviousPage() {
        if (!isFirstPage()) currentItem -= step
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = false
}
