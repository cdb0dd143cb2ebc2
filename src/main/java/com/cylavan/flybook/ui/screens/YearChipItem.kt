/*
 * Draws the year chip at an index, labels it, and marks it selected when its year equals the
 * shared selected year.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.cylavan.flybook.ui.YearChip

class YearChipItem(private val years: List<Int>, private val selectedYear: MutableState<Int>) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val year = years[index]
        // Year 0 stands for "no year filter"
        val label = if (year == 0) "All" else year.toString()
        // Reading the state's value here makes the chip recompose when the selection changes.
        val isSelected = selectedYear.value == year
        val onClick = remember(year) { SelectYearAction(year, selectedYear) }
        YearChip(label, isSelected, onClick)
    }
}
