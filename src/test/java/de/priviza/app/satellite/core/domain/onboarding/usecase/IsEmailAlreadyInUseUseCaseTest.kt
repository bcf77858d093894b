/*
 * Unit-tests IsEmailAlreadyInUseUseCase with a stub OnboardingEmailLookup that returns a fixed
 * Either for any address. Each case shows how one lookup answer maps to an EmailUsageStatus.
 */
package de.priviza.app.satellite.core.domain.onboarding.usecase

import de.priviza.app.satellite.core.domain.onboarding.contract.OnboardingEmailLookup
import de.priviza.app.satellite.core.domain.onboarding.model.EmailStatus
import de.priviza.app.satellite.core.domain.onboarding.model.EmailUsageStatus
import functional.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class IsEmailAlreadyInUseUseCaseTest {

    private fun statusFor(answer: Either<Exception, EmailStatus>) = runBlocking {
        IsEmailAlreadyInUseUseCase(object : OnboardingEmailLookup {
            override suspend fun isEmailInUse(mail: String) = answer
        }).isEmailAlreadyInUse("a@b.example")
    }

    @Test
    fun `a taken address is told apart by who holds it, a free one is unused`() {
        // When the address is in use, the third field picks the holder: true gives
        // USED_BY_SATELLITE and false the other used status. When the address is unused, the third
        // field is ignored.
        assertEquals(EmailUsageStatus.USED_BY_SATELLITE, statusFor(Either.Right(EmailStatus("a@b.example", true, true))))
        assertEquals(EmailUsageStatus.USED_BY_PRIVIZA, statusFor(Either.Right(EmailStatus("a@b.example", true, false))))
        assertEquals(EmailUsageStatus.UNUSED, statusFor(Either.Right(EmailStatus("a@b.example", false, true))))
    }

    @Test
    fun `lookup failures with code 410 or 510 are invalid, others an error`() {
        // Only the code in the exception's message counts: 410 and 510 give INVALID, while 500 and
        // an exception with no message give ERROR.
        assertEquals(EmailUsageStatus.INVALID, statusFor(Either.Left(Exception("HTTP code: 410"))))
        assertEquals(EmailUsageStatus.INVALID, statusFor(Either.Left(Exception("HTTP code: 510"))))
        assertEquals(EmailUsageStatus.ERROR, statusFor(Either.Left(Exception("HTTP code: 500"))))
        assertEquals(EmailUsageStatus.ERROR, statusFor(Either.Left(Exception())))
    }
}
