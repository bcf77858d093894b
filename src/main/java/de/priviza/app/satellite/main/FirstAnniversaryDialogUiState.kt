/*
 * All three counts default to null, which stands for a value not yet set.
 */
package de.priviza.app.satellite.main

data class FirstAnniversaryDialogUiState(
    val minutes: Int? = null,
    val monthWithMostMinutes: Int? = null,
    val monthMinutes: Int? = null,
)
