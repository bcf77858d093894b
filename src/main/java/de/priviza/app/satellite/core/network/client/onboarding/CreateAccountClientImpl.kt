/*
 * Adapts the domain account-creation contract to the registration endpoint. The fourteen arguments
 * are copied by name into one request body, including the nullable mixpanel values, which may stay
 * null. The body is posted in a single call. The endpoint's ApiError is then turned into a
 * Throwable for the caller, while success carries only Unit.
 */
package de.priviza.app.satellite.core.network.client.onboarding

import de.priviza.app.satellite.core.domain.onboarding.contract.CreateAccountClient
import de.priviza.app.satellite.core.network.client.onboarding.request.AccountRegistrationRequest
import de.priviza.app.satellite.core.network.common.mapLeftToException
import functional.Either

/**
 * The suppression covers the fourteen-parameter createAccount, whose signature is fixed by the
 * CreateAccountClient method it overrides.
 */
@Suppress("LongParameterList")
class CreateAccountClientImpl(
    private val client: CreateAccountEndpoint,
) : CreateAccountClient {
    /**
     * Maps the domain arguments onto the wire request. dateOfBirth and postCode are sent under the
     * keys dob and zip.
     */
    override suspend fun createAccount(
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
        mixpanelDistinctId: String?
    ): Either<Throwable, Unit> {
        // gender is left at its default value
        val request = AccountRegistrationRequest(
            firstName = firstName,
            lastName = lastName,
            dateOfBirth = dateOfBirth,
            postCode = postCode,
            city = city,
            street = street,
            houseNumber = houseNumber,
            country = country,
            username = username,
            password = password,
            uuid = uuid,
            phoneNumber = phoneNumber,
            mixpanelToken = mixpanelToken,
            mixpanelDistinctId = mixpanelDistinctId,
        )

        // Needed because the endpoint's left type is ApiError while the contract's is Throwable.
        return client.createAccount(request).mapLeftToException()
    }
}
