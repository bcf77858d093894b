/*
 * Makes outgoing call ids from the "outc_" prefix and a random UUID.
 */
package de.priviza.app.satellite.telephony.sip

import java.util.UUID

fun generateOutgoingCallId(): String = "outc_${UUID.randomUUID()}"
