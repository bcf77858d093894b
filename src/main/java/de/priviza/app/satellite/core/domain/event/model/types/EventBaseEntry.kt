package de.priviza.app.satellite.core.domain.event.model.types

import cv.g_2
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId

/**
 * Sealed, so every implementation lives in this module and a when over it can be exhaustive.
 */
sealed interface EventBaseEntry {
    val id: InboxEventId
    val createdAt: g_2
    val updatedAt: g_2
    val migratedAt: g_2
}
