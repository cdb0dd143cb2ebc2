/*
 * Shows a bold heading over one text button for each fixed label and URL pair; tapping a button
 * hands its URL to the system as a view intent.
 */
package com.cylavan.flybook.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/** Links panel; each link opens in the browser. */
@Composable
fun LinksContent(context: Context) {
    Text("Links", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
    for ((label, url) in listOf(
        "Export your flights from my.flightradar24.com" to "https://my.flightradar24.com",
        "Map data © OpenStreetMap contributors" to "https://www.openstreetmap.org/copyright",
    )) {
        // ACTION_VIEW with the parsed URL lets Android pick the app that opens it.
        TextButton(onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }) { Text(label) }
    }
}
