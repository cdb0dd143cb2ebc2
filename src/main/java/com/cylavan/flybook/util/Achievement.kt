package com.cylavan.flybook.util

/** A logbook milestone; [unlocked] once the flights reach it. */
data class Achievement(
    val title: String,
    val description: String,
    val unlocked: Boolean,
)
