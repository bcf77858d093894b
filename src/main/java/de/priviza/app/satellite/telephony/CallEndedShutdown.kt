/*
 * Moves a CallEnded state to NoCall once the call stack reports its shutdown.
 */
package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.State

internal class CallEndedShutdown {

    suspend operator fun invoke(
        down: CallAction.CallStackShutDown,
        state: State<CallState.CallEnded>
    ) = state.override { CallState.NoCall }
}
