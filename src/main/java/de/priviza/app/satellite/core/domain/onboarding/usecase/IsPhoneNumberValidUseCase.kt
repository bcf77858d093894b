/*
 * Checks whether a phone number assignment can still be used: the time elapsed since the given
 * instant, measured against the system clock, must stay under thirty minutes.
 */
package de.priviza.app.satellite.core.domain.onboarding.usecase

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlin.time.Duration.Companion.minutes

class IsPhoneNumberValidUseCase() {
    fun isPhoneNumberStillValid(timeStampNumberAssignment: Instant): Boolean {
        val elapsedTime = timeStampNumberAssignment.let {
            Clock.System.now() - it
        }
        // The comparison is strict, so exactly thirty minutes elapsed already counts as expired.
        return elapsedTime < TIMEOUT_PHONE_NUMBER
    }

    companion object {
        private val TIMEOUT_PHONE_NUMBER = 30.minutes // minutes
    }
}
