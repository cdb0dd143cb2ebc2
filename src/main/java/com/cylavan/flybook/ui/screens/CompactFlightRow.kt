/*
 * Lays a flight out as one clickable row of three texts, with the whole row as the tap target.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylavan.flybook.data.Flight

/** A one-line flight: date, flight number and route. */
@Composable
internal fun CompactFlightRow(flight: Flight, onClick: () -> Unit) {
    // Padding comes after clickable, so the ripple and tap area include it.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp)) {
        Text(flight.date, Modifier.padding(end = 12.dp), style = MaterialTheme.typography.bodySmall)
        // Weight 1f gives the flight number the leftover width, which pushes the route to the
        // row's end; an empty number still holds that space.
        Text(flight.flightNumber, Modifier.padding(end = 12.dp).weight(1f), fontWeight = FontWeight.SemiBold)
        Text("${flight.from} → ${flight.to}")
    }
}
