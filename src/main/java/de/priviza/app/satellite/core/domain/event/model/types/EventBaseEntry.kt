package de.priviza.app.satellite.core.domain.event.model.types

import kotlinx.datetime.Instant
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId

/**
 * The fields every stored inbox event has.
 */
interface EventBaseEntry {
    val id: InboxEventId
    val createdAt: Instant
    val updatedAt: Instant
    val migratedAt: Instant?
}
