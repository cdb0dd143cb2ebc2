/*
 * Carries a fling on as rotation, moving the centre by velocity times frame time and damping
 * velocity until it slows or the coroutine is cancelled.
 */
package com.cylavan.flybook.ui.globe

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlin.math.exp
import kotlin.math.hypot

internal suspend fun CoroutineScope.spin(
    velocity: Velocity,
    r: Float,
    centerLon: MutableFloatState,
    centerLat: MutableFloatState,
) {
    var vx = velocity.x
    var vy = velocity.y
    // Waiting for a frame first makes the first dt a real frame interval.
    var lastNanos = withFrameNanos { it }
    // At 1000 units/s, speed 1000·e^(−3.5t) reaches 30 after about 1 s.
    while (isActive && hypot(vx, vy) > 30f) {
        val nowNanos = withFrameNanos { it }
        // Converts nanoseconds to seconds, so 16,666,667 ns gives about 0.0167 s.
        val dt = (nowNanos - lastNanos) / 1e9f
        rotateBy(centerLon, centerLat, vx * dt, vy * dt, r)
        // Exponential friction (per second), evaluated continuously so behavior is frame-rate independent.
        val decay = exp(-3.5f * dt)
        // At 60 fps each frame keeps about 94% of the velocity.
        vx *= decay
        vy *= decay
        lastNanos = nowNanos
    }
}
