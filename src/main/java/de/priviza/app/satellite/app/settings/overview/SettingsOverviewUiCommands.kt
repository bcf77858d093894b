package de.priviza.app.satellite.app.settings.overview

import android.net.Uri

/**
 * One-shot events of the settings overview, sent through a channel rather than kept in state.
 */
sealed interface SettingsOverviewUiCommands {
    data class NavigateToCarousel(val uri: Uri) : SettingsOverviewUiCommands
}
