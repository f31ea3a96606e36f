/*
 * Serves a fixed list of MarkingDamagePhotoFragment pages to a ViewPager and passes drawing
 * settings on to them. Each setter compares the new value with the adapter's own copy and returns
 * early when they match. Otherwise it stores the value and calls the same setter on every non-null
 * fragment, which updates that fragment's arguments and view. refreshPhoto reloads one page's
 * defects and clearDrawings clears all pages.
 */
package com.evnolix.horusreport.features.reportdetails.markingdamage.photo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.StrokeWidth;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends FragmentPagerAdapter {
    /**
     * Pages in display order; getItem and getCount read only this list.
     */
    private ArrayList<MarkingDamagePhotoFragment> photoFragments = new ArrayList<>();
    /**
     * Starts at 50, so setTextSize(50) does nothing until the size has changed.
     */
    private int textSize = 50;
    private DamageType damageType;
    private StrokeWidth strokeWidth;
    private String lineStyle;
    /**
     * Starts null, so the first setTextColor call always reaches the fragments.
     */
    private String textColor;

    public PhotoPagerAdapter(FragmentManager fm, List<MarkingDamagePhotoFragment> fragments,
                             DamageType damageType, StrokeWidth strokeWidth, String lineStyle) {
        // 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the page on screen is resumed, so only
        // it runs the redraw in onResume.
        super(fm, 1);
        photoFragments.addAll(fragments);

        this.damageType = damageType;
        this.strokeWidth = strokeWidth;
        this.lineStyle = lineStyle;
    }

    public void refreshPhoto(int position) {
        MarkingDamagePhotoFragment fragment = getFragment(position);
        if (fragment == null) {
            return;
        }

        fragment.loadDefects();
    }

    public void clearDrawings() {
        if (photoFragments == null) {
            return;
        }

        for (MarkingDamagePhotoFragment photoFragment : photoFragments) {
            if (photoFragment == null) {
                continue;
            }

            photoFragment.clearDrawing();
        }
    }

    @Override
    public int getCount() {
        return photoFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return photoFragments.get(position);
    }

    public void setDamageType(DamageType damageType) {
        // Compared by reference, so a different DamageType object for the same type still reaches
        // the fragments.
        if (this.damageType == damageType) {
            return;
        }

        this.damageType = damageType;
        for (MarkingDamagePhotoFragment photoFragment : photoFragments) {
            if (photoFragment == null) {
                continue;
            }

            photoFragment.setDamageType(damageType);
        }
    }

    public void setStrokeWidth(StrokeWidth width) {
        if (strokeWidth == width) {
            return;
        }

        strokeWidth = width;
        for (MarkingDamagePhotoFragment fragment : photoFragments) {
            if (fragment == null) {
                continue;
            }

            fragment.setStrokeWidth(strokeWidth);
        }
    }

    public void setLineStyle(String lineStyle) {
        // Compared ignoring case, so a new style that differs only in letter case reaches no
        // fragment.
        if (this.lineStyle.equalsIgnoreCase(lineStyle)) {
            return;
        }
        this.lineStyle = lineStyle;

        for (MarkingDamagePhotoFragment fragment : photoFragments) {
            if (fragment == null) {
                continue;
            }

            fragment.setLineStyle(lineStyle);
        }
    }

    public void setTextColor(String textColor) {
        // Once a color is set, a new one that differs only in letter case reaches no fragment.
        if (this.textColor != null && this.textColor.equalsIgnoreCase(textColor)) {
            return;
        }

        this.textColor = textColor;

        for (MarkingDamagePhotoFragment fragment : photoFragments) {
            if (fragment == null) {
                continue;
            }

            fragment.setTextColor(textColor);
        }
    }

    public void setTextSize(int textSize) {
        if (textSize == this.textSize) {
            return;
        }

        this.textSize = textSize;

        for (MarkingDamagePhotoFragment fragment : photoFragments) {
            if (fragment == null) {
                continue;
            }

            fragment.setTextSize(this.textSize);
        }
    }

    public MarkingDamagePhotoFragment getFragment(int position) {
        // Positions at or past the end give null, which refreshPhoto treats as nothing to refresh.
        if (position >= photoFragments.size()) {
            return null;
        }

        return photoFragments.get(position);
    }
}
