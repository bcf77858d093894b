/*
 * Upper limit on the doubling retry wait in FinishOnboardingUseCase.tryLogin.
 */
package de.priviza.app.satellite.core.domain.onboarding.usecase

import kotlin.time.Duration.Companion.seconds

internal val MAX_VALUE_TIMEOUT = 32.seconds
