/*
 * Serializable customer identity whose birth date is written and read as an ISO-8601 date string,
 * plus a name for display.
 */
package de.priviza.app.satellite.core.domain.onboarding.model

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.Serializable

@Serializable
data class CustomerInfo(
    val givenName: String,
    val surname: String,
    @Serializable(with = LocalDateIso8601Serializer::class) val dateOfBirth: LocalDate
)

/**
 * Joins given name and surname with one space, e.g. "Anna" and "Schmidt" give "Anna Schmidt".
 */
val CustomerInfo.displayString: String
    get() {
        return "$givenName $surname"
    }
