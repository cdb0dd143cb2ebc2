/*
 * Tests the globe's helpers and its tap handling. buildScene turns FlightRoute values, built here
 * from a three-airport ReferenceData and the TestData flights, into arcs and airports. hitTest,
 * rotateBy and zoomTo are called directly with fixed view sizes, and the last test drives the Map
 * tab and taps the globe.
 */
package com.cylavan.flybook

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import com.cylavan.flybook.data.ReferenceData
import com.cylavan.flybook.ui.globe.buildScene
import com.cylavan.flybook.ui.globe.hitTest
import com.cylavan.flybook.ui.globe.rotateBy
import com.cylavan.flybook.ui.globe.zoomTo
import com.cylavan.flybook.util.FlightRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlobeTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val ref = ReferenceData.parse("iata,name,city,country,lat,lon\nLHR,Heathrow,London,UK,51.47,-0.45\n" +
        "JFK,John F. Kennedy,New York,USA,40.64,-73.78\nCDG,Charles de Gaulle,Paris,France,49.01,2.55\n")
    private val scene = buildScene(TestData.flights.map { f ->
        val a = ref.airport(f.from)!!; val b = ref.airport(f.to)!!
        FlightRoute(a.lat, a.lon, b.lat, b.lon, f)
    }, ref)

    @Test fun buildSceneJoinsBothDirectionsIntoOneArc() {
        // LHR→JFK and JFK→LHR share one arc that counts 2 flights; CDG→LHR is the other arc.
        assertEquals(listOf(2, 1), scene.arcs.map { it.flights })
        // Airports come in falling order of flight count, and LHR is touched by all three flights.
        assertEquals(listOf("LHR" to 3, "JFK" to 2, "CDG" to 1), scene.airports.map { it.code to it.flights })
        assertEquals(listOf("1", "2", "3"), scene.airports.first().flightList.map { it.id })
        val lhr = ref.airport("LHR")!!
        val loop = buildScene(listOf(FlightRoute(lhr.lat, lhr.lon, lhr.lat, lhr.lon, TestData.flights[0].copy(to = "LHR"))), ref)
        // A route from LHR back to LHR counts once at LHR, not twice.
        assertEquals(listOf("LHR" to 1), loop.airports.map { it.code to it.flights })
    }

    @Test fun hitTestFindsVisibleAirportAndMissesTheBackSide() {
        // The view is centred on LHR's own latitude and longitude, and the tap at the middle of
        // the 1000 by 1000 view is expected to hit it.
        val hit = hitTest(scene, Offset(500f, 500f), 1000, 1000, 1f, 51.47f, -0.45f, 24f)
        assertEquals("LHR", hit?.code)
        // This centre is LHR's antipode (51.47 becomes −51.47, and −0.45 + 180 = 179.55), so LHR
        // lies on the far side and the same tap finds nothing.
        assertNull(hitTest(scene, Offset(500f, 500f), 1000, 1000, 1f, -51.47f, 179.55f, 24f))
    }

    @Test fun rotateByAndZoomToKeepTheCentreInRange() {
        val lon = mutableFloatStateOf(170f); val lat = mutableFloatStateOf(80f); val zoom = mutableFloatStateOf(1f)
        rotateBy(lon, lat, -50f, 100f, 100f)
        // The longitude passes 180 to 198.65 and wraps to 198.65 − 360 = −161.35. Latitude 80 is
        // pushed past 85 and held at 85.
        assertEquals(-161.35f, lon.floatValue, 0.01f)
        assertEquals(85f, lat.floatValue)
        zoomTo(zoom, lon, lat, 100f, Offset(900f, 100f), 1000, 1000f)
        // A zoom of 100 is clamped to 24, and below, 0.1 is clamped to 1.
        assertEquals(24f, zoom.floatValue)
        assertEquals(true, lon.floatValue in -180f..180f && lat.floatValue in -85f..85f)
        zoomTo(zoom, lon, lat, 0.1f, Offset(500f, 500f), 1000, 1000)
        assertEquals(1f, zoom.floatValue)
    }

    @Test fun tappedAirportShowsItsFlightsAndARowOpensTheFlight() {
        TestData.open(rule, "Map", listOf(TestData.flights[2]))
        rule.waitUntil(5000) {
            rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty()
        }
        Thread.sleep(300)
        rule.waitForIdle()
        // The globe fills the space between the 64dp top bar and the 80dp navigation bar, centred on its airports.
        val bar = rule.onNodeWithContentDescription("Map settings").fetchSemanticsNode().boundsInRoot
        val root = rule.onRoot().fetchSemanticsNode().boundsInRoot
        val density = rule.density.density
        // Half of the 64dp bar, added below the settings button's centre, gives the bar's bottom
        // edge.
        val top = bar.center.y + 32.dp.value * density
        val bottom = root.bottom - 80.dp.value * density
        rule.onRoot().performTouchInput { click(Offset(root.center.x, (top + bottom) / 2)) }
        // With only flight 3 loaded, the globe is centred on its airports, and the centre tap is
        // expected to land on one with a single flight.
        rule.onNodeWithText("1 flights").assertExists()
        rule.onNodeWithText("AF1081").performClick()
        rule.onNodeWithText("AF1081 · CDG → LHR").assertExists()
    }
}
