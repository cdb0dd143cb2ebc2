/*
 * Turns one pointer gesture, from first touch until every finger lifts, into globe camera changes:
 * a drag or pinch rotates and zooms as it moves, a single tap hit-tests and sets the selection, a
 * quick second tap starts a zoom animation, and a released one-finger drag starts a fling. The
 * caller owns every state holder and must keep them across calls, because double-tap detection
 * reads the previous tap's time and position from them and each call cancels jobs launched by
 * earlier ones.
 */
package com.cylavan.flybook.ui.globe

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * slop and doubleTapDist are compared with pixel offset distances; doubleTapMs is compared with
 * differences of pointer uptimes.
 */
internal suspend fun AwaitPointerEventScope.handleGlobeGestures(
    slop: Float,
    lastTapTime: MutableLongState,
    doubleTapMs: Long,
    lastTapPos: MutableState<Offset>,
    doubleTapDist: Float,
    scope: CoroutineScope,
    flingJob: MutableState<Job?>,
    anim: MutableState<Job?>,
    zoom: MutableFloatState,
    centerLon: MutableFloatState,
    centerLat: MutableFloatState,
    sceneState: State<GlobeScene?>,
    tapSelected: MutableState<GlobeAirport?>,
    sheetExpanded: MutableState<Boolean>,
) {
    val down0 = awaitFirstDown(requireUnconsumed = false)
    // Any touch stops a running fling or zoom animation; a touch that stopped
    // a fling is never treated as a tap.
    val coastingBeforeTouch = flingJob.value?.isActive == true
    // isActive is read before cancelling because a cancelled job no longer reports active, which
    // would let every touch count as a tap.
    flingJob.value?.cancel()
    anim.value?.cancel()
    var drag = Offset.Zero
    val tracker = VelocityTracker()
    var dragging = false
    var multiTouched = false
    // Ends as the time of the last event, the one where the final finger lifted, and becomes the
    // previous-tap time for the next call.
    var upTime = 0L
    do {
        val event = awaitPointerEvent()
        upTime = event.changes.first().uptimeMillis
        // Once a second finger appears, the gesture can no longer be a tap or a fling, even after
        // that finger lifts.
        if (event.changes.size > 1) multiTouched = true
        val zoomChange = event.calculateZoom()
        val pan = event.calculatePan()
        if (!dragging) {
            // The gesture becomes a drag once the summed pan passes the slop
            // or any zoom shows up.
            drag += pan
            // Example: with slop 8, pans of (3,0) then (6,0) sum to 9, so dragging starts on the
            // second event and only its pan is applied below.
            dragging = drag.getDistance() > slop || zoomChange != 1f
        }
        if (dragging) {
            if (zoomChange != 1f) {
                // Zoom about the centroid first, then rotate by the frame's
                // pan using the post-zoom radius.
                zoomTo(
                    zoom, centerLon, centerLat,
                    zoom.floatValue * zoomChange,
                    event.calculateCentroid(),
                    size.width, size.height
                )
                rotateBy(
                    centerLon, centerLat, pan.x, pan.y, globeRadius(size.width, size.height, zoom.floatValue),
                )
                // Consume the movement so nothing else reacts to it.
                for (change in event.changes) {
                    // Only pointers that actually moved are consumed.
                    if (change.positionChange() != Offset.Zero) change.consume()
                }
            } else {
                // Plain drag: rotate by the frame's pan.
                rotateBy(
                    centerLon, centerLat, pan.x, pan.y, globeRadius(size.width, size.height, zoom.floatValue),
                )
                for (change in event.changes) {
                    if (change.positionChange() != Offset.Zero) change.consume()
                }
            }
        }
        // Feed the first pointer into the velocity tracker for the fling.
        val firstChange = event.changes.firstOrNull()
        if (firstChange != null) {
            // Only the first pointer of each event is tracked, so the fling follows that finger.
            tracker.addPosition(firstChange.uptimeMillis, firstChange.position)
        }
    } while (event.changes.any { it.pressed })
    // The new down time is compared with the previous lift time: a lift at 1000 ms, a down at 1200
    // ms and doubleTapMs 300 give 200 < 300.
    val now = down0.uptimeMillis
    if (!dragging && !multiTouched && !coastingBeforeTouch) {
        if (now - lastTapTime.longValue < doubleTapMs && (down0.position - lastTapPos.value).getDistance() < doubleTapDist) {
            // Double tap: below zoom 12 zoom in 2.5x (at most 24) toward the
            // tap, otherwise animate back to zoom 1 about the view centre.
            val start = zoom.floatValue
            // Example: start 4 gives 10, start 10 gives 25 capped to 24, and start 12 or more
            // gives 1.
            val target = if (start < 12f) (2.5f * start).coerceAtMost(24f) else 1f
            val anchor = if (target > start) down0.position else Offset(size.width / 2f, size.height / 2f)
            val vw = size.width.toFloat(); val vh = size.height.toFloat()
            // Kept in anim so that the next touch cancels it.
            anim.value = scope.launch { animateZoom(start, target, anchor, vw, vh, zoom, centerLon, centerLat) }
            // Pushing the last tap time far back stops a third quick tap from pairing with the
            // second.
            lastTapTime.longValue = -1_000_000L
        } else {
            // The last argument is 24 dp converted to pixels with the current density.
            val hit = hitTest(sceneState.value, down0.position, size.width, size.height, zoom.floatValue, centerLat.floatValue, centerLon.floatValue, 24.dp.toPx())
            // Compared by reference: a different result, including null, collapses the sheet,
            // while the same airport leaves it as it is.
            if (hit !== tapSelected.value) sheetExpanded.value = false
            tapSelected.value = hit
            // The lift time is stored, so the next double-tap gap is measured from release.
            lastTapTime.longValue = upTime
            lastTapPos.value = down0.position
        }
    }
    if (dragging && !multiTouched) {
        // Releasing a single-finger drag flings the globe with the tracked velocity.
        val v = tracker.calculateVelocity()
        // The radius is taken once at release and stays fixed for the whole fling.
        val r = globeRadius(size.width, size.height, zoom.floatValue)
        flingJob.value = scope.launch { spin(v, r, centerLon, centerLat) }
    }
}
