/*
 * Material top app bar titled "Settings"; TopAppBar is marked experimental in Material 3, so the
 * opt-in is needed.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsTopBar() {
    TopAppBar(title = { Text("Settings") })
}
