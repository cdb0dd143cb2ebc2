package com.cylavan.flybook.ui.globe

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset

/**
 * Sets the zoom to [newZoom] (kept within 1..24) about [anchor]: the globe turns so that the point
 * under the anchor stays there. w and h are the view's size, as Int or Float.
 */
internal fun zoomTo(
    zoom: MutableFloatState,
    centerLon: MutableFloatState,
    centerLat: MutableFloatState,
    newZoom: Float,
    anchor: Offset,
    w: Number,
    h: Number,
) {
    val old = zoom.floatValue
    val z = newZoom.coerceIn(1f, 24f)
    zoom.floatValue = z
    // A point at offset d from the centre moves to d * z / old; turn it back by the difference.
    val k = 1f - z / old
    val dx = anchor.x - w.toFloat() / 2f
    val dy = anchor.y - h.toFloat() / 2f
    rotateBy(centerLon, centerLat, dx * k, dy * k, globeRadius(w, h, z))
}
