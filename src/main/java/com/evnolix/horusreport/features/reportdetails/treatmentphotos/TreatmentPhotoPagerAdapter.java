/*
 * Supplies `TreatmentPhotosListFragment` pages to a ViewPager from a list the caller replaces with
 * `setFragments`. Page order is reversed after `setRtl(true)`, and only the page on screen is
 * resumed.
 */
package com.evnolix.horusreport.features.reportdetails.treatmentphotos;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TreatmentPhotoPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<TreatmentPhotosListFragment> fragments = new ArrayList<>();
    private boolean isRtl = false;

    public TreatmentPhotoPagerAdapter(FragmentManager fm) {
        // Only the page currently shown is resumed; the other pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (isRtl) {
            // Reverses the order for right-to-left layouts. For example, with 4 pages, position 0
            // returns index 3 and position 3 returns index 0.
            return fragments.get(fragments.size() - position - 1);
        } else {
            return fragments.get(position);
        }
    }

    public ArrayList<TreatmentPhotosListFragment> getFragments() {
        // Hands out the internal list itself, so edits through it change the adapter's pages.
        return fragments;
    }

    public void setFragments(ArrayList<TreatmentPhotosListFragment> fragments) {
        // Copies the entries in, so later changes to the caller's list do not reach the adapter.
        this.fragments.clear();
        this.fragments.addAll(fragments);
    }

    public void setRtl(boolean rtl) {
        isRtl = rtl;
    }
}
