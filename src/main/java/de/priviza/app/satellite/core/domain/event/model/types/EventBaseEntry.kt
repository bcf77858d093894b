package de.priviza.app.satellite.core.domain.event.model.types

import kotlinx.datetime.Instant
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId

/**
 * Sealed, so every implementation lives in this module and a when over it can be exhaustive.
 */
sealed interface EventBaseEntry {
    val id: InboxEventId
    val createdAt: Instant
    val updatedAt: Instant
    val migratedAt: Instant?
}
