package de.priviza.app.satellite.voip

import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.SipCredentials
import de.priviza.app.satellite.core.domain.config.contract.ConfigurationDataSource
import de.priviza.app.satellite.telephony.sip.inherited.SatelliteAccount
import de.priviza.app.satellite.telephony.sip.inherited.SatelliteCall
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.pjsip.pjsua2.AccountInfo
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.pjsip_inv_state
import timber.log.Timber

/**
 * The SIP account of [VoipService], registered over the one TLS transport the service creates.
 * It holds the one active call and reports registration and call states through the service's
 * SipManager and broadcasts.
 */
class SipAccount(
    private val service: VoipService,
    private val credentials: SipCredentials,
) : KoinComponent {

    private val configurationDataSource: ConfigurationDataSource by inject()
    private val appEnvironment: AppEnvironment by inject()
    private val logger: Logger by inject()

    private val account = SatelliteAccount(
        accountIdentifier = "VoIP",
        credentials = credentials,
        onIncomingCall = this::onIncomingCall,
        onCallDisconnected = { activeCall?.let { onCallStateChanged(it, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) } },
        onIncomingCallConnected = { activeCall?.let { onCallStateChanged(it, pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) } },
        onErrorOccured = { e -> Timber.e(e, "Error in SIP account $accountUri") },
        logger = logger,
    )

    /**
     * The call that is ringing or connected; null once it has ended.
     */
    @Volatile var activeCall: VoipCall? = null
        private set

    /**
     * The id of the last call, kept after it has ended.
     */
    @Volatile var callId: Int? = null
        private set

    val accountUri: String
        get() = "sip:${credentials.user.name}@priviza.de"

    val info: AccountInfo
        get() = account.info

    /**
     * Registers the account; the registrar's first answer, success or failure, is broadcast.
     */
    fun create() {
        account.setOnConnectionEstablishedCallback { reportRegistrationStatus() }
        account.setOnConnectionFailedCallback { reportRegistrationStatus() }
        account.create(
            transportId = 0,
            sipTlsProxy = configurationDataSource.sipTlsProxyAndroidV4,
            isIpV6 = false,
            isDevTelephony = appEnvironment.useDevTelephonyEndpoint
        )
    }

    /**
     * The call becomes the active call before it is made, so none of its states is missed.
     */
    fun makeCall(number: String?): VoipCall {
        requireNotNull(number) { "No number to call" }
        lateinit var voipCall: VoipCall
        val call = SatelliteCall(
            account = account,
            onCallStateChanged = { state, _, _ -> onCallStateChanged(voipCall, state) },
            onErrorOccured = { e -> Timber.e(e, "Error in outgoing call to $number") },
            logger = logger
        )
        voipCall = VoipCall(call)
        activeCall = voipCall
        try {
            call.makeCall("sip:$number@voice.example", CallOpParam())
        } catch (e: Exception) {
            activeCall = null
            throw e
        }
        callId = voipCall.getId()
        return voipCall
    }

    /**
     * SatelliteAccount has answered the call with 180 Ringing; it waits for accept or decline.
     */
    private fun onIncomingCall(call: SatelliteCall) {
        val voipCall = VoipCall(call)
        activeCall = voipCall
        callId = voipCall.getId()
        onCallStateChanged(voipCall, pjsip_inv_state.PJSIP_INV_STATE_INCOMING)
    }

    /**
     * An ended call is no longer active, and the call audio is released.
     */
    private fun onCallStateChanged(call: VoipCall, state: Int) {
        call.onStateChanged(state)
        service.sipManager.updateCallState(state, call.lastStatusCode, call.isOnHold)
        service.broadcastEmitter?.sendCallStatus(call.getId(), state, call.duration, call.isOnHold, call.isMuted, call.lastStatusCode)
        if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED && activeCall === call) {
            activeCall = null
            service.audioManager.onCallEnded()
        }
    }

    private fun reportRegistrationStatus() {
        service.broadcastEmitter?.sendRegistrationStatus(account.info.regStatus)
    }
}
