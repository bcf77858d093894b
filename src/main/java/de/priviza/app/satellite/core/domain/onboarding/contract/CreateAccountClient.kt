/*
 * Contract for creating an account from onboarding details: all fields are strings, only the two
 * tracking values may be null, and failure arrives as a Throwable.
 */
package de.priviza.app.satellite.core.domain.onboarding.contract

import functional.Either

interface CreateAccountClient {
    suspend fun createAccount(
        firstName: String,
        lastName: String,
        dateOfBirth: String,
        postCode: String,
        city: String,
        street: String,
        houseNumber: String,
        country: String,
        username: String,
        password: String,
        uuid: String,
        phoneNumber: String,
        mixpanelToken: String?,
        mixpanelDistinctId: String?,
    ): Either<Throwable, Unit>
}
