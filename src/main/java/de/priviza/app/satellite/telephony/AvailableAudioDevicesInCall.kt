/*
 * Replaces the in-call state's whole list of available audio devices with the action's list,
 * rather than merging into the old one.
 */
package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

internal suspend fun availableAudioDevicesInCall(
    changed: CallAction.AvailableAudioDevicesChanged,
    holder: State<CallState.InCall>
): ChangedState<CallState> = holder.mutate { copy(availableAudioDevices = changed.devices) }
