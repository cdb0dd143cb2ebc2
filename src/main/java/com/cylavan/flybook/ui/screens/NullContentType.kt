/*
 * Gives every item the same null content type, whatever the item is.
 */
package com.cylavan.flybook.ui.screens

object NullContentType : (Any) -> Nothing? {
    override fun invoke(it: Any): Nothing? =
        null
}
