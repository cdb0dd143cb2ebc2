package com.cylavan.flybook.ui.globe

import kotlin.math.min

/** The globe's radius in pixels: at zoom 1 it nearly fills the shorter side of a w × h view. */
internal fun globeRadius(w: Number, h: Number, zoom: Float): Float =
    min(w.toFloat(), h.toFloat()) / 2f * 0.9f * zoom
