/*
 * Pairs a call's id string with a private Long begin value; equality covers both.
 */
package de.priviza.app.satellite.repository.telephony

data class LastCallId(
    val callId: String,
    private val begin: Long
)
