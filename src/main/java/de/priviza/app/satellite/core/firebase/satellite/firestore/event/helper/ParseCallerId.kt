package de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper

import com.google.firebase.firestore.m_2

import de.priviza.app.satellite.core.domain.call.model.number.CallerId

/**
 * Yields null when u yields null; every parsed caller id is marked as owned.
 */
internal fun m_2.parseCallerId(path: String): CallerId? = u(path)
    ?.let { CallerId.of(it, isOwned = true) }
