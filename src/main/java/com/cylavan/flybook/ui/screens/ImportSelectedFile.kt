package com.cylavan.flybook.ui.screens

import android.content.Context
import android.net.Uri
import com.cylavan.flybook.data.Flight
import com.cylavan.flybook.util.Csv
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads and parses the picked file; hands on its flights, or a message when there are none. */
suspend fun importSelectedFile(
    context: Context,
    uri: Uri,
    onParsed: (List<Flight>) -> Unit,
    onMessage: (String) -> Unit,
) {
    val flights = try {
        withContext(Dispatchers.IO) {
            context.contentResolver.openInputStream(uri)!!.bufferedReader().use { Csv.parse(it.readText()) }
        }
    } catch (e: Exception) {
        onMessage("Could not read the file: ${e.message}")
        return
    }
    if (flights.isEmpty()) onMessage("No flights found in the file") else onParsed(flights)
}
