/*
 * Stores points flat as x, y pairs; reset keeps the capacity and add doubles the array when it is
 * full.
 */
package com.cylavan.flybook.ui.globe

/** Growable list of (x, y) float pairs. */
class PointBuffer {
    var data = FloatArray(4096)
    var size = 0
    fun reset() { size = 0 }
    fun add(x: Float, y: Float) {
        if (size + 2 > data.size) data = data.copyOf(data.size * 2)
        data[size++] = x; data[size++] = y
    }
}
