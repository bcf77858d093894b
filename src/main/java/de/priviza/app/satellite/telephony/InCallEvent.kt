/*
 * Events within a call: a dialed digit or a transfer target number.
 */
package de.priviza.app.satellite.telephony

sealed interface InCallEvent {
    data class DigitDialed(val digit: DialpadButton) : InCallEvent

    data class TransferInitiated(val e164Number: String) : InCallEvent
}
