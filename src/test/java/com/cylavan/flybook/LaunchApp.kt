/*
 * Loads the sample logbook through the Settings tab. For each tab, it then draws the activity's
 * whole window into a bitmap and saves it as a PNG under target, relative to the working
 * directory.
 */
package com.cylavan.flybook

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.config.Configuration
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The start: opens MainActivity, clicks each of the four tabs and writes target/screen-<tab>.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    /**
     * Runs when the test class is constructed, so osmdroid has its user agent before the rule
     * launches the activity.
     */
    init { Configuration.getInstance().userAgentValue = "flybook-test" }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun fourTabs() {
        rule.onNodeWithText("Settings").performClick()
        rule.onNodeWithText("Load sample data").performScrollTo().performClick()
        rule.onNodeWithText("Load").performClick()
        // The load is awaited through its confirmation text, for at most 5000 ms.
        rule.waitUntil(5000) { rule.onAllNodesWithText("Loaded 12 sample flights").fetchSemanticsNodes().isNotEmpty() }
        for (tab in listOf("Settings", "Map", "Flights", "Stats")) {
            // A tab's label can match more than one node, so the first match is clicked.
            rule.onAllNodesWithText(tab).onFirst().performClick()
            rule.waitForIdle()
            val v = rule.activity.window.decorView
            val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
            v.draw(Canvas(b))
            // PNG is lossless, so the quality argument of 100 does not change the output.
            File("target/screen-$tab.png").outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
