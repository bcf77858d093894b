/*
 * Defines the closed set of actions a call flow reacts to: user input such as accept, reject,
 * mute, dial and audio device choice, remote and push events, account registration results, errors
 * and stack shutdown. Because the interface is sealed, a when over it without an else branch must
 * cover each subtype, so adding one forces those branches to handle it. The androidx @Keep on
 * every type keeps code shrinking from removing or renaming it.
 */
package de.priviza.app.satellite.telephony

import androidx.annotation.Keep

import de.priviza.app.satellite.audio.AudioDevice
import de.priviza.app.satellite.core.domain.call.model.CallId
import de.priviza.app.satellite.core.domain.call.model.SelectedLine
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.repository.RingTone

@Keep
sealed interface CallAction {
    @Keep
    data object IncomingCallAccepted : CallAction

    @Keep
    data object IncomingCallRejected : CallAction

    @Keep
    data object IncomingCallCancelled : CallAction

    @Keep
    data class HungUp(val reason: HangupReason) : CallAction

    @Keep
    data object MicrophoneMutePressed : CallAction

    @Keep
    data class NumberDialed(val number: CallerId.PhoneNumber, val selectedLine: SelectedLine? = null) :
        CallAction

    @Keep
    data class IncomingCallPushReceived(
        val callerId: CallerId,
        val callId: CallId?,
        val ringtone: RingTone,
        val ringtoneMuted: Boolean,
        val recipientType: RecipientType,
        val recipientName: String?,
        val callerDisplayName: String?,
    ) : CallAction

    @Keep
    data object OutgoingCallAcceptedFromRemote : CallAction

    @Keep
    data object HangupFinished : CallAction

    @Keep
    data class AudioDeviceSelected(val audioDevice: AudioDevice) : CallAction

    @Keep
    data class AvailableAudioDevicesChanged(val devices: List<AudioDevice>) : CallAction

    @Keep
    data object CallStackShutDown : CallAction

    @Keep
    data class AccountRegistered(val incomingCallAccepted: Boolean = false) : CallAction

    @Keep
    data class AccountRegistrationFailed(val error: Throwable) : CallAction

    @Keep
    data class ErrorOccurred(val error: Throwable) : CallAction

    @Keep
    data class InCallEventFired(val event: InCallEvent) : CallAction
}
