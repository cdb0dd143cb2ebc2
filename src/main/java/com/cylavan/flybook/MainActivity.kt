/*
 * Hosts the app's only screen: a Material 3 theme that follows the system dark setting, a scaffold
 * with a bottom navigation bar of four tabs, and the selected tab's screen in the padded content
 * area. One FlybookViewModel is obtained through viewModel() and handed to every screen, so all
 * tabs read and change the same logbook. The chosen tab index lives in saveable state.
 */
package com.cylavan.flybook

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.FlightTakeoff
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cylavan.flybook.ui.FlybookViewModel
import com.cylavan.flybook.ui.screens.FlightsScreen
import com.cylavan.flybook.ui.screens.MapScreen
import com.cylavan.flybook.ui.screens.SettingsScreen
import com.cylavan.flybook.ui.screens.StatsScreen

/** The app: four tabs, Map, Flights, Stats and Settings, sharing one logbook. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order here is the tab index: Map is 0 and Settings 3, and the when below must be
        // kept in step with it.
        val tabs = listOf("Map" to Icons.Default.Public, "Flights" to Icons.Default.FlightTakeoff,
            "Stats" to Icons.Default.BarChart, "Settings" to Icons.Default.Settings)
        setContent {
            MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
                // viewModel() returns the activity-scoped instance, so the logbook survives
                // recomposition and configuration changes instead of being re-read each time.
                val model: FlybookViewModel = viewModel()
                // rememberSaveable keeps the index across rotation and process recreation; it
                // starts at 0, the Map tab.
                var tab by rememberSaveable { mutableIntStateOf(0) }
                Scaffold(bottomBar = {
                    NavigationBar {
                        tabs.forEachIndexed { i, (label, icon) ->
                            NavigationBarItem(selected = tab == i, onClick = { tab = i },
                                icon = { Icon(icon, contentDescription = null) }, label = { Text(label) })
                        }
                    }
                }) { pad ->
                    Box(Modifier.fillMaxSize().padding(pad)) {
                        // Any index other than 0, 1 or 2 falls to Settings.
                        when (tab) {
                            0 -> MapScreen(model)
                            1 -> FlightsScreen(model)
                            2 -> StatsScreen(model)
                            else -> SettingsScreen(model)
                        }
                    }
                }
            }
        }
    }
}
