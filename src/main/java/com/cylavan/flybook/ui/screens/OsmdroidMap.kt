/*
 * Wraps one osmdroid MapView inside an AndroidView; the view is created once and resumed while it
 * is in composition. Each update pass wipes the overlays and rebuilds them from the current
 * routes. It adds a geodesic polyline in lineColor for each route, and one round marker in
 * markerColor for each distinct airport code the reference data resolves.
 */
package com.cylavan.flybook.ui.screens

import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.cylavan.flybook.data.ReferenceData
import com.cylavan.flybook.util.FlightRoute
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline

/** The routes on an osmdroid map: a great-circle line per route and a marker per airport. */
@Composable
fun OsmdroidMap(
    routes: List<FlightRoute>,
    ref: ReferenceData,
    tileSourceId: String,
    lineColor: Int,
    markerColor: Int,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // remember keeps the same MapView across recompositions, so the zoom and position the user
    // sets are not reset.
    val mapView = remember {
        // Tile servers ask for a user agent that names the app; it must be set before the view.
        Configuration.getInstance().userAgentValue = context.packageName
        MapView(context).apply {
            setMultiTouchControls(true)
            controller.setZoom(2.5)
        }
    }
    DisposableEffect(mapView) {
        // The view is resumed when the effect starts; Compose runs the value from MapViewDisposer
        // when the effect leaves composition.
        mapView.onResume()
        MapViewDisposer(mapView)
    }
    // The update block picks the tiles first; any tile id other than "topo" falls back to MAPNIK.
    AndroidView({ mapView }, modifier) { mv ->
        mv.setTileSource(if (tileSourceId == "topo") TileSourceFactory.OpenTopo else TileSourceFactory.MAPNIK)
        // Clearing first stops overlays from earlier passes piling up when the routes or colours
        // change.
        mv.overlays.clear()
        for (r in routes) mv.overlays.add(Polyline(mv).apply {
            setPoints(listOf(GeoPoint(r.depLat, r.depLon), GeoPoint(r.arrLat, r.arrLon)))
            isGeodesic = true
            outlinePaint.color = lineColor
            outlinePaint.strokeWidth = 4f
        })
        // The set merges both ends of every flight, so an airport shared by many routes gets one
        // marker; a route with no flight adds none.
        val codes = routes.mapNotNull { it.flight }.flatMap { listOf(it.from, it.to) }.toSet()
        for (a in codes.mapNotNull { ref.airport(it) }) mv.overlays.add(Marker(mv).apply {
            position = GeoPoint(a.lat, a.lon)
            title = "${a.iata} · ${a.name}"
            setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
            icon = ShapeDrawable(OvalShape()).apply {
                paint.color = markerColor
                intrinsicWidth = 24
                intrinsicHeight = 24
            }
        })
        mv.invalidate()
    }
}
