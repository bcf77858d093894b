/*
 * Renders whichever dialog the DialogManager currently exposes, or nothing when it is null.
 * Regular dialogs get their own window, padded and centred. Full-screen dialogs are drawn inline
 * above sibling content instead. Each dismissal is reported back to the manager.
 */
package de.priviza.app.satellite.app.ui.dialog.handling

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun DialogHost(
    dialogManager: DialogManager,
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier
) {
    val currentDialog = dialogManager.currentDialog.collectAsStateWithLifecycle(initialValue = null).value
    // This is null without a dialog. Otherwise it is true when the platform default width should
    // apply, meaning the dialog does not size itself.
    val currentDialogWidth = currentDialog?.let { !it.handlesDialogWidthByItself }
    val fullScreenDialog = currentDialog != null && currentDialog.asFullScreenDialog

    // Keying on the width mode rebuilds the subtree when it changes, so the Dialog is created anew
    // with the matching usePlatformDefaultWidth.
    key(currentDialogWidth) {
        if (currentDialog != null && currentDialogWidth != null) {
            if (!fullScreenDialog) {
                Dialog(
                    onDismissRequest = {
                        if (currentDialog.dismissibleByUser) {
                            dialogManager.onDialogDismissed(currentDialog)
                        }
                    },
                    properties = DialogProperties(
                        usePlatformDefaultWidth = currentDialogWidth,
                        decorFitsSystemWindows = false
                    )
                ) {
                    Box(Modifier.padding(paddingValues), Alignment.Center) {
                        currentDialog.Dialog { dialogManager.onDialogDismissed(currentDialog) }
                    }
                }
            } else {
                // A zIndex of 100 places the inline full-screen surface above its siblings.
                // paddingValues is not applied on this path.
                Surface(modifier = modifier.zIndex(100f)) {
                    currentDialog.Dialog { dialogManager.onDialogDismissed(currentDialog) }
                }
            }
        }
    }
}
