/*
 * The three outcomes that FinishOnboardingUseCase.createAccount reports for account creation.
 */
package de.priviza.app.satellite.core.domain.onboarding.usecase

enum class CreateAccountState { OnboardingDataIncomplete, AccountCreationFailed, Success }
