/*
 * Lays out a panel title in semibold titleMedium type, optionally followed by extra content in the
 * same row.
 */
package com.cylavan.flybook.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A panel title with optional content at its end. */
@Composable
fun SectionHeader(title: String, trailing: (@Composable () -> Unit)? = null) {
    // spacedBy packs the items at the start 12 dp apart, so trailing content sits just after the
    // title, centred on it vertically.
    Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(12.dp), Alignment.CenterVertically) {
        Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        trailing?.invoke()
    }
}
