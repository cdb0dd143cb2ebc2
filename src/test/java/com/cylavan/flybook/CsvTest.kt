/*
 * Checks Csv against two kinds of input: fr24-style export rows, which must become Flight values,
 * and the app's own CSV, which must round-trip every field and map to snake_case JSON keys.
 */
package com.cylavan.flybook

import com.cylavan.flybook.data.Flight
import com.cylavan.flybook.util.Csv
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CsvTest {
    @Test fun fr24RowsBecomeFlightsWithIataCodes() {
        // The text starts with a byte order mark and uses CRLF line endings. The second row has no
        // From airport, and the test expects it to be dropped, so parse yields a single flight.
        val text = "\uFEFFDate,Flight number,From,To,Dep time,Arr time,Duration,Airline,Aircraft,Registration,Seat number,Seat type,Flight class,Flight reason,Note\r\n" +
            "2024-05-01 00:00:00,NH106,Tokyo / Haneda (HND/RJTT),Los Angeles (LAX/KLAX),22:05:00,16:00:00,10:55:00,ANA (NH/ANA),Boeing 787-9 (B789),JA836A,11A,1,2,1,\"window, \"\"quiet\"\"\"\r\n" +
            "2024-05-02,XX1,,Los Angeles (LAX/KLAX),,,,,,,,,,,\r\n"
        val f = Csv.parse(text).single()
        // "(HND/RJTT)" yields HND, and the time is cut from the date. The airline text is kept
        // whole, and the doubled quotes in the note unescape.
        assertEquals(listOf("2024-05-01", "NH106", "HND", "LAX", "ANA (NH/ANA)", "JA836A", "window, \"quiet\""),
            listOf(f.date, f.flightNumber, f.from, f.to, f.airline, f.registration, f.note))
    }

    @Test fun ownCsvAndJsonKeepEveryField() {
        // The note holds a newline, a comma and quotes, so serialize must quote it for parse to
        // give back an equal Flight.
        val f = Flight("id-1", "2023-01-02", "LH400", "FRA", "JFK", "10:00", "12:45", "8:45", "Lufthansa", "Boeing 747-8",
            "D-ABYA", "42K", "window", "economy", "leisure", "line one\nline two, \"two\"")
        assertEquals(listOf(f), Csv.parse(Csv.serialize(listOf(f))))
        val json = JSONArray(Csv.toJson(listOf(f))).getJSONObject(0)
        assertEquals(listOf("id-1", "LH400", "FRA", "D-ABYA", f.note),
            listOf("id", "flight_number", "from", "registration", "note").map { json.getString(it) })
    }
}
