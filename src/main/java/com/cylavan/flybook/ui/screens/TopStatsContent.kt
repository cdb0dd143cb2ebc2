/*
 * Builds the "Most Flown" section as a column of three full-width tiles for the top aircraft,
 * airline and route. Each tile shows its ranking's label and count, or a dash and zero when that
 * ranking is null. Only a non-null ranking gets a click handler, which filters the current flight
 * list and writes the result to the shared detail state.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AirlineSeatReclineExtra
import androidx.compose.material.icons.filled.FlightTakeoff
import androidx.compose.material.icons.filled.Route
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylavan.flybook.data.Flight
import com.cylavan.flybook.ui.SectionHeader
import com.cylavan.flybook.util.Stats

/**
 * "Most Flown" highlight tiles -- top aircraft / airline / route. Tapping a tile
 * puts its title and matching flights into [detail].
 */
class TopStatsContent(
    private val topAircraft: Stats.Ranked?,
    private val flights: State<List<Flight>>,
    private val topAirline: Stats.Ranked?,
    private val topRoute: Stats.Ranked?,
    private val detail: MutableState<Pair<String, List<Flight>>?>,
) {
    /**
     * As a ColumnScope extension this can only be called inside a column's content lambda.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            SectionHeader("Most Flown")
            // Because spacedBy also applies around this spacer, the header sits 10 + 2 + 10 = 22dp
            // above the first tile.
            Spacer(Modifier.height(2.dp))
            // The click lambda is remembered per ranking and flight State, so it is rebuilt only
            // when either changes. It reads flights.value at click time, so it filters the latest
            // list. Since + binds tighter than to, label "A320" gives the title "Aircraft · A320".
            HighlightTile(
                Icons.Default.FlightTakeoff, topAircraft?.label ?: "—", "Aircraft · ${topAircraft?.count ?: 0} flights",
                MaterialTheme.colorScheme.primary, Modifier.fillMaxWidth(),
                onClick = if (topAircraft != null) remember(topAircraft, flights) { { detail.value = "Aircraft · " + topAircraft.label to Stats.flightsForAircraft(flights.value, topAircraft.label) } } else null,
            )
            // Same pattern as the aircraft tile, using the airline filter and the tertiary color.
            HighlightTile(
                Icons.Default.AirlineSeatReclineExtra, topAirline?.label ?: "—", "Airline · ${topAirline?.count ?: 0} flights",
                MaterialTheme.colorScheme.tertiary, Modifier.fillMaxWidth(),
                onClick = if (topAirline != null) remember(topAirline, flights) { { detail.value = "Airline · " + topAirline.label to Stats.flightsForAirline(flights.value, topAirline.label) } } else null,
            )
            // Same pattern again, using the route filter and the secondary color.
            HighlightTile(
                Icons.Default.Route, topRoute?.label ?: "—", "Route · ${topRoute?.count ?: 0} flights",
                MaterialTheme.colorScheme.secondary, Modifier.fillMaxWidth(),
                onClick = if (topRoute != null) remember(topRoute, flights) { { detail.value = "Route · " + topRoute.label to Stats.flightsForRoute(flights.value, topRoute.label) } } else null,
            )
        }
    }
}
