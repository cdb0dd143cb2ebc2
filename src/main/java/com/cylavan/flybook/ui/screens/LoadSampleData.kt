package com.cylavan.flybook.ui.screens

import android.content.Context
import com.cylavan.flybook.ui.FlybookViewModel
import com.cylavan.flybook.util.Csv
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Adds the bundled sample FR24 export to the logbook and reports how many flights it held. */
suspend fun loadSampleData(model: FlybookViewModel, context: Context, onMessage: (String) -> Unit) {
    val flights = withContext(Dispatchers.IO) {
        context.assets.open("sample_flights.csv").bufferedReader().use { Csv.parse(it.readText()) }
    }
    model.importFlights(flights)
    onMessage("Loaded ${flights.size} sample flights")
}
