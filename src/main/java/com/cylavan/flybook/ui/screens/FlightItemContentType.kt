/*
 * Adapts a per-row content type function to an index lookup into rows.
 */
package com.cylavan.flybook.ui.screens

class FlightItemContentType(private val contentType: (FlightRowModel) -> Any?, private val rows: List<FlightRowModel>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(rows[index])
    }
}
