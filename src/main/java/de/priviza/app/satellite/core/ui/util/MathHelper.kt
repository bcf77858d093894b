package de.priviza.app.satellite.core.ui.util

import kotlin.jvm.JvmName
import kotlin.math.max
import kotlin.math.min

/**
 * Updates provided value to be inside given interval
 *
 * @param min Lower boundary of the interval
 * @param max Upper boundary of the interval
 * @param value The value to be checked, whether it is inside the interval or not.
 */
fun minMax(min: Int, max: Int, value: Int): Int {
    // If min exceeds max, the result is always max.
    return min(max(min, value), max)
}

/**
 * Updates provided value to be inside given interval
 *
 * @param min Lower boundary of the interval
 * @param max Upper boundary of the interval
 */
@JvmName("minMaxIntExtension")
fun Int.minMax(
    min: Int,
    max: Int
): Int {
    // Named for the JVM because the receiver becomes the first parameter, which would clash with
    // minMax(Int, Int, Int).
    return min(max(min, this), max)
}

/**
 * Updates provided value to be inside given interval
 *
 * @param min Lower boundary of the interval
 * @param max Upper boundary of the interval
 */
fun Float.minMax(
    min: Float,
    max: Float
): Float {
    return min(max(min, this), max)
}
