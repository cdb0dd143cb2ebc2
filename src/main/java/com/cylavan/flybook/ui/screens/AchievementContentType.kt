/*
 * Adapts a per-achievement content-type function into an index-based lookup over a fixed list.
 */
package com.cylavan.flybook.ui.screens

import com.cylavan.flybook.util.Achievement

class AchievementContentType(
    private val contentType: (Achievement) -> Any?,
    private val items: List<Achievement>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
