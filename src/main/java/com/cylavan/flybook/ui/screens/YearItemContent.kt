/*
 * Renders the chip for the year at a list index, marking it selected when it matches the shared
 * selected-year state.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.cylavan.flybook.ui.YearChip

/** Content of one year chip; year 0 stands for "All". */
private class YearItemContent(
    private val items: List<Int>,
    private val selectedYear: MutableState<Int>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val year = items[i]
        YearChip(
            label = if (year == 0) "All" else year.toString(),
            selected = selectedYear.value == year,
            onClick = remember(year) { SelectYearAction(year, selectedYear) }
        )
    }
}
