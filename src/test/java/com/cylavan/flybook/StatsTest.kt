/*
 * Checks the Stats helpers on TestData plus one extra flight, then the Stats tab. The tab tests
 * cover opening a top aircraft tile and going back, an achievement dialog, the year chips on the
 * monthly chart, and the See all and Show less toggle on a ranked list.
 */
package com.cylavan.flybook

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.cylavan.flybook.data.Flight
import com.cylavan.flybook.util.Stats
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Scrolls the first scrollable container until a node matching the matcher is shown.
     */
    private fun scrollTo(matcher: SemanticsMatcher) =
        rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(matcher)

    @Test fun rulesRankCountAndUnlock() {
        // The extra flight has no flight number and no airline, and it adds a second A320.
        val flights = TestData.flights + Flight("4", "2024-07-30", "", "LHR", "CDG", airline = "", aircraft = "Airbus A320")
        // Tied at two, Airbus A320 is listed before Boeing 777.
        assertEquals(listOf(Stats.Ranked("Airbus A320", 2), Stats.Ranked("Boeing 777", 2)), Stats.aircraft(flights))
        // Flight 4's blank airline is not ranked.
        assertEquals(listOf(Stats.Ranked("British Airways", 2), Stats.Ranked("Air France", 1)), Stats.airlines(flights))
        assertEquals(Stats.Ranked("LHR", 4), Stats.airports(flights).first())
        // Direction matters: JFK → LHR (flight 2) is not included.
        assertEquals(listOf("1"), Stats.flightsForRoute(flights, "LHR → JFK").map { it.id })
        // In 2024, March (index 2) holds flight 2 and July (index 6) holds flights 3 and 4. Year 0
        // counts every year, so March then has flights 1 and 2.
        assertEquals(listOf(0, 0, 1, 0, 0, 0, 2, 0, 0, 0, 0, 0), Stats.monthly(flights, 2024))
        assertEquals(2, Stats.monthly(flights, 0)[2])
        // A date with no month is counted in no month.
        assertEquals(List(12) { 0 }, Stats.monthly(listOf(Flight(date = "2024", from = "LHR", to = "CDG")), 0))
        assertEquals(listOf(2024, 2023), Stats.years(flights))
        assertEquals(listOf("First Flight"), Stats.achievements(flights).filter { it.unlocked }.map { it.title })
    }

    @Test fun topAircraftTileShowsItsFlightsAndBackReturns() {
        TestData.open(rule, "Stats")
        rule.onNodeWithText("Boeing 777").performClick()
        rule.onNodeWithText("Aircraft · Boeing 777").assertExists()
        rule.onNodeWithText("BA117").assertExists()
        rule.onNodeWithText("BA112").assertExists()
        // The back button is the clickable node with no text at all, since hasText("", substring =
        // true) matches any node that has text.
        rule.onNode(hasClickAction() and !hasText("", substring = true)).performClick()
        rule.onNodeWithText("Most Flown").assertExists()
        rule.onNodeWithText("Boeing 777").performClick()
        rule.onNodeWithText("BA112").performClick()
        rule.onNodeWithText("BA112 · JFK → LHR").assertExists()
    }

    @Test fun achievementOpensItsDialog() {
        TestData.open(rule, "Stats")
        scrollTo(hasText("Plane Spotter"))
        rule.onNodeWithText("Plane Spotter").performClick()
        rule.onNodeWithText("Fly on 5 aircraft types\nLocked").assertExists()
        rule.onNodeWithText("1 / 6").assertExists()
    }

    @Test fun yearChipChangesTheChartsMonths() {
        TestData.open(rule, "Stats")
        // With no year chosen, March shows two flights, one from 2023 and one from 2024. The 2023
        // chip drops it to one.
        scrollTo(hasContentDescription("Month 3: 2"))
        rule.onNodeWithText("2023").performClick()
        rule.onNodeWithContentDescription("Month 3: 1").assertExists()
        rule.onNodeWithContentDescription("Month 7: 0").assertExists()
    }

    @Test fun seeAllShowsEveryRankedItem() {
        val codes = listOf("LHR", "CDG", "FRA", "AMS", "MAD", "FCO", "IST")
        // Six flights link seven airports, so the ranking has seven entries and the collapsed list
        // hides the seventh.
        TestData.open(rule, "Stats", codes.zipWithNext { a, b -> Flight(date = "2024-01-01", from = a, to = b) })
        scrollTo(hasText("See all (7)"))
        rule.onNodeWithText("7. LHR").assertDoesNotExist()
        rule.onNodeWithText("See all (7)").performClick()
        rule.onNodeWithText("7. LHR").assertExists()
        scrollTo(hasText("Show less"))
        rule.onNodeWithText("Show less").performClick()
        rule.onNodeWithText("7. LHR").assertDoesNotExist()
    }
}
