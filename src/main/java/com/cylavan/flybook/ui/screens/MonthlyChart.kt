/*
 * Draws one equal-width column for each entry: a bar above a one-letter month label, with bar
 * heights set by Compose weights relative to the largest count.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** A bar per month, January first, scaled to the busiest month. */
@Composable
fun MonthlyChart(monthly: List<Int>) {
    // coerceAtLeast(1) keeps the divisions below from dividing by zero when the list is empty or
    // every count is 0.
    val max = (monthly.maxOrNull() ?: 0).coerceAtLeast(1)
    Row(Modifier.fillMaxWidth().height(120.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        // Indexing the month letters allows at most twelve entries, the size Stats.monthly
        // returns.
        monthly.forEachIndexed { i, count ->
            val month = "JFMAMJJASOND"[i].toString()
            Column(Modifier.weight(1f).fillMaxHeight().semantics { contentDescription = "Month ${i + 1}: $count" },
                verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.CenterHorizontally) {
                // Weights must be positive, so 0.001 is added to both parts. With max 8 and count
                // 2 the spacer gets 0.751 and the bar 0.251, about a quarter of the height above
                // the label. A zero month still gets a sliver.
                Box(Modifier.weight(1.001f - count / max.toFloat()))
                Box(Modifier.weight(count / max.toFloat() + 0.001f).fillMaxWidth()
                    .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(topStart = 3.dp, topEnd = 3.dp)))
                Text(month, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}
