/*
 * A failed registration ends the registering state with an Error that wraps the action's error,
 * whatever the call direction.
 */
package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.State
import com.freeletics.flowredux.dsl.ChangedState

suspend fun CallStateRepositoryImpl.accountRegistrationFailed(
    failed: CallAction.AccountRegistrationFailed,
    state: State<CallState.RegisteringAccount>,
): ChangedState<out CallState> {
    return state.override { CallState.Error(failed.error) }
}
