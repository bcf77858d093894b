/*
 * Feeds every dialog the view model emits into the dialog manager and suspends until the dialog
 * flow completes or the caller is cancelled.
 */
package de.priviza.app.satellite.app.settings.developerOptions

import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager

internal suspend fun DeveloperOptionsViewModel.collectDialogManagerCommands(dialogManager: DialogManager) {
    dialogManagerCommands.collect(DialogCollector(dialogManager))
}
