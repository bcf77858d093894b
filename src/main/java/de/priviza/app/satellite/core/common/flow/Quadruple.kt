package de.priviza.app.satellite.core.common.flow

/**
 * Like Triple, with a fourth value.
 */
data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
)
