/*
 * Builds a table of round, clickable color swatches, starting a new row every columns entries and
 * ringing the swatch whose color equals the selected one. init derives the sizes from the display
 * density and stores the column count and listener. drawPalette and each swatch's click use these,
 * and a click passes the swatch's color to the listener.
 */
package com.evnolix.horusreport.customviews

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TableRow
import androidx.core.graphics.ColorUtils
import com.evnolix.horusreport.customviews.colorpicker.OnColorSelectedListener

/**
 * Grid of round color swatches, `columns` per row; the selected one is ringed. init must run
 * before drawPalette.
 */
class ColorPickerPalette(context: Context, attrs: AttributeSet?) : TableLayout(context, attrs) {
    private var swatchSize = 0
    private var swatchMargin = 0
    /**
     * This starts at 1, so drawPalette before init does not divide by zero. An init with 0 columns
     * makes i % columns throw.
     */
    private var columns = 1
    private var listener: OnColorSelectedListener? = null

    /**
     * size 1 gives large swatches, any other value small ones.
     */
    fun init(size: Int, columns: Int, listener: OnColorSelectedListener) {
        val density = resources.displayMetrics.density
        // At density 2, large swatches are 96 px and small ones 64 px, and toInt drops any
        // fraction.
        swatchSize = ((if (size == 1) 48 else 32) * density).toInt()
        swatchMargin = (4 * density).toInt()
        this.columns = columns
        this.listener = listener
    }

    fun drawPalette(colors: IntArray, selectedColor: Int) {
        removeAllViews()
        var row: TableRow? = null
        colors.forEachIndexed { i, color ->
            if (i % columns == 0) row = TableRow(context).also { addView(it) }
            row!!.addView(createSwatch(color, color == selectedColor))
        }
    }

    private fun createSwatch(color: Int, selected: Boolean) = ImageView(context).apply {
        layoutParams = TableRow.LayoutParams(swatchSize, swatchSize).apply {
            setMargins(swatchMargin, swatchMargin, swatchMargin, swatchMargin)
        }
        val circle = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.WHITE) }
        background = TintedLayerDrawable(arrayOf<Drawable>(circle), color)
        if (selected) {
            // Dark ring on light colors, white ring on dark ones.
            val ring = if (ColorUtils.calculateLuminance(color) > 0.5) Color.BLACK else Color.WHITE
            setImageDrawable(GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                // At density 2 the margin is 8 px, so the ring is 8 / 2 + 1 = 5 px wide.
                setStroke(swatchMargin / 2 + 1, ring)
            })
        }
        setOnClickListener { listener?.onColorSelected(color) }
    }
}
