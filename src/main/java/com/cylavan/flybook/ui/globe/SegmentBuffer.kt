/*
 * Stores segments flat in one array; reset keeps the capacity, so the buffer can be refilled
 * without reallocating.
 */
package com.cylavan.flybook.ui.globe

/** Growable list of line segments, four floats (x0, y0, x1, y1) each. */
class SegmentBuffer {
    var data = FloatArray(4096)
    var size = 0
    fun reset() { size = 0 }
    fun add(x0: Float, y0: Float, x1: Float, y1: Float) {
        // Doubling from 4096 keeps the length a multiple of four, so a segment never straddles a
        // resize.
        if (size + 4 > data.size) data = data.copyOf(data.size * 2)
        data[size++] = x0; data[size++] = y0; data[size++] = x1; data[size++] = y1
    }
}
