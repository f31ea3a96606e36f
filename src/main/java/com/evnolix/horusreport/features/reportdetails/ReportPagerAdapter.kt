/*
 * Supplies the five report pages to a pager and reverses the order of info, photos, observations
 * and signature in RTL, with damages fixed in the middle. Each new page fragment gets the report
 * id under the "ReportId" argument. instantiateItem stores each fragment by position in an array.
 * refreshPage, getFragment and saveFragment read that array, so each entry stays null until the
 * pager has instantiated that position. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the
 * visible fragment reaches the resumed state.
 */
package com.evnolix.horusreport.features.reportdetails

import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.evnolix.horusreport.base.ReportFragment
import com.evnolix.horusreport.features.reportdetails.damages.ReportDamagesFragment
import com.evnolix.horusreport.features.reportdetails.edit.ReportGeneralInfoFragment
import com.evnolix.horusreport.features.reportdetails.observation.ObservationFragment
import com.evnolix.horusreport.features.reportdetails.photos.ReportPhotosFragment
import com.evnolix.horusreport.features.reportdetails.viewmodel.SignatureFragment

class ReportPagerAdapter(
    fm: FragmentManager,
    private val mReportId: String,
    private val isRtl: Boolean
) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Its size also sets getCount, so there are five pages.
     */
    private val fragments = arrayOfNulls<ReportFragment>(5)

    /**
     * In RTL, position 0 gives SignatureFragment and position 4 gives ReportGeneralInfoFragment.
     * This matches the navigation view's 4 - step mirroring.
     */
    override fun getItem(position: Int): ReportFragment {
        val fragment: ReportFragment = when (position) {
            PAGE_POSITION_FIRST -> {
                if (isRtl) {
                    SignatureFragment.newInstance()
                } else {
                    ReportGeneralInfoFragment()
                }
            }
            PAGE_POSITION_SECOND -> {
                if (isRtl) {
                    ObservationFragment.newInstance()
                } else {
                    ReportPhotosFragment.newInstance
                }
            }
            // Position 2 needs no RTL branch because 4 - 2 = 2.
            PAGE_POSITION_THIRD -> ReportDamagesFragment()
            PAGE_POSITION_FOURTH -> {
                if (isRtl) {
                    ReportPhotosFragment.newInstance
                } else {
                    ObservationFragment.newInstance()
                }
            }
            PAGE_POSITION_FIFTH -> {
                if (isRtl) {
                    ReportGeneralInfoFragment()
                } else {
                    SignatureFragment.newInstance()
                }
            }
            else -> throw IllegalStateException("Not supported position")
        }

        // Runs only for fragments getItem creates; this assignment replaces any Bundle they
        // already had.
        setReportIdArgument(fragment)

        return fragment
    }

    private fun setReportIdArgument(fragment: ReportFragment) {
        val args = Bundle().apply {
            putString("ReportId", mReportId)
        }
        fragment.arguments = args
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super returns a fragment already held by the FragmentManager for this position, or calls
        // getItem. The array is therefore filled after recreation as well.
        val fragment = super.instantiateItem(container, position)
        fragments[position] = fragment as ReportFragment
        return fragment
    }

    /**
     * Only the photos and damages pages reload; other page numbers are ignored.
     */
    fun refreshPage(page: Int) {
        when (page) {
            PAGE_POSITION_SECOND ->
                if (!isRtl) {
                    // Guarded by !isRtl because in RTL position 1 holds ObservationFragment, and
                    // this cast would fail.
                    val fragment = fragments[page] as ReportPhotosFragment?
                    fragment?.reloadData()
                }
            PAGE_POSITION_THIRD -> {
                // Damages sits at position 2 in both directions, so no RTL check is needed.
                val fragment = fragments[page] as ReportDamagesFragment?
                fragment?.refreshDamages()
            }
        }
    }

    override fun getCount(): Int = fragments.size

    /**
     * Returns null before the pager has instantiated that position. Indexes outside 0..4 throw.
     */
    fun getFragment(position: Int): ReportFragment? = fragments[position];

    /**
     * Saves data only once the fragment exists and has its view. Otherwise it logs and returns.
     */
    fun saveFragment(position: Int) {
        val fragment = fragments[position]
        if (fragment == null) {
            Log.e(
                ReportPagerAdapter::class.java.simpleName,
                "Fragment is not yet created"
            )
            return
        }
        // A fragment's view is null before its view is created and after it is destroyed.
        val view = fragment.view
        if (view == null) {
            Log.e(
                ReportPagerAdapter::class.java.simpleName,
                "Fragment's View is null"
            )
            return
        }
        fragment.saveReportData()
    }

    companion object {

        private const val PAGE_POSITION_FIRST = 0
        private const val PAGE_POSITION_SECOND = 1
        private const val PAGE_POSITION_THIRD = 2
        private const val PAGE_POSITION_FOURTH = 3
        private const val PAGE_POSITION_FIFTH = 4
    }
}
