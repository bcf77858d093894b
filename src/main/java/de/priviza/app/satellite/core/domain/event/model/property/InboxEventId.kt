/*
 * Serializable inline wrapper giving an inbox event's string id its own type.
 */
package de.priviza.app.satellite.core.domain.event.model.property

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class InboxEventId(val id: String)
