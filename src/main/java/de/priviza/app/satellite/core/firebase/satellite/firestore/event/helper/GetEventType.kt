package de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper

import com.google.firebase.firestore.DocumentSnapshot

import de.priviza.app.satellite.core.domain.event.model.types.EntryType

/**
 * Returns an event type or null if nothing found or unknown
 */
internal fun DocumentSnapshot.getEventType(): EntryType? {
    // A missing type returns null; unknown strings are left to EntryType.of.
    val type = getString("type") ?: return null
    return EntryType.of(type)
}
