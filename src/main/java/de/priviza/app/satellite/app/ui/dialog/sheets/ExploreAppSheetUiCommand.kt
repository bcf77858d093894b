package de.priviza.app.satellite.app.ui.dialog.sheets

import android.net.Uri

/**
 * One-off commands from the explore app sheet view model. Sealed, so the when in ExploreAppSheet
 * must handle every command.
 */
sealed interface ExploreAppSheetUiCommand {
    data class NavigateToInAppWebBrowser(val uri: Uri) : ExploreAppSheetUiCommand
}
