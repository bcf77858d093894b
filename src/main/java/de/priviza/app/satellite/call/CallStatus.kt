package de.priviza.app.satellite.call

import de.priviza.app.satellite.R
import de.priviza.app.satellite.telephony.HangupReason

sealed interface CallStatus {

    /**
     * Nullable because two states take the default, which shows no text. The other states
     * override it with a non-null Int.
     */
    val stringRes: Int?
        get() = null

    data object IncomingRinging : CallStatus {
        // Falls back to the default: no text
        override val stringRes: Int?
            get() = super.stringRes
    }

    data object OutGoingRinging : CallStatus {
        override val stringRes: Int = R.string.call_activity_outgoing_ringing
    }

    data object InCall : CallStatus {
        // Falls back to the default: no text
        override val stringRes: Int?
            get() = super.stringRes
    }

    data object InHangup : CallStatus {
        override val stringRes: Int = R.string.call_activity_in_hangup
    }

    /**
     * A data class rather than an object because it carries the hangup reason. The reason is null
     * when none is given, and it takes part in equality.
     */
    data class CallEnded(
        val hangupReason: HangupReason? = null
    ) : CallStatus {
        override val stringRes: Int? = R.string.call_activity_ended
    }

    data object Connecting : CallStatus {
        override val stringRes: Int = R.string.call_activity_connecting
    }

    data object Error : CallStatus {
        override val stringRes: Int = R.string.call_activity_error
    }
}
