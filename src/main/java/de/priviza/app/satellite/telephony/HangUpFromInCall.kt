/*
 * Moves a call from in-call to hangup when it is hung up. It stops the dialpad event queue, works
 * out the call's length, and then replaces the state with InHangup. The new state keeps the
 * caller, audio and mute fields from the snapshot and adds the hangup reason.
 */
package de.priviza.app.satellite.telephony

import java.util.concurrent.TimeUnit
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

internal suspend fun hangUpFromInCall(
    up: CallAction.HungUp,
    holder: State<CallState.InCall>
): ChangedState<CallState> {
    DialpadEventQueue.stop()
    // Elapsed wall-clock time, measured from the start time stored in the snapshot.
    val duration = System.currentTimeMillis() - holder.snapshot.startTimeInMilliseconds
    // toSeconds truncates, so 65,900 ms becomes 65 seconds.
    val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(duration).toInt()
    return holder.override {
        CallState.InHangup(
            reason = up.reason,
            callerId = holder.snapshot.callerId,
            callId = holder.snapshot.callId,
            recipientType = holder.snapshot.recipientType,
            callerDisplayName = holder.snapshot.callerDisplayName,
            currentAudioDevice = holder.snapshot.currentAudioDevice,
            availableAudioDevices = holder.snapshot.availableAudioDevices,
            microphoneMuted = holder.snapshot.microphoneMuted,
            direction = holder.snapshot.direction,
            finalCallDurationInSeconds = durationSeconds
        )
    }
}
