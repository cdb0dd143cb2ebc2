/*
 * Draws one logbook entry as a clickable row, with the route and a dot-joined summary on the left
 * and a delete button on the right. The row and the button report through separate callbacks, and
 * the row itself changes nothing.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A flight in the list: tapping it opens its detail, the bin deletes it. */
@Composable
fun FlightRow(model: FlightRowModel, onDetail: () -> Unit, onDelete: () -> Unit) {
    val f = model.flight
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onDetail).padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f lets the text take the spare width and keeps the button at the end.
        Column(Modifier.weight(1f)) {
            Text("${f.from} → ${f.to}", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            // Blank parts are dropped before joining, so missing fields leave no doubled
            // separators; e.g. a flight with only a date and airline shows just those two parts.
            Text(listOf(f.date, f.flightNumber, f.airline, f.aircraft).filter { it.isNotBlank() }.joinToString(" · "),
                color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // The bin's own click target takes the tap, so deleting doesn't also open the detail.
        IconButton(onClick = onDelete) { Icon(Icons.Outlined.Delete, contentDescription = "Delete ${f.flightNumber}") }
    }
}
