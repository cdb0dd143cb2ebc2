package com.cylavan.flybook.data

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The airports the app knows, read from the bundled airports.csv asset. */
class ReferenceData(val airports: Map<String, Airport>) {
    fun airport(code: String): Airport? = airports[code.trim().uppercase()]

    companion object {
        val EMPTY = ReferenceData(emptyMap())
        @Volatile private var instance: ReferenceData? = null

        /** Loads (and keeps) the bundled airports off the main thread. */
        suspend fun get(context: Context): ReferenceData = instance ?: withContext(Dispatchers.IO) {
            parse(context.assets.open("airports.csv").bufferedReader().use { it.readText() })
                .also { instance = it }
        }

        /** Reads rows of iata,name,city,country,lat,lon after a header line. */
        fun parse(csv: String): ReferenceData = ReferenceData(
            csv.lineSequence().drop(1).filter { it.isNotBlank() }.map { line ->
                val c = line.split(',')
                Airport(c[0], c[1], c[2], c[3], c[4].toDouble(), c[5].toDouble())
            }.associateBy { it.iata },
        )
    }
}
