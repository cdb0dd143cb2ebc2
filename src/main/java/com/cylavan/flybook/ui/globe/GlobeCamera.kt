/*
 * Defines an orthographic view of the unit sphere from a centre latitude and longitude. It then
 * projects packed xyz points by taking dot products with three fixed basis vectors: east, north
 * and the view direction.
 */
package com.cylavan.flybook.ui.globe

import kotlin.math.cos
import kotlin.math.sin

/**
 * The orthographic camera as its orthonormal basis, so every projection is
 * a dot product.
 */
internal class GlobeCamera(centerLat: Double, centerLon: Double) {
    /**
     * The east vector has no z component, so sx reads only p[i] and p[i + 1].
     */
    private val ex: Float
    private val ey: Float
    private val nx: Float
    private val ny: Float
    private val nz: Float
    private val cx: Float
    private val cy: Float
    private val cz: Float

    init {
        val phi = Math.toRadians(centerLat)
        val lam = Math.toRadians(centerLon)
        // East and north on the sphere at the centre ground the screen axes;
        // the view direction points at the centre.
        ex = (-sin(lam)).toFloat()
        ey = cos(lam).toFloat()
        nx = (-sin(phi) * cos(lam)).toFloat()
        ny = (-sin(phi) * sin(lam)).toFloat()
        nz = cos(phi).toFloat()
        cx = (cos(phi) * cos(lam)).toFloat()
        cy = (cos(phi) * sin(lam)).toFloat()
        cz = sin(phi).toFloat()
    }

    /** Screen offset (unit-sphere units) of the packed xyz at [i]. */
    fun sx(p: FloatArray, i: Int): Float = p[i] * ex + p[i + 1] * ey
    fun sy(p: FloatArray, i: Int): Float = p[i] * nx + p[i + 1] * ny + p[i + 2] * nz
    fun depth(p: FloatArray, i: Int): Float = p[i] * cx + p[i + 1] * cy + p[i + 2] * cz
    /**
     * Depth zero is the limb, so edge points count as visible. For example, when centred on (0,
     * 0), the point at longitude 90 has depth 0 and sx 1.
     */
    fun visible(p: FloatArray, i: Int): Boolean = depth(p, i) >= 0f
}
