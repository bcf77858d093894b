package de.priviza.app.satellite.core.domain.event.model.property

/**
 * Sealed, so every implementation must sit in this module and package.
 */
sealed interface Task {
    val isOpenTask: Boolean
}
