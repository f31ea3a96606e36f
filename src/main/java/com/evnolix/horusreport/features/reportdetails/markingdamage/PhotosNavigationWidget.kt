/*
 * Drives a non-swipeable photo pager from a button bar. Each arrow move saves the current photo's
 * drawing and clears its selection, tells the listener, then pages and refreshes the button
 * states. Until setViewPager is called, the pager calls do nothing and both arrows stay enabled,
 * because isFirstPage and isLastPage on a null pager never equal true. The editable and setRtl
 * setters feed updateButtonStates and updateArrowIcons, which rebuild the buttons from the current
 * state on every call.
 */
package com.evnolix.horusreport.features.reportdetails.markingdamage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.horusservices.horusreport.R
import com.evnolix.horusreport.ViewIds
import com.evnolix.horusreport.customviews.MarkingDefectImageView
import com.evnolix.horusreport.customviews.NonSwipeableViewPager
import com.evnolix.horusreport.databinding.PhotosNavigationBinding
import com.evnolix.horusreport.features.reportdetails.markingdamage.photo.PhotoPagerAdapter

/**
 * Previous/next navigation over the photo pager. The Done button and the other action buttons
 * are dispatched to the attached [Listener].
 */
class PhotosNavigationWidget(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    /**
     * onPhotoChanged fires before the page moves, so the listener still sees the old position.
     */
    interface Listener {
        fun onDoneClicked()
        fun onDeleteClicked()
        fun onPhotoChanged()
        fun onActionRequested()
    }

    /**
     * Null until setViewPager is called. getCurrentPagerPosition then falls back to 0.
     */
    private var photoFragmentViewPager: NonSwipeableViewPager? = null
    var listener: Listener? = null
    private var isRtl = false

    /**
     * Setting it re-runs updateButtonStates at once, so the Done button's visibility follows it.
     */
    var editable = true
        set(value) {
            field = value
            updateButtonStates()
        }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        PhotosNavigationBinding.inflate(inflater, this, true)
        bindClickListeners()
    }

    private fun goToNextPhoto() {
        // At the last page nothing is saved, the listener is not called and the page does not
        // change.
        if (photoFragmentViewPager?.isLastPage() == true) {
            return
        }
        // This must run before goToNextPage changes currentItem, or it would target the next
        // photo's view. Each call looks the view up again through the adapter.
        getCurrentDefectPhotoView()?.saveDrawing()
        getCurrentDefectPhotoView()?.clearSelection()
        listener?.onPhotoChanged()
        photoFragmentViewPager?.goToNextPage()
        updateButtonStates()
    }

    private fun goToPreviousPhoto() {
        if (photoFragmentViewPager?.isFirstPage() == true) {
            return
        }
        getCurrentDefectPhotoView()?.saveDrawing()
        getCurrentDefectPhotoView()?.clearSelection()
        listener?.onPhotoChanged()
        photoFragmentViewPager?.goToPreviousPage()
        updateButtonStates()
    }

    private fun getCurrentDefectPhotoView(): MarkingDefectImageView? {
        // Yields null when there is no pager, when the adapter is null, or when getFragment
        // returns nothing for the position.
        val adapter = photoFragmentViewPager?.adapter as PhotoPagerAdapter?
        val fragment = adapter?.getFragment(getCurrentPagerPosition())
        return fragment?.getDefectImageView()
    }

    private fun getCurrentPagerPosition(): Int {
        return photoFragmentViewPager?.currentItem ?: 0
    }

    private fun bindClickListeners() {
        // Views are looked up by id on each call. The ids come from ViewIds and must exist in the
        // inflated layout.
        findViewById<ImageView>(ViewIds.btnPrevious).setOnClickListener {
            goToPreviousPhoto()
        }
        findViewById<ImageView>(ViewIds.btnNext).setOnClickListener {
            goToNextPhoto()
        }
        findViewById<TextView>(ViewIds.btnDone).setOnClickListener {
            listener?.onDoneClicked()
        }
        findViewById<ImageView>(ViewIds.btnDelete).setOnClickListener {
            listener?.onDeleteClicked()
        }
        findViewById<ImageView>(ViewIds.btnAction).setOnClickListener {
            listener?.onActionRequested()
        }
    }

    private fun updateArrowIcons() {
        var leftDrawable = R.drawable.ic_arrow_left
        var rightDrawable = R.drawable.ic_arrow_right
        // In right-to-left layouts the icons are swapped, so the arrows point in reading direction
        // while each button keeps its paging role.
        if (isRtl) {
            leftDrawable = R.drawable.ic_arrow_right
            rightDrawable = R.drawable.ic_arrow_left
        }
        findViewById<ImageView>(ViewIds.btnPrevious).setImageResource(leftDrawable)
        findViewById<ImageView>(ViewIds.btnNext).setImageResource(rightDrawable)
    }

    fun setViewPager(photoFragmentViewPager: NonSwipeableViewPager) {
        this.photoFragmentViewPager = photoFragmentViewPager
        updateButtonStates()
    }

    fun updateButtonStates() {
        // Disabled arrows are dimmed to 20% opacity instead of being hidden.
        if (photoFragmentViewPager?.isFirstPage() == true) {
            findViewById<ImageView>(ViewIds.btnPrevious).apply {
                isEnabled = false
                alpha = 0.2f
            }
        } else {
            findViewById<ImageView>(ViewIds.btnPrevious).apply {
                isEnabled = true
                alpha = 1f
            }
        }
        if (photoFragmentViewPager?.isLastPage() == true) {
            findViewById<ImageView>(ViewIds.btnNext).apply {
                isEnabled = false
                alpha = 0.2f
            }
        } else {
            findViewById<ImageView>(ViewIds.btnNext).apply {
                isEnabled = true
                alpha = 1f
            }
        }
        findViewById<TextView>(ViewIds.btnDone).apply {
            // INVISIBLE rather than GONE keeps Done's space, so the other buttons do not shift
            // when editing is off.
            visibility = if (editable) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
    }

    /**
     * The text is shown exactly as given, and null leaves the label empty.
     */
    fun setPhotoIndex(index: String?) {
        findViewById<TextView>(ViewIds.tvIndex).text = index
    }

    fun setRtl(rtl: Boolean) {
        isRtl = rtl
        updateArrowIcons()
    }
}
