/*
 * Hosts a two-page, non-swipeable pager for one packing note, with a DETAILS page and a GENERAL
 * page of PackingPhotosFragment selected by two tab buttons. onCreate decides right-to-left
 * handling from the language. onViewCreated then builds the pager and wires the tabs and the back
 * button, so isRtl must be set first. The pager listener stores the page in AppPreferences, which
 * decides the starting page on the next visit. Any scroll also turns editing off on every photo
 * page.
 */
package com.evnolix.horusreport.features.reportdetails.packingphotos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.horusservices.horusreport.R
import com.evnolix.horusreport.base.ReportFragment
import com.evnolix.horusreport.customviews.NonSwipeableViewPager
import com.evnolix.horusreport.databinding.TreatmentPhotosTabsBinding
import com.evnolix.horusreport.models.PhotoType
import com.evnolix.horusreport.storage.AppPreferences
import kotlin.math.max

class PackingPhotoTabsFragment : ReportFragment() {

    companion object {

        private const val KEY_CURRENT_PAGE = "CurrentPage"
        private const val BUNDLE_KEY_PACKING_NOTE_ID = "PackingNoteId"

        /**
         * Either id may be null; the packing note id is read back from the arguments in
         * setupPager.
         */
        fun newInstance(reportId: String?, packingNoteId: String?): PackingPhotoTabsFragment {
            val fragment = PackingPhotoTabsFragment()
            val args = Bundle()
            args.putString("ReportId", reportId)
            args.putString(BUNDLE_KEY_PACKING_NOTE_ID, packingNoteId)
            fragment.arguments = args
            return fragment
        }
    }

    private var photoAdapter: PackingPhotoPagerAdapter? = null
    private var currentPage: Int = 0

    // Properties
    private var isRtl: Boolean = false
    /**
     * These getters look the view up on every access and rely on requireView, so they work only
     * while the fragment's view exists.
     */
    private val vpPhotos get() = requireView().findViewById<NonSwipeableViewPager>(R.id.vpPhotos)
    private val btnMedium get() = requireView().findViewById<TextView>(R.id.btnMedium)
    private val btnLarge get() = requireView().findViewById<TextView>(R.id.btnLarge)

    private fun setupViews() {
        requireView().findViewById<TextView>(R.id.tv_label_packing).setText(R.string.packing_add_photos)

        setupTabClickListeners()
        setupPager()
    }

    private fun setupBackButton() {
        requireView().findViewById<View>(R.id.tv_back).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun setupPager() {
        photoAdapter = PackingPhotoPagerAdapter(childFragmentManager)
        val packingNoteId = arguments?.getString(BUNDLE_KEY_PACKING_NOTE_ID, null)
        val detailsFragment = PackingPhotosFragment.newInstance(reportId, packingNoteId, PhotoType.DETAILS)
        val generalFragment = PackingPhotosFragment.newInstance(reportId, packingNoteId, PhotoType.GENERAL)
        val fragments = arrayListOf(detailsFragment, generalFragment)
        // In right-to-left mode the pager itself is forced to left-to-right, and the adapter is
        // told the direction through setRtl.
        if (isRtl) {
            vpPhotos.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        photoAdapter?.setRtl(isRtl)
        photoAdapter?.setFragments(fragments)

        val packingPage = AppPreferences.getInstance().getPackingPage()
        // A negative stored page means none was saved: with isRtl the last page (index 1 of 2) is
        // used, otherwise 0. A stored 0 is used as is in either direction.
        val initialPage = if(packingPage < 0) if(isRtl) fragments.size - 1 else 0 else packingPage
        vpPhotos.adapter = photoAdapter
        vpPhotos.currentItem = initialPage

        vpPhotos.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {}
            // onPageScrolled fires on every scroll step, so the stored page and the highlighted
            // tab follow the page at the left edge, and editing is turned off as soon as movement
            // starts.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                AppPreferences.getInstance().setPackingPage(position)
                updateTabSelection(position)
                setAllPhotosEditable(false)
            }
        })

        // Update selection
        updateTabSelection(initialPage)

    }

    private fun setupTabClickListeners() {
        // The tabs map to fixed indices 0 and 1 whatever the layout direction.
        btnMedium.setOnClickListener {
            vpPhotos.currentItem = 0
        }

        btnLarge.setOnClickListener {
            vpPhotos.currentItem = 1
        }

        // Both listeners remove themselves after their first callback. syncButtonWidths returns
        // early while either button still has zero width, so the widths change only once both are
        // measured.
        btnMedium.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                syncButtonWidths()
                btnMedium.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        btnLarge.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                syncButtonWidths()
                btnLarge.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun syncButtonWidths() {
        val width1 = btnMedium.width
        if (width1 == 0) {
            return
        }

        val width2 = btnLarge.width
        if (width2 == 0) {
            return
        }

        // With widths 120 and 90, both buttons are set to 120.
        val max = max(width1, width2)
        btnMedium.width = max
        btnLarge.width = max
    }

    private fun updateTabSelection(position: Int) {
        val selectedTab: View
        val unselectedTab: View

        // Any position other than 0 highlights the large tab.
        if(position == 0) {
            selectedTab = btnMedium
            unselectedTab = btnLarge
        } else {
            selectedTab = btnLarge
            unselectedTab = btnMedium
        }
        selectedTab.setBackgroundResource(R.drawable.bg_photo_selected_tab)
        unselectedTab.setBackgroundResource(R.drawable.bg_photo_unselected_tab)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CURRENT_PAGE, currentPage)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState == null) {
            return
        }

        currentPage = savedInstanceState.getInt(KEY_CURRENT_PAGE)
    }

    override fun saveReportData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = TreatmentPhotosTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupBackButton()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Computed here, before any view exists, because setupPager reads it during onViewCreated.
        isRtl = isArabicLanguage()
    }

    fun setAllPhotosEditable(editable: Boolean) {
        photoAdapter?.fragments?.forEach {
            it.setAllowEdits(editable)
        }
        // Pages restored by the child fragment manager are not in the adapter list.
        if (isAdded) {
            childFragmentManager.fragments.filterIsInstance<PackingPhotosFragment>().forEach {
                it.setAllowEdits(editable)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
