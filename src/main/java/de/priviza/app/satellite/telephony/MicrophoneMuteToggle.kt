/*
 * Flips microphoneMuted on a CallEnded state when mute is pressed, keeping all other fields
 * unchanged.
 */
package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.State

internal class MicrophoneMuteToggle {
    suspend operator fun invoke(
        pressed: CallAction.MicrophoneMutePressed,
        state: State<CallState.CallEnded>
    ) = state.mutate {
        copy(
            microphoneMuted = !microphoneMuted
        )
    }
}
