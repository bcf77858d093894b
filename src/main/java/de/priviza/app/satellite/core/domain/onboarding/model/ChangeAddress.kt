/*
 * Serializable address variant that uses number and postcode as field names.
 */
package de.priviza.app.satellite.core.domain.onboarding.model

import kotlinx.serialization.Serializable

@Serializable
data class ChangeAddress(
    val street: String,
    val number: String,
    val postcode: String,
    val city: String,
)
