package com.cylavan.flybook.ui.screens

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

// Writes the text to the app's exports folder and opens a share chooser for it.
fun exportFile(context: Context, fileName: String, text: String, mimeType: String) {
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
