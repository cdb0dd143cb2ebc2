package com.cylavan.flybook.data

/** An airport by its IATA code, with its position in degrees. */
data class Airport(
    val iata: String,
    val name: String,
    val city: String,
    val country: String,
    val lat: Double,
    val lon: Double,
)
