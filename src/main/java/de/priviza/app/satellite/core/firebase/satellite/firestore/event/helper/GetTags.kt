/*
 * Turns a Firestore string array into a non-empty set of event tags. It returns null when the
 * array is absent, unreadable or empty.
 */
package de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper

import com.google.firebase.firestore.DocumentSnapshot

import de.priviza.app.satellite.core.domain.event.model.property.EventTag
import de.priviza.app.satellite.core.domain.event.model.property.SystemEventTag

import functional.NonEmptySet
import functional.toNonEmptySetOrNull

/**
 * Returns a list of tags if any found, returns null otherwise
 */
internal fun DocumentSnapshot.getTags(path: String): NonEmptySet<EventTag>? {
    // Strings that SystemEventTag.of recognises become system tags, and all other strings become
    // Custom tags.
    return getValuesOfArrayAsSet<String>(path)
        ?.map { stringTag ->
            SystemEventTag.of(stringTag)?.toEventTag()
                ?: EventTag.Custom(stringTag)
        }?.toNonEmptySetOrNull()
}
