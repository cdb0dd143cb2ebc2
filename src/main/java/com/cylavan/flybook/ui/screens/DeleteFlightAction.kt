/*
 * Callback object that asks the view model to delete the row's flight by its id.
 */
package com.cylavan.flybook.ui.screens

import com.cylavan.flybook.ui.FlybookViewModel

internal class DeleteFlightAction(private val vm: FlybookViewModel, private val model: FlightRowModel) : () -> Unit {
    override fun invoke() {
        vm.deleteFlight(model.flight.id)
    }
}
