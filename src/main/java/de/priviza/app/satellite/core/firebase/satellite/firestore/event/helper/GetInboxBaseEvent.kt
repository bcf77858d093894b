/*
 * Reads the fields that every inbox event shares from a Firestore document into an
 * InboxBaseEventImpl. It returns null when id, createdAt or updatedAt is missing.
 */
package de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper

import com.google.firebase.firestore.DocumentSnapshot

import kotlinx.datetime.toKotlinInstant

import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.firebase.satellite.firestore.event.model.InboxBaseEventImpl

internal fun DocumentSnapshot.getInboxBaseEvent(): InboxBaseEventImpl? {
    val id = getString("id") ?: return null
    // The java.util.Date from getDate is turned into a java.time Instant here, and into a kotlinx
    // Instant when the object is built.
    val createdAt = getDate("createdAt")?.toInstant() ?: return null
    val updatedAt = getDate("updatedAt")?.toInstant() ?: return null
    // migratedAt is optional, so a document without it still yields an event.
    val migratedAt = getDate("migratedAt")?.toInstant()

    return InboxBaseEventImpl(
        id = InboxEventId(id),
        createdAt = createdAt.toKotlinInstant(),
        updatedAt = updatedAt.toKotlinInstant(),
        migratedAt = migratedAt?.let { it.toKotlinInstant() },
    )
}
