package com.cylavan.flybook

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.cylavan.flybook.data.Flight
import com.cylavan.flybook.ui.FlybookViewModel

/** A few flights for the tests, and the shared view model of a launched MainActivity. */
object TestData {
    val flights = listOf(
        Flight("1", "2023-03-05", "BA117", "LHR", "JFK", airline = "British Airways", aircraft = "Boeing 777"),
        Flight("2", "2024-03-09", "BA112", "JFK", "LHR", airline = "British Airways", aircraft = "Boeing 777"),
        Flight("3", "2024-07-21", "AF1081", "CDG", "LHR", airline = "Air France", aircraft = "Airbus A320"),
    )

    fun model(rule: AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>) =
        ViewModelProvider(rule.activity)[FlybookViewModel::class.java]

    /** Fills the logbook of the launched app with [list] and opens [tab]. */
    fun open(rule: AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>, tab: String, list: List<Flight> = flights) {
        rule.runOnUiThread { model(rule).replaceAllFlights(list) }
        rule.onNode(hasText(tab) and hasClickAction()).performClick()
        rule.waitForIdle()
    }
}
