/*
 * Draws the routes on a rotatable globe in one Canvas, back to front: ocean disk, land rings from
 * the world outline, graticule and border segments, arcs grouped by flight count into stroke-width
 * buckets, then airport markers and labels. The camera is three float states, zoom and centre
 * latitude and longitude, which the gesture handler changes and the draw block reads each frame.
 * The scene and the outline load asynchronously and stay null until ready. A tapped airport is
 * kept in state that both rings its marker and shows a card listing its flights.
 */
package com.cylavan.flybook.ui.globe

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylavan.flybook.data.Flight
import com.cylavan.flybook.data.ReferenceData
import com.cylavan.flybook.util.FlightRoute
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * The routes on a 3-D globe: land, graticule, arcs and airports drawn with an orthographic
 * camera. Drag turns it, pinch and double tap zoom, and a tap on an airport opens a sheet of its
 * flights, each of which reports its flight to [onFlightClick].
 */
@Composable
internal fun GlobeView(
    routes: List<FlightRoute>,
    ref: ReferenceData,
    lineColorArgb: Int,
    markerColorArgb: Int,
    modifier: Modifier = Modifier,
    onFlightClick: (Flight) -> Unit,
) {
    val context = LocalContext.current
    // Loaded once per composition; until it arrives, the land and borders are left out.
    val outline by produceState<WorldOutline?>(null) { value = WorldOutline.get(context) }
    // Rebuilt off the main thread whenever routes or ref change; it is null until then, which
    // skips the arcs and airports.
    val sceneState = produceState<GlobeScene?>(null, routes, ref) {
        value = withContext(Dispatchers.Default) { loadGlobeScene(routes, ref) }
    }
    val zoom = remember { mutableFloatStateOf(1f) }
    val centerLon = remember { mutableFloatStateOf(0f) }
    val centerLat = remember { mutableFloatStateOf(20f) }
    // Keyed on the centre value, so a new scene re-aims the camera at its routes while a drag made
    // between rebuilds is kept.
    LaunchedEffect(sceneState.value?.center) {
        sceneState.value?.center?.let { (lat, lon) -> centerLat.floatValue = lat.toFloat(); centerLon.floatValue = lon.toFloat() }
    }
    val tapSelected = remember { mutableStateOf<GlobeAirport?>(null) }
    val sheetExpanded = remember { mutableStateOf(false) }
    val flingJob = remember { mutableStateOf<Job?>(null) }
    val anim = remember { mutableStateOf<Job?>(null) }
    val lastTapTime = remember { mutableLongStateOf(-1_000_000L) }
    val lastTapPos = remember { mutableStateOf(Offset.Zero) }
    val scope = rememberCoroutineScope()
    // The clipper and line buffers are remembered so each frame reuses them instead of allocating.
    val clipper = remember { LandClipper() }
    val scratch = remember { LineScratch() }
    val graticule = remember { GlobeMath.graticule() }
    // Theme colours are read here because MaterialTheme is only readable in composition, not
    // inside the draw lambda.
    val ocean = MaterialTheme.colorScheme.surfaceVariant
    val land = MaterialTheme.colorScheme.secondaryContainer
    val grid = MaterialTheme.colorScheme.outlineVariant
    val labelColor = MaterialTheme.colorScheme.onSurface.toArgb()

    Box(modifier) {
        // pointerInput(Unit) never restarts, so the handler gets the state holders themselves and
        // always sees current values.
        Canvas(Modifier.fillMaxSize().pointerInput(Unit) {
            val slop = viewConfiguration.touchSlop
            awaitEachGesture {
                handleGlobeGestures(slop, lastTapTime, 300L, lastTapPos, 48.dp.toPx(), scope, flingJob, anim,
                    zoom, centerLon, centerLat, sceneState, tapSelected, sheetExpanded)
            }
        }) {
            // The same radius formula as hitTest, so taps land where the markers are drawn.
            val r = globeRadius(size.width, size.height, zoom.floatValue)
            val cx = size.width / 2f; val cy = size.height / 2f
            val cam = GlobeCamera(centerLat.floatValue.toDouble(), centerLon.floatValue.toDouble())
            drawCircle(ocean, r, Offset(cx, cy))
            outline?.land?.forEach { ring ->
                if (!clipper.clip(ring, cam, 0.05f)) return@forEach
                // Points are x, y pairs on the unit disk; y is negated because screen y grows
                // downward.
                val pts = clipper.out
                val path = Path()
                for (i in 0 until pts.size step 2) {
                    val x = cx + pts.data[i] * r; val y = cy - pts.data[i + 1] * r
                    if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
                }
                path.close()
                drawPath(path, land)
            }
            // Graticule and borders: the segments whose both ends face the viewer.
            scratch.lines.reset()
            for (line in graticule + outline?.borders.orEmpty()) {
                for (i in 0 until line.size / 3 - 1) {
                    val a = i * 3; val b = a + 3
                    // A segment with either end turned away is dropped whole rather than cut at
                    // the horizon.
                    if (cam.visible(line, a) && cam.visible(line, b)) scratch.lines.add(
                        cx + cam.sx(line, a) * r, cy - cam.sy(line, a) * r, cx + cam.sx(line, b) * r, cy - cam.sy(line, b) * r)
                }
            }
            scratch.paint.color = grid.toArgb(); scratch.paint.strokeWidth = 1f
            // One native drawLines call draws every visible segment.
            drawContext.canvas.nativeCanvas.drawLines(scratch.lines.data, 0, scratch.lines.size, scratch.paint)
            // Arcs, bucketed by how many flights they carry; a lifted point outside the disk shows.
            val scene = sceneState.value ?: return@Canvas
            scratch.buckets.forEach { it.reset() }
            for (arc in scene.arcs) {
                // One flight goes to bucket 0, two to bucket 1, and counts past the last bucket
                // share it; bucket i strokes at 1.5 + i dp, so 3 flights draw 3.5 dp wide.
                val bucket = scratch.buckets[(arc.flights - 1).coerceIn(0, scratch.buckets.size - 1)]
                val p = arc.points
                // A depth below zero means behind the globe; such a point is drawn only if it
                // projects past the unit circle.
                fun shown(i: Int): Boolean {
                    val x = cam.sx(p, i); val y = cam.sy(p, i)
                    return cam.depth(p, i) >= 0f || x * x + y * y > 1f
                }
                for (i in 0 until p.size / 3 - 1) {
                    val a = i * 3; val b = a + 3
                    if (shown(a) && shown(b)) bucket.add(cx + cam.sx(p, a) * r, cy - cam.sy(p, a) * r, cx + cam.sx(p, b) * r, cy - cam.sy(p, b) * r)
                }
            }
            scratch.paint.color = lineColorArgb
            scratch.buckets.forEachIndexed { i, b ->
                scratch.paint.strokeWidth = (1.5f + i) * density
                drawContext.canvas.nativeCanvas.drawLines(b.data, 0, b.size, scratch.paint)
            }
            val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = labelColor; textSize = 11.dp.toPx() }
            for (a in scene.airports) {
                // Airports on the far side get no marker, and hitTest applies the same check.
                if (!cam.visible(a.xyz, 0)) continue
                val pos = Offset(cx + cam.sx(a.xyz, 0) * r, cy - cam.sy(a.xyz, 0) * r)
                drawCircle(Color(markerColorArgb), 3.dp.toPx(), pos)
                // Compared by identity with the tapped instance.
                if (a === tapSelected.value) drawCircle(Color(markerColorArgb), 7.dp.toPx(), pos, style = Stroke(2.dp.toPx()))
                // Label text is 11 dp, drawn 5 dp right of and above each labelled marker.
                if (a in scene.labelled) drawContext.canvas.nativeCanvas.drawText(a.code, pos.x + 5.dp.toPx(), pos.y - 5.dp.toPx(), text)
            }
        }
        tapSelected.value?.let { ap ->
            Card(Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(8.dp)) {
                // Tapping the header toggles the list's height cap between 180 and 400 dp.
                Column(Modifier.clickable { sheetExpanded.value = !sheetExpanded.value }.padding(12.dp)) {
                    Text(listOfNotNull(ap.code, ap.airport?.name).joinToString(" · "), fontWeight = FontWeight.SemiBold)
                    Text("${ap.flights} flights", style = MaterialTheme.typography.bodySmall)
                }
                LazyColumn(Modifier.heightIn(max = if (sheetExpanded.value) 400.dp else 180.dp)) {
                    items(ap.flightList.size) { i -> AirportFlightItem(this, i, ap.flightList, onFlightClick) }
                }
            }
        }
    }
}
