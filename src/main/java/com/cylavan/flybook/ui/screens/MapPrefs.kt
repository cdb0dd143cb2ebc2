/*
 * Reads and writes map settings in a private SharedPreferences file: the tile layer id, the view
 * id and two ARGB colors. Each getter returns a fixed default when its key is absent, and each
 * setter saves with apply, which writes asynchronously.
 */
package com.cylavan.flybook.ui.screens

import android.content.Context
import android.content.SharedPreferences

/** Map preferences: the tile layer and the map view. */
object MapPrefs {
    private const val PREFS = "map_prefs"
    private fun prefs(c: Context): SharedPreferences = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * The elvis fallback repeats the default because getString has a nullable return type in
     * Kotlin.
     */
    fun tileId(c: Context): String = prefs(c).getString("tile", "standard") ?: "standard"
    fun setTileId(c: Context, id: String) = prefs(c).edit().putString("tile", id).apply()

    /** The map view; defaults to "globe". */
    fun viewId(c: Context): String = prefs(c).getString("view", "globe") ?: "globe"
    fun setViewId(c: Context, id: String) = prefs(c).edit().putString("view", id).apply()

    /** The outline line color. */
    fun lineColor(c: Context): Int =
        prefs(c).getInt("line_color", 0xFF60A5FA.toInt())
    fun setLineColor(c: Context, color: Int) = prefs(c).edit().putInt("line_color", color).apply()

    /** The marker color. */
    fun markerColor(c: Context): Int =
        prefs(c).getInt("marker_color", 0xFF22D3EE.toInt())
    fun setMarkerColor(c: Context, color: Int) = prefs(c).edit().putInt("marker_color", color).apply()
}
