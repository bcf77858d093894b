/*
 * Helpers that never change the log they are called on: one returns a copy with a new rating time,
 * capped at ten entries, and the others check thresholds over stored ratings.
 */
@file:JvmName("CallRatingStorageRepositoryKt")

package de.priviza.app.satellite.repository.telephony

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours

// Keeps only the 10 most recent entries
fun CallRatingLog.addNewRatingEntry(newEntry: Instant = Clock.System.now()) = copy(
    entries = entries.toMutableList().plus(newEntry).takeLast(10)
)

/**
 * Becomes true at three entries and stays true, because appending keeps up to ten.
 */
val CallRatingLog.hasRatedFirstThreeCalls: Boolean
    get() = entries.size > 2

fun CallRatingLog.hasRatedTimesInPast24h(
    maxNumberOfRatingsPerDay: Int,
    now: Instant = Clock.System.now()
): Boolean {
    val dayAgo = now.minus(24.hours)
    // Entries exactly 24 hours old still count. For example, with a max of 2 and entries 23h and
    // 25h ago, the count is 1, so the result is false.
    return entries.count { it >= dayAgo } >= maxNumberOfRatingsPerDay
}

fun CallRatingLog.hasRatedTimesInPast7days(
    maxNumberOfRatingsPerWeek: Int,
    now: Instant = Clock.System.now()
): Boolean {
    val weekAgo = now.minus(7.days)
    return entries.count { it >= weekAgo } >= maxNumberOfRatingsPerWeek
}
