package com.cylavan.flybook.ui.globe

/**
 * One great-circle arc: [points] is its sampled 3-D route, with [lift],
 * its mid-point [mid], [sinHalf] and the number of [flights] it carries.
 */
internal class GlobeArc(
    val points: FloatArray,
    val lift: FloatArray,
    val mid: FloatArray,
    val sinHalf: Float,
    val flights: Int,
)
