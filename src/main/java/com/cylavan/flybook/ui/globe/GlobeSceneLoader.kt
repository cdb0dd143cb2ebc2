package com.cylavan.flybook.ui.globe

import com.cylavan.flybook.data.ReferenceData
import com.cylavan.flybook.util.FlightRoute

// Builds the globe scene from the flight routes and the reference data.
internal fun loadGlobeScene(routes: List<FlightRoute>, ref: ReferenceData): GlobeScene =
    buildScene(routes, ref)
