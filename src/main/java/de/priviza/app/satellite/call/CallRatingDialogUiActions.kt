package de.priviza.app.satellite.call

/**
 * Sealed, so a when over these actions can be exhaustive.
 */
sealed interface CallRatingDialogUiActions {
    /** Close the call rating dialog */
    data object CloseDialog : CallRatingDialogUiActions
}
