package com.cylavan.flybook.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.cylavan.flybook.data.Flight
import com.cylavan.flybook.util.Csv
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The logbook shared by all tabs, kept as the app's own CSV in the files dir. */
class FlybookViewModel(app: Application) : AndroidViewModel(app) {
    private val file = File(app.filesDir, "flights.csv")
    private val _flights = MutableStateFlow(if (file.exists()) Csv.parse(file.readText()) else emptyList())
    val flights: StateFlow<List<Flight>> = _flights.asStateFlow()

    /** Adds [list], leaving out flights whose id is already in the logbook. */
    fun importFlights(list: List<Flight>) =
        _flights.value.map { it.id }.toSet().let { ids -> save(_flights.value + list.filter { it.id !in ids }) }
    fun replaceAllFlights(list: List<Flight>) = save(list)
    fun clearAll() = save(emptyList())
    fun deleteFlight(id: String) = save(_flights.value.filter { it.id != id })

    private fun save(list: List<Flight>) {
        _flights.value = list
        file.writeText(Csv.serialize(list))
    }
}
