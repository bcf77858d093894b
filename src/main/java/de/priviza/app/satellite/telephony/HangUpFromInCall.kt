package de.priviza.app.satellite.telephony

import java.util.concurrent.TimeUnit
import vc.f_2
import vc.r_2

internal suspend fun hangUpFromInCall(
    up: CallAction.HungUp,
    holder: r_2<CallState.InCall>
): f_2<CallState> {
    // The dialpad queue is stopped before the hangup state is built.
    DialpadEventQueue.stop()
    // Measured from the call's start time to now; toSeconds truncates, so 1,999 ms gives 1.
    val duration = System.currentTimeMillis() - holder.a().startTimeInMilliseconds
    val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(duration).toInt()
    return holder.d {
        // Every call field carries over from InCall; only reason and duration are added.
        CallState.InHangup(
            reason = up.reason,
            callerId = holder.a().callerId,
            callId = holder.a().callId,
            recipientType = holder.a().recipientType,
            callerDisplayName = holder.a().callerDisplayName,
            currentAudioDevice = holder.a().currentAudioDevice,
            availableAudioDevices = holder.a().availableAudioDevices,
            microphoneMuted = holder.a().microphoneMuted,
            direction = holder.a().direction,
            durationSeconds = durationSeconds
        )
    }
}
