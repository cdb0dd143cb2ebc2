/*
 * Loads a bundled world outline JSON asset once, off the main thread, and keeps it in the
 * companion's shared instance. get returns the cached outline or reads the asset text on the IO
 * dispatcher and passes it to parse. parse reads the "land" and "borders" arrays of coordinate
 * arrays and runs each ring through GlobeMath.packLonLat. It also keeps the land rings as plain
 * floats in landLonLat, in the same order.
 */
package com.cylavan.flybook.ui.globe

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class WorldOutline(
    val land: List<FloatArray>,       // land rings packed by GlobeMath.packLonLat
    val borders: List<FloatArray>,    // border lines packed by GlobeMath.packLonLat
    val landLonLat: List<FloatArray>, // land rings as raw coordinate floats
) {
    companion object {
        @Volatile private var instance: WorldOutline? = null

        /** Loads (and memoizes) the bundled outline off the main thread. */
        suspend fun get(context: Context): WorldOutline = instance ?: withContext(Dispatchers.IO) {
            // The second null check runs after switching to IO, so an instance stored in the
            // meantime is reused rather than parsed again.
            instance ?: parse(context.assets.open("world-110m.json")
                .bufferedReader().use { it.readText() }).also { instance = it }
        }

        internal fun parse(json: String): WorldOutline {
            val obj = JSONObject(json)
            val landArr = obj.getJSONArray("land")
            val land = lines(landArr)
            val borders = lines(obj.getJSONArray("borders"))
            // The land rings again, unpacked: each coordinate copied as a float.
            val landLonLat = ArrayList<FloatArray>(landArr.length())
            for (r in 0 until landArr.length()) {
                val poly = landArr.getJSONArray(r)
                // A ring of n numbers becomes n floats, index for index, so landLonLat[r] comes
                // from the same ring as land[r].
                landLonLat.add(FloatArray(poly.length()) { poly.getDouble(it).toFloat() })
            }
            return WorldOutline(land, borders, landLonLat)
        }

        // Packs each ring's coordinate array via GlobeMath.packLonLat.
        private fun lines(arr: JSONArray): List<FloatArray> = buildList(arr.length()) {
            for (i in 0 until arr.length()) {
                val poly = arr.getJSONArray(i)
                add(GlobeMath.packLonLat(DoubleArray(poly.length()) { poly.getDouble(it) }))
            }
        }
    }
}
