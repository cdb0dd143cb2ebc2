package com.cylavan.flybook.ui.screens

import android.content.Context
import android.content.Intent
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
import androidx.core.content.FileProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cylavan.flybook.data.Flight
import com.cylavan.flybook.ui.FlybookViewModel
import com.cylavan.flybook.ui.PanelCard
import java.io.File
import kotlinx.coroutines.launch

@Composable
fun SettingsScreen(model: FlybookViewModel = viewModel()) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val flights by model.flights.collectAsStateWithLifecycle()
    var confirmClear by remember { mutableStateOf(false) }
    // A null value means no import is waiting. A non-null list, even an empty one, shows the
    // confirmation dialog.
    var pendingImport by remember { mutableStateOf<List<Flight>?>(null) }
    var confirmSample by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf<String?>(null) }
    // GetContent yields null when the picker is cancelled, and then nothing is imported.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch { importSelectedFile(context, uri, { pendingImport = it }, { message = it }) }
    }

    // Writes the text to the app's exports folder and opens a share chooser for it.
    fun export(context: Context, fileName: String, text: String, mimeType: String) {
        val dir = File(context.getExternalFilesDir(null), "exports").apply { mkdirs() }
        // An existing export with the same name is overwritten, so repeated exports reuse one file
        // per name.
        val file = File(dir, fileName).apply { writeText(text) }
        // The authority has to match a FileProvider declared for this package, and getUriForFile
        // throws if the file lies outside that provider's configured paths.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            // Without this grant the receiving app cannot open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(intent, "Export Flybook data"))
    }

    // Passing WindowInsets(0) keeps the Scaffold from adding system-bar insets to the content.
    Scaffold(topBar = { SettingsTopBar() }, contentWindowInsets = WindowInsets(0)) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The message card shows only after an action sets a message, and it stays until
            // another message replaces it.
            message?.let { msg -> PanelCard(padding = PaddingValues(14.dp)) { StatusMessageContent(msg) } }
            PanelCard { DataExportContent(context, flights, ::export) }
            PanelCard { DataImportContent(importLauncher) }
            PanelCard { SampleDataContent { confirmSample = true } }
            PanelCard { ClearDataContent { confirmClear = true } }
            PanelCard { LinksContent(context) }
        }
    }
    if (confirmClear) AlertDialog(
        onDismissRequest = { confirmClear = false },
        confirmButton = { TextButton(onClick = { model.clearAll(); confirmClear = false }) { ClearAllButtonLabel() } },
        dismissButton = { TextButton(onClick = { confirmClear = false }) { CancelButtonLabel() } },
        title = { ClearDialogTitle() },
        text = { ClearDialogText() },
    )
    // Importing takes two steps. The parsed flights are held here until the user chooses one of
    // the actions, and dismissing the dialog discards them.
    pendingImport?.let { imported ->
        AlertDialog(
            onDismissRequest = { pendingImport = null },
            confirmButton = {
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Both actions clear pendingImport, which closes the dialog so the same list
                    // cannot be applied twice.
                    TextButton(onClick = {
                        model.importFlights(imported)
                        pendingImport = null
                        message = "Imported ${imported.size} flights"
                    }) { ImportButtonLabel() }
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
    // The dialog closes before loading starts, and the result message is set once loading
    // finishes.
    if (confirmSample) AlertDialog(
        onDismissRequest = { confirmSample = false },
        confirmButton = { TextButton(onClick = { confirmSample = false; scope.launch { loadSampleData(model, context) { message = it } } }) { LoadSampleButtonLabel() } },
        dismissButton = { TextButton(onClick = { confirmSample = false }) { CancelButtonLabel() } },
        title = { SampleDialogTitle() },
        text = { SampleDialogText() },
    )
}
