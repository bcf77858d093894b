/*
 * Ends a race between two registrations in favour of IPv6: the IPv4 account still connecting is
 * deleted, the given account becomes sipAccount, and the call state is told the account is
 * registered.
 */
package de.priviza.app.satellite.telephony.sip

import de.priviza.app.satellite.telephony.CallAction
import de.priviza.app.satellite.telephony.sip.inherited.SatelliteAccount

internal suspend fun CallManagerImpl.cancelIpv4Registration(account: SatelliteAccount) {
    logger.i("IPv6 Account registration successful! Cancel IPv4 registration on thread ${Thread.currentThread().name}.")

    onPjsipThread {
        sipAccount = account
        logger.d("Shutting down and deleting IPv4 account on thread ${Thread.currentThread().name}")
        deleteAccount(ipV4SipAccountCurrentlyConnecting)
        ipV4SipAccountCurrentlyConnecting = null
        // Both pending references are cleared, so neither attempt still counts as connecting.
        ipV6SipAccountCurrentlyConnecting = null
    }

    callState.on(CallAction.AccountRegistered())

    logger.i("IPv4 registration cancelled on thread ${Thread.currentThread().name}.")

    firebaseCrashlytics.recordException(Exception("ipv6CallBug"))
}
