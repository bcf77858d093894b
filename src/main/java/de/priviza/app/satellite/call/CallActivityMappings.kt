/*
 * Helpers that turn a telephony CallState into the single values a call screen shows: direction,
 * status, mute flag, audio devices and caller id. Each helper reads a field only from states that
 * implement the matching capability interface and otherwise gives null or an empty list. The
 * recipient-type mapping wraps a whole Flow and hands each element to RecipientTypeCollector.
 */
package de.priviza.app.satellite.call

import de.priviza.app.satellite.audio.AudioDevice
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.tracking.contract.LastStatusCode
import de.priviza.app.satellite.telephony.CallDirection
import de.priviza.app.satellite.telephony.CallState
import de.priviza.app.satellite.telephony.HangupReason
import de.priviza.app.satellite.telephony.RecipientType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal fun mapCallStateToCallDirection(state: CallState): CallDirection? =
    when (state) {
        is CallState.HasCallDirection -> state.direction
        else -> null
    }

/**
 * Returns a cold flow: nothing runs until collect is called, and each collect starts a fresh
 * collection of upstream.
 */
internal fun mapCallStateToRecipientType(upstream: Flow<CallState>): Flow<RecipientType?> =
    object : Flow<RecipientType?> {
        override suspend fun collect(collector: FlowCollector<RecipientType?>) {
            upstream.collect(RecipientTypeCollector(collector))
        }
    }

/**
 * This when is an expression without else, so it compiles only while it covers every CallState; a
 * new state needs its own branch here.
 */
internal fun mapCallStateToCallStatus(state: CallState): CallStatus =
    when (state) {
        // NoCall becomes CallEnded built with no arguments, unlike CallState.CallEnded below,
        // which passes on its own reason.
        CallState.NoCall -> CallStatus.CallEnded()
        is CallState.IncomingRinging -> CallStatus.IncomingRinging
        is CallState.OutgoingRinging -> CallStatus.OutGoingRinging
        is CallState.RegisteringAccount -> CallStatus.Connecting
        is CallState.InCall -> CallStatus.InCall
        is CallState.InHangup -> CallStatus.InHangup
        is CallState.CallEnded -> CallStatus.CallEnded(state.reason)
        is CallState.Error -> CallStatus.Error
    }

internal fun mapCallStateToIsMicrophoneMuted(state: CallState): Boolean? =
    when (state) {
        is CallState.HasMicrophoneStatus -> state.microphoneMuted
        else -> null
    }

internal fun mapStateToAvailableDevices(state: CallState): List<AudioDevice> =
    when (state) {
        is CallState.HasAudioDeviceInformation -> state.availableAudioDevices
        else -> emptyList()
    }

internal fun mapStateToCurrentDevice(state: CallState): AudioDevice? =
    when (state) {
        is CallState.HasAudioDeviceInformation -> state.currentAudioDevice
        else -> null
    }

internal fun mapStateToCallerId(state: CallState): CallerId? =
    when (state) {
        is CallState.HasCallerId -> state.callerId
        else -> null
    }

/**
 * Null for any status other than CallEnded; otherwise the hangup reason picks a code, so
 * InCall.ERROR gives Cancelled, and both an outgoing and an in-call remote hangup give
 * RemoteHangup.
 */
internal val CallStatus.reason: LastStatusCode?
    get() =
        (this as? CallStatus.CallEnded)
            ?.hangupReason
            ?.let { reason ->
                when (reason) {
                    HangupReason.IncomingRinging.CANCELLED -> LastStatusCode.Missed
                    HangupReason.IncomingRinging.REJECTED -> LastStatusCode.Rejected
                    HangupReason.OutgoingRinging.REMOTE -> LastStatusCode.RemoteHangup
                    HangupReason.InCall.LOCAL -> LastStatusCode.Hangup
                    HangupReason.InCall.REMOTE -> LastStatusCode.RemoteHangup
                    HangupReason.InCall.ERROR -> LastStatusCode.Cancelled
                }
            }
