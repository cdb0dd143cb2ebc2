package com.cylavan.flybook.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

/** A sort option's label, bold when it is the current sort. */
@Composable
fun SortOptionText(key: String, label: String, sortKey: MutableState<String>) {
    Text(label, fontWeight = if (sortKey.value == key) FontWeight.Bold else FontWeight.Normal)
}
