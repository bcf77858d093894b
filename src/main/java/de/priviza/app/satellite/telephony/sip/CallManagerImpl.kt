/*
 * Runs a PJSIP SIP stack on its own handler thread and offers call operations that each queue
 * their work onto that thread. Work goes through onPjsipThread, so use of the endpoint, the
 * accounts and the current call runs in posting order, and results and errors go back to the
 * coroutine scope. Registration builds an IPv4 and an IPv6 account from the same credentials and
 * starts IPv4 first. A failed family starts the other one, and an atomic flag lets the first
 * account to register win. startSipStack has to run before an account is created, because
 * createAccount needs the transport ids that it stores; destroy queues the teardown before
 * stopping the thread.
 */
package de.priviza.app.satellite.telephony.sip

import android.media.ToneGenerator
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import pelveza.startTone
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.SelectedLine
import de.priviza.app.satellite.core.domain.call.model.SipCredentials
import de.priviza.app.satellite.core.domain.config.contract.ConfigurationDataSource
import de.priviza.app.satellite.core.domain.telephony.contract.SipCredentialsService
import de.priviza.app.satellite.telephony.CallAction
import de.priviza.app.satellite.telephony.CallDirection
import de.priviza.app.satellite.telephony.CallState
import de.priviza.app.satellite.telephony.CallStateRepository
import de.priviza.app.satellite.telephony.DialpadButton
import de.priviza.app.satellite.telephony.HangupReason
import de.priviza.app.satellite.telephony.InCallEvent
import de.priviza.app.satellite.telephony.sip.inherited.SatelliteAccount
import de.priviza.app.satellite.telephony.sip.inherited.SatelliteCall
import de.priviza.app.satellite.telephony.system.NetworkMonitor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.CallSendDtmfParam
import org.pjsip.pjsua2.Endpoint
import org.pjsip.pjsua2.EpConfig
import org.pjsip.pjsua2.IpChangeParam
import org.pjsip.pjsua2.TransportConfig
import org.pjsip.pjsua2.pj_qos_type
import org.pjsip.pjsua2.pjmedia_aud_dev_route
import org.pjsip.pjsua2.pjsip_status_code
import org.pjsip.pjsua2.pjsip_transport_type_e

/**
 * Implements CallManager on top of PJSUA2. The methods return a Boolean that says only whether the
 * task was queued on the PJSIP thread, not whether the SIP action worked.
 */
