package de.priviza.app.satellite.telephony

import vc.StateHolder
import vc.StateTransition

suspend fun CallStateRepositoryImpl.accountRegistrationFailed(
    failed: CallAction.AccountRegistrationFailed,
    r: StateHolder<CallState.RegisteringAccount>,
): StateTransition<out CallState> {
    // Any registration failure, for either direction, ends in Error with the original cause.
    return r.transitionTo { CallState.Error(failed.error) }
}
