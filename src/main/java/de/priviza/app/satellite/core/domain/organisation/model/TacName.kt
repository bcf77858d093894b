/*
 * Inline string wrapper used as the key of the tacs map.
 */
package de.priviza.app.satellite.core.domain.organisation.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class TacName(val name: String)
