/*
 * Renders the flight at a list index as a row whose click reports that same flight.
 */
package com.cylavan.flybook.ui.globe

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.cylavan.flybook.data.Flight
import com.cylavan.flybook.ui.screens.CompactFlightRow

@Composable
internal fun AirportFlightItem(
    scope: LazyItemScope,
    i: Int,
    items: List<Flight>,
    onFlightClick: (Flight) -> Unit,
) {
    val flight = items[i]
    // Keyed on both the callback and the flight, so one lambda is reused across recompositions
    // until either changes.
    val onClick = remember(onFlightClick, flight) { { onFlightClick(flight) } }
    CompactFlightRow(flight, onClick)
}
