/*
 * Rounded image view that measures with the width spec in both directions, so its height follows
 * its width and it stays square.
 */
package com.evnolix.horusreport.customviews

import android.content.Context
import android.util.AttributeSet
import com.makeramen.roundedimageview.RoundedImageView

open class SquareImageView : RoundedImageView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
