/*
 * Renders a panel heading as one Text in the theme's primary color and medium weight, callable
 * only within a ColumnScope.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
fun ColumnScope.PanelTitleContent(
    text: String,
) {
    Text(
        text,
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.Medium,
    )
}
