// Stand-in for PJSIP's pjsua2 Call (native library, not served): no SIP or audio; the far end is
// played through FarEnd.
package org.pjsip.pjsua2

import org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_CALLING
import org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED
import org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_CONNECTING
import org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED
import org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_EARLY
import org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_INCOMING
import org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_NULL
import org.pjsip.pjsua2.pjsip_status_code.PJSIP_SC_DECLINE
import org.pjsip.pjsua2.pjsip_status_code.PJSIP_SC_OK
import org.pjsip.pjsua2.pjsip_status_code.PJSIP_SC_REQUEST_TERMINATED
import org.pjsip.pjsua2.pjsip_status_code.PJSIP_SC_RINGING

/**
 * An outgoing call goes CALLING -> EARLY (180) and then waits for FarEnd; an incoming call is the one
 * FarEnd rang in with that id. On connect: CONNECTING, onCallMediaState, CONFIRMED; the end is
 * DISCONNECTED. onCallState/onCallMediaState run in order on the pjsua2 worker thread, and info is
 * the state as last reported.
 */
open class Call @JvmOverloads constructor(private val account: Account, callId: Int = -1) {
    /**
     * Plays a call in memory: each state change updates the fields under Pjsua.lock at once and
     * posts a Report, which the worker thread stores in reported just before the callback, so info
     * lags behind state until then; unlike pjsua2, no SIP or audio is sent.
     */
    private class Report(val state: Int, val lastStatusCode: Int, val mediaActive: Boolean)

    internal var id = callId
    internal var state = PJSIP_INV_STATE_NULL
    internal var lastStatusCode = 0
    internal var incoming = false
    internal var mediaActive = false
    internal var held = false
    internal val audioMedia = AudioMedia()
    internal val dtmfDigits = StringBuilder()
    @Volatile private var deleted = false
    @Volatile private var reported = Report(PJSIP_INV_STATE_NULL, 0, false)

    internal val isActive: Boolean
        get() = state != PJSIP_INV_STATE_NULL && state != PJSIP_INV_STATE_DISCONNECTED

    internal val isConnected: Boolean
        get() = state == PJSIP_INV_STATE_CONNECTING || state == PJSIP_INV_STATE_CONFIRMED

    init {
        if (callId >= 0) synchronized(Pjsua.lock) {
            Pjsua.ringing.remove(callId) ?: throw Exception("No incoming call with id $callId")
            val ep = account.endpoint ?: throw Exception("Account is not created")
            incoming = true
            state = PJSIP_INV_STATE_INCOMING
            reported = Report(state, 0, false)
            ep.calls += this
            Pjsua.current = this
        }
    }

    /**
     * Unlike pjsua2, which reads the live call, this returns the last posted Report, with at most
     * one media entry, an active audio one.
     */
    val info: CallInfo
        get() {
            if (deleted) throw Exception("Call is deleted")
            val report = reported
            val info = CallInfo()
            info.state = report.state
            info.lastStatusCode = report.lastStatusCode
            if (report.mediaActive) {
                val audio = CallMediaInfo()
                audio.type = pjmedia_type.PJMEDIA_TYPE_AUDIO
                audio.status = pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE
                info.media.add(audio)
            }
            return info
        }

    fun getId(): Int = id

    fun getMedia(medIdx: Int): Media? = synchronized(Pjsua.lock) {
        if (medIdx == 0 && mediaActive) audioMedia else null
    }

    fun makeCall(dstUri: String, prm: CallOpParam) {
        synchronized(Pjsua.lock) {
            val ep = account.endpoint ?: throw Exception("Account is not created")
            if (deleted || state != PJSIP_INV_STATE_NULL) throw Exception("Call is already in use")
            if (ep.calls.size >= ep.maxCalls) throw Exception("Too many calls")
            id = Pjsua.nextCallId()
            ep.calls += this
            Pjsua.current = this
            val headers = prm.txOption.headers
            FarEnd.lastDialledUri = dstUri
            FarEnd.lastHeaders = (0 until headers.size()).associate { headers[it].hName to headers[it].hValue }
            moveTo(PJSIP_INV_STATE_CALLING, 0)
            moveTo(PJSIP_INV_STATE_EARLY, PJSIP_SC_RINGING)
        }
    }

