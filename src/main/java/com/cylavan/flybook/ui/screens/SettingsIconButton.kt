/*
 * Draws a compact settings icon button whose click flips the shared showSettings flag; the
 * composable reading that flag decides whether the settings panel appears.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun SettingsIconButton(showSettings: MutableState<Boolean>) {
    // The toggle lambda is remembered per state object, so recompositions reuse it until a
    // different MutableState is passed in.
    val settingsClick = remember(showSettings) { { showSettings.value = !showSettings.value } }
    IconButton(
        onClick = settingsClick,
        modifier = Modifier.size(32.dp),
    ) {
        Icon(Icons.Default.Settings, contentDescription = "Map settings", modifier = Modifier.size(18.dp))
    }
}
