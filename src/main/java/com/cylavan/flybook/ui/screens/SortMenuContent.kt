/*
 * Fills a dropdown with one item per entry in sortOptions. Each item's text comes from
 * SortOptionText.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class SortMenuContent(private val sortKey: MutableState<String>, private val sortMenuOpen: MutableState<Boolean>) {
    @Composable
    fun ColumnScope.Content() {
        for (option in sortOptions) {
            // first is the value written to sortKey. second goes to SortOptionText together with
            // the sortKey state.
            val key = option.first
            // Picking an option applies it and closes the menu
            val onClick = remember(key) { { sortKey.value = key; sortMenuOpen.value = false } }
            DropdownMenuItem(text = { SortOptionText(key, option.second, sortKey) }, onClick = onClick)
        }
    }
}
