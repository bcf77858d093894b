/*
 * Names each dialog or screen the account screen can be asked to open. Every case is a data object
 * without payload, so a collector only branches on which case arrived, and nothing beyond that
 * choice travels with the command.
 */
package de.priviza.app.satellite.app.settings.account

/**
 * One-shot events of the account screen, sent through a channel rather than kept in state.
 */
sealed interface AccountScreenUiCommands {
    data object OpenVerifyEmailPopup : AccountScreenUiCommands

    data object OpenSubscriptionInPlayStore : AccountScreenUiCommands

    data object OpenPortingDialog : AccountScreenUiCommands

    data object OpenPortingErrorAlreadyPortedNumberDialog : AccountScreenUiCommands

    data object OpenPortingErrorNotVerifiedDialog : AccountScreenUiCommands

    data object OpenPortingFailedDialog : AccountScreenUiCommands

    data object OpenBookFlatratePlusScreen : AccountScreenUiCommands

    data object OpenBookFlatratePlusNotAllowedDialog : AccountScreenUiCommands

    data object OpenAccountDeletionScreen : AccountScreenUiCommands
}
