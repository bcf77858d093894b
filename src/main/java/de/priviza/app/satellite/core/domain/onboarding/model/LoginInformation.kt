/*
 * Serializable pair of mail address and password that together form one set of login credentials.
 */
package de.priviza.app.satellite.core.domain.onboarding.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginInformation(
    val mailAddress: String,
    val password: String
)
