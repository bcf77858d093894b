// Stand-in control for the far end of pjsua2 calls (PJSIP native library, not served; no SIP
// server is reached): the other side's actions and what it has seen.
package org.pjsip.pjsua2

import org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_CALLING
import org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_EARLY
import org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_NULL

/**
 * Plays what the other side does (answer, reject, hang up, ring in, registration answers) and shows
 * what it has seen (dialled URI, headers, DTMF digits, transfer, microphone). pjsua2 callbacks run
 * in order on one worker thread ("pjsua2-worker"); each action here first waits until the callbacks
 * queued before it have run, so a test sees a fixed order. Call from a test thread, not a callback.
 */
object FarEnd {
    private const val TIMEOUT_MILLIS = 5_000L

    /** The registrar's answer to accounts on an IPv4 transport (200, or e.g. 403, 503). */
    @Volatile var ipv4RegistrationCode = pjsip_status_code.PJSIP_SC_OK
    /** The registrar's answer to accounts on an IPv6 transport. */
    @Volatile var ipv6RegistrationCode = pjsip_status_code.PJSIP_SC_OK

    @Volatile var lastDialledUri: String? = null
        internal set
    /** The headers of the last outgoing INVITE, by name, in the order sent. */
    @Volatile var lastHeaders: Map<String, String> = emptyMap()
        internal set
    @Volatile var lastTransferUri: String? = null
        internal set
    @Volatile var ipChanges = 0
        internal set

    /** State (pjsip_inv_state) of the latest call, NULL when there is none. */
    val callState: Int
        get() = synchronized(Pjsua.lock) { Pjsua.current?.state ?: PJSIP_INV_STATE_NULL }

    val lastStatusCode: Int
        get() = synchronized(Pjsua.lock) { Pjsua.current?.lastStatusCode ?: 0 }

    /** DTMF digits sent in the latest call. */
    val dtmfDigits: String
        get() = synchronized(Pjsua.lock) { Pjsua.current?.dtmfDigits?.toString() ?: "" }

    /** True while the microphone transmits into the latest call (false when muted). */
    val isMicrophoneConnected: Boolean
        get() = synchronized(Pjsua.lock) {
            val call = Pjsua.current ?: return false
            val endpoint = Pjsua.endpoint ?: return false
            call.mediaActive && endpoint.audDevManager().captureDevMedia.transmitsTo(call.audioMedia)
        }

    /** True while the latest call is on hold. */
    val isOnHold: Boolean
        get() = synchronized(Pjsua.lock) { Pjsua.current?.held ?: false }

    /** True while the latest call's audio goes to the speaker. */
    val isSpeakerConnected: Boolean
        get() = synchronized(Pjsua.lock) {
            val call = Pjsua.current ?: return false
            val endpoint = Pjsua.endpoint ?: return false
            call.mediaActive && call.audioMedia.transmitsTo(endpoint.audDevManager().playbackDevMedia)
        }

    /** idUri of each registered account. */
    val registeredAccounts: List<String>
        get() = synchronized(Pjsua.lock) {
            Pjsua.endpoint?.accounts.orEmpty().filter { it.isRegistered }.mapNotNull { it.config?.idUri }
        }

    /** Exceptions that callbacks threw. */
    val callbackErrors: List<Throwable>
        get() = Pjsua.errors.toList()

    /** The far end picks up the ringing outgoing call: CONNECTING, media, CONFIRMED. */
    fun answer() = act { ringingOutgoingCall().connect() }

    /** The far end sends 183 Session Progress (it plays the ringback itself). */
    fun sessionProgress() = act { ringingOutgoingCall().progress(pjsip_status_code.PJSIP_SC_PROGRESS) }

    /** The far end refuses the ringing outgoing call, e.g. 486 Busy Here or 603 Decline. */
    fun reject(code: Int = pjsip_status_code.PJSIP_SC_BUSY_HERE) = act { ringingOutgoingCall().end(code) }

    /**
     * The far end hangs up: BYE (200) in a connected call, CANCEL (487) of its incoming call,
     * 603 Decline of an outgoing call that still rings.
     */
    fun hangUp() = act {
        val call = Pjsua.current?.takeIf { it.isActive }
        if (call == null) {
            check(Pjsua.ringing.isNotEmpty()) { "No call to hang up" }
            Pjsua.ringing.clear()
            return@act
        }
        call.end(
            when {
                call.isConnected -> pjsip_status_code.PJSIP_SC_OK
                call.incoming -> pjsip_status_code.PJSIP_SC_REQUEST_TERMINATED
                else -> pjsip_status_code.PJSIP_SC_DECLINE
            }
        )
    }

    /**
     * Rings in a call from [from] to the latest registered account (Account.onIncomingCall).
     * Returns its call id, or -1 when all calls are taken (the far end gets 486 Busy Here).
     */
    fun ringIn(from: String): Int = act {
        val endpoint = checkNotNull(Pjsua.endpoint) { "pjsua2 is not running" }
        val account = checkNotNull(endpoint.accounts.lastOrNull { it.isRegistered }) { "No registered account" }
        if (endpoint.calls.size + Pjsua.ringing.size >= endpoint.maxCalls) return@act -1
        val id = Pjsua.nextCallId()
        Pjsua.ringing[id] = account
        val rdata = SipRxData()
        rdata.info = "Request msg INVITE/cseq=1 from $from"
        rdata.wholeMsg = "INVITE ${account.config?.idUri} SIP/2.0\r\nFrom: <$from>\r\nTo: <${account.config?.idUri}>\r\n\r\n"
        val prm = OnIncomingCallParam()
        prm.callId = id
        prm.rdata = rdata
        Pjsua.post { account.onIncomingCall(prm) }
        id
    }

    /** Waits until every queued pjsua2 callback has run. */
    @JvmOverloads
    fun awaitIdle(timeoutMillis: Long = TIMEOUT_MILLIS) = Pjsua.awaitIdle(timeoutMillis)

    /** Forgets what the far end has seen and set. */
    fun reset() = act {
        ipv4RegistrationCode = pjsip_status_code.PJSIP_SC_OK
        ipv6RegistrationCode = pjsip_status_code.PJSIP_SC_OK
        lastDialledUri = null
        lastHeaders = emptyMap()
        lastTransferUri = null
        ipChanges = 0
        Pjsua.current = null
        Pjsua.ringing.clear()
        Pjsua.errors.clear()
    }

    private fun ringingOutgoingCall(): Call {
        val call = Pjsua.current
        check(call != null && !call.incoming && (call.state == PJSIP_INV_STATE_CALLING || call.state == PJSIP_INV_STATE_EARLY)) {
            "No outgoing call is ringing"
        }
        return call
    }

    private inline fun <T> act(block: () -> T): T {
        Pjsua.awaitIdle(TIMEOUT_MILLIS)
        return synchronized(Pjsua.lock, block)
    }
}
