package de.priviza.app.satellite.telephony

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import vc.f_2
import vc.r_2

internal suspend fun CallStateRepositoryImpl.inHangupTimeout(
    holder: r_2<CallState.InHangup>
): f_2<CallState> {
    logger.d("CallState.InHangup entered. Hangup reason: ${holder.a().reason}")
    // This when is a returned value, so a reason with no branch fails to compile.
    return when (holder.a().reason) {
        HangupReason.IncomingRinging.REJECTED -> {
            // A rejected incoming call waits 8 seconds before an Error state is built.
            delay(8.seconds)
            holder.d {
                CallState.Error(
                    IllegalStateException("Waited 4s for incoming call to reject, but none received.")
                )
            }
        }
        HangupReason.InCall.LOCAL,
        HangupReason.InCall.REMOTE,
        HangupReason.InCall.ERROR,
        HangupReason.IncomingRinging.CANCELLED,
        HangupReason.OutgoingRinging.REMOTE -> {
            // Every other reason waits 10 seconds before an Error state is built.
            delay(10.seconds)
            holder.d {
                CallState.Error(
                    IllegalStateException("Waited 10s for hangup, but did not finish.")
                )
            }
        }
    }
}
