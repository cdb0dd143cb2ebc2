/*
 * A single pass over the routes fills insertion-ordered maps keyed by endpoint code: the endpoint
 * itself, how many routes touch it, its distinct flights, and, for each unordered code pair, the
 * first endpoints seen plus a running count. Arcs come from the pair map and airports from the
 * endpoint map, both in first-seen order.
 */
package com.cylavan.flybook.ui.globe

import com.cylavan.flybook.data.Flight
import com.cylavan.flybook.data.ReferenceData
import com.cylavan.flybook.util.FlightRoute
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Prepares the globe: one arc per airport pair (both directions together) with its flight count,
 * each airport with the flights that touch it, the eight busiest labelled, and the centre of them
 * all. An endpoint without a flight is keyed by its coordinates.
 */
internal fun buildScene(routes: List<FlightRoute>, ref: ReferenceData): GlobeScene {
    class End(val code: String, val lat: Double, val lon: Double)
    val flightsAt = LinkedHashMap<String, MutableList<Flight>>()
    val ends = LinkedHashMap<String, End>()
    val routeCount = HashMap<String, Int>()
    val pairs = LinkedHashMap<Pair<String, String>, Pair<Pair<End, End>, Int>>()
    for (r in routes) {
        val a = End(r.flight?.from ?: "%.3f,%.3f".format(r.depLat, r.depLon), r.depLat, r.depLon)
        val b = End(r.flight?.to ?: "%.3f,%.3f".format(r.arrLat, r.arrLon), r.arrLat, r.arrLon)
        /**
         * distinctBy counts a route once at an airport even when both its ends have the same code.
         */
        for (e in listOf(a, b).distinctBy { it.code }) {
            ends.getOrPut(e.code) { e }
            routeCount[e.code] = (routeCount[e.code] ?: 0) + 1
            val list = flightsAt.getOrPut(e.code) { ArrayList() }
            if (r.flight != null && r.flight !in list) list.add(r.flight)
        }
        /**
         * Ordering the codes makes LHR→JFK and JFK→LHR share the key (JFK, LHR); the first
         * direction seen fixes the arc's endpoints, and each route adds 1.
         */
        val key = if (a.code <= b.code) a.code to b.code else b.code to a.code
        val prev = pairs[key]
        pairs[key] = (prev?.first ?: (a to b)) to ((prev?.second ?: 0) + 1)
    }
    val arcs = pairs.values.map { (ab, n) ->
        val pa = GlobeMath.toXyz(ab.first.lat, ab.first.lon)
        val pb = GlobeMath.toXyz(ab.second.lat, ab.second.lon)
        val points = GlobeMath.arc(pa, pb)
        val count = points.size / 3
        val lift = FloatArray(count) { i ->
            sqrt(points[i * 3] * points[i * 3] + points[i * 3 + 1] * points[i * 3 + 1] + points[i * 3 + 2] * points[i * 3 + 2])
        }
        // Start of the middle point's triple: with 21 points, 21 / 2 * 3 = 30.
        val m = count / 2 * 3
        GlobeArc(points, lift, floatArrayOf(points[m], points[m + 1], points[m + 2]),
            sin(GlobeMath.angle(pa, pb) / 2).toFloat(), n)
    }
    val airports = ends.values.map { e ->
        val list = flightsAt[e.code].orEmpty()
        val xyz = GlobeMath.toXyz(e.lat, e.lon)
        GlobeAirport(ref.airport(e.code), e.code, FloatArray(3) { xyz[it].toFloat() },
            routeCount[e.code] ?: 0, list)
    }
    // sortedByDescending is stable, so airports with equal counts keep first-seen order.
    val labelled = airports.sortedByDescending { it.flights }.take(8).toSet()
    val center = GlobeMath.centroid(ends.values.map { GlobeMath.toXyz(it.lat, it.lon) })
    return GlobeScene(arcs, airports, labelled, center)
}
