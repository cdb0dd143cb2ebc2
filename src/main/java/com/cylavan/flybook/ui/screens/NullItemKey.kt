package com.cylavan.flybook.ui.screens

// Default content type for lazy list items: none
object NullItemKey : (Any?) -> Nothing? {
    /**
     * Ignores the item and always returns null.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
