/*
 * Keeps an ordered queue of dialogs in a state flow and exposes its head as the dialog to show.
 * Both enqueue and onDialogDismissed build a modified copy of the queue and publish it with
 * compareAndSet. If another caller replaced the value in the meantime, they re-read it and retry.
 */
package de.priviza.app.satellite.app.ui.dialog.handling

import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.core.common.logging.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

class DialogManagerImpl(private val logger: Logger) : DialogManager {

    private val dialogQueue = MutableStateFlow(ArrayDeque<AppDialog>())

    /**
     * Emits null while the queue is empty; otherwise the head is the newest dialog queued with
     * displayImmediately, or else the oldest one still waiting.
     */
    override val currentDialog = dialogQueue.asStateFlow().map { it.firstOrNull() }

    init {
        logger.d("DialogManagerViewModel was initialized")
    }

    override fun enqueue(dialog: AppDialog, displayImmediately: Boolean) {
        logger.d("enqueue new dialog $dialog")
        do {
            val current = this.dialogQueue.value
            logger.d("current state: ${current.toList()}")
            // Membership uses equality, so enqueuing a dialog equal to one already queued changes
            // nothing, even with displayImmediately set.
            if (dialog in current) {
                logger.d("dialog $dialog is already queued. ignoring enqueue request.")
                return
            }
            // Working on a copy leaves the published deque untouched until compareAndSet succeeds,
            // so a lost race just loops and re-reads.
            val newDialogQueue = ArrayDeque(current.toList())
            if (displayImmediately) newDialogQueue.addFirst(dialog) else newDialogQueue.addLast(dialog)
            logger.d("new state: ${newDialogQueue.toList()}")
        } while (!dialogQueue.compareAndSet(current, newDialogQueue))
    }

    override fun onDialogDismissed(dialog: AppDialog) {
        do {
            val current = dialogQueue.value
            val newDialogQueue = ArrayDeque(current.toList())
            // Removes only the first equal entry; a dialog not in the queue still leads to
            // publishing an unchanged copy.
            newDialogQueue.remove(dialog)
            logger.d("dialog was removed from queue: $dialog")
            logger.d("new state is: $newDialogQueue")
        } while (!dialogQueue.compareAndSet(current, newDialogQueue))
    }
}
