/*
 * Animates the zoom from one value to another, passing each frame's value to zoomTo along with the
 * fixed anchor, width, height and the zoom and centre states.
 */
package com.cylavan.flybook.ui.globe

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset

internal suspend fun animateZoom(
    from: Float,
    to: Float,
    anchor: Offset,
    w: Float,
    h: Float,
    zoom: MutableFloatState,
    centerLon: MutableFloatState,
    centerLat: MutableFloatState,
) {
    // Takes 300 ms with the default tween easing, and the second lambda argument (velocity) is
    // ignored.
    animate(from, to, animationSpec = tween(300)) { value, _ ->
        zoomTo(zoom, centerLon, centerLat, value, anchor, w, h)
    }
}
