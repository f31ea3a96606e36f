/*
 * Shows a row of five step buttons, plus cancel and confirm, and drives an attached pager with
 * them. A step click maps the logical step index to a pager page, mirrored as 4 - index in RTL,
 * and moves the pager. Restyling always starts from the pager's current item and maps it back to a
 * button the same way. Step clicks and refresh do nothing until setViewPager is called. Cancel and
 * confirm are only forwarded to the listener.
 */
package com.evnolix.horusreport.features.reportdetails

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.horusservices.horusreport.R
import com.evnolix.horusreport.customviews.NonSwipeableViewPager
import com.evnolix.horusreport.databinding.ReportNavigationBinding

class ReportNavigationView(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    /**
     * Null until setViewPager; until then every step click and refresh is a no-op.
     */
    private var viewPager: NonSwipeableViewPager? = null
    var listener: NavigationListener? = null
    /**
     * Read by both goToPage and getStepView. setRtl does not restyle on its own; the next page
     * change, setViewPager or refresh applies it.
     */
    private var isRtl: Boolean = false
    /**
     * Assigned in init before any listener or style code can use it.
     */
    lateinit var binding: ReportNavigationBinding

    init {
        inflateBinding()
    }

    /**
     * Takes a pager position and returns the button for that page. In RTL, pager position 3
     * becomes 4 - 3 = 1 and maps to btnPhotos.
     */
    private fun getStepView(position: Int): ImageView {
        // In RTL layouts the step order is mirrored
        val adjustedPosition = if (isRtl) 4 - position else position
        // Out-of-range positions fall back to the info button.
        return when (adjustedPosition) {
            0 -> binding.btnInfo
            1 -> binding.btnPhotos
            2 -> binding.btnDamages
            3 -> binding.btnObservations
            4 -> binding.btnSignature
            else -> binding.btnInfo
        }
    }

    private fun highlightStep(imageView: ImageView) {
        val colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary)
        imageView.setBackgroundResource(R.drawable.bg_report_step_selected)
        imageView.setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP)
    }

    private fun inflateBinding() {
        // Attaching to this LinearLayout adds the inflated views as its children; listeners are
        // bound only after binding exists.
        binding = ReportNavigationBinding.inflate(LayoutInflater.from(context), this, true)
        bindClickListeners()
    }

    private fun unhighlightStep(imageView: ImageView) {
        val colorText = ContextCompat.getColor(context, R.color.colorTextMessage)
        imageView.setBackgroundResource(R.drawable.bg_report_step)
        imageView.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Resetting all five first leaves exactly one highlighted button.
     */
    private fun updateStepStyles(position: Int) {
        // Unhighlight all
        unhighlightStep(binding.btnInfo)
        unhighlightStep(binding.btnPhotos)
        unhighlightStep(binding.btnDamages)
        unhighlightStep(binding.btnObservations)
        unhighlightStep(binding.btnSignature)
        // Highlight current
        val activeView = getStepView(position)
        highlightStep(activeView)
    }

    private fun goToPage(pagePosition: Int) {
        // In RTL, tapping btnPhotos calls goToPage(1), which sets the pager to page 3.
        // updateStepStyles(3) then maps back to step 1 and highlights btnPhotos again.
        viewPager?.let { viewPager ->
            viewPager.currentItem = if (isRtl) 4 - pagePosition else pagePosition
            updateStepStyles(viewPager.currentItem)
        }
    }

    private fun bindClickListeners() {
        binding.btnCancel.setOnClickListener {
            listener?.onCancelClick()
        }

        binding.btnConfirm.setOnClickListener {
            listener?.onConfirmClick()
        }

        binding.btnInfo.setOnClickListener { goToPage(0) }
        binding.btnPhotos.setOnClickListener { goToPage(1) }
        binding.btnDamages.setOnClickListener { goToPage(2) }
        binding.btnObservations.setOnClickListener { goToPage(3) }
        binding.btnSignature.setOnClickListener { goToPage(4) }
    }

    fun setViewPager(viewPager: NonSwipeableViewPager) {
        this.viewPager = viewPager
        // Syncs the highlight with the pager's page right away.
        updateStepStyles(viewPager.currentItem)
    }

    /**
     * Re-applies styles after the pager has moved by other means or RTL has changed.
     */
    fun refresh() {
        viewPager?.let {
            updateStepStyles(it.currentItem)
        }
    }

    fun setRtl(isRtl: Boolean) {
        this.isRtl = isRtl
    }

    interface NavigationListener {
        fun onCancelClick()
        fun onConfirmClick()
    }
}
