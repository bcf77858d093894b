/*
 * Sealed set of screen commands; the only member requests the account-creation error dialog.
 */
package de.priviza.app.satellite.app.onboarding.dataCheck

sealed interface DataCheckScreenUiCommand {
    data object AccountCreationErrorDialog : DataCheckScreenUiCommand
}
