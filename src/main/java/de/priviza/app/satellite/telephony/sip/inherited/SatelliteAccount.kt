/*
 * Wraps a pjsua2 Account for one SIP user. create fills an AccountConfig with media, IP-change,
 * registration, NAT, proxy and credential settings, then registers it through Account.create.
 * pjsua2 then calls back into onRegState, which fires a one-shot established or failed callback.
 * It also calls onIncomingCall, which builds a SatelliteCall, answers it with ringing and passes
 * it on. Errors inside both callbacks are logged and reported through onErrorOccured instead of
 * being thrown out of the callback.
 */
package de.priviza.app.satellite.telephony.sip.inherited

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.SipCredentials
import kotlin.time.Duration.Companion.seconds
import org.pjsip.pjsua2.Account
import org.pjsip.pjsua2.AccountConfig
import org.pjsip.pjsua2.AuthCredInfo
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.OnIncomingCallParam
import org.pjsip.pjsua2.OnRegStateParam
import org.pjsip.pjsua2.pjsip_inv_state
import org.pjsip.pjsua2.pjsip_status_code

class SatelliteAccount(
    private val accountIdentifier: String,
    private val credentials: SipCredentials,
    private val onIncomingCall: (call: SatelliteCall) -> Unit,
    private val onCallDisconnected: () -> Unit,
    private val onIncomingCallConnected: () -> Unit,
    private val onErrorOccured: (err: Throwable) -> Unit,
    private val logger: Logger,
) : Account() {

    /**
     * Held only until the next matching registration result, because onRegState clears each
     * callback after invoking it. A fresh callback must be set before each registration that
     * should be observed.
     */
    private var onConnectionEstablishedCallback: ((self: SatelliteAccount) -> Unit)? =
        null
    private var onConnectionFailedCallback: ((self: SatelliteAccount) -> Unit)? = null

    fun create(transportId: Int, sipTlsProxy: String, isIpV6: Boolean, isDevTelephony: Boolean) {
        val username = credentials.user.name
        val password = credentials.password.password

        val accountConfig = AccountConfig()
        accountConfig.mediaConfig.let {
            it.transportConfig.qosType = 3
            it.lockCodecEnabled = false
            it.transportConfig.port = 15_000L
            it.transportConfig.portRange = 10_000L
            it.ipv6Use = if (isIpV6) 1 else 0

            // Only the non-dev branch sets srtpSecureSignaling; in the dev branch that field keeps
            // whatever AccountConfig starts with.
            if (isDevTelephony) {
                it.srtpUse = 0
            } else {
                it.srtpUse = 2
                it.srtpSecureSignaling = 0
            }
        }
        accountConfig.ipChangeConfig.let {
            it.shutdownTp = true
            it.hangupCalls = false
            // The three flags combine to 50.
            it.reinviteFlags =
                2L or
                    16L or 32L
        }
        accountConfig.idUri = "sip:${username}@priviza.de"
        accountConfig.regConfig.let {
            it.registrarUri = "sip:priviza.de:5242"
            // The Duration helpers reduce to plain Long seconds, 60 and 5, which is the type these
            // pjsua2 fields take.
            it.timeoutSec = 60.seconds.inWholeSeconds
            it.delayBeforeRefreshSec = 5.seconds.inWholeSeconds
        }

        accountConfig.natConfig.iceEnabled = false

        // Digest credentials for realm priviza.de. Data type 0 means a plain-text password.
        val cred = AuthCredInfo(
            "digest",
            "priviza.de",
            username,
            0,
            password
        )

        logger.d("Use proxy: $sipTlsProxy for call $accountIdentifier")
        accountConfig.sipConfig.let {
            it.proxies.add("sip:${sipTlsProxy};transport=tls") //PRIVIZA OUTBOUND PROXY!
            it.authCreds.add(cred)
            it.transportId = transportId
        }

        // Registration results arrive later through onRegState, so a connection callback set only
        // after this call may miss the first result.
        create(accountConfig)
    }

    override fun onIncomingCall(prm: OnIncomingCallParam?) {
        super.onIncomingCall(prm)
        logger.i("onIncomingCall() called! callId: ${prm?.callId}; rdata: ${prm?.rdata}; $accountIdentifier")

        try {
            // The state lambda reacts to two states only: DISCONNECTED triggers onCallDisconnected
            // and CONFIRMED triggers onIncomingCallConnected. A null prm gives callId -1.
            val call = SatelliteCall(
                account = this,
                callId = prm?.callId ?: -1,
                onCallStateChanged = { state, previous, lastStatusCode ->
                    // handle incoming call state
                    if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                        onCallDisconnected()
                    }

                    if (state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                        onIncomingCallConnected()
                    }
                },
                onErrorOccured,
                logger
            )

            // answer the incoming call with 180 Ringing
            val callParam = CallOpParam()
            callParam.statusCode = pjsip_status_code.PJSIP_SC_RINGING
            // The call reaches the onIncomingCall listener only after answer succeeds. If answer
            // throws, the catch reports the error and the listener never sees the call.
            call.answer(callParam)
            onIncomingCall.invoke(call)
        } catch (e: Exception) {
            logger.e(e, "There was an error while handling an incoming call in SatelliteAccount.OnIncomingCall $accountIdentifier")
            onErrorOccured.invoke(e)
        }
    }

    override fun onRegState(prm: OnRegStateParam?) {
        super.onRegState(prm)
        try {
            prm?.let {
                logger.i("onRegState() - code: ${it.code}, reason: ${it.reason}, expires in: ${it.expiration} sec")

                // Example: code 200 fires the established callback, and 403 or 503 fall in
                // SIP_ERROR_RANGE and fire the failed one. A 1xx or 3xx code fires neither and
                // leaves both callbacks pending.
                if (it.code == 200) {
                    onConnectionEstablishedCallback?.invoke(this)
                    onConnectionEstablishedCallback = null
                } else if (it.code in SIP_ERROR_RANGE) {
                    onConnectionFailedCallback?.invoke(this)
                    onConnectionFailedCallback = null
                }
            }
        } catch (e: Exception) {
            logger.e(e, "There was an error while handling the registration state in SatelliteAccount.onRegState $accountIdentifier")
            onErrorOccured.invoke(e)
        }
    }

    /**
     * Replaces any pending callback; passing null cancels it.
     */
    fun setOnConnectionEstablishedCallback(onConnectionEstablishedCallback: ((account: SatelliteAccount) -> Unit)?) {
        this.onConnectionEstablishedCallback = onConnectionEstablishedCallback
    }

    fun setOnConnectionFailedCallback(onConnectionFailedCallback: ((account: SatelliteAccount) -> Unit)?) {
        this.onConnectionFailedCallback = onConnectionFailedCallback
    }

}

/**
 * Inclusive range, so every 4xx, 5xx and 6xx response counts as a registration failure.
 */
private val SIP_ERROR_RANGE = 400..699
