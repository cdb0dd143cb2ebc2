/*
 * Shows the logbook as a filterable, sortable list with a row of year chips, and swaps the whole
 * screen for one flight's detail when a row opens it. Flights come from the shared view model,
 * while the query, sort key, year and opened flight are local state. The visible rows are rebuilt
 * only when the flights or one of those three inputs change. Scrolling reports to a nested-scroll
 * connection that holds whether the search row shows.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cylavan.flybook.data.Flight
import com.cylavan.flybook.ui.FlybookViewModel
import com.cylavan.flybook.util.Stats

/** The logbook as a list: search, sort, a year filter, delete per row and each flight's detail. */
@Composable
fun FlightsScreen(model: FlybookViewModel = viewModel()) {
    // Collection stops while the lifecycle is below STARTED and resumes with the latest list.
    val flights by model.flights.collectAsStateWithLifecycle()
    val query = remember { mutableStateOf("") }
    val sortKey = remember { mutableStateOf(sortOptions.first().first) }
    val sortMenuOpen = remember { mutableStateOf(false) }
    // 0 means every year; the chip row lists 0 before the real years for that choice.
    val selectedYear = remember { mutableStateOf(0) }
    val detail = remember { mutableStateOf<Flight?>(null) }
    val searchVisible = remember { mutableStateOf(true) }
    val threshold = with(LocalDensity.current) { 48.dp.toPx() }
    val keepSearch = query.value.isNotEmpty()
    // Keyed on whether a query is typed, so starting or clearing one builds a new connection.
    val scrollConnection = remember(keepSearch, threshold) { searchScrollConnection(keepSearch, threshold, searchVisible) }
    // This return comes after every remember, so the query, sort and year are still there when the
    // detail closes.
    detail.value?.let { FlightDetailScreen(it) { detail.value = null }; return }

    // Recomputed only when the flight list changes.
    val years = remember(flights) { listOf(0) + Stats.years(flights) }
    val rows = remember(flights, query.value, sortKey.value, selectedYear.value) {
        // An empty or all-space query matches every flight, since any string contains the empty
        // string.
        val q = query.value.trim()
        flights.filter { f ->
            (selectedYear.value == 0 || f.year == selectedYear.value) &&
                listOf(f.flightNumber, f.airline, f.from, f.to, f.aircraft).any { it.contains(q, ignoreCase = true) }
        }.let { list ->
            when (sortKey.value) {
                "date_asc" -> list.sortedBy { it.date + it.depTime }
                "airline" -> list.sortedBy { it.airline }
                "flight" -> list.sortedBy { it.flightNumber }
                else -> list.sortedByDescending { it.date + it.depTime }
            }
        }.map(::FlightRowModel)
    }
    Column(Modifier.fillMaxSize()) {
        // The search field and sort button share one row, which is left out while searchVisible is
        // false.
        if (searchVisible.value) Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp, top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                query.value, { query.value = it }, Modifier.weight(1f),
                placeholder = { Text("Search flights") }, leadingIcon = { Icon(Icons.Default.Search, null) }, singleLine = true,
            )
            Box {
                IconButton(onClick = { sortMenuOpen.value = true }) { Icon(Icons.AutoMirrored.Filled.Sort, contentDescription = "Sort") }
                DropdownMenu(expanded = sortMenuOpen.value, onDismissRequest = { sortMenuOpen.value = false }) {
                    with(SortMenuContent(sortKey, sortMenuOpen)) { Content() }
                }
            }
        }
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            items(years.size, key = YearItemKey({ it }, years), contentType = YearItemContentType({ "year" }, years)) { i ->
                with(YearChipItem(years, selectedYear)) { Content(i) }
            }
        }
        // The empty notice sits above the list, which then has no items.
        if (rows.isEmpty()) Text("No flights", Modifier.padding(16.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
        LazyColumn(Modifier.fillMaxSize().nestedScroll(scrollConnection)) {
            items(rows.size, key = FlightItemKey({ it.flight.id }, rows), contentType = FlightItemContentType({ "flight" }, rows)) { i ->
                with(FlightRowItem(rows, model, detail)) { Content(i) }
            }
        }
    }
}
