/*
 * Contract that checks whether an email address is taken and yields an EmailStatus or an
 * Exception.
 */
package de.priviza.app.satellite.core.domain.onboarding.contract

import de.priviza.app.satellite.core.domain.onboarding.model.EmailStatus

import functional.Either

interface OnboardingEmailLookup {
    suspend fun isEmailInUse(mail: String): Either<Exception, EmailStatus>
}
