/*
 * Lays out the map screen: one map surface fills the padded area, with an optional settings panel
 * in the top-right corner and a centred loading spinner or empty-routes message above it. viewId
 * picks the surface: only the exact value "globe" selects GlobeView, and any other value falls
 * back to OsmdroidMap using the chosen tile source. The panel's change lambdas write into the same
 * state holders the map reads, so an edit recomposes the map with the new view, tiles or colours.
 * Tapping a flight on the globe stores that flight's id in detailId.
 */
package com.cylavan.flybook.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylavan.flybook.data.Flight
import com.cylavan.flybook.data.ReferenceData
import com.cylavan.flybook.ui.globe.GlobeView
import com.cylavan.flybook.util.FlightRoute

@Composable
internal fun MapScreenContent(
    pad: PaddingValues,
    routes: List<FlightRoute>,
    detailId: MutableState<String?>,
    viewId: MutableState<String>,
    context: Context,
    tileId: MutableState<String>,
    lineColor: MutableIntState,
    markerColor: MutableIntState,
    loading: Boolean,
    ref: State<ReferenceData>,
    showSettings: MutableState<Boolean>,
) {
    // Box draws its children in order, so the panel, spinner and message are layered over the map.
    Box(modifier = Modifier.fillMaxSize().padding(pad), contentAlignment = Alignment.TopStart) {
        if (viewId.value == "globe") {
            // Remembered per detailId so GlobeView receives the same callback instance across
            // recompositions; OsmdroidMap gets no flight-click handler here.
            val flightClick = remember(detailId) { { f: Flight -> detailId.value = f.id } }
            GlobeView(
                routes = routes, ref = ref.value,
                lineColorArgb = lineColor.intValue, markerColorArgb = markerColor.intValue,
                modifier = Modifier.fillMaxSize(),
                onFlightClick = flightClick,
            )
        } else {
            OsmdroidMap(routes = routes, ref = ref.value, tileSourceId = tileId.value,
                lineColor = lineColor.intValue, markerColor = markerColor.intValue,
                modifier = Modifier.fillMaxSize())
        }

        if (showSettings.value) {
            // Each change updates the on-screen state and persists it to the map preferences
            val viewChange = remember(viewId, context) { { v: String -> viewId.value = v; MapPrefs.setViewId(context, v) } }
            val tileChange = remember(tileId, context) { { t: String -> tileId.value = t; MapPrefs.setTileId(context, t) } }
            val lineChange = remember(lineColor, context) { { c: Int -> lineColor.intValue = c; MapPrefs.setLineColor(context, c) } }
            val markerChange = remember(markerColor, context) { { c: Int -> markerColor.intValue = c; MapPrefs.setMarkerColor(context, c) } }
            MapSettingsPanel(
                viewId = viewId.value, tileId = tileId.value,
                lineColor = lineColor.intValue, markerColor = markerColor.intValue,
                onViewChange = viewChange,
                onTileChange = tileChange,
                onLineColorChange = lineChange,
                onMarkerColorChange = markerChange,
                modifier = Modifier.align(Alignment.TopEnd)
                    .padding(end = 8.dp, top = 4.dp)
                    .width(210.dp),
            )
        }

        // Loading takes priority: while loading is true the empty-routes text stays hidden even if
        // routes is empty, and once routes exist neither overlay is shown.
        if (loading) CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = MaterialTheme.colorScheme.primary)
        else if (routes.isEmpty()) Text("No flight routes yet.\nAdd flights with airport codes to see your routes.",
            modifier = Modifier.align(Alignment.Center),
            style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
