package de.priviza.app.satellite.app.settings.account

import de.priviza.app.satellite.core.domain.call.model.number.LocalFormattedPhoneNumber

/**
 * Built by AccountScreenViewModel from the account's name, number and email.
 */
data class UserInformation(
    val firstAndLastName: String,
    val initials: String,
    val formattedPrimaryPhoneNumber: LocalFormattedPhoneNumber?,
    val email: String,
)
