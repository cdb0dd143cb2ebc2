/*
 * Shows an Import block whose single button opens content selection through an activity-result
 * launcher owned by the caller. The launcher's Uri? result goes to the callback registered where
 * the launcher was created, so reading and parsing the chosen file happen outside this composable.
 */
package com.cylavan.flybook.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FileUpload
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.ImportSection(
    importLauncher: ManagedActivityResultLauncher<String, Uri?>,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text("Import", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        Text("Import flights from a CSV file following the my.flightradar24.com export format (also compatible with this app's own export).", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        // Remembered per launcher instance so that recomposition reuses the same click lambda.
        val onImport = remember(importLauncher) {
            {
                importLauncher.launch("*/*")
            }
        }
        Button(
            onClick = onImport,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Decorative icon with a null description; the button text carries the meaning.
            Icon(Icons.Outlined.FileUpload, null, Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
            Text("Import…")
        }
    }
}
