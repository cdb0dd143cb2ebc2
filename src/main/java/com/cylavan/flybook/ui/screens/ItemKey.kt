/*
 * Turns a per-item key function into an index-based one by first fetching the item.
 */
package com.cylavan.flybook.ui.screens

/** Maps an item index to the key of the item at that index. */
private class ItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
