package com.cylavan.flybook.ui.globe

import com.cylavan.flybook.data.Airport
import com.cylavan.flybook.data.Flight

/** An airport endpoint on the globe with the flights that touch it. */
internal class GlobeAirport(
    val airport: Airport?,
    val code: String,
    val xyz: FloatArray,
    val flights: Int,
    /** The globe flights touching this airport. */
    val flightList: List<Flight>,
)
