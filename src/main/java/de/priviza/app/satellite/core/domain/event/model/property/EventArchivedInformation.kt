/*
 * Serializable pairing of a user reference with its archive instant; both fields are private.
 */
package de.priviza.app.satellite.core.domain.event.model.property

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class EventArchivedInformation(private val user: UserRef, private val archivedAt: Instant)
