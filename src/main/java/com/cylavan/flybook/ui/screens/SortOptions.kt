package com.cylavan.flybook.ui.screens

/** The flights list's sort keys and their labels. */
val sortOptions = listOf(
    "date_desc" to "Newest first",
    "date_asc" to "Oldest first",
    "airline" to "Airline",
    "flight" to "Flight number",
)
