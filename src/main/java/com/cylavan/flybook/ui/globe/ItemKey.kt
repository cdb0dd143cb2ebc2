/*
 * Adapts an item-based key function to index-based lookup; an out-of-range index throws.
 */
package com.cylavan.flybook.ui.globe

// Maps an item index to the key of the item at that index.
private class ItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
