package de.priviza.app.satellite.core.domain.event.model.property

/**
 * An event that can be an open task.
 */
interface Task {
    val isOpenTask: Boolean
}
