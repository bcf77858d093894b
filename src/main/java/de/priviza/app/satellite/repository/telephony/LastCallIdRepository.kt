/*
 * Holds, in memory only, the callId of the most recent call with the time it was stored, so
 * callers can read it back later or clear it.
 */
package de.priviza.app.satellite.repository.telephony

import de.priviza.app.satellite.core.common.logging.Logger
import java.util.Date

class LastCallIdRepository(
    private val logger: Logger,
) {
    private var lastCallId: LastCallId? = null

    fun clearData() {
        logger.d("Deleting callId from last call.")
        lastCallId = null
    }

    fun getCallIdOfLastCall(): LastCallId? {
        logger.d("Last call had callIds: '$lastCallId'")
        return lastCallId
    }

    fun storeLastCallId(callId: String) {
        logger.d("append new callId to current call: $callId")
        // Overwrites any earlier entry, so only the latest callId is kept, stamped with the
        // current epoch milliseconds.
        lastCallId = LastCallId(callId, Date().time)
    }
}
