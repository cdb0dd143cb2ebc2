/*
 * Adapts a per-year content type function to an index lookup into years.
 */
package com.cylavan.flybook.ui.screens

class YearItemContentType(private val contentType: (Int) -> Any?, private val years: List<Int>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(years[index])
    }
}
