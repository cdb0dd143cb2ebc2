package com.cylavan.flybook.ui.screens

class YearItemKey(private val key: (Int) -> Any, private val years: List<Int>) : (Int) -> Any {
    /**
     * Maps a list position to its year's key. The index must lie within years; an index outside
     * them throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any =
        key(years[index])
}
