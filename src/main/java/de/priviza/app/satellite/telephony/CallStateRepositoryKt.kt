@file:JvmName("CallStateRepositoryKt")

package de.priviza.app.satellite.telephony

/**
 * utility method to determine wether the CallState encompasses a case of an Ongoing call.
 */
fun CallState.isCallOngoing() =
    when (this) {
        is CallState.Error -> false
        is CallState.IncomingRinging -> false
        // There is no else branch, so a new CallState subtype will not compile until it is
        // classified here.
        CallState.NoCall -> false
        is CallState.RegisteringAccount -> false
        is CallState.InHangup -> false
        is CallState.CallEnded -> false
        is CallState.OutgoingRinging, is CallState.InCall -> true
    }
