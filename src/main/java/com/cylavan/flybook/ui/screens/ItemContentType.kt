/*
 * Turns a per-item content-type function into an index-based one; an out-of-range index throws.
 */
package com.cylavan.flybook.ui.screens

/** Maps an item index to the content type of the item at that index. */
private class ItemContentType<T>(
    private val contentType: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return contentType(items[index])
    }
}
