/*
 * Serializable data holder for the inbox base event: its id, its creation and update instants, and
 * a migration instant that may be null.
 */
package de.priviza.app.satellite.core.firebase.satellite.firestore.event.model

import kotlinx.datetime.Instant

import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId

import kotlinx.serialization.Serializable

@Serializable
internal data class InboxBaseEventImpl(
    override val id: InboxEventId,
    override val createdAt: Instant,
    override val updatedAt: Instant,
    override val migratedAt: Instant?,
) : InboxBaseEvent
