/*
 * Supplies the confirmation dialog's warning that clearing all flights is permanent.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun ClearDialogText() {
    Text("This deletes every flight in your logbook. It cannot be undone.")
}
