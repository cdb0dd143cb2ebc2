/*
 * Renders two rows of filter chips, for the view and the tile source, and two rows of round colour
 * swatches, for route lines and markers. Each control only reports the picked id or colour int
 * through its callback. The panel holds no state, so the caller must store the choice and pass it
 * back for the selection to move.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** Picks the map view, its tiles and the line and marker colours. */
@Composable
fun MapSettingsPanel(
    viewId: String,
    tileId: String,
    lineColor: Int,
    markerColor: Int,
    onViewChange: (String) -> Unit,
    onTileChange: (String) -> Unit,
    onLineColorChange: (Int) -> Unit,
    onMarkerColorChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // toInt narrows each Long literal and keeps its 32 bits, giving the Int colour values that
    // Color(Int) and the callbacks take.
    val swatches = listOf(0xFF60A5FA, 0xFF22D3EE, 0xFFF59E0B, 0xFFEF4444, 0xFF10B981).map { it.toInt() }
    Card(modifier) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // Each entry pairs a Triple of heading, id-to-name options and current id with the
            // callback that receives a chosen id.
            for ((choice, onChange) in listOf(
                Triple("View", listOf("globe" to "Globe", "map" to "Map"), viewId) to onViewChange,
                Triple("Tiles", listOf("standard" to "Standard", "topo" to "Topo"), tileId) to onTileChange,
            )) {
                val (label, options, selected) = choice
                Text(label, style = MaterialTheme.typography.labelMedium)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // A chip is selected when its id equals the current one; an id that matches no
                    // option leaves every chip unselected.
                    for ((id, name) in options) FilterChip(id == selected, { onChange(id) }, { Text(name) })
                }
            }
            for ((label, current, onChange) in listOf(
                Triple("Lines", lineColor, onLineColorChange),
                Triple("Markers", markerColor, onMarkerColorChange),
            )) {
                Text(label, style = MaterialTheme.typography.labelMedium)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    for (c in swatches) Box(
                        Modifier.size(24.dp).background(Color(c), CircleShape)
                            .border(2.dp, if (c == current) MaterialTheme.colorScheme.onSurface else Color.Transparent, CircleShape)
                            .semantics { contentDescription = "$label #%06X".format(c and 0xFFFFFF); selected = c == current }
                            .clickable { onChange(c) },
                    )
                }
            }
        }
    }
}
