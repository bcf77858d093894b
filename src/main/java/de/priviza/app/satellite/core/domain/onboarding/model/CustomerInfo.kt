package de.priviza.app.satellite.core.domain.onboarding.model

import cv.i_2
import iv.h_2
import kotlinx.serialization.Serializable

@Serializable
data class CustomerInfo(
    val givenName: String,
    val surname: String,
    @Serializable(with = h_2::class) val dateOfBirth: i_2
)

val CustomerInfo.displayString: String
    get() {
        // Given name comes first; an empty surname leaves a trailing space.
        return "$givenName $surname"
    }
