package de.priviza.app.satellite.call

import de.priviza.app.satellite.R
import de.priviza.app.satellite.telephony.HangupReason
import defaults.CallStatusDefaults

sealed interface CallStatus {

    /**
     * Nullable because two states take their text from CallStatusDefaults. The other states
     * override it with a non-null Int.
     */
    val stringRes: Int?

    data object IncomingRinging : CallStatus {
        // Falls back to the shared default string resource
        override val stringRes: Int?
            get() = CallStatusDefaults.stringRes(this)
    }

    data object OutGoingRinging : CallStatus {
        override val stringRes: Int = R.string.call_activity_outgoing_ringing
    }

    data object InCall : CallStatus {
        // Falls back to the shared default string resource
        override val stringRes: Int?
            get() = CallStatusDefaults.stringRes(this)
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
