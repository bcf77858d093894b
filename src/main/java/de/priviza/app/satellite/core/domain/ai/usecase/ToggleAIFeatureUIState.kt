/*
 * UI state for the AI toggle; the enum declares only DEFAULT.
 */
package de.priviza.app.satellite.core.domain.ai.usecase

enum class ToggleAIFeatureUIState {
    DEFAULT,
}
