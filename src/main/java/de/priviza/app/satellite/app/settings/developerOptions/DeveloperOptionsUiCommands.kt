package de.priviza.app.satellite.app.settings.developerOptions

/**
 * One-shot events of the developer options, sent through a channel rather than kept in state.
 */
sealed interface DeveloperOptionsUiCommands {
    data class NavigateToCarousel(val id: String) : DeveloperOptionsUiCommands
}
