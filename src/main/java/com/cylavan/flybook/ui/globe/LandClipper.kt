/*
 * Turns a land ring, stored as three floats per vertex, into an outline in out, and tests lon/lat
 * points against a polygon. clip walks the vertices once: visible ones go straight to out, while
 * hidden ones and limb crossings go through limb, which uses onLimb and limbAngle to decide
 * whether an arc must bridge from the previous limb point. out is reset by every clip, so it must
 * be read before the next call.
 */
package com.cylavan.flybook.ui.globe

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Clips one land ring to the visible disk via [GlobeCamera.depth] and
 * streams the outline into [out] (camera-XY coords). Points behind the
 * globe, and the crossings where an edge passes the limb, are pushed out to
 * the unit circle; consecutive limb points are joined by an arc sampled at
 * most `maxStep` radians apart.
 */
internal class LandClipper {
    val out = PointBuffer()
    private var onLimb = false
    private var limbAngle = 0f

    fun clip(ring: FloatArray, cam: GlobeCamera, maxStep: Float): Boolean {
        out.reset()
        // A ring with no vertex in front of the globe produces nothing.
        var i = 0
        while (i < ring.size) {
            // A depth of 0 or more counts as in front, and one such vertex is enough to draw the
            // ring.
            if (cam.depth(ring, i) >= 0f) break
            i += 3
        }
        if (i >= ring.size) return false
        onLimb = false
        var px = 0f; var py = 0f; var pd = 0f
        var n = 0
        while (n < ring.size) {
            val ix = cam.sx(ring, n); val iy = cam.sy(ring, n); val id = cam.depth(ring, n)
            if (n > 0 && (pd >= 0) != (id >= 0)) {
                // pd and id have opposite signs here, so the divisor is never zero; pd 0.2 and id
                // -0.6 give tt 0.25.
                val tt = pd / (pd - id)
                limb(px + (ix - px) * tt, py + (iy - py) * tt, maxStep)
            }
            // A visible vertex clears onLimb, so the next limb point starts a new run instead of
            // arcing back.
            if (id >= 0) { out.add(ix, iy); onLimb = false } else limb(ix, iy, maxStep)
            px = ix; py = iy; pd = id
            n += 3
        }
        return true
    }

    // Projects (x, y) onto the unit circle; if the previous point was on the
    // limb too, fills the arc between them the short way around.
    private fun limb(x: Float, y: Float, maxStep: Float) {
        val r = sqrt(x * x + y * y)
        // A point at the centre has no direction, so it is dropped and the limb run is left
        // unchanged.
        if (r < 1e-6f) return
        val ang = atan2(y, x)
        if (onLimb) {
            var d = ang - limbAngle
            if (d > Math.PI) d -= (2 * Math.PI).toFloat()
            else if (d < -Math.PI) d += (2 * Math.PI).toFloat()
            // Example: d 0.5 and maxStep 0.2 give k 3, which adds points at one and two thirds;
            // the endpoint itself is added below.
            val k = ceil(abs(d) / maxStep).toInt()
            for (s in 1 until k) {
                val a = limbAngle + d * s / k
                out.add(cos(a), sin(a))
            }
        }
        out.add(x / r, y / r)
        limbAngle = ang
        onLimb = true
    }

    companion object {
        // Ray-crossing point-in-polygon, lon/lat space (no antimeridian joins).
        fun contains(lonLat: FloatArray, lon: Float, lat: Float): Boolean {
            var inside = false
            var j = lonLat.size - 2
            var i = 0
            while (i < lonLat.size) {
                val xi = lonLat[i]; val yi = lonLat[i + 1]
                val xj = lonLat[j]; val yj = lonLat[j + 1]
                // The straddle test ensures yi differs from yj, so the division is never by zero.
                if ((yi > lat) != (yj > lat) &&
                    lon < (xj - xi) * (lat - yi) / (yj - yi) + xi
                ) inside = !inside
                j = i
                i += 2
            }
            return inside
        }
    }
}
