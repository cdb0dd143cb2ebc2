/*
 * Adapts a per-row key function to an index lookup into rows.
 */
package com.cylavan.flybook.ui.screens

class FlightItemKey(private val key: (FlightRowModel) -> Any, private val rows: List<FlightRowModel>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(rows[index])
    }
}
