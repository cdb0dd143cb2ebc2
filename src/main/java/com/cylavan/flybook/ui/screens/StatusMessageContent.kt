package com.cylavan.flybook.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The result of the last Settings action. */
@Composable
fun StatusMessageContent(message: String) {
    Text(message, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyMedium)
}
