/*
 * Holds the dialog's email address; null makes the message use generic wording.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

data class VerifyEmailDialogState(
    val userEmailAdress: String? = null,
)
