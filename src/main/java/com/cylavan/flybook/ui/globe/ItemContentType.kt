/*
 * Turns an index into whatever content type the function assigns that item.
 */
package com.cylavan.flybook.ui.globe

private class ItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
