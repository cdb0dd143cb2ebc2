package com.cylavan.flybook.ui.screens

import com.cylavan.flybook.data.Flight

/** One row of the flights list. */
data class FlightRowModel(val flight: Flight)
