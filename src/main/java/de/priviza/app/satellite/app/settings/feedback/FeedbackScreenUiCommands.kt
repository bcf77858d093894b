/*
 * Defines the two one-off events the feedback view model sends its screen.
 */
package de.priviza.app.satellite.app.settings.feedback

sealed interface FeedbackScreenUiCommands {
    data object ShowErrorDialog : FeedbackScreenUiCommands

    data object ShowMessageSendDialog : FeedbackScreenUiCommands
}
