package de.priviza.app.satellite.app.inbox.details.event

/**
 * One-off commands from the event details view model that the screen carries out, such as
 * copying text or showing a dialog.
 */
sealed interface EventDetailsUiCommand {

    data class CopyText(val text: String) : EventDetailsUiCommand

    data object NavigateToBusinessCarousel : EventDetailsUiCommand

    data object AlertGeneralVoicemailError : EventDetailsUiCommand

    data object ShowAiResultDeletionDialog : EventDetailsUiCommand

    data object ShowAiResultDeletionFailedDialog : EventDetailsUiCommand
}
