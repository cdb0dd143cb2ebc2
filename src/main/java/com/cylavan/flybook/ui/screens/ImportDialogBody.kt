/*
 * Explains the import dialog's two choices: keep current flights, or delete them first.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun ImportDialogBody() {
    Text("Import adds them to your logbook; Replace deletes your current flights first.")
}
