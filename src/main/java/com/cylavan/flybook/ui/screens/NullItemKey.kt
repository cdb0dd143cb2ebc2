package com.cylavan.flybook.ui.screens

// Default content type for lazy list items: none
object NullItemKey : Function1<Any?, Void?> {
    /**
     * Ignores the item and always returns null.
     */
    override fun invoke(item: Any?): Void? {
        return null
    }
}
