/*
 * Renders the flight row at a list index, handing it a detail callback and a delete callback built
 * from that row.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.cylavan.flybook.data.Flight
import com.cylavan.flybook.ui.FlybookViewModel

/** Content of one flight row in the list. */
private class FlightItemContent(
    private val items: List<FlightRowModel>,
    private val vm: FlybookViewModel,
    private val detail: MutableState<Flight?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val f = items[i]
        FlightRow(
            f,
            onDetail = remember(f) { SelectDetailAction(f, detail) },
            onDelete = remember(vm, f) { DeleteFlightAction(vm, f) },
        )
    }
}
