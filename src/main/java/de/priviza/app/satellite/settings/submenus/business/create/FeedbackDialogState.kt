package de.priviza.app.satellite.settings.submenus.business.create

/**
 * Text and callbacks for the single feedback dialog the activity shows.
 */
internal data class FeedbackDialogState(
    val text: String,
    val onConfirmed: () -> Unit,
    val onDismissed: () -> Unit,
)
