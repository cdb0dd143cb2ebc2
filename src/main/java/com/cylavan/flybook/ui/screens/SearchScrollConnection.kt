/*
 * Returns a nested-scroll listener that only observes scroll the child has already handled,
 * keeping a running total between calls.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/** Shows or hides the search bar once the scroll in one direction adds up to [searchScrollThreshold]:
 *  scrolling toward the top shows it, scrolling down hides it. While the bar is hidden, the scroll
 *  the content couldn't consume counts too. Switching scroll direction resets the accumulator.
 *  Does nothing while [keepSearchVisible] is set. */
internal fun searchScrollConnection(
    keepSearchVisible: Boolean,
    searchScrollThreshold: Float,
    searchVisible: MutableState<Boolean>,
): NestedScrollConnection = object : NestedScrollConnection {
    // Signed sum of vertical scroll since the last direction change or toggle; negative means
    // scrolling down.
    var accumulatedScroll = 0f
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        if (keepSearchVisible) return Offset.Zero
        val visible = searchVisible.value
        var delta = consumed.y
        // Content that can't scroll further toward the top leaves that scroll unconsumed, so
        // counting it still lets the bar reappear.
        if (!visible) delta += available.y
        if (delta == 0f) return Offset.Zero
        // A total of 30 followed by a delta of -5 resets to 0, then becomes -5.
        if (accumulatedScroll != 0f && (delta > 0f) != (accumulatedScroll > 0f)) {
            accumulatedScroll = 0f
        }
        accumulatedScroll += delta
        if (accumulatedScroll <= -searchScrollThreshold && searchVisible.value) {
            searchVisible.value = false
            // Reset so the next toggle needs a full threshold of scroll again.
            accumulatedScroll = 0f
        } else if (accumulatedScroll >= searchScrollThreshold && !searchVisible.value) {
            searchVisible.value = true
            accumulatedScroll = 0f
        }
        // Claims none of the leftover scroll.
        return Offset.Zero
    }
}
