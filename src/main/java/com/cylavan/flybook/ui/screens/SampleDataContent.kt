/*
 * Shows a heading, a one-line hint and a full-width outlined button for loading the sample
 * flights.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

/** Sample data panel; [onLoad] asks before anything is loaded. */
@Composable
fun SampleDataContent(onLoad: () -> Unit) {
    Text("Sample Data", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
    Text("Try the app with a set of sample flights.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    // The button only calls onLoad; confirming and loading are left to the caller.
    OutlinedButton(onClick = onLoad, modifier = Modifier.fillMaxWidth()) { Text("Load sample data") }
}
