package de.priviza.app.satellite.core.firebase.satellite.firestore.event.model

import cv.g_2

import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId

import jv.o_2

/**
 * Only migratedAt may be null; id, createdAt and updatedAt are always required.
 */
@o_2
internal data class InboxBaseEventImpl(
    override val id: InboxEventId,
    override val createdAt: g_2,
    override val updatedAt: g_2,
    override val migratedAt: g_2?,
) : InboxBaseEvent
