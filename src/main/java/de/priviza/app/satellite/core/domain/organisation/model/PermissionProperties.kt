/*
 * Serializable value holding a single flag saying whether a permission is allowed.
 */
package de.priviza.app.satellite.core.domain.organisation.model

import kotlinx.serialization.Serializable

@Serializable
data class PermissionProperties(val allow: Boolean)
