/*
 * Shows a flight's fields as a scrolling column of label and value pairs under a title row with a
 * back button. Closing is up to the caller: the on-screen button and the system back both call the
 * same onBack.
 */
package com.cylavan.flybook.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylavan.flybook.data.Flight

/** Every field of one flight; back (the button or the system's) returns to where it opened. */
@Composable
fun FlightDetailScreen(flight: Flight, onBack: () -> Unit) {
    // While this is composed, system back calls onBack instead of reaching the activity.
    BackHandler(onBack = onBack)
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            RankingDetailBackButton(onBack)
            // A blank flight number titles the screen Flight, e.g. Flight · LHR → JFK.
            Text("${flight.flightNumber.ifBlank { "Flight" }} · ${flight.from} → ${flight.to}",
                Modifier.padding(start = 8.dp), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleLarge)
        }
        // Fields show in this fixed order; a new Flight field appears here only once it is added
        // to this list.
        for ((label, value) in listOf(
            "Date" to flight.date, "Flight number" to flight.flightNumber, "From" to flight.from, "To" to flight.to,
            "Departure" to flight.depTime, "Arrival" to flight.arrTime, "Duration" to flight.duration,
            "Airline" to flight.airline, "Aircraft" to flight.aircraft, "Registration" to flight.registration,
            "Seat" to flight.seatNumber, "Seat type" to flight.seatType, "Class" to flight.flightClass,
            "Reason" to flight.reason, "Note" to flight.note,
        )) {
            Column {
                Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
                // A blank value shows a dash so every label keeps its line.
                Text(value.ifBlank { "—" })
            }
        }
    }
}
