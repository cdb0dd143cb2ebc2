/*
 * Builds the statistics screen from the logbook's flights, which it collects from the view model.
 * Three views share this composable: one flight's detail, a ranking's flight list and the
 * scrolling main list. They are checked in that order, so each deeper view covers the one it was
 * opened from. The main list computes the rankings, monthly counts and achievements with Stats,
 * remembered for each flights list, and tapping an achievement opens a dialog.
 */
package com.cylavan.flybook.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cylavan.flybook.data.Flight
import com.cylavan.flybook.ui.FlybookViewModel
import com.cylavan.flybook.ui.PanelCard
import com.cylavan.flybook.ui.SectionHeader
import com.cylavan.flybook.util.Achievement
import com.cylavan.flybook.util.Stats

/** Most flown tiles, the monthly chart, the rankings and the achievements. */
@Composable
fun StatsScreen(model: FlybookViewModel = viewModel()) {
    val flightsState = model.flights.collectAsStateWithLifecycle()
    val flights = flightsState.value
    // 0 means all years, the value Stats.monthly treats as no filter; it is declared before the
    // early returns, so the chosen year survives a visit to a detail.
    val selectedYear = remember { mutableStateOf(0) }
    val detail = remember { mutableStateOf<Pair<String, List<Flight>>?>(null) }
    val flightDetail = remember { mutableStateOf<Flight?>(null) }
    val selectedAch = remember { mutableStateOf<Achievement?>(null) }
    // This is checked before the ranking detail, so a flight opened from that list covers it.
    // Closing the flight returns to the list, since detail is still set.
    flightDetail.value?.let { FlightDetailScreen(it) { flightDetail.value = null }; return }
    // Back and the back button both clear detail, which brings the main list back.
    detail.value?.let { (title, list) ->
        BackHandler { detail.value = null }
        Column(Modifier.fillMaxSize().padding(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                RankingDetailBackButton { detail.value = null }
                Text(title, Modifier.padding(start = 8.dp), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            }
            RankingDetailSheet(list) { flightDetail.value = it }
        }
        return
    }

    // These remembers come after the early returns, so their slots are dropped while a detail
    // shows and the stats are computed again when it closes.
    val aircraft = remember(flights) { Stats.aircraft(flights) }
    val airlines = remember(flights) { Stats.airlines(flights) }
    val routes = remember(flights) { Stats.routes(flights) }
    val airports = remember(flights) { Stats.airports(flights) }
    val achievements = remember(flights) { Stats.achievements(flights) }
    val monthly = remember(flights, selectedYear.value) { Stats.monthly(flights, selectedYear.value) }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Passes the top entry of each ranking, which is null when that ranking is empty.
        item { PanelCard { with(TopStatsContent(aircraft.firstOrNull(), flightsState, airlines.firstOrNull(), routes.firstOrNull(), detail)) { Content() } } }
        // Stats.years lists the years that have flights, newest first, and is passed along with
        // selectedYear.
        item { PanelCard { PanelContent(monthly, Stats.years(flights), selectedYear)(this) } }
        item { RankingPanel("Aircraft", aircraft) }
        item { RankingPanel("Airlines", airlines) }
        item { RankingPanel("Routes", routes) }
        item { RankingPanel("Airports", airports) }
        // The header shows how many achievements are unlocked.
        item { SectionHeader("Achievements", trailing = { AchievementSummary(achievements.count { it.unlocked }, achievements)() }) }
        // Keys built from titles need distinct titles, and the six that Stats.achievements returns
        // are distinct.
        items(achievements.size, key = AchievementItemKey({ it.title }, achievements),
            contentType = AchievementContentType({ "achievement" }, achievements)) { i ->
            val a = achievements[i]
            Row(Modifier.fillMaxWidth().clickable(onClick = SelectAchievement(a, selectedAch)).padding(vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically) {
                Icon(if (a.unlocked) Icons.Default.EmojiEvents else Icons.Default.Lock, null,
                    tint = if (a.unlocked) MaterialTheme.colorScheme.tertiary else MaterialTheme.colorScheme.outline)
                Text(a.title, Modifier.padding(start = 12.dp))
            }
        }
    }
    // The dialog is drawn after the list in the same composable; OK and dismissal both clear the
    // selection, which hides it.
    selectedAch.value?.let { a ->
        AlertDialog(
            onDismissRequest = { selectedAch.value = null },
            confirmButton = { TextButton(onClick = { selectedAch.value = null }) { Text("OK") } },
            title = { Text(a.title) },
            text = { Text(a.description + if (a.unlocked) "\nUnlocked" else "\nLocked") },
        )
    }
}
