/*
 * Pairs a CallerId phone number with an optional label, which defaults to null, and both are
 * serialized together.
 */
package de.priviza.app.satellite.core.domain.contacts.model

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import kotlinx.serialization.Serializable

@Serializable
data class GenericPhoneNumber(
    val number: CallerId.PhoneNumber,
    val label: PhoneNumberLabel? = null,
)
