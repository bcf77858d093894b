/*
 * Lets the dialog manager act as a flow collector, so a flow of dialogs can be collected straight
 * into it.
 */
package de.priviza.app.satellite.app.settings.developerOptions

import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import kotlinx.coroutines.flow.FlowCollector

internal class DialogCollector(
    private val dialogManager: DialogManager,
) : FlowCollector<AppDialog> {
    override suspend fun emit(value: AppDialog) {
        // Each dialog is only enqueued here; this collector keeps no state.
        dialogManager.enqueue(value)
    }
}
