package de.priviza.app.satellite.core.ui.components.event.details

/**
 * The side a chat bubble is aligned to: START for the other party, END for the user.
 */
enum class BubblePosition {
    START,
    END,
}
