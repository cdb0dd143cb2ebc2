/*
 * Supplies a content-type function that ignores its argument.
 */
package com.cylavan.flybook.ui.globe

// Default content type for lazy list items: always null.
private object NullContentType : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = null
}
