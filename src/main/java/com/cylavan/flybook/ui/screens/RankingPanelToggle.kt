/*
 * Flips the caller-held showAll flag so a ranking panel can switch between a capped list and a
 * full one.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.cylavan.flybook.util.Stats

// max 件を超えるときだけ「全件表示／折りたたみ」切替ボタンを出す
@Composable
internal fun RankingPanelToggle(items: List<Stats.Ranked>, max: Int, showAll: MutableState<Boolean>) {
    // With max 5, five items show no button, while six show "See all (6)".
    if (items.size > max) {
        TextButton(
            onClick = { showAll.value = !showAll.value },
        ) { Text(if (showAll.value) "Show less" else "See all (${items.size})") }
    }
}
