/*
 * Handles each in-call event through DialpadEventCollector until the flow ends or is cancelled.
 */
package de.priviza.app.satellite.telephony.sip

import de.priviza.app.satellite.telephony.InCallEvent
import kotlinx.coroutines.flow.Flow

internal suspend fun CallManagerImpl.collectDialpadEvents(dialpadEvents: Flow<InCallEvent>) {
    dialpadEvents.collect(DialpadEventCollector(this))
}
