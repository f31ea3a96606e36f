/*
 * Defines three stroke levels, each tied to Android dimension resource ids for a normal and a
 * highlighted line width.
 */
package com.evnolix.horusreport.models;

import com.horusservices.horusreport.R;

public enum StrokeWidth {
    THIN(1, R.dimen.drawing_width_thin, R.dimen.drawing_highlight_width_thin),
    MEDIUM(2, R.dimen.drawing_width_medium, R.dimen.drawing_highlight_width_medium),
    THICK(3, R.dimen.drawing_width_thick, R.dimen.drawing_highlight_width_thick);

    /**
     * width and highlightedWidth hold R.dimen resource ids, not sizes, so callers must resolve
     * them through Android resources.
     */
    int level, width, highlightedWidth;

    StrokeWidth(int level, int strokeWidth, int highlightedStrokeWidth) {
        this.level = level;
        this.width = strokeWidth;
        this.highlightedWidth = highlightedStrokeWidth;
    }

    /**
     * Null or an unknown level falls back to MEDIUM. For example, 3 gives THICK and 7 gives
     * MEDIUM. The null check comes first because the comparison below unboxes value.
     */
    public static StrokeWidth findStroke(Integer value) {
        if (value == null) return MEDIUM;

        for (StrokeWidth strokeWidth : values()) {
            if (strokeWidth.level == value) return strokeWidth;
        }

        return StrokeWidth.MEDIUM;
    }

    public int getHighlightedWidth() {
        return highlightedWidth;
    }

    public int getLevel() {
        return level;
    }

    public int getWidth() {
        return width;
    }
}
