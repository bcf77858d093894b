package de.priviza.app.satellite.app.settings.account

import de.priviza.app.satellite.core.domain.call.model.number.LocalFormattedPhoneNumber

/**
 * The private constructor means instances can only be built from inside this class.
 */
data class UserInformation private constructor(
    val firstAndLastName: String,
    val initials: String,
    val formattedPrimaryPhoneNumber: LocalFormattedPhoneNumber?,
    val email: String,
)
