/*
 * Finishes onboarding in two steps: creating the account, then logging in with exponential
 * back-off. createAccount turns the Result into a CreateAccountState and logs failures with their
 * cause. tryLogin retries only a plain LoginFailure, doubling the wait each time.
 */
package de.priviza.app.satellite.core.domain.onboarding.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.LoginResult
import de.priviza.app.satellite.core.domain.login.usecase.LoginUseCase
import de.priviza.app.satellite.core.domain.onboarding.model.LoginInformation
import de.priviza.app.satellite.core.domain.onboarding.model.OnboardingData
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

class FinishOnboardingUseCase(
    private val createAccountUseCase: CreateAccountUseCase,
    private val loginUseCase: LoginUseCase,
    private val logger: Logger,
) {
    suspend fun createAccount(onboardingData: OnboardingData): CreateAccountState {
        // Missing login information ends here as OnboardingDataIncomplete, without calling the
        // account client.
        onboardingData.loginInformation ?: run {
            logger.wtf("This should have been caught by the data.isValid check above!")

            return CreateAccountState.OnboardingDataIncomplete
        }

        return createAccountUseCase.createAccount(onboardingData)
            .also { result ->
                if (result.isFailure) {
                    logger.e(
                        result.exceptionOrNull(),
                        "Could not create new account!",
                    )
                } else {
                    logger.d("Successfully created new account")
                }
            }.fold(
                onSuccess = { CreateAccountState.Success },
                onFailure = { CreateAccountState.AccountCreationFailed },
            )
    }

    /**
     * By default it waits 1, 2, 4, 8 and 16 seconds between attempts, which allows at most six
     * logins. Once the wait reaches 32 seconds, the last failure is returned.
     */
    suspend fun tryLogin(
        loginInformation: LoginInformation,
        errorCaseTimeout: Duration = 1.seconds,
    ): LoginResult =
        loginUseCase.loginSatellite(loginInformation.mailAddress, loginInformation.password).let {
            when {
                it is LoginResult.Success -> {
                    it
                }

                // Any other result that is not a success, compared by equality with LoginFailure,
                // is returned without a retry.
                it != LoginResult.LoginFailure -> {
                    it
                }

                errorCaseTimeout >= MAX_VALUE_TIMEOUT -> {
                    it
                }

                else -> {
                    delay(errorCaseTimeout)
                    tryLogin(loginInformation, errorCaseTimeout * 2)
                }
            }
        }
}
