/*
 * Draws the monthly-flights panel: a section header whose trailing slot holds a row of year filter
 * chips, then a spacer and the monthly chart. Tapping a chip writes that year into the shared
 * selectedYear state, while monthly is drawn exactly as passed in.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylavan.flybook.ui.SectionHeader
import com.cylavan.flybook.ui.YearChip

internal class PanelContent(
    private val monthly: List<Int>,
    private val years: List<Int>,
    private val selectedYear: MutableState<Int>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        SectionHeader(
            "Monthly Flights",
            trailing = {
                if (years.isNotEmpty()) LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // year 0 is the "All" chip placed before the real years
                    items(listOf(0) + years) { year ->
                        val label = if (year == 0) "All" else "$year"
                        // A chip shows as selected when its value equals the state, so a state of
                        // 0 highlights All, and a click writes the year so readers of selectedYear
                        // recompose.
                        YearChip(label, selectedYear.value == year, onClick = {
                            selectedYear.value = year
                        })
                    }
                }
            })
        Spacer(Modifier.height(14.dp))
        MonthlyChart(monthly)
    }
}
