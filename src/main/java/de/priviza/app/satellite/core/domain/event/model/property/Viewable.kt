package de.priviza.app.satellite.core.domain.event.model.property

/**
 * Implementers must always provide a non-null viewedBy.
 */
interface Viewable {
    val viewedBy: ViewedBy
}