@Suppress("TooManyFunctions")
class CallManagerImpl(
    internal val callState: CallStateRepository,
    internal val coroutineScope: CoroutineScope,
    private val pjSipLogger: PjSipLogger,
    private val appEnvironment: AppEnvironment,
    private val configurationDataSource: ConfigurationDataSource,
    internal val networkMonitor: NetworkMonitor,
    internal val sipCredentialsManager: SipCredentialsService,
    private val sipHeaderManager: SipHeaderManager,
    internal val logger: Logger,
    internal val firebaseCrashlytics: FirebaseCrashlytics
) : CallManager {
    /**
     * Created lazily by startSipStack and set to null by stopSipStack. Null means the stack is not
     * running, and handleIpChange and stopSipStack check for that.
     */
    private var endpoint: Endpoint? = null
    /**
     * The single active call. Outgoing, accepted and rejected calls replace it, and stopSipStack
     * deletes it.
     */
    internal var call: SatelliteCall? = null

    /**
     * Checked by startOutgoingCall. The candidate accounts are compared with it in stopSipStack so
     * that the same object is not shut down twice.
     */
    internal var sipAccount: SatelliteAccount? = null
    /**
     * The two candidate accounts built from the same credentials during registration. The first to
     * register wins the lock, and the other goes to the matching cancel routine.
     */
    internal var ipV4SipAccountCurrentlyConnecting: SatelliteAccount? = null
    internal var ipV6SipAccountCurrentlyConnecting: SatelliteAccount? = null

    /**
     * Set by the first account whose connection is established, through compareAndSet(false,
     * true), so only one family can win. It also stops failure callbacks from starting the other
     * family. stopSipStack resets it to false at its end.
     */
    private var sipAccountRegisteredLock = AtomicBoolean(false)
    /**
     * Cleared by stopAll so that a later call can start a new registration.
     */
    internal val isRegistrationInProgress = AtomicBoolean(false)
    /**
     * Starts as true and turns false only in destroy. After that, onPjsipThread refuses all work.
     */
    private val isHandlerRunning = AtomicBoolean(true)

    /**
     * Ids returned by transportCreate in startSipStack. createAccount will not build an account
     * while the id for its family is null.
     */
    private var transportIdIpV4: Int? = null
    private var transportIdIpV6: Int? = null
    private lateinit var pjSipThread: HandlerThread
    private lateinit var handler: Handler
    /**
     * Used only for local DTMF feedback. While it is null, startTone does nothing.
     */
    internal var toneGenerator: ToneGenerator? = null

    /**
     * Kept so that destroy can cancel the state collector and handleInCallDialpadEvents can
     * replace the dialpad collector.
     */
    private var observeStateJob: Job? = null
    private var observeDialpadButtonJob: Job? = null

    /**
     * Starts the thread before building the Handler, because a looper only exists once the thread
     * runs; pjSipThread.looper waits until it is ready. Call-state collection starts at
     * construction and runs until destroy cancels it.
     */
    init {
        pjSipThread = HandlerThread("PjsipHandlerThread", Process.THREAD_PRIORITY_FOREGROUND).apply {
            // THREAD_PRIORITY_FOREGROUND sets the Linux scheduling priority when the thread
            // starts, and MAX_PRIORITY sets the Java priority field.
            priority = Thread.MAX_PRIORITY
            start()
            // Throwables that escape the catch in onPjsipThread land here, on the PJSIP
            // thread, not in the caller's try/catch. Recovery then continues in the coroutine
            // scope.
            uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, throwable ->
                logger.e(throwable, "Error in CallManager caught.")
                coroutineScope.launch {
                    reportPjSipError(throwable)
                }
            }
        }
        handler = Handler(pjSipThread.looper)
        observeStateJob = coroutineScope.launch {
            logger.i("Start collecting call state")
            callState.callState.collect(CallStateCollector(this@CallManagerImpl, this))
        }
    }

    /**
     * Returns false once destroy has cleared isHandlerRunning (the attempt is recorded to
     * Crashlytics), or when Handler.post rejects the task because the looper is quitting.
     * Exceptions inside the task are logged and reported from the coroutine scope. A task posted
     * from inside another task runs only after that task finishes.
     */
    @Suppress("ReturnCount")
    internal fun onPjsipThread(runnable: () -> Unit): Boolean {
        if (!isHandlerRunning.get()) {
            firebaseCrashlytics.recordException(Exception("dispatchPjsipOnStoppedHandlerState"))
            return false
        }
        return handler.post {
            try {
                runnable()
            } catch (e: Exception) {
                logger.e(e, "Error in CallManager caught.")
                coroutineScope.launch {
                    reportPjSipError(e)
                }
            }
        }
    }

    /**
     * Builds a SatelliteCall on the registered account and dials it with the headers from
     * sipHeaderManager. State changes and errors are sent on to the coroutine scope, so
     * handleOutgoingCallState does not run on the PJSIP thread. The field is set before makeCall,
     * so hangup, mute and DTMF act on this call.
     */
    internal fun startOutgoingCall(
        number: String,
        selectedLine: SelectedLine?,
        satelliteCallId: String,
        correlationId: String
    ): Boolean {
        return onPjsipThread {
            logger.i("Start generating outgoing call")
            // Throws on the PJSIP thread when no account has registered, which is caught and
            // reported by onPjsipThread.
            sipAccount ?: error("No registered SipAccount found!")

            call = SatelliteCall(
                account = sipAccount!!,
                onCallStateChanged = { state, previousState, lastStatusCode ->
                    coroutineScope.launch {
                        handleOutgoingCallState(state, lastStatusCode, previousState)
                    }
                },
                onErrorOccured = { exception ->
                    coroutineScope.launch {
                        reportOutgoingCallError(exception)
                    }
                },
                logger = logger
            )
            logger.i("Outgoing call started on thread ${Thread.currentThread().name}")
            // The number is used exactly as given, unlike in transferCallTo, which drops its first
            // character.
            val sipUri = "sip:$number@voice.example"
            val headers = sipHeaderManager.getHeadersForOutgoingCall(
                outgoingSelectedLine = selectedLine,
                callId = satelliteCallId,
                correlationId = correlationId
            )
            val prm = CallOpParam()
            prm.txOption.headers = headers
            call?.makeCall(sipUri, prm)
        }
    }

    /**
     * Default disconnect callback for accounts from setupAndRegisterAccount. It reports a remote
     * hangup to the call state.
     */
    private fun onRemoteHangup() {
        coroutineScope.launch {
            callState.on(CallAction.HungUp(HangupReason.InCall.REMOTE))
        }
    }

    /**
     * Keeps the incoming call in the field before hanging it up, so stopSipStack deletes it later.
     */
    internal fun rejectIncomingSipCall(call: SatelliteCall): Boolean {
        return onPjsipThread {
            logger.i("Incoming call received, declining immediately on thread ${Thread.currentThread().name}")
            this.call = call
            call.hangup(CallOpParam())
        }
    }

    /**
     * Answers with 200 OK and keeps the call as the active one for mute, DTMF, transfer and
     * hangup.
     */
    internal fun acceptIncomingSipCall(call: SatelliteCall): Boolean {
        return onPjsipThread {
            logger.i("Incoming call received on thread ${Thread.currentThread().name}")
            this.call = call
            val prm = CallOpParam().apply {
                statusCode = pjsip_status_code.PJSIP_SC_OK
            }
            call.answer(prm)
        }
    }

    /**
     * Sets up the race between the candidates. Example: IPv4 registers first, so its compareAndSet
     * succeeds and the IPv6 account goes to cancelIpv6Registration. If IPv6 registers later, its
     * compareAndSet fails and it only logs. If IPv4 fails before either has won, createAccount
     * starts IPv6, and the other way round.
     */
    private fun setConnectionEstablishedCallbacks(): Boolean {
        return onPjsipThread {
            ipV4SipAccountCurrentlyConnecting?.setOnConnectionEstablishedCallback { satelliteAccount ->
                // Try to set the registeredLock to true (expecting it to still be false)
                val swapIsSuccessful = sipAccountRegisteredLock.compareAndSet(false, true)
                if (swapIsSuccessful) {
                    coroutineScope.launch { cancelIpv6Registration(satelliteAccount) }
                } else {
                    logger.i("IPv4 account was registered successful, but the lock was already taken by the other account on thread ${Thread.currentThread().name}.")
                }
            }
            ipV4SipAccountCurrentlyConnecting?.setOnConnectionFailedCallback {
                if (sipAccountRegisteredLock.get().not()) {
                    createAccount(account = ipV6SipAccountCurrentlyConnecting, isIpV6 = true)
                }
            }
            ipV6SipAccountCurrentlyConnecting?.setOnConnectionEstablishedCallback { satelliteAccount ->
                val swapIsSuccessful = sipAccountRegisteredLock.compareAndSet(false, true)
                if (swapIsSuccessful) {
                    coroutineScope.launch { cancelIpv4Registration(satelliteAccount) }
                } else {
                    logger.i("IPv6 account was registered successful, but the lock was already taken by the other account on thread ${Thread.currentThread().name}.")
                }
            }
            ipV6SipAccountCurrentlyConnecting?.setOnConnectionFailedCallback {
                if (sipAccountRegisteredLock.get().not()) {
                    createAccount(account = ipV4SipAccountCurrentlyConnecting, isIpV6 = false)
                }
            }
        }
    }

    /**
     * Picks the transport id and TLS proxy for the family and passes them, with the dev-endpoint
     * flag, to the account's create. A null account does nothing. A null transport id logs and
     * returns early, but the call still reports the task as queued.
     */
    private fun createAccount(account: SatelliteAccount?, isIpV6: Boolean): Boolean {
        return onPjsipThread {
            account?.apply {
                val transportId = if (isIpV6) transportIdIpV6 else transportIdIpV4
                val proxy = if (isIpV6) {
                    configurationDataSource.sipTlsProxyAndroidV6
                } else {
                    configurationDataSource.sipTlsProxyAndroidV4
                }

                if (transportId == null) {
                    logger.e("CallManager: TransportId is null. Can not create account! isIpV6: $isIpV6.")
                    return@onPjsipThread
                }

                val inUseDevTelephonyEndpoint = appEnvironment.useDevTelephonyEndpoint
                create(transportId, proxy, isIpV6, inUseDevTelephonyEndpoint)
            }
        }
    }

    /**
     * Builds an unregistered SatelliteAccount. Its connected and error callbacks are moved onto
     * the coroutine scope.
     */
    private fun createSipAccount(
        accountId: String,
        sipCredentials: SipCredentials,
        onIncomingCallCallback: (SatelliteCall) -> Unit,
        onCallDisconnectedCallback: () -> Unit
    ): SatelliteAccount {
        return SatelliteAccount(
            accountIdentifier = accountId,
            credentials = sipCredentials,
            onIncomingCall = onIncomingCallCallback,
            onCallDisconnected = onCallDisconnectedCallback,
            onIncomingCallConnected = {
                coroutineScope.launch {
                    reportAccountRegistered()
                }
            },
            onErrorOccured = { e ->
                coroutineScope.launch {
                    reportCreateSipAccountError(e)
                }
            },
            logger = logger
        )
    }

    /**
     * Creates the endpoint if it is missing, then keeps the PJSUA2 order: libCreate, libInit with
     * the config, transports, codec priority, then libStart. maxCalls = 1 allows only one call at
     * a time. The audio output is routed to the earpiece last, once the library has started.
     */
    internal fun startSipStack(): Boolean {
        return onPjsipThread {
            if (endpoint == null) {
                endpoint = Endpoint()
            }

            logger.i("Starting SIP stack")
            endpoint?.libCreate()

            logger.i("Assemble endpoint configuration")
            val epConfig = EpConfig()
            epConfig.uaConfig.apply {
                userAgent = "Satellite_Android/VERSION_101746"
                maxCalls = 1
            }

            epConfig.medConfig.apply {
                hasIoqueue = true
                quality = 10
                ecOptions = 1L or 2L or 64L
                ecTailLen = 30
                jbMax = 500
                threadCnt = 2
                noVad = true
            }

            epConfig.logConfig.apply {
                consoleLevel = 9
                level = 9
                writer = pjSipLogger
            }

            logger.i("Configure endpoint and initialize PJSIP.")
            endpoint?.libInit(epConfig)

            val tcfgIP4 = TransportConfig()
            tcfgIP4.qosType = pj_qos_type.PJ_QOS_TYPE_VOICE
            // With port 15000 and portRange 10000, PJSIP may bind any port from 15000 to 25000.
            tcfgIP4.port = 15000
            tcfgIP4.portRange = 10000
            transportIdIpV4 = endpoint?.transportCreate(
                pjsip_transport_type_e.PJSIP_TRANSPORT_TLS,
                tcfgIP4
            )
            transportIdIpV6 = endpoint?.transportCreate(
                pjsip_transport_type_e.PJSIP_TRANSPORT_TLS6,
                tcfgIP4
            )

            // PJSIP prefers codecs with higher priority values. The API takes a Short, so the
            // number is converted.
            endpoint?.codecSetPriority("opus/48000/2", 254.toShort())
            logger.i("Transport configuration and codec priority set.")

            endpoint?.libStart()
            logger.i("PJSIP started on thread ${Thread.currentThread().name}!")

            endpoint?.audDevManager()?.outputRoute = pjmedia_aud_dev_route.PJMEDIA_AUD_DEV_ROUTE_EARPIECE
        }
    }

    /**
     * Drops the first character of the E.164 number, so "+491234" becomes "491234". hangupCall
     * posts a new task, so the hangup runs only after xfer has returned.
     */
    internal fun transferCallTo(numberE164: String): Boolean {
        return onPjsipThread {
            logger.d("transferCallTo triggered")
            val transferToSipUri = "sip:${numberE164.drop(1)}@voice.example"
            call?.xfer(transferToSipUri, CallOpParam())
            hangupCall()
        }
    }

    internal fun hangupCall(): Boolean {
        return onPjsipThread {
            logger.i("Hangup call called on thread ${Thread.currentThread().name}")
            call?.hangup(CallOpParam())
        }
    }

    internal fun muteCall(): Boolean {
        return onPjsipThread {
            logger.i("Mute call called on thread ${Thread.currentThread().name}")
            call?.mute()
        }
    }

    internal fun unmuteCall(): Boolean {
        return onPjsipThread {
            logger.i("Unmute call called on thread ${Thread.currentThread().name}")
            call?.unmute()
        }
    }

    /**
     * Shuts the account down before deleting its native object. A null account is a no-op.
     */
    internal fun deleteAccount(satelliteAccount: SatelliteAccount?): Boolean {
        return onPjsipThread {
            satelliteAccount?.apply {
                shutdown()
                delete()
            }
        }
    }

    /**
     * Tears down in this order: candidate accounts that are not sipAccount, then the registered
     * account, then the call, and the endpoint last. A candidate equal to sipAccount is skipped in
     * the first steps so the object is not deleted twice. The registration lock is reset at the
     * end so the next race can start.
     */
    private fun stopSipStack(): Boolean {
        return onPjsipThread {
            logger.i("Stopping SipStack on thread ${Thread.currentThread().name}")

            // Read before the endpoint is set to null below, so the shutdown step still knows
            // whether a stack existed.
            val pjsipWasRunning = endpoint != null

            if (ipV4SipAccountCurrentlyConnecting != null && ipV4SipAccountCurrentlyConnecting != sipAccount) {
                ipV4SipAccountCurrentlyConnecting?.apply { shutdown(); delete() }
                ipV4SipAccountCurrentlyConnecting = null
                logger.i("SipAccount deleted on thread ${Thread.currentThread().name}")
            }

            if (ipV6SipAccountCurrentlyConnecting != null && ipV6SipAccountCurrentlyConnecting != sipAccount) {
                ipV6SipAccountCurrentlyConnecting?.apply { shutdown(); delete() }
                ipV6SipAccountCurrentlyConnecting = null
                logger.i("SipAccount deleted on thread ${Thread.currentThread().name}")
            }

            sipAccount?.apply { shutdown(); delete() }
            sipAccount = null
            logger.i("SipAccount deleted on thread ${Thread.currentThread().name}")

            call?.apply {
                delete()
                call = null
                logger.i("SipCall deleted on thread ${Thread.currentThread().name}")
            }

            endpoint?.apply {
                libDestroy()
                delete()
                endpoint = null
                logger.i("PJSIP was shut down. Endpoint destroyed and deleted on thread ${Thread.currentThread().name}")
            }

            if (pjsipWasRunning) {
                logger.i("PJSip was never initialized in this CallManager instance, skip emitting shutdown.")
                coroutineScope.launch {
                    shutDownCallStack()
                }
            }

            sipAccountRegisteredLock.set(false)
        }
    }

    /**
     * Sends the digit as DTMF on the current call and plays its tone locally if the button has
     * one. PLUS has no DTMF code and is dropped before anything is sent. With no active call, the
     * send is skipped but the local tone still plays.
     */
    @Suppress("MagicNumber")
    internal fun sendDtmfDigit(digit: DialpadButton): Boolean {
        return onPjsipThread {
            if (digit == DialpadButton.PLUS) {
                logger.d("plus is not a valid DTMF digit. discarding event.")
                return@onPjsipThread
            }

            logger.i("Sending DTMF digit ${digit.literal} on thread ${Thread.currentThread().name}")
            call?.sendDtmf(
                CallSendDtmfParam().apply {
                    digits = digit.literal
                }
            )

            // Here this is the manager, so the private startTone wrapper runs and its errors are
            // caught.
            digit.dtmfTone?.let(this::startTone)
        }
    }

    /**
     * Returns a new callback on each call, so loss flags and the last handled network are not
     * shared between registrations.
     */
    internal fun getOnNetworkChangedCallback(): ConnectivityManager.NetworkCallback = NetworkChangeCallback()

    /**
     * Plays the tone for CallManager.DTMF_DURATION. Failures are logged and reported instead of
     * thrown, so they never reach onPjsipThread's catch.
     */
    private fun startTone(toneType: Int) {
        try {
            toneGenerator?.startTone(toneType, CallManager.DTMF_DURATION)
        } catch (e: Exception) {
            logger.e(e, "Error in Tonegenerator toneGenerator?.startTone(it, ${CallManager.DTMF_DURATION})")
            coroutineScope.launch {
                reportDtmfError(e)
            }
        }
    }

    /**
     * Fetches the credentials for the call direction with runBlocking, which holds the PJSIP
     * thread until they arrive. It then builds IPv4 and IPv6 candidates that share them. Null
     * credentials throw inside the try and are reported as a setup error. Installing the callbacks
     * and createAccount are separate posted tasks, so they run after this task and in that order.
     */
    internal fun setupAndRegisterAccount(
        onIncomingCallCallback: (SatelliteCall) -> Unit,
        onCallDisconnectedCallback: () -> Unit = this::onRemoteHangup,
        callDirection: CallDirection,
        outgoingSelectedLine: SelectedLine? = null
    ): Boolean {
        return onPjsipThread {
            try {
                val uniqueCredentials = when (callDirection) {
                    CallDirection.INCOMING -> runBlocking { fetchCredentials() }
                    CallDirection.OUTGOING -> runBlocking { fetchOutgoingCredentials(outgoingSelectedLine) }
                } ?: error("SipCredentials can not be null!")

                logger.d("Adding Account configuration for user: ${uniqueCredentials.user}")

                ipV4SipAccountCurrentlyConnecting = createSipAccount(
                    accountId = "IPv4",
                    sipCredentials = uniqueCredentials,
                    onIncomingCallCallback = onIncomingCallCallback,
                    onCallDisconnectedCallback = onCallDisconnectedCallback
                )
                ipV6SipAccountCurrentlyConnecting = createSipAccount(
                    accountId = "IPv6",
                    sipCredentials = uniqueCredentials,
                    onIncomingCallCallback = onIncomingCallCallback,
                    onCallDisconnectedCallback = onCallDisconnectedCallback
                )

                setConnectionEstablishedCallbacks()

                // Only IPv4 is started here; IPv6 starts from the IPv4 failure callback. The start
                // is skipped when an account has already won, because only stopSipStack resets the
                // lock.
                if (sipAccountRegisteredLock.get().not()) {
                    createAccount(account = ipV4SipAccountCurrentlyConnecting, isIpV6 = false)
                }
                logger.d("IPv4 and IPv6 SIP account successfully added. Waiting for a successfull registration with either IPv4 or IPv6.")
            } catch (e: Exception) {
                coroutineScope.launch {
                    reportSetupError(e)
                }
            }
        }
    }

    /**
     * Ends the SIP stack of the call and the network watch; the next call registers anew.
     */
    internal fun stopAll() {
        // Errors from unregistering are swallowed so that the stack teardown is still queued.
        // isRegistrationInProgress is cleared right after posting, before the queued teardown has
        // run.
        logger.i("Stopping SIP stack and network monitoring")
        try {
            networkMonitor.unregister()
        } catch (e: Exception) {
            logger.e(e, "There was an error while unregistering the network monitor.")
        }
        stopSipStack()
        isRegistrationInProgress.set(false)
    }

    /**
     * Queues the teardown before quitting the looper. quitSafely still runs messages that are
     * already due, so stopSipStack executes. isHandlerRunning is cleared last, and after that
     * every onPjsipThread call returns false.
     */
    override fun destroy() {
        logger.i("Destroying call manager and cancelling call state observation")
        stopSipStack()
        observeStateJob?.cancel()
        observeDialpadButtonJob?.cancel()
        try {
            networkMonitor.unregister()
        } catch (e: Exception) {
            logger.e(e, "There was an error while unregistering the network monitor.")
        }

        try {
            logger.d("Tonegenerator stopping..")
            // Stops the tone before releasing it. The field is set to null so later startTone
            // calls do nothing.
            toneGenerator?.stopTone()
            toneGenerator?.release()
            toneGenerator = null
            logger.d("Tonegenerator stopped and released.")
        } catch (e: Exception) {
            logger.e(e, "Error during Tonegenerator teardown")
        }

        handler.looper.quitSafely()
        pjSipThread.quitSafely()
        isHandlerRunning.set(false)
    }

    /**
     * Cancels any earlier collector first, so only one dialpad flow is handled at a time.
     */
    internal fun handleInCallDialpadEvents(dialpadEvents: Flow<InCallEvent>) {
        observeDialpadButtonJob?.cancel()
        observeDialpadButtonJob = coroutineScope.launch {
            collectDialpadEvents(dialpadEvents)
        }
    }

    /**
     * Watches for lost connectivity and tells PJSIP to rebind when a usable network appears during
     * a call.
     */
    private inner class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {

        /**
         * Set by onLost and onLosing, and consumed by onCapabilitiesChanged, so each loss triggers
         * at most one capability-driven IP change.
         */
        private val networkLoss = AtomicBoolean(false)
        /**
         * The last network passed to PJSIP. Repeated reports for the same network are ignored.
         */
        private val newNetwork = AtomicReference<Network>()

        /**
         * Acts only in CallState.InCall with a running endpoint. The catch only sees errors from
         * posting, because onPjsipThread handles errors inside the task. Example: onLost(A) sets
         * the flag. onAvailable(B) handles B and stores it. onCapabilitiesChanged(B) clears the
         * flag and calls again, but B is already stored, so nothing happens.
         */
        private fun handleIpChange(network: Network) {
            try {
                onPjsipThread {
                    val isInCallState = callState.callState.value is CallState.InCall
                    /**
                     * only catch changes if we are in call state
                     */
                    if (isInCallState) {
                        val endpoint = endpoint
                        if (endpoint != null) {
                            // Only handle a network that has not been handled yet
                            if (newNetwork.get() == null || newNetwork.get() != network) {
                                newNetwork.set(network)
                                logger.i(
                                    "Handling IP change in PjSIP because of change to new network: $network"
                                )
                                val param = IpChangeParam().apply {
                                    // Makes PJSIP restart its SIP listener, waiting 10 ms before
                                    // the restart.
                                    restartListener = true
                                    restartLisDelay = 10
                                }

                                endpoint.handleIpChange(param)
                            }
                        } else {
                            logger.e("Can't handle IP change in PjSIP because Endpoint is null!")
                        }
                    }
                }
            } catch (ex: Exception) {
                coroutineScope.launch {
                    reportIpChangeError(ex)
                }
            }
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            logger.d(
                "Network capabilities have changed on active network: $network with capabilities: $networkCapabilities"
            )
            // compareAndSet(true, false) tests and clears the flag in one step, so only the first
            // capability change after a loss reaches handleIpChange.
            if (networkLoss.compareAndSet(true, false)) {
                handleIpChange(network)
            }
        }

        override fun onAvailable(network: Network) {
            logger.d("New default network connection is available: $network")
            // Every newly available network is passed on, and handleIpChange filters out
            // duplicates.
            handleIpChange(network)
        }

        override fun onLost(network: Network) {
            logger.d("Network connection is lost: $network")
            networkLoss.set(true)
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            logger.d("Network connection $network will be lost in about ${maxMsToLive}ms")
            // Treated like a loss, so the next capability change on the new network gets handled.
            networkLoss.set(true)
        }
    }

    companion object
}
