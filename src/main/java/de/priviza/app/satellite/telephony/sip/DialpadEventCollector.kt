/*
 * Turns each in-call event into a DTMF digit or a call transfer, and reports any failure as an
 * error.
 */
package de.priviza.app.satellite.telephony.sip

import de.priviza.app.satellite.telephony.InCallEvent
import kotlinx.coroutines.flow.FlowCollector

internal class DialpadEventCollector(
    private val callManager: CallManagerImpl,
) : FlowCollector<InCallEvent> {
    override suspend fun emit(value: InCallEvent) {
        callManager.logger.i(message = "in call event received: $value")

        // Catching here keeps one failed digit or transfer from ending collection of later events;
        // transfer errors also go through reportDtmfError.
        try {
            when (value) {
                is InCallEvent.DigitDialed -> callManager.sendDtmfDigit(value.digit)
                is InCallEvent.TransferInitiated -> callManager.transferCallTo(numberE164 = value.e164Number)
            }
        } catch (exception: Exception) {
            callManager.apply {
                logger.e(exception, "Error in handleInCallDialpadEvents")
                reportDtmfError(exception)
            }
        }
    }
}
