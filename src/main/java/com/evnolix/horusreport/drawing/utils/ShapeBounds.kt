package com.evnolix.horusreport.drawing.utils

import android.graphics.PointF
import com.evnolix.horusreport.drawing.DefectShape
import com.evnolix.horusreport.shape.drawing.Shape

/**
 * Bounds of the given points as "left,top,right,bottom", in the form Shape.boundsOf gives.
 */
fun DefectShape.boundsOf(points: ArrayList<PointF>): String = Shape.boundsOf(this, points)
