/*
 * Frames one panel as a full-width Material card whose content is stacked in an inner column.
 */
package com.cylavan.flybook.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A full-width card around one panel's column. */
@Composable
fun PanelCard(padding: PaddingValues = PaddingValues(16.dp), content: @Composable ColumnScope.() -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        // The column repeats fillMaxWidth and applies the padding inside the card, 16 dp on every
        // side by default; content runs in ColumnScope.
        Column(Modifier.fillMaxWidth().padding(padding), content = content)
    }
}
