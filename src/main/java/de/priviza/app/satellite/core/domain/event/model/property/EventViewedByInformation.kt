/*
 * Serializable user reference with its view instant; only the user is publicly readable.
 */
package de.priviza.app.satellite.core.domain.event.model.property

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class EventViewedByInformation(val user: UserRef, private val viewedAt: Instant)
