/*
 * Serializable inline wrapper for the permission keys in a membership's permission map.
 */
package de.priviza.app.satellite.core.domain.organisation.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
value class PermissionName(val id: String)
