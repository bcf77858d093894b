/*
 * Mirror of the IPv4 case: when IPv4 registers first, the IPv6 account still connecting is
 * deleted, the given account becomes sipAccount, and the call state gets AccountRegistered.
 */
package de.priviza.app.satellite.telephony.sip

import de.priviza.app.satellite.telephony.CallAction
import de.priviza.app.satellite.telephony.sip.inherited.SatelliteAccount

internal suspend fun CallManagerImpl.cancelIpv6Registration(account: SatelliteAccount) {
    logger.i("IPv4 Account registration successful! Cancel IPv6 registration on thread ${Thread.currentThread().name}")

    onPjsipThread {
        logger.d("Shutting down and deleting IPv6 account on thread ${Thread.currentThread().name}")
        sipAccount = account
        deleteAccount(ipV6SipAccountCurrentlyConnecting)
        ipV6SipAccountCurrentlyConnecting = null
        // The IPv4 reference is cleared too, so no registration attempt stays marked as in
        // progress.
        ipV4SipAccountCurrentlyConnecting = null
    }

    callState.on(CallAction.AccountRegistered())

    logger.i("IPv6 registration cancelled on thread ${Thread.currentThread().name}.")
}
