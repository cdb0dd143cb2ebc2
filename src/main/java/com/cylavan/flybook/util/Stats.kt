package com.cylavan.flybook.util

import com.cylavan.flybook.data.Flight

/** Rankings, monthly counts and achievements computed from the flights. */
object Stats {
    /** A label and how many flights it has. */
    data class Ranked(val label: String, val count: Int)

    /** Labels by count, most first; equal counts by label. Blank labels are left out. */
    private fun rank(labels: List<String>): List<Ranked> =
        labels.filter { it.isNotBlank() }.groupingBy { it }.eachCount()
            .map { (label, count) -> Ranked(label, count) }
            .sortedWith(compareByDescending<Ranked> { it.count }.thenBy { it.label })

    fun routeLabel(f: Flight) = "${f.from} → ${f.to}"

    fun aircraft(flights: List<Flight>) = rank(flights.map { it.aircraft })
    fun airlines(flights: List<Flight>) = rank(flights.map { it.airline })
    fun routes(flights: List<Flight>) = rank(flights.map { routeLabel(it) })
    fun airports(flights: List<Flight>) = rank(flights.flatMap { listOf(it.from, it.to) })

    fun flightsForAircraft(flights: List<Flight>, label: String) = flights.filter { it.aircraft == label }
    fun flightsForAirline(flights: List<Flight>, label: String) = flights.filter { it.airline == label }
    fun flightsForRoute(flights: List<Flight>, label: String) = flights.filter { routeLabel(it) == label }

    /** Flights in each month, January first, of [year], or of all years when [year] is 0. */
    fun monthly(flights: List<Flight>, year: Int): List<Int> {
        val counts = IntArray(12)
        for (f in flights) {
            val month = f.date.drop(5).take(2).toIntOrNull() ?: continue
            if ((year == 0 || f.year == year) && month in 1..12) counts[month - 1]++
        }
        return counts.toList()
    }

    /** The years that have flights, newest first. */
    fun years(flights: List<Flight>): List<Int> =
        flights.map { it.year }.filter { it > 0 }.distinct().sortedDescending()

    fun achievements(flights: List<Flight>): List<Achievement> {
        val airports = flights.flatMap { listOf(it.from, it.to) }.toSet().size
        val topAirline = airlines(flights).firstOrNull()?.count ?: 0
        return listOf(
            Achievement("First Flight", "Log your first flight", flights.isNotEmpty()),
            Achievement("Frequent Flyer", "Log 10 flights", flights.size >= 10),
            Achievement("Explorer", "Visit 10 airports", airports >= 10),
            Achievement("Loyal Passenger", "Fly 5 times with one airline", topAirline >= 5),
            Achievement("Plane Spotter", "Fly on 5 aircraft types", aircraft(flights).size >= 5),
            Achievement("Seasoned Traveller", "Fly in 3 different years", years(flights).size >= 3),
        )
    }
}
