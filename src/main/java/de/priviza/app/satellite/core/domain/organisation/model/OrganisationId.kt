/*
 * Wraps the organisation's identifier string in a serializable inline value type.
 */
package de.priviza.app.satellite.core.domain.organisation.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class OrganisationId(val id: String)
