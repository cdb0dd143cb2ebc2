/*
 * Renders the unlocked count against the total as one semibold label in the theme's primary
 * colour.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.cylavan.flybook.util.Achievement

internal class AchievementSummary(
    private val unlockedCount: Int,
    private val achievements: List<Achievement>
) {
    @Composable
    operator fun invoke() {
        Text(
            "$unlockedCount / ${achievements.size}",
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
