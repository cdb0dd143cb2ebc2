/*
 * Builds the settings screen as a column of cards for export, import, sample data, clearing data
 * and links, with the confirmation dialogs shown over it. The dialog and status state lives in
 * remembered local variables, and the view model is only called once a dialog is confirmed. To
 * import, the system file picker returns a URI, importSelectedFile either fills pendingImport or
 * sets a message, and a non-null pendingImport opens a dialog that merges or replaces. Each action
 * that finishes writes its result text to message, which shows as a card at the top.
 */
package com.cylavan.flybook.ui.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cylavan.flybook.data.Flight
import com.cylavan.flybook.ui.FlybookViewModel
import com.cylavan.flybook.ui.PanelCard
import kotlinx.coroutines.launch

@Composable
fun SettingsScreen(model: FlybookViewModel = viewModel()) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val flights = model.flights.collectAsStateWithLifecycle()
    var confirmClear by remember { mutableStateOf(false) }
    // While this is non-null, the import dialog is shown; every button in that dialog sets it back
    // to null so the dialog closes.
    var pendingImport by remember { mutableStateOf<List<Flight>?>(null) }
    var confirmSample by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf<String?>(null) }
    // GetContent passes a null URI when the user backs out of the picker, and in that case nothing
    // is launched.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch { importSelectedFile(context, uri, { pendingImport = it }, { message = it }) }
    }

    // WindowInsets(0) stops the Scaffold from adding system-bar insets to the content, so only the
    // top bar's padding and the 16dp inner padding apply.
    Scaffold(topBar = { SettingsTopBar() }, contentWindowInsets = WindowInsets(0)) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The status card appears only while message is non-null, and it stays until a later
            // action replaces the text.
            message?.let { msg -> PanelCard(padding = PaddingValues(14.dp)) { StatusMessageContent(msg) } }
            PanelCard { ExportSection(context, flights) }
            PanelCard { ImportSection(importLauncher) }
            PanelCard { SampleDataContent { confirmSample = true } }
            PanelCard { ClearDataContent { confirmClear = true } }
            PanelCard { LinksContent(context) }
        }
    }
    // The clear dialog calls clearAll before it closes, and cancelling or dismissing it changes no
    // data.
    if (confirmClear) AlertDialog(
        onDismissRequest = { confirmClear = false },
        confirmButton = { TextButton(onClick = { model.clearAll(); confirmClear = false }) { ClearAllButtonLabel() } },
        dismissButton = { TextButton(onClick = { confirmClear = false }) { CancelButtonLabel() } },
        title = { ClearDialogTitle() },
        text = { ClearDialogText() },
    )
    pendingImport?.let { imported ->
        AlertDialog(
            onDismissRequest = { pendingImport = null },
            confirmButton = {
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    // The count comes from the size change, not from imported.size, and it assumes
                    // flights.value already shows the import on the next line: for example, 10
                    // before, 3 picked and 12 after gives "Imported 2 flights".
                    TextButton(onClick = {
                        val before = model.flights.value.size
                        model.importFlights(imported)
                        pendingImport = null
                        message = "Imported ${model.flights.value.size - before} flights"
                    }) { ImportButtonLabel() }
                    // Replace reports imported.size because the whole logbook becomes the picked
                    // list.
                    TextButton(onClick = {
                        model.replaceAllFlights(imported)
                        pendingImport = null
                        message = "Replaced logbook with ${imported.size} flights"
                    }) { ReplaceButtonLabel() }
                }
            },
            dismissButton = { TextButton(onClick = { pendingImport = null }) { CancelButtonLabel() } },
            title = { Text("Import ${imported.size} flight${if (imported.size == 1) "" else "s"}?") },
            text = { ImportDialogBody() },
        )
    }
    // The dialog closes before loading starts, and loadSampleData runs in a coroutine that reports
    // back through message.
    if (confirmSample) AlertDialog(
        onDismissRequest = { confirmSample = false },
        confirmButton = { TextButton(onClick = { confirmSample = false; scope.launch { loadSampleData(model, context) { message = it } } }) { LoadSampleButtonLabel() } },
        dismissButton = { TextButton(onClick = { confirmSample = false }) { CancelButtonLabel() } },
        title = { SampleDialogTitle() },
        text = { SampleDialogText() },
    )
}
