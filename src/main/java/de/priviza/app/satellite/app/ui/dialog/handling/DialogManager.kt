/*
 * Contract for a dialog queue. Callers enqueue dialogs, a host observes currentDialog, and the
 * host reports dismissals back.
 */
package de.priviza.app.satellite.app.ui.dialog.handling

import de.priviza.app.satellite.app.ui.dialog.AppDialog
import kotlinx.coroutines.flow.Flow

interface DialogManager {
    fun enqueue(dialog: AppDialog, displayImmediately: Boolean = false)

    val currentDialog: Flow<AppDialog?>

    fun onDialogDismissed(dialog: AppDialog)
}