    /** 1xx keeps the incoming call ringing, 2xx connects it, anything else declines it. */
    fun answer(prm: CallOpParam) {
        synchronized(Pjsua.lock) {
            if (!incoming || (state != PJSIP_INV_STATE_INCOMING && state != PJSIP_INV_STATE_EARLY)) {
                throw Exception("Call can not be answered in state $state")
            }
            val code = if (prm.statusCode == 0) PJSIP_SC_OK else prm.statusCode
            when (code) {
                in 100..199 -> moveTo(PJSIP_INV_STATE_EARLY, code)
                in 200..299 -> connect()
                else -> end(code)
            }
        }
    }

    /** Ends the call: BYE (200) when connected, else 603 for an incoming and 487 for an outgoing one. Does nothing once ended. */
    fun hangup(prm: CallOpParam) {
        synchronized(Pjsua.lock) {
            if (!isActive) return
            end(
                when {
                    prm.statusCode != 0 -> prm.statusCode
                    isConnected -> PJSIP_SC_OK
                    incoming -> PJSIP_SC_DECLINE
                    else -> PJSIP_SC_REQUEST_TERMINATED
                }
            )
        }
    }

    /**
     * Only keeps the target in FarEnd; pjsua2 would send a REFER.
     */
    fun xfer(dest: String, prm: CallOpParam) {
        synchronized(Pjsua.lock) {
            if (state != PJSIP_INV_STATE_CONFIRMED) throw Exception("Call can not be transferred in state $state")
            FarEnd.lastTransferUri = dest
        }
        Pjsua.log(3, "Call $id transferred to $dest")
    }

    /** Puts the connected call on hold (a re-INVITE). */
    fun setHold(prm: CallOpParam) {
        // Only sets held; pjsua2 would send the re-INVITE.
        synchronized(Pjsua.lock) {
            if (state != PJSIP_INV_STATE_CONFIRMED) throw Exception("Call can not be held in state $state")
            held = true
        }
    }

    /** A re-INVITE; with the PJSUA_CALL_UNHOLD flag it takes the call off hold. */
    fun reinvite(prm: CallOpParam) {
        synchronized(Pjsua.lock) {
            if (state != PJSIP_INV_STATE_CONFIRMED) throw Exception("Call can not be re-invited in state $state")
            if (prm.opt.flag and pjsua_call_flag.PJSUA_CALL_UNHOLD.toLong() != 0L) held = false
        }
    }

    /**
     * Digits only collect in dtmfDigits for FarEnd to read; pjsua2 would send them to the far end.
     */
    fun sendDtmf(param: CallSendDtmfParam) {
        synchronized(Pjsua.lock) {
            if (!mediaActive) throw Exception("Call has no active media")
            dtmfDigits.append(param.digits)
        }
    }

    /** Releases the call; a call still going ends without callbacks. */
    fun delete() {
        synchronized(Pjsua.lock) {
            drop()
            deleted = true
        }
    }

    open fun onCallState(prm: OnCallStateParam?) {
    }

    open fun onCallMediaState(prm: OnCallMediaStateParam?) {
    }

    // Below: called with Pjsua.lock held.

    internal fun progress(code: Int) {
        moveTo(PJSIP_INV_STATE_EARLY, code)
    }

    internal fun connect() {
        moveTo(PJSIP_INV_STATE_CONNECTING, PJSIP_SC_OK)
        mediaActive = true
        val report = Report(state, lastStatusCode, true)
        Pjsua.post {
            if (!deleted) {
                reported = report
                onCallMediaState(OnCallMediaStateParam())
            }
        }
        moveTo(PJSIP_INV_STATE_CONFIRMED, PJSIP_SC_OK)
    }

    internal fun end(code: Int) {
        mediaActive = false
        account.endpoint?.calls?.remove(this)
        moveTo(PJSIP_INV_STATE_DISCONNECTED, code)
    }

    internal fun drop() {
        if (!isActive) return
        mediaActive = false
        account.endpoint?.calls?.remove(this)
        state = PJSIP_INV_STATE_DISCONNECTED
    }

    private fun moveTo(newState: Int, code: Int) {
        state = newState
        lastStatusCode = code
        val report = Report(newState, code, mediaActive)
        Pjsua.log(4, "Call $id state changed to $newState ($code ${Pjsua.reasonPhrase(code)})")
        Pjsua.post {
            if (!deleted) {
                reported = report
                onCallState(OnCallStateParam())
            }
        }
    }
}
