/*
 * Draws the flight row at an index. Tapping it puts that flight into the shared detail state, and
 * its delete action goes to the view model.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.cylavan.flybook.data.Flight
import com.cylavan.flybook.ui.FlybookViewModel

class FlightRowItem(private val rows: List<FlightRowModel>, private val vm: FlybookViewModel, private val detail: MutableState<Flight?>) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val model = rows[index]
        // Keyed on the row model, so the callback object is reused across recompositions until the
        // row changes.
        val onDetail = remember(model) { SelectDetailAction(model, detail) }
        val onDelete = remember(vm, model) { DeleteFlightAction(vm, model) }
        FlightRow(model, onDetail, onDelete)
    }
}
