/*
 * Provides a LayerDrawable whose layers are all tinted with a single colour through a SRC_ATOP
 * colour filter. The tint switches to a darker shade while the drawable is pressed or focused.
 */
package com.evnolix.horusreport.customviews;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class TintedLayerDrawable extends LayerDrawable {

    private int mColor;

    public TintedLayerDrawable(Drawable[] layer, int color) {
        super(layer);
        mColor = color;
    }

    /**
     * Keeps the hue and saturation and scales the HSV value by 0.7. For example, a value of 1.0
     * becomes 0.7.
     */
    private int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.7f;
        return Color.HSVToColor(hsv);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean pressed = false;
        for (int attr : state) {
            // Focus counts as pressed, so keyboard focus shows the dark tint too.
            if (attr == android.R.attr.state_pressed || attr == android.R.attr.state_focused) {
                pressed = true;
                break;
            }
        }
        if (pressed) {
            super.setColorFilter(darkenColor(mColor), PorterDuff.Mode.SRC_ATOP);
        } else {
            super.setColorFilter(mColor, PorterDuff.Mode.SRC_ATOP);
        }
        return super.onStateChange(state);
    }

    @Override
    public boolean isStateful() {
        // Returning true makes the framework pass state changes to onStateChange; without it the
        // tint would never switch.
        return true;
    }

}
