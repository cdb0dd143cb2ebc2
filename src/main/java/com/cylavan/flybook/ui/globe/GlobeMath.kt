/*
 * Converts between latitude/longitude degrees and unit vectors, samples great-circle arcs lifted
 * off the sphere, builds graticule lines and averages points into a centre. Arcs and graticule
 * lines come out as interleaved xyz FloatArrays, the layout GlobeCamera reads at i, i + 1 and i +
 * 2.
 */
package com.cylavan.flybook.ui.globe

import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt

/** Spherical-geometry kernels: great circles, coordinates, lookups. */
internal object GlobeMath {

    /** Unit vector at (lat, lon) degrees. */
    fun toXyz(latDeg: Double, lonDeg: Double): DoubleArray {
        val phi = Math.toRadians(latDeg)
        val lam = Math.toRadians(lonDeg)
        return doubleArrayOf(cos(phi) * cos(lam), cos(phi) * sin(lam), sin(phi))
    }

    /** Latitude/longitude (degrees) of a unit-ish vector. */
    fun toLatLon(v: DoubleArray): Pair<Double, Double> {
        // Dividing by the norm lets non-unit input, such as centroid's summed vector, work. The
        // clamp keeps asin inside its domain against rounding.
        val n = sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2])
        return Math.toDegrees(asin((v[2] / n).coerceIn(-1.0, 1.0))) to
            Math.toDegrees(atan2(v[1], v[0]))
    }

    /**
     * Pack flat lon/lat degree pairs into the renderer's interleaved xyz
     * float array.
     */
    fun packLonLat(lonLat: DoubleArray): FloatArray {
        // Each input pair is lon first, then lat. With an odd length, the trailing value is
        // dropped by integer division.
        val n = lonLat.size / 2
        val out = FloatArray(n * 3)
        for (i in 0 until n) {
            // The arguments are swapped here because toXyz takes latitude first.
            val p = toXyz(lonLat[i * 2 + 1], lonLat[i * 2])
            out[i * 3] = p[0].toFloat()
            out[i * 3 + 1] = p[1].toFloat()
            out[i * 3 + 2] = p[2].toFloat()
        }
        return out
    }

    /** Central angle in [0, π] between two unit vectors. */
    fun angle(a: DoubleArray, b: DoubleArray): Double {
        val cx = a[1] * b[2] - a[2] * b[1]
        val cy = a[2] * b[0] - a[0] * b[2]
        val cz = a[0] * b[1] - a[1] * b[0]
        // atan2 of |a×b| and a·b stays accurate near 0 and π, where acos of the dot product loses
        // precision.
        return atan2(sqrt(cx * cx + cy * cy + cz * cz), a[0] * b[0] + a[1] * b[1] + a[2] * b[2])
    }

    /** A unit vector perpendicular to [a] (antipodal arcs). */
    private fun perpendicular(a: DoubleArray): DoubleArray {
        // Crossing with an axis far from parallel to a avoids a near-zero cross product, so near
        // the poles the x axis is used.
        val ref = if (abs(a[2]) < 0.9) doubleArrayOf(0.0, 0.0, 1.0) else doubleArrayOf(1.0, 0.0, 0.0)
        val cx = a[1] * ref[2] - a[2] * ref[1]
        val cy = a[2] * ref[0] - a[0] * ref[2]
        val cz = a[0] * ref[1] - a[1] * ref[0]
        val n = sqrt(cx * cx + cy * cy + cz * cz)
        return doubleArrayOf(cx / n, cy / n, cz / n)
    }

    /**
     * Points along the great circle from [a] to [b] (endpoints included),
     * each lifted radially off the unit sphere, packed as interleaved xyz
     * floats.
     */
    fun arc(a: DoubleArray, b: DoubleArray, stepDeg: Double = 2.0, maxLift: Double = 0.08): FloatArray {
        val omega = angle(a, b)
        // For example, a 90° angle with stepDeg 2 gives 45 steps and 46 points, while coincident
        // endpoints still get 1 step and 2 points.
        val steps = max(1, ceil(Math.toDegrees(omega) / stepDeg).toInt())
        // Bow grows with the angle (a fixed fraction of the arc length):
        // longer routes get higher apexes. The bow is applied radially
        // through sin(πt), so both endpoints stay on the surface.
        val bow = omega / Math.PI * maxLift
        val out = FloatArray((steps + 1) * 3)
        val sinW = sin(omega)
        // Antipodal endpoints have no unique great circle: arc through a
        // vector perpendicular to [a] instead.
        val mid = if (sinW < 1e-6 && omega > Math.PI / 2) perpendicular(a) else null
        for (i in 0..steps) {
            val t = i.toDouble() / steps
            val lift = 1.0 + bow * sin(Math.PI * t)
            // Slerp; near-coincident endpoints fall back to lerp.
            val v = DoubleArray(3)
            when {
                mid != null -> for (k in 0..2) {
                    val ang = t * omega
                    // The angle runs to omega, which is about π, so the last point is about −a,
                    // which is b.
                    v[k] = cos(ang) * a[k] + sin(ang) * mid[k]
                }
                // The endpoints are nearly equal here, so the lerp stays close to unit length
                // without renormalising.
                sinW < 1e-6 -> for (k in 0..2) v[k] = a[k] * (1 - t) + b[k] * t
                else -> {
                    // These are the standard slerp weights; both are finite because sinW is at
                    // least 1e-6 in this branch.
                    val wa = sin((1 - t) * omega) / sinW
                    val wb = sin(t * omega) / sinW
                    for (k in 0..2) v[k] = a[k] * wa + b[k] * wb
                }
            }
            out[i * 3] = (v[0] * lift).toFloat()
            out[i * 3 + 1] = (v[1] * lift).toFloat()
            out[i * 3 + 2] = (v[2] * lift).toFloat()
        }
        return out
    }

    /** Packed parallels+meridians for the globe's graticule, every [everyDeg] degrees. */
    fun graticule(everyDeg: Int = 30): List<FloatArray> {
        val lines = ArrayList<FloatArray>()
        // Meridians: constant longitude, lat −90..90.
        for (lon in -180 until 180 step everyDeg) {
            // Each meridian is 91 points from −90 to 90 in 2° steps, with even indices holding lon
            // and odd indices holding lat.
            val d = DoubleArray(182)
            for (i in 0 until 182) {
                if (i % 2 == 0) { d[i] = lon.toDouble() } else d[i] = -90.0 + (i / 2) * 2.0
            }
            lines.add(packLonLat(d))
        }
        // Parallels: constant latitude, lon −180..180.
        for (lat in -90 + everyDeg until 90 step everyDeg) {
            // 181 points from −180 to 180, so the ring closes on itself.
            val d = DoubleArray(362)
            for (i in 0 until 362) {
                if (i % 2 == 0) { d[i] = -180.0 + (i / 2) * 2.0 } else d[i] = lat.toDouble()
            }
            lines.add(packLonLat(d))
        }
        return lines
    }

    /**
     * Centroid of a set of points as (lat, lon) degrees, or null if empty.
     * Works on the unit sphere so it is pole-safe.
     */
    fun centroid(points: List<DoubleArray>): Pair<Double, Double>? {
        if (points.isEmpty()) return null
        var x = 0.0; var y = 0.0; var z = 0.0
        for (p in points) { x += p[0]; y += p[1]; z += p[2] }
        // This squared length is near zero when the points cancel, as two antipodes do.
        val n = x * x + y * y + z * z
        if (n < 1e-12) return toLatLon(points.first()) // degenerate mean: first point
        return toLatLon(doubleArrayOf(x, y, z))
    }
}
