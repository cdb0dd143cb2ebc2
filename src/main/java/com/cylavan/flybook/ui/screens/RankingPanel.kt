/*
 * Lists a ranking in a PanelCard as numbered label and count rows. It shows at most max rows until
 * the remembered showAll flag is set through RankingPanelToggle, which receives the items, max and
 * the flag.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylavan.flybook.ui.PanelCard
import com.cylavan.flybook.util.Stats

/** A ranking's first [max] items, all of them once "See all" is tapped. */
@Composable
internal fun RankingPanel(title: String, items: List<Stats.Ranked>, max: Int = 5) {
    val showAll = remember { mutableStateOf(false) }
    PanelCard {
        PanelTitleContent(title)
        // With no items only this placeholder shows, since the loop below draws nothing.
        if (items.isEmpty()) Text("No data yet", color = MaterialTheme.colorScheme.onSurfaceVariant)
        (if (showAll.value) items else items.take(max)).forEachIndexed { i, r ->
            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                // Numbers follow the position in the shown list, so they match the ranking's
                // order.
                Text("${i + 1}. ${r.label}", Modifier.weight(1f))
                Text("${r.count}", color = MaterialTheme.colorScheme.primary)
            }
        }
        RankingPanelToggle(items, max, showAll)
    }
}
