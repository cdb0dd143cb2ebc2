/*
 * Finds the tapped airport by projecting each one with the same camera and radius the globe is
 * drawn with.
 */
package com.cylavan.flybook.ui.globe

import androidx.compose.ui.geometry.Offset
import kotlin.math.hypot

/** The visible airport nearest to [pos] within [radiusPx], or null. */
internal fun hitTest(
    scene: GlobeScene?,
    pos: Offset,
    w: Int,
    h: Int,
    zoom: Float,
    centerLat: Float,
    centerLon: Float,
    radiusPx: Float,
): GlobeAirport? {
    if (scene == null) return null
    val cam = GlobeCamera(centerLat.toDouble(), centerLon.toDouble())
    val r = globeRadius(w, h, zoom)
    var best: GlobeAirport? = null
    // Starting the best distance at the radius rejects farther airports; with <=, a later airport
    // at an equal distance wins.
    var bestDist = radiusPx
    for (a in scene.airports) {
        if (!cam.visible(a.xyz, 0)) continue
        val d = hypot(w / 2f + cam.sx(a.xyz, 0) * r - pos.x, h / 2f - cam.sy(a.xyz, 0) * r - pos.y)
        if (d <= bestDist) { best = a; bestDist = d }
    }
    return best
}
