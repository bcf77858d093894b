/*
 * Holds the per-page countdown length and the tick it is lowered by, about 234 ticks per page.
 */
@file:JvmName("OutcomeViewModelKt")

package de.priviza.app.satellite.app.onboarding.outcome

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

val TIME_PER_PAGE: Duration = 7.seconds
val STEP_SIZE: Duration = 30.milliseconds
