/*
 * Replaces the hangup state's whole list of available audio devices with the action's list, rather
 * than merging into the old one.
 */
package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

internal suspend fun availableAudioDevicesInHangup(
    changed: CallAction.AvailableAudioDevicesChanged,
    holder: State<CallState.InHangup>
): ChangedState<CallState> = holder.mutate { copy(availableAudioDevices = changed.devices) }
