/*
 * Draws an outlined card with a tinted icon beside a bold title and a muted subtitle. The icon
 * takes the given colour and the text takes its colours and type styles from the Material theme.
 * Callers set the card's size and placement through modifier.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A highlighted figure with an icon in [color]; tappable only when [onClick] is given. */
@Composable
fun HighlightTile(
    icon: ImageVector,
    title: String,
    subtitle: String,
    color: Color,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    // The clickable modifier is added only when onClick is non-null, so a tile without it gets no
    // ripple and no click action for accessibility services.
    OutlinedCard(if (onClick != null) modifier.clickable(onClick = onClick) else modifier) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            // A null content description marks the icon as decorative, leaving the title and
            // subtitle to carry the meaning.
            Icon(icon, null, Modifier.size(28.dp), tint = color)
            Column(Modifier.padding(start = 14.dp)) {
                Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
