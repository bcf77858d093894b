/*
 * Asks the screen to show a general voicemail error by sending one command via the view model.
 */
package de.priviza.app.satellite.app.inbox.details

import kotlinx.coroutines.CoroutineScope

internal class AlertVoicemailErrorAction(
    private val viewModel: InboxDetailsViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel._uiCommands.send(InboxDetailsScreenUiCommand.AlertGeneralVoicemailError)
    }
}
