package de.priviza.app.satellite.core.domain.event.model.property

import functional.NonEmptySet

/**
 * viewedBy is null while nobody has viewed the event.
 */
interface Viewable {
    val viewedBy: NonEmptySet<EventViewedByInformation>?
}
