/*
 * Reasons a call ended, grouped by the phase it ended in: outgoing ringing, incoming ringing or in
 * call.
 */
package de.priviza.app.satellite.telephony

import androidx.annotation.Keep

@Keep
sealed interface HangupReason {
    enum class OutgoingRinging : HangupReason {
        REMOTE,
    }

    enum class IncomingRinging : HangupReason {
        CANCELLED,
        REJECTED,
    }

    enum class InCall : HangupReason {
        LOCAL,
        REMOTE,
        ERROR,
    }
}
