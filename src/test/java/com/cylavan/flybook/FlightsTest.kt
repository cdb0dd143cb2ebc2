/*
 * Drives the Flights tab of a launched MainActivity over the three TestData flights and reads the
 * visible list back as route strings. Search, the sort menu, year chips, row deletion and tapping
 * a row are each checked against the expected rows or the view model.
 */
package com.cylavan.flybook

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlightsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Before fun open() = TestData.open(rule, "Flights")

    /** The rows' routes, top to bottom. */
    private fun routes() = rule.onAllNodesWithText(" → ", substring = true).fetchSemanticsNodes()
        .map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].first().text }

    @Test fun searchNarrowsTheList() {
        // The lower-case query still matches flight 3's airline, Air France.
        rule.onNodeWithText("Search flights").performTextInput("air france")
        assertEquals(listOf("CDG → LHR"), routes())
    }

    @Test fun sortOptionReordersTheList() {
        // The default order is newest first: 2024-07-21, 2024-03-09, 2023-03-05.
        assertEquals(listOf("CDG → LHR", "JFK → LHR", "LHR → JFK"), routes())
        rule.onNodeWithContentDescription("Sort").performClick()
        rule.onNodeWithText("Oldest first").performClick()
        assertEquals(listOf("LHR → JFK", "JFK → LHR", "CDG → LHR"), routes())
    }

    @Test fun yearChipFiltersTheList() {
        // Only flight 1 is dated 2023.
        rule.onNodeWithText("2023").performClick()
        assertEquals(listOf("LHR → JFK"), routes())
        rule.onNodeWithText("All").performClick()
        rule.onAllNodesWithText(" → ", substring = true).assertCountEquals(3)
    }

    @Test fun deleteRemovesTheFlight() {
        rule.onNodeWithContentDescription("Delete AF1081").performClick()
        // The view model has lost id 3, so the delete reaches the logbook and not just the list.
        assertEquals(listOf("1", "2"), TestData.model(rule).flights.value.map { it.id })
        assertEquals(listOf("JFK → LHR", "LHR → JFK"), routes())
    }

    @Test fun tappingARowShowsItsDetail() {
        rule.onNodeWithText("CDG → LHR").performClick()
        // The detail header joins the flight number and the route with a middle dot.
        rule.onNodeWithText("AF1081 · CDG → LHR").assertExists()
        rule.onNodeWithText("Airbus A320").assertExists()
    }
}
