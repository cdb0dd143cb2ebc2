/*
 * Bundles the prepared globe data for drawing, with EMPTY as a scene that has nothing to draw and
 * no centre.
 */
package com.cylavan.flybook.ui.globe

/**
 * A prepared globe: packed unit-sphere arcs and airports ready to draw,
 * the labelled airports and the centre to show.
 */
internal class GlobeScene(
    val arcs: List<GlobeArc>,
    val airports: List<GlobeAirport>,
    val labelled: Set<GlobeAirport>,
    /** (lat, lon) to centre the globe on, or null. */
    val center: Pair<Double, Double>?,
) {
    companion object {
        /**
         * A shared instance with a null center.
         */
        val EMPTY = GlobeScene(emptyList(), emptyList(), emptySet(), null)
    }
}
