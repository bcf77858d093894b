/*
 * Models each phase of a call as a variant of a sealed interface: no call, registering, incoming
 * and outgoing ringing, the active call, hangup and end, plus an error variant that wraps a
 * Throwable. Small capability interfaces group the fields the variants share. Code can then read
 * direction, caller id, call id, recipient type, microphone state or audio devices by checking for
 * one interface instead of matching every variant. Only InCall holds extra machinery: a channel
 * that carries in-call events to a collector.
 */
package de.priviza.app.satellite.telephony

import androidx.annotation.Keep
import de.priviza.app.satellite.audio.AudioDevice
import de.priviza.app.satellite.core.domain.call.model.CallId
import de.priviza.app.satellite.core.domain.call.model.SelectedLine
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.repository.RingTone
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

@Keep
sealed interface CallState {

    /**
     * Every variant except NoCall and Error implements this, HasCallerId, HasCallId and
     * HasRecipientType, so a type check on any of them separates real calls from the two empty
     * states.
     */
    interface HasCallDirection {
        val direction: CallDirection
    }

    /**
     * IncomingRinging implements neither this nor HasMicrophoneStatus, so an incoming ringing call
     * exposes no audio route or mute state.
     */
    interface HasAudioDeviceInformation {
        val currentAudioDevice: AudioDevice
        val availableAudioDevices: List<AudioDevice>
    }

    interface HasCallerId {
        val callerId: CallerId
    }

    interface HasMicrophoneStatus {
        val microphoneMuted: Boolean
    }

    /**
     * Nullable so holders can exist without an id; OutgoingRinging narrows its override to a
     * non-null CallId.
     */
    interface HasCallId {
        val callId: CallId?
    }

    interface HasRecipientType {
        val recipientType: RecipientType?
    }

    @Keep
    data object NoCall : CallState

    @Keep
    data class Error(val error: Throwable) : CallState

    /**
     * Covers both directions through direction; outgoingSelectedLine and correlationId are
     * nullable here, whereas OutgoingRinging requires a correlationId.
     */
    @Keep
    data class RegisteringAccount(
        override val direction: CallDirection,
        override val callerId: CallerId,
        override val callId: CallId?,
        val outgoingSelectedLine: SelectedLine?,
        override val recipientType: RecipientType?,
        val callerDisplayName: String?,
        override val currentAudioDevice: AudioDevice,
        override val availableAudioDevices: List<AudioDevice>,
        override val microphoneMuted: Boolean,
        val correlationId: String?,
    ) : CallState,
        HasCallDirection,
        HasAudioDeviceInformation,
        HasCallerId,
        HasMicrophoneStatus,
        HasCallId,
        HasRecipientType

    @Keep
    data class IncomingRinging(
        override val callerId: CallerId,
        override val callId: CallId?,
        val ringtone: RingTone,
        val ringtoneMuted: Boolean,
        override val recipientType: RecipientType?,
        val recipientName: String?,
        val callerDisplayName: String?,
        override val direction: CallDirection,
        val correlationId: String?,
    ) : CallState,
        HasCallDirection,
        HasCallerId,
        HasCallId,
        HasRecipientType

    /**
     * Unlike every other variant, callId and correlationId are non-null here, so this state can
     * only be built once both are known.
     */
    @Keep
    data class OutgoingRinging(
        val startTimeInMilliseconds: Long,
        override val direction: CallDirection,
        override val callerId: CallerId,
        override val callId: CallId,
        val selectedLine: SelectedLine?,
        override val recipientType: RecipientType?,
        override val currentAudioDevice: AudioDevice,
        override val availableAudioDevices: List<AudioDevice>,
        override val microphoneMuted: Boolean,
        val correlationId: String,
    ) : CallState,
        HasCallDirection,
        HasAudioDeviceInformation,
        HasCallerId,
        HasCallId,
        HasMicrophoneStatus,
        HasRecipientType

    @Keep
    data class InCall(
        val startTimeInMilliseconds: Long,
        override val callerId: CallerId,
        override val callId: CallId?,
        override val microphoneMuted: Boolean,
        override val recipientType: RecipientType?,
        override val currentAudioDevice: AudioDevice,
        override val availableAudioDevices: List<AudioDevice>,
        val pjsipCallId: String? = null,
        val callerDisplayName: String?,
        override val direction: CallDirection,
    ) : CallState,
        HasCallDirection,
        HasAudioDeviceInformation,
        HasCallerId,
        HasMicrophoneStatus,
        HasCallId,
        HasRecipientType {
        /**
         * Declared in the class body, so the channel is left out of equals, hashCode, toString and
         * copy. Two InCall values with equal fields compare equal even with different channels,
         * and copy() creates a fresh channel that collectors of the old instance never see.
         */
        private val _inCallEvents = Channel<InCallEvent>()
        /**
         * receiveAsFlow hands each event to exactly one collector; with several collectors they
         * take turns rather than each seeing every event.
         */
        val inCallEvents: Flow<InCallEvent> = _inCallEvents.receiveAsFlow()

        /**
         * The channel has default rendezvous capacity and buffers nothing, so this suspends until
         * a collector takes the event; with no collector the caller waits.
         */
        suspend fun onInCallEventFired(event: InCallEvent) {
            _inCallEvents.send(event)
        }
    }

    /**
     * Holds finalCallDurationInSeconds, a field CallEnded does not have, so the duration must be
     * read from this state before moving on.
     */
    @Keep
    data class InHangup(
        val reason: HangupReason,
        override val callerId: CallerId,
        override val callId: CallId?,
        override val recipientType: RecipientType?,
        val callerDisplayName: String?,
        override val currentAudioDevice: AudioDevice,
        override val availableAudioDevices: List<AudioDevice>,
        override val microphoneMuted: Boolean,
        override val direction: CallDirection,
        val finalCallDurationInSeconds: Int,
    ) : CallState,
        HasCallDirection,
        HasAudioDeviceInformation,
        HasCallerId,
        HasMicrophoneStatus,
        HasCallId,
        HasRecipientType

    @Keep
    data class CallEnded(
        override val callerId: CallerId,
        override val callId: CallId?,
        override val recipientType: RecipientType?,
        val reason: HangupReason,
        val callerDisplayName: String?,
        override val currentAudioDevice: AudioDevice,
        override val availableAudioDevices: List<AudioDevice>,
        override val direction: CallDirection,
        override val microphoneMuted: Boolean,
    ) : CallState,
        HasCallDirection,
        HasAudioDeviceInformation,
        HasCallerId,
        HasMicrophoneStatus,
        HasCallId,
        HasRecipientType
}
