/*
 * Wraps an osmdroid MapView as a Compose DisposableEffectResult so a DisposableEffect can return
 * it as its cleanup step.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import org.osmdroid.views.MapView

// Pauses and detaches the osmdroid map view when the effect leaves the composition
class MapViewDisposer(private val mv: MapView) : DisposableEffectResult {
    override fun dispose() { mv.onPause(); mv.onDetach() }
}
