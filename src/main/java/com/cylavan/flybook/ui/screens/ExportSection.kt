/*
 * Shows an Export block with two full-width buttons that turn the current flight list into CSV or
 * JSON text. Each button hands that text to exportFile with a fixed file name and MIME type. Each
 * click handler is remembered and reads the flight State only when clicked, so the export reflects
 * the list at that moment.
 */
package com.cylavan.flybook.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Code
import androidx.compose.material.icons.outlined.TableChart
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylavan.flybook.data.Flight
import com.cylavan.flybook.util.Csv

@Composable
fun ColumnScope.ExportSection(
    context: Context,
    flights: State<List<Flight>>,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text("Export", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        Text("Back up or move your logbook.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        // Keyed on context and the State object, not its value, so changes to the list keep the
        // same lambda while still exporting the latest flights.
        val onExportCsv = remember(context, flights) {
            {
                val text = Csv.serialize(flights.value)
                exportFile(context, "flybook-export.csv", text, "text/csv")
            }
        }
        Button(
            onClick = onExportCsv,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Null content description because the Text label beside it already names the action.
            Icon(Icons.Outlined.TableChart, null, Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
            Text("Export CSV")
        }
        // The JSON text also comes from Csv; only the converter, file name and MIME type differ
        // from the CSV path.
        val onExportJson = remember(context, flights) {
            {
                val text = Csv.toJson(flights.value)
                exportFile(context, "flybook-export.json", text, "application/json")
            }
        }
        OutlinedButton(
            onClick = onExportJson,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Icon(Icons.Outlined.Code, null, Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
            Text("Export JSON")
        }
    }
}
