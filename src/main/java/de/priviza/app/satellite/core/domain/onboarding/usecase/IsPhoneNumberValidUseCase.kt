package de.priviza.app.satellite.core.domain.onboarding.usecase

import timing.TimeMark
import timing.TimeSource2
import kotlin.time.Duration.Companion.minutes

class IsPhoneNumberValidUseCase() {
    fun isPhoneNumberStillValid(timeStampNumberAssignment: TimeMark): Boolean {
        val elapsedTime = timeStampNumberAssignment.let {
            TimeSource2.Default.now() - it
        }
        // The comparison is strict, so a number assigned exactly 30 minutes ago is no longer
        // valid; one assigned 29 minutes ago is.
        return elapsedTime < TIMEOUT_PHONE_NUMBER
    }

    companion object {
        private val TIMEOUT_PHONE_NUMBER = 30.minutes // minutes
    }
}
