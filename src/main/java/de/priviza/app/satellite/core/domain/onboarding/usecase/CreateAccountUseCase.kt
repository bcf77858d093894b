/*
 * Checks onboarding data, then sends it along with tracking identifiers to the account-creation
 * client and turns the client's Either reply into a Kotlin Result. Incomplete data fails before
 * the client is called. Otherwise exactly one createAccount call is made, and its Right or Left
 * value becomes success or failure.
 */
package de.priviza.app.satellite.core.domain.onboarding.usecase

import de.priviza.app.satellite.core.domain.onboarding.contract.CreateAccountClient
import de.priviza.app.satellite.core.domain.onboarding.model.OnboardingData
import de.priviza.app.satellite.core.domain.onboarding.model.isValidForAccountCreation
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import functional.Either
import kotlinx.datetime.LocalDate
import kotlinx.datetime.format

class CreateAccountUseCase(
    private val createAccountClient: CreateAccountClient,
    private val trackingService: TrackingService,
) {
    /**
     * ISO calendar-date format, so a birth date prints as, for example, 1990-05-17.
     */
    private val dobFormat = LocalDate.Formats.ISO

    suspend fun createAccount(onboardingData: OnboardingData): Result<Unit> {
        // Incomplete data fails with an Error rather than an Exception, and no client call is
        // made.
        if (!onboardingData.isValidForAccountCreation()) return Result.failure(Error("OnboardingDataIncomplete"))

        // These checks also unwrap the nullable fields into non-null locals, and each failure
        // message names the missing field.
        val customerInfo = onboardingData.customerInfo ?: return Result.failure(Exception("CustomerInfo"))
        val address = onboardingData.address ?: return Result.failure(Exception("Address"))
        val loginInformation = onboardingData.loginInformation ?: return Result.failure(Exception("LoginInformation"))
        val phoneNumberHandle = onboardingData.phoneNumber ?: return Result.failure(Exception("PhoneNumber"))

        // The country is always sent as "DE", and the tracking token and id are read from
        // trackingService at call time. The Left value must be a Throwable, since it becomes the
        // Result failure.
        return when (
            val result = createAccountClient.createAccount(
                customerInfo.givenName,
                customerInfo.surname,
                customerInfo.dateOfBirth.format(dobFormat),
                address.postCode,
                address.city,
                address.street,
                address.houseNumber,
                "DE",
                loginInformation.mailAddress,
                loginInformation.password,
                phoneNumberHandle.registrationId,
                phoneNumberHandle.phoneNumber,
                trackingService.token,
                trackingService.trackingId,
            )
        ) {
            is Either.Right -> Result.success(result.value)
            is Either.Left -> Result.failure(result.value)
        }
    }
}
