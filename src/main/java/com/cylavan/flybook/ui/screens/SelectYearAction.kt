/*
 * Callback that writes its fixed year into the shared selected-year state.
 */
package com.cylavan.flybook.ui.screens

import androidx.compose.runtime.MutableState

internal class SelectYearAction(private val year: Int, private val selectedYear: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        selectedYear.value = year
    }
}
