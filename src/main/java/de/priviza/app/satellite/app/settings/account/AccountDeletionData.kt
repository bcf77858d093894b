/*
 * Groups a person's first and last name, phone number and email into one immutable value.
 */
package de.priviza.app.satellite.app.settings.account

import de.priviza.app.satellite.core.domain.call.model.number.CallerId

/**
 * As a data class, instances with equal fields compare equal and can be copied.
 */
data class AccountDeletionData(
    val firstName: String,
    val lastName: String,
    val phoneNumber: CallerId.PhoneNumber,
    val email: String
)
