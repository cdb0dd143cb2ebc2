/*
 * Collects the logbook's flights and loads airport reference data once. It turns each flight whose
 * two airports are known into a FlightRoute carrying both ends' coordinates. The view, tile and
 * colour choices start from MapPrefs and live in state that goes with the routes to
 * MapScreenContent, under a top bar with the settings toggle. Choosing a flight sets detailId, and
 * the whole screen then gives way to that flight's detail.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cylavan.flybook.data.ReferenceData
import com.cylavan.flybook.ui.FlybookViewModel
import com.cylavan.flybook.util.FlightRoute

/** The routes of the logbook on the globe or the osmdroid map, with the map settings panel. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapScreen(model: FlybookViewModel = viewModel()) {
    val context = LocalContext.current
    val flights by model.flights.collectAsStateWithLifecycle()
    // Starts as ReferenceData.EMPTY, so until the effect below finishes no airport resolves and
    // the route list stays empty.
    val ref = remember { mutableStateOf(ReferenceData.EMPTY) }
    val loading = remember { mutableStateOf(true) }
    // Keyed on Unit, the load runs once while the screen stays in composition; loading turns false
    // only after it returns.
    LaunchedEffect(Unit) {
        ref.value = ReferenceData.get(context)
        loading.value = false
    }
    // Flights whose airports are both known become routes.
    val routes = remember(flights, ref.value) {
        flights.mapNotNull { f ->
            val a = ref.value.airport(f.from) ?: return@mapNotNull null
            val b = ref.value.airport(f.to) ?: return@mapNotNull null
            FlightRoute(a.lat, a.lon, b.lat, b.lon, f)
        }
    }
    val detailId = remember { mutableStateOf<String?>(null) }
    val viewId = remember { mutableStateOf(MapPrefs.viewId(context)) }
    val tileId = remember { mutableStateOf(MapPrefs.tileId(context)) }
    val lineColor = remember { mutableIntStateOf(MapPrefs.lineColor(context)) }
    val markerColor = remember { mutableIntStateOf(MapPrefs.markerColor(context)) }
    val showSettings = remember { mutableStateOf(false) }
    // This early return comes after every remember, so the settings and selection survive while
    // the detail shows; an id that matches no flight leaves the map showing.
    flights.find { it.id == detailId.value }?.let { FlightDetailScreen(it) { detailId.value = null }; return }
    Scaffold(
        topBar = { TopAppBar(title = { Text("Map") }, actions = { SettingsIconButton(showSettings) }) },
        contentWindowInsets = WindowInsets(0),
    ) { pad ->
        MapScreenContent(pad, routes, detailId, viewId, context, tileId, lineColor, markerColor, loading.value, ref, showSettings)
    }
}
