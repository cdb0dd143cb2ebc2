package com.cylavan.flybook.ui.screens

class YearItemKey(
    private val key: (item: Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * Applies key to the item at index; an index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any =
        key(items[index])
}
