/*
 * Hosts a two-page, non-swipeable pager of treatment photo lists (DETAILS first, GENERAL second),
 * switched by two tab buttons that select page 0 or 1. onCreate fixes the RTL flag, then
 * onViewCreated wires the tabs and builds the pager, whose adapter is told about RTL while the
 * pager itself is forced left-to-right. The page shown is written to AppPreferences on every
 * scroll callback and read back the next time the pager is built, and the tab backgrounds follow
 * that page. setAllPhotosEnabled pushes one flag into every list fragment the adapter or child
 * fragment manager holds.
 */
package com.evnolix.horusreport.features.reportdetails.treatmentphotos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.horusservices.horusreport.R
import com.evnolix.horusreport.ViewIds
import com.evnolix.horusreport.base.ReportFragment
import com.evnolix.horusreport.customviews.NonSwipeableViewPager
import com.evnolix.horusreport.databinding.TreatmentPhotosTabsBinding
import com.evnolix.horusreport.models.PhotoType
import com.evnolix.horusreport.storage.AppPreferences

class TreatmentPhotosFragment : ReportFragment() {

    private var currentPage: Int = 0

    /**
     * Set once in onCreate; with retainInstance it survives view recreation, so later views are
     * built the same way.
     */
    private var isRtl = false

    /**
     * Stays null until setupPhotoPager runs, which setAllPhotosEnabled checks before reaching
     * child fragments.
     */
    private var photoAdapter: TreatmentPhotoPagerAdapter? = null

    private fun setupViews() {
        // Both steps need the inflated view, so this is only called from onViewCreated.
        setupTabClicks()
        setupPhotoPager()
    }

    private fun setupBackButton() {
        requireView().findViewById<TextView>(ViewIds.btnBack).setOnClickListener { activity?.onBackPressed() }
    }

    private fun setupPhotoPager() {
        photoAdapter = TreatmentPhotoPagerAdapter(childFragmentManager)

        val fragments = arrayListOf(
            TreatmentPhotosListFragment.newInstance(reportId, PhotoType.DETAILS),
            TreatmentPhotosListFragment.newInstance(reportId, PhotoType.GENERAL)
        )

        // Only in RTL is the pager's direction pinned to LTR; the adapter gets the isRtl flag to
        // handle page order itself.
        if (isRtl) {
            requireView().findViewById<NonSwipeableViewPager>(ViewIds.vpPhotos).apply {
                layoutDirection = View.LAYOUT_DIRECTION_LTR
            }
        }

        photoAdapter?.apply {
            setRtl(isRtl)
            setFragments(fragments)
        }


        // Load last page viewed and restore (when starting treatment photos after having viewed them
        // it shows last viewed  page)
        var storedPageOffset = AppPreferences.getInstance().getTreatmentPage()

        // A negative stored value is treated as no saved page; with two fragments the default is
        // page 1 in RTL, page 0 otherwise.
        if (storedPageOffset < 0) {

            storedPageOffset = when {
                isRtl -> fragments.size - 1
                else -> 0
            }
        }

        requireView().findViewById<NonSwipeableViewPager>(ViewIds.vpPhotos).apply {
            adapter = photoAdapter
            currentItem = storedPageOffset

            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // onPageScrolled fires repeatedly during a drag with the index of the first
                    // visible page, so the stored page and highlight follow the scroll before it
                    // settles.
                    AppPreferences.getInstance().setTreatmentPage(position)
                    highlightSelectedTab(position)
                }

                override fun onPageSelected(position: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
            })
        }

        // Sets the initial highlight, since no scroll callback has fired yet for the restored
        // page.
        highlightSelectedTab(storedPageOffset)
    }

    private fun setupTabClicks() {
        val btnMedium = requireView().findViewById<TextView>(ViewIds.btnMedium)

        btnMedium.setOnClickListener {
            requireView().findViewById<NonSwipeableViewPager>(ViewIds.vpPhotos).apply {
                currentItem = 0
            }
        }

        val btnLarge = requireView().findViewById<TextView>(ViewIds.btnLarge)

        btnLarge.setOnClickListener {
            requireView().findViewById<NonSwipeableViewPager>(ViewIds.vpPhotos).apply {
                currentItem = 1
            }
        }

        // Each button gets its own one-shot listener; if the first fires while the other button
        // still has width 0, equalizeTabWidths returns early and the second listener gets another
        // try.
        btnMedium.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                equalizeTabWidths()
                requireView().findViewById<TextView>(ViewIds.btnMedium).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        btnLarge.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                equalizeTabWidths()
                requireView().findViewById<TextView>(ViewIds.btnLarge).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun equalizeTabWidths() {
        val btnMedium = requireView().findViewById<TextView>(ViewIds.btnMedium)
        val widthMedium = btnMedium.width
        // A zero width means the button has not been measured yet, so equalizing now would shrink
        // both to the other's size or to 0.
        if (widthMedium == 0) return

        val btnLarge = requireView().findViewById<TextView>(ViewIds.btnLarge)
        val widthLarge = btnLarge.width
        if (widthLarge == 0) return

        // Example: widths 120 and 90 become 120 and 120, so both tabs match the wider one.
        val max = maxOf(widthMedium, widthLarge)
        btnMedium.width = max
        btnLarge.width = max
    }

    private fun highlightSelectedTab(position: Int) {

        // Only position 0 selects the first tab; any other value, including 1, highlights the
        // second.
        val (selectedTab, unselectedTab) = when {
            position == 0 -> {
                requireView().findViewById<TextView>(ViewIds.btnMedium) to
                        requireView().findViewById<TextView>(ViewIds.btnLarge)
            }
            else -> {
                requireView().findViewById<TextView>(ViewIds.btnLarge) to
                        requireView().findViewById<TextView>(ViewIds.btnMedium)
            }
        }
        selectedTab.setBackgroundResource(R.drawable.bg_photo_selected_tab)
        unselectedTab.setBackgroundResource(R.drawable.bg_photo_unselected_tab)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CURRENT_PAGE, currentPage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupBackButton()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        savedInstanceState ?: return
        currentPage = savedInstanceState.getInt(KEY_CURRENT_PAGE)
    }

    /**
     * Sets the flag on the adapter's own list and also on list fragments the child manager holds,
     * which need not be the same instances.
     */
    fun setAllPhotosEnabled(value: Boolean) {
        photoAdapter?.fragments?.forEach {
            it.setViewModelFlag(value)
        }
        // isAdded guards childFragmentManager, which throws when the fragment is not attached to a
        // host.
        if (photoAdapter != null && isAdded) {
            childFragmentManager.fragments.filterIsInstance<TreatmentPhotosListFragment>().forEach {
                it.setViewModelFlag(value)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance and its fields across configuration changes, so onCreate's RTL check
        // is not repeated there.
        retainInstance = true
        isRtl = isArabicLanguage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return TreatmentPhotosTabsBinding.inflate(inflater, container, false).root
    }

    override fun saveReportData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val KEY_CURRENT_PAGE = "CurrentPage"

        /**
         * The report id is stored in the arguments under the "ReportId" key.
         */
        fun newInstance(reportId: String): TreatmentPhotosFragment {
            return TreatmentPhotosFragment().apply {
                arguments = Bundle().apply {
                    putString("ReportId", reportId)
                }
            }
        }
    }
}
