package com.cylavan.flybook.ui.globe

import androidx.compose.runtime.MutableFloatState

/**
 * Turns the globe so that its surface follows a drag of (dx, dy) pixels on a globe of radius r:
 * dragging right brings the west into view, dragging down the north. Longitude wraps into
 * [-180, 180) and latitude stays within ±85°.
 */
internal fun rotateBy(centerLon: MutableFloatState, centerLat: MutableFloatState, dx: Float, dy: Float, r: Float) {
    if (r <= 0f) return
    val lon = centerLon.floatValue - Math.toDegrees((dx / r).toDouble()).toFloat()
    centerLon.floatValue = ((lon % 360f) + 540f) % 360f - 180f
    centerLat.floatValue = (centerLat.floatValue + Math.toDegrees((dy / r).toDouble()).toFloat()).coerceIn(-85f, 85f)
}
