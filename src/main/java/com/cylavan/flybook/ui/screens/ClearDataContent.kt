/*
 * Emits the clear-data panel's title, explanation and a full-width button straight into the
 * caller's layout, with no container of its own.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

/** Clear data panel; [onClear] asks before anything is deleted. */
@Composable
fun ClearDataContent(onClear: () -> Unit) {
    Text("Clear Data", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
    Text("Delete every flight in your logbook.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    // The button only calls onClear; any deleting is left to the caller, and the error colour
    // marks the action as destructive.
    OutlinedButton(
        onClick = onClear,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error),
    ) { Text("Clear all flights") }
}
