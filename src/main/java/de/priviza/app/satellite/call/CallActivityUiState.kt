/*
 * Holds one immutable snapshot of a call's UI state, with a default for every field, so a bare
 * instance describes a connecting outgoing call on the earpiece, with no caller, contact, entered
 * digits or elapsed time.
 */
package de.priviza.app.satellite.call

import de.priviza.app.satellite.audio.AudioDevice
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.tracking.contract.LastStatusCode
import de.priviza.app.satellite.telephony.CallDirection

import kotlin.time.Duration

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.ImmutableList

/**
 * As a data class, instances with equal fields compare equal and are updated through copy;
 * callerId, contact and lastStatusCode default to null, and availableAudioDevices starts empty.
 */
data class CallActivityUiState(
    val callStatus: CallStatus = CallStatus.Connecting,
    val callerId: CallerId? = null,
    val direction: CallDirection = CallDirection.OUTGOING,
    val callSecondsElapsed: Duration = Duration.ZERO,
    val contact: GenericContact? = null,
    val isMicrophoneMuted: Boolean = false,
    val dialpadVisible: Boolean = false,
    val enteredDigits: String = "",
    val currentAudioDevice: AudioDevice = AudioDevice.Earpiece,
    val availableAudioDevices: ImmutableList<AudioDevice> = persistentListOf(),
    val callWasEstablished: Boolean = false,
    val callRatingStatus: CallRatingStatus = CallRatingStatus.NOT_PENDING,
    val transferStatus: TransferStatus = TransferStatus.UNAVAILABLE,
    val lastStatusCode: LastStatusCode? = null
)
