/*
 * serialize and toJson write flights in the shared column order, with the ID first. parse first
 * splits the text into rows of fields with records, which keeps quoted commas and line breaks. It
 * then reads each row after the header by column name, matched case-insensitively, so column order
 * does not matter and a missing column reads as empty.
 */
package com.cylavan.flybook.util

import com.cylavan.flybook.data.Flight
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads and writes flights as CSV and JSON. The app's own CSV has the columns of a
 * my.flightradar24.com export plus a leading ID, so [parse] reads both; an FR24 airport such as
 * "Tokyo / Haneda (HND/RJTT)" becomes its IATA code.
 */
object Csv {
    /**
     * fields, the written headers and the v indexes in parse all share this order; reordering one
     * without the others puts values in the wrong places.
     */
    private val columns = listOf(
        "Date", "Flight number", "From", "To", "Dep time", "Arr time", "Duration", "Airline",
        "Aircraft", "Registration", "Seat number", "Seat type", "Flight class", "Flight reason", "Note",
    )

    private fun fields(f: Flight) = listOf(
        f.date, f.flightNumber, f.from, f.to, f.depTime, f.arrTime, f.duration, f.airline,
        f.aircraft, f.registration, f.seatNumber, f.seatType, f.flightClass, f.reason, f.note,
    )

    fun serialize(flights: List<Flight>): String = buildString {
        append((listOf("ID") + columns).joinToString(",") { quote(it) }).append('\n')
        for (f in flights) append((listOf(f.id) + fields(f)).joinToString(",") { quote(it) }).append('\n')
    }

    fun toJson(flights: List<Flight>): String = JSONArray().apply {
        for (f in flights) put(JSONObject().apply {
            put("id", f.id)
            // Keys are the headers lower-cased with spaces turned into underscores, so "Flight
            // number" becomes "flight_number".
            columns.zip(fields(f)).forEach { (k, v) -> put(k.lowercase().replace(' ', '_'), v) }
        })
    }.toString(2)

    /** Flights in an FR24 export or in this app's CSV; rows without a date or airports are skipped. */
    fun parse(text: String): List<Flight> {
        // A leading byte order mark is stripped; otherwise it would stick to the first header and
        // "Date" would not be found.
        val rows = records(text.removePrefix("\uFEFF"))
        if (rows.isEmpty()) return emptyList()
        val index = rows[0].mapIndexed { i, h -> h.trim().lowercase() to i }.toMap()
        fun List<String>.col(name: String) = index[name.lowercase()]?.let { getOrNull(it) }?.trim() ?: ""
        // take(10) keeps a YYYY-MM-DD prefix and drops any time of day that follows it.
        return rows.drop(1).mapNotNull { r ->
            val date = r.col("Date").take(10)
            val from = code(r.col("From")); val to = code(r.col("To"))
            if (date.isEmpty() || from.isEmpty() || to.isEmpty()) return@mapNotNull null
            val v = columns.map { r.col(it) }
            // FR24 exports have no ID column, so their rows get a fresh random UUID on every
            // parse.
            Flight(
                id = r.col("ID").ifEmpty { java.util.UUID.randomUUID().toString() },
                date = date, flightNumber = v[1], from = from, to = to, depTime = v[4],
                arrTime = v[5], duration = v[6], airline = v[7], aircraft = v[8], registration = v[9],
                seatNumber = v[10], seatType = v[11], flightClass = v[12], reason = v[13], note = v[14],
            )
        }
    }

    /**
     * Text without a parenthesised three-character code is upper-cased whole, so "hnd" becomes
     * "HND".
     */
    private fun code(s: String): String =
        Regex("""\(([A-Z0-9]{3})/""").find(s)?.groupValues?.get(1) ?: s.uppercase()

    /**
     * For example, a"b becomes "a""b"; fields with no comma, quote or line break are written as
     * they are.
     */
    private fun quote(s: String) =
        if (s.any { it == ',' || it == '"' || it == '\n' || it == '\r' }) "\"" + s.replace("\"", "\"\"") + "\"" else s

    // RFC 4180 records: quoted fields may hold commas, doubled quotes and line breaks.
    private fun records(text: String): List<List<String>> {
        val rows = ArrayList<List<String>>()
        var row = ArrayList<String>()
        val field = StringBuilder()
        var quoted = false
        var i = 0
        while (i < text.length) {
            val c = text[i]
            when {
                // Inside quotes a doubled quote is one literal quote, and i++ skips its second
                // half.
                quoted && c == '"' && text.getOrNull(i + 1) == '"' -> { field.append('"'); i++ }
                c == '"' -> quoted = !quoted
                !quoted && c == ',' -> { row.add(field.toString()); field.clear() }
                !quoted && (c == '\n' || c == '\r') -> {
                    // CRLF counts as one break, so Windows line endings do not add empty rows.
                    if (c == '\r' && text.getOrNull(i + 1) == '\n') i++
                    row.add(field.toString()); field.clear()
                    // Rows whose fields are all blank, such as empty lines, are dropped.
                    if (row.any { it.isNotBlank() }) rows.add(row)
                    row = ArrayList()
                }
                else -> field.append(c)
            }
            i++
        }
        // Flushes the last record when the text does not end with a line break.
        row.add(field.toString())
        if (row.any { it.isNotBlank() }) rows.add(row)
        return rows
    }
}
