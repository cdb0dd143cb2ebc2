/*
 * Callback that puts the row's flight into the shared detail state, so readers of detail see this
 * flight.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.runtime.MutableState
import com.cylavan.flybook.data.Flight

internal class SelectDetailAction(private val model: FlightRowModel, private val detail: MutableState<Flight?>) : () -> Unit {
    override fun invoke() {
        detail.value = model.flight
    }
}
