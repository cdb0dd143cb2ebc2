/*
 * Renders a 32dp icon button with a back arrow; tapping it only calls onBack, so the caller
 * decides what going back means.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// 詳細画面の戻るボタン
@Composable
internal fun RankingDetailBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack, modifier = Modifier.size(32.dp)) {
        // The auto-mirrored arrow flips to point right in right-to-left layouts.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }
}
