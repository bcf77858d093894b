/*
 * Queues the first account anniversary dialog when the current notification entry is present and
 * not yet dismissed.
 */
package de.priviza.app.satellite.app.ui

import androidx.compose.runtime.State
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.repository.system.NotificationEntry

internal suspend fun showFirstAccountAnniversaryDialog(
  appState: SatelliteAppState,
  firstAccountAnniversaryDialog: State<NotificationEntry?>
) {
  val firstAccountAnniversaryDialogData = firstAccountAnniversaryDialog.value
  // For a null entry, ?.dismissed == false evaluates to false, so a missing entry is treated like
  // a dismissed one.
  if (firstAccountAnniversaryDialogData?.dismissed == false) {
    appState.dialogManager.enqueue(AppDialog.FirstAccountAnniversary)
  }
}
