/*
 * Pairs a phone number with a registration id and an assignment time, each filled in at
 * construction when not given.
 */
package de.priviza.app.satellite.core.domain.onboarding.model

import kotlin.random.Random
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

fun generateRegistrationId(): String {
    // The upper bound is exclusive, so ids are nine digits from 100000000 to 189999999.
    return Random.nextInt(100000000, 190000000).toString()
}

@Serializable
data class PhoneNumberAssignmentHandle(
    val phoneNumber: String,
    val registrationId: String = generateRegistrationId(),
    val timeStampNumberAssignment: Instant = Clock.System.now(),
)
