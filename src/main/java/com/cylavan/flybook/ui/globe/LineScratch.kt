/*
 * Holds reusable segment buffers and one stroke paint that the line pass resets and refills.
 */
package com.cylavan.flybook.ui.globe

import android.graphics.Paint

/** Reusable segment buffers and stroke paint for the line pass. */
class LineScratch {
    /** Six separate segment buffers. */
    val buckets = Array(6) { SegmentBuffer() }
    val lines = SegmentBuffer()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Butt caps end each stroke exactly at its endpoints.
        strokeCap = Paint.Cap.BUTT
    }
}
