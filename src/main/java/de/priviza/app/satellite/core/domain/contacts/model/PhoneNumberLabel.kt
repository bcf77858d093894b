/*
 * Labels a phone number as either an integer System value or free Custom text, in a sealed,
 * serializable set of two cases.
 */
package de.priviza.app.satellite.core.domain.contacts.model

import kotlinx.serialization.Serializable

@Serializable
sealed interface PhoneNumberLabel {
    @Serializable
    data class System(val value: Int) : PhoneNumberLabel
    @Serializable
    data class Custom(val value: String) : PhoneNumberLabel
}
