/*
 * Replaces the available audio device list during outgoing ringing, while currentAudioDevice stays
 * as it was.
 */
package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.State

internal fun outgoingRingingAudioDevicesChanged(
    changed: CallAction.AvailableAudioDevicesChanged,
    holder: State<CallState.OutgoingRinging>
) = holder.mutate {
    copy(availableAudioDevices = changed.devices)
}
