package de.priviza.app.satellite.telephony.sip

import java.util.UUID

/**
 * Generates a new correlation id for an outgoing call.
 */
fun generateOutgoingCorrelationId(): String = "pbx-${UUID.randomUUID()}"
