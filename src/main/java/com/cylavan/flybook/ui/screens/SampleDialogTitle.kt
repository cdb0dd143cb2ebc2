/*
 * Title text for the dialog that asks before loading sample flights.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun SampleDialogTitle() {
    Text("Load sample data?")
}
