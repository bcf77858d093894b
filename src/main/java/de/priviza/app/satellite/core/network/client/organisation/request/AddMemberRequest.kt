/*
 * Serializable request body carrying a new member's first name, last name and email.
 */
package de.priviza.app.satellite.core.network.client.organisation.request

import kotlinx.serialization.Serializable

@Serializable
data class AddMemberRequest(
    val firstName: String,
    val lastName: String,
    val email: String
)
