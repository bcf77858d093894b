/*
 * Holds a user's contact details, address and birth date as plain strings, each with a default so
 * all arguments are optional.
 */
package de.priviza.app.satellite.core.domain.user.model

import androidx.annotation.Keep

/**
 * verifyStartDate alone is nullable, yet its default is an empty string, not null.
 */
@Keep
data class UserDetails(
    val email: String = "",
    val firstname: String = "",
    val lastname: String = "",
    val verifyStartDate: String? = "",
    val street: String = "",
    val houseNumber: String = "",
    val zip: String = "",
    val city: String = "",
    val dob: String = ""
)
