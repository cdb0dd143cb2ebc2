package com.cylavan.flybook.ui.screens

class YearItemKey(private val key: (Int) -> Any, private val years: List<Int>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Maps a list position to its year's key. The index must lie within years.
        return key(years[index])
    }
}
