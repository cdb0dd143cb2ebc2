/*
 * Lists the given flights lazily as compact rows; tapping a row passes that flight to
 * onFlightClick.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import com.cylavan.flybook.data.Flight

// 該当フライトの一覧（行タップで onFlightClick）
@Composable
internal fun RankingDetailSheet(
    flights: List<Flight>,
    onFlightClick: (Flight) -> Unit,
) {
    LazyColumn {
        // One row per list entry; an empty list draws nothing.
        items(flights) { f ->
            CompactFlightRow(f) { onFlightClick(f) }
        }
    }
}
