/*
 * Immutable UI state for the booking screen; every field defaults to false or null.
 */
package de.priviza.app.satellite.app.settings.account.satellitePlus

data class BookPlusScreenState(
    val isBookPlusButtonEnabled: Boolean = false,
    val userHasSubscribedToPlus: Boolean = false,
    val flatratePlusPricing: String? = null,
)
