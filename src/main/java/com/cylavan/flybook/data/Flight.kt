package com.cylavan.flybook.data

import java.util.UUID

/**
 * One logged flight, with the fields of a my.flightradar24.com CSV export row. [from] and [to]
 * are IATA airport codes; [date] is yyyy-MM-dd.
 */
data class Flight(
    val id: String = UUID.randomUUID().toString(),
    val date: String,
    val flightNumber: String = "",
    val from: String,
    val to: String,
    val depTime: String = "",
    val arrTime: String = "",
    val duration: String = "",
    val airline: String = "",
    val aircraft: String = "",
    val registration: String = "",
    val seatNumber: String = "",
    val seatType: String = "",
    val flightClass: String = "",
    val reason: String = "",
    val note: String = "",
) {
    /** The year of [date], or 0 when the date has none. */
    val year: Int get() = date.take(4).toIntOrNull() ?: 0
}
