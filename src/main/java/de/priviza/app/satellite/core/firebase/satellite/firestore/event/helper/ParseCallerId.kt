package de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper

import com.google.firebase.firestore.DocumentSnapshot

import de.priviza.app.satellite.core.domain.call.model.number.CallerId

/**
 * Yields null when the field is missing; a plus sign is put before a number that lacks one.
 */
internal fun DocumentSnapshot.parseCallerId(path: String): CallerId? = getString(path)
    ?.let { CallerId.of(it, prependPlusSignIfMissing = true) }
