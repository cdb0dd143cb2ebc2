/*
 * Holds departure and arrival coordinates, optionally linked to the Flight they describe.
 */
package com.cylavan.flybook.util

import com.cylavan.flybook.data.Flight

data class FlightRoute(
    val depLat: Double,
    val depLon: Double,
    val arrLat: Double,
    val arrLon: Double,
    val flight: Flight? = null
)
