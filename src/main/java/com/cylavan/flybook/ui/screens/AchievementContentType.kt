package com.cylavan.flybook.ui.screens

class AchievementContentType(
    private val contentType: (item: Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Applies contentType to the item at index; an out-of-range index throws.
     */
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
