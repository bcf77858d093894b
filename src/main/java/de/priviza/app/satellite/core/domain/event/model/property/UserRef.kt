/*
 * Serializable pair of a UserId and a user name that refers to one user.
 */
package de.priviza.app.satellite.core.domain.event.model.property

import de.priviza.app.satellite.core.domain.user.model.UserId
import kotlinx.serialization.Serializable

@Serializable
data class UserRef(val userId: UserId, val userName: String)
