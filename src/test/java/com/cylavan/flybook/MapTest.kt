/*
 * Tests the osmdroid map view and the map settings panel inside MainActivity, with the network
 * turned off. findMap walks the view tree to reach the MapView so its overlays can be counted. The
 * preference tests check MapPrefs directly and again after leaving and reopening the Map tab.
 */
package com.cylavan.flybook

import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.cylavan.flybook.ui.screens.MapPrefs
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    // No active network: osmdroid then asks no tile server for tiles.
    @Before fun offline() =
        shadowOf(rule.activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    /**
     * Depth-first search that returns the first MapView found, or null if the tree has none.
     */
    private fun findMap(v: View): MapView? =
        v as? MapView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findMap(g.getChildAt(it)) } }

    @Test fun mapViewShowsOnePolylinePerRoute() {
        // Chooses the map view in the preferences; the switch to Flights and back then reopens the
        // Map tab with that choice.
        MapPrefs.setViewId(rule.activity, "map")
        TestData.open(rule, "Flights")
        TestData.open(rule, "Map")
        rule.waitUntil(5000) { findMap(rule.activity.window.decorView)?.overlays?.any { it is Polyline } == true }
        val overlays = findMap(rule.activity.window.decorView)!!.overlays
        // There is one polyline per flight, so LHR→JFK and JFK→LHR are drawn separately. There is
        // one marker per airport: LHR, JFK and CDG.
        assertEquals(3, overlays.count { it is Polyline })
        assertEquals(3, overlays.count { it is Marker })
    }

    @Test fun settingsPanelChangeIsSavedAndReadBack() {
        rule.onNodeWithContentDescription("Map settings").performClick()
        rule.onNodeWithText("Topo").performClick()
        rule.onNodeWithContentDescription("Lines #EF4444").performClick()
        assertEquals("topo", MapPrefs.tileId(rule.activity))
        // The colour literal is a Long in Kotlin, so toInt gives the signed ARGB int to compare
        // with what lineColor returns.
        assertEquals(0xFFEF4444.toInt(), MapPrefs.lineColor(rule.activity))
        TestData.open(rule, "Flights")
        TestData.open(rule, "Map")
        rule.onNodeWithContentDescription("Map settings").performClick()
        // After the Map tab is rebuilt, the panel must show the saved choices as selected.
        rule.onNodeWithText("Topo").assertIsSelected()
        rule.onNodeWithContentDescription("Lines #EF4444").assertIsSelected()
    }

    @Test fun noFlightsShowsTheEmptyRoutesText() {
        TestData.open(rule, "Flights", emptyList())
        TestData.open(rule, "Map", emptyList())
        rule.waitUntil(5000) { rule.onAllNodesWithText("No flight routes", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
