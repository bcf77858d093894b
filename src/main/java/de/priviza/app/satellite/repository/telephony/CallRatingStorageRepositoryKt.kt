@file:JvmName("CallRatingStorageRepositoryKt")

package de.priviza.app.satellite.repository.telephony

import cv.a_2
import cv.g_2
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours

// Keeps only the 10 most recent entries
fun CallRatingLog.addNewRatingEntry(newEntry: g_2 = a_2.a_3.a()) = copy(
    entries = entries.toMutableList().plus(newEntry).takeLast(10)
)

/**
 * True from the third entry on; trimming to ten never makes it false again.
 */
val CallRatingLog.hasRatedFirstThreeCalls: Boolean
    get() = entries.size > 2

fun CallRatingLog.hasRatedTimesInPast24h(
    maxNumberOfRatingsPerDay: Int,
    now: g_2 = a_2.a_3.a()
): Boolean {
    val dayAgo = now.p(24.hours)
    // True once the count reaches the limit, so a limit of zero is always met.
    return entries.count { it >= dayAgo } >= maxNumberOfRatingsPerDay
}

fun CallRatingLog.hasRatedTimesInPast7days(
    maxNumberOfRatingsPerWeek: Int,
    now: g_2 = a_2.a_3.a()
): Boolean {
    val weekAgo = now.p(7.days)
    return entries.count { it >= weekAgo } >= maxNumberOfRatingsPerWeek
}
