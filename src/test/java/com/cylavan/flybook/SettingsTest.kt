/*
 * Covers the Settings tab: import through a GetContent file pick, sample data, CSV export by share
 * intent, clearing, and the attribution link. It also covers persistence and deduplication in
 * FlybookViewModel. pickFile resets the logbook to the three TestData flights and taps Import…. It
 * then answers Robolectric's recorded activity request with a temp file's Uri, which starts the
 * import dialogs.
 */
package com.cylavan.flybook

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.cylavan.flybook.ui.FlybookViewModel
import com.cylavan.flybook.util.Csv
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Two fr24-style rows, one in each direction between LHR and JFK. trimIndent removes the
     * shared indentation so that the header starts the text.
     */
    private val fr24 = """
        Date,Flight number,From,To,Dep time,Arr time,Duration,Airline,Aircraft,Registration,Seat number,Seat type,Flight class,Flight reason,Note
        2024-05-01,BA117,London / Heathrow (LHR/EGLL),New York / John F. Kennedy (JFK/KJFK),08:25:00,11:20:00,08:55:00,British Airways (BA/BAW),Boeing 777-300ER (B77W),G-STBA,32A,1,1,2,
        2024-05-09,BA112,New York / John F. Kennedy (JFK/KJFK),London / Heathrow (LHR/EGLL),18:30:00,06:35:00,07:05:00,British Airways (BA/BAW),Boeing 777-300ER (B77W),G-STBD,31K,1,1,2,
    """.trimIndent()

    /**
     * Scrolls first so that buttons lower on the screen can be clicked.
     */
    private fun tap(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    private fun waitForText(text: String) =
        rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Picks a file with [text] through the Import button's GetContent launcher. */
    private fun pickFile(text: String) {
        TestData.open(rule, "Settings")
        tap("Import…")
        val file = File.createTempFile("picked", ".csv").apply { writeText(text) }
        val activity = shadowOf(rule.activity)
        // Takes the intent that the Import button launched for a result. receiveResult then hands
        // the picked file to the launcher as RESULT_OK on the UI thread.
        val request = activity.nextStartedActivityForResult
        rule.runOnUiThread { activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))) }
    }

    @Test fun importAsksImportOrReplaceThenShowsCount() {
        pickFile(fr24)
        waitForText("Import 2 flights?")
        // onLast takes the last node with exactly the text Import as the dialog's confirm button.
        rule.onAllNodesWithText("Import").onLast().performClick()
        rule.onNodeWithText("Imported 2 flights").assertExists()
        // The three existing flights plus the two imported ones.
        assertEquals(5, TestData.model(rule).flights.value.size)

        // pickFile resets the logbook to three flights before this second pick, so Replace leaves
        // exactly the two flights from the file.
        pickFile(fr24)
        waitForText("Import 2 flights?")
        rule.onNodeWithText("Replace").performClick()
        rule.onNodeWithText("Replaced logbook with 2 flights").assertExists()
        assertEquals(listOf("LHR" to "JFK", "JFK" to "LHR"), TestData.model(rule).flights.value.map { it.from to it.to })
    }

    @Test fun importCountsOnlyTheFlightsItAdds() {
        // The file holds the three flights already in the logbook, so three are offered but none
        // is added.
        pickFile(Csv.serialize(TestData.flights))
        waitForText("Import 3 flights?")
        rule.onAllNodesWithText("Import").onLast().performClick()
        rule.onNodeWithText("Imported 0 flights").assertExists()
    }

    @Test fun fileWithoutFlightsShowsMessage() {
        // A header row alone yields no flights, and the logbook keeps its three.
        pickFile(fr24.lines().first())
        waitForText("No flights found in the file")
        assertEquals(3, TestData.model(rule).flights.value.size)
    }

    @Test fun sampleDataLoadsAndExportCsvSharesIt() {
        TestData.open(rule, "Settings", emptyList())
        tap("Load sample data")
        rule.onNodeWithText("Load").performClick()
        waitForText("Loaded 12 sample flights")
        tap("Export CSV")
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent. Its stream Uri must be readable through the content
        // resolver and parse back to the model's flights.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("text/csv", send.type)
        val text = rule.activity.contentResolver.openInputStream(uri)!!.bufferedReader().readText()
        assertEquals(TestData.model(rule).flights.value, Csv.parse(text))
    }

    @Test fun clearAllEmptiesTheLogbook() {
        TestData.open(rule, "Settings")
        tap("Clear all flights")
        rule.onNodeWithText("Clear all").performClick()
        rule.waitForIdle()
        assertEquals(emptyList<Any>(), TestData.model(rule).flights.value)
    }

    @Test fun linkOpensItsUrl() {
        TestData.open(rule, "Settings")
        tap("Map data © OpenStreetMap contributors")
        val view = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://www.openstreetmap.org/copyright", view.action to view.dataString)
    }

    @Test fun flightsSurviveANewViewModel() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A second view model on the same application reads back what the first one imported, so
        // the flights outlive a single instance.
        FlybookViewModel(app).importFlights(TestData.flights)
        assertEquals(TestData.flights, FlybookViewModel(app).flights.value)
    }

    @Test fun importingTheSameFlightsTwiceKeepsOneCopy() {
        val model = FlybookViewModel(ApplicationProvider.getApplicationContext())
        model.importFlights(TestData.flights)
        model.importFlights(TestData.flights)
        assertEquals(TestData.flights, model.flights.value)
    }
}
