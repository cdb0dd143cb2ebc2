/*
 * Turns a per-achievement key function into one taking a list index instead.
 */
package com.cylavan.flybook.ui.screens

import com.cylavan.flybook.util.Achievement

class AchievementItemKey(
    private val key: (Achievement) -> Any,
    private val items: List<Achievement>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(items[index])
}
