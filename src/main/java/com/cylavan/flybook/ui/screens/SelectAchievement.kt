/*
 * A click handler that stores its achievement as the selected one, replacing any earlier choice.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.runtime.MutableState
import com.cylavan.flybook.util.Achievement

internal class SelectAchievement(
    private val ach: Achievement,
    private val selectedAch: MutableState<Achievement?>
) : () -> Unit {
    override fun invoke() {
        selectedAch.value = ach
    }
}
