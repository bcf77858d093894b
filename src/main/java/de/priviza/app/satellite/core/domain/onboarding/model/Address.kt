/*
 * Serializable postal address whose four parts are plain, non-null strings.
 */
package de.priviza.app.satellite.core.domain.onboarding.model

import kotlinx.serialization.Serializable

@Serializable
data class Address(
    val street: String,
    val houseNumber: String,
    val postCode: String,
    val city: String,
)
