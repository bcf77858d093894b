// Stand-in for PJSIP's pjsua2 Endpoint (native library, not served): sends no SIP and plays no
// audio; keeps transports, accounts and calls in memory. The far end is played through FarEnd.
package org.pjsip.pjsua2

open class Endpoint {
    internal var config: EpConfig? = null
    /** Transport types by transport id. */
    internal val transports = mutableListOf<Int>()
    internal val accounts = mutableListOf<Account>()
    /** Calls that have started and not ended. */
    internal val calls = mutableListOf<Call>()
    private val audDevManager = AudDevManager()

    internal val maxCalls: Long
        get() = config?.uaConfig?.maxCalls ?: 4L

    init {
        synchronized(Pjsua.lock) { Pjsua.endpoint = this }
    }

    fun libCreate() {
    }

    fun libInit(prm: EpConfig) {
        config = prm
    }

    fun transportCreate(type: Int, cfg: TransportConfig): Int = synchronized(Pjsua.lock) {
        transports += type
        transports.lastIndex
    }

    /** No media is negotiated, so codec priorities have no effect. */
    fun codecSetPriority(codecId: String, priority: Short) {
    }

    fun libStart() {
        Pjsua.log(3, "pjsua2 stand-in started with ${transports.size} transport(s)")
    }

    fun audDevManager(): AudDevManager = audDevManager

    fun handleIpChange(param: IpChangeParam) {
        synchronized(Pjsua.lock) { FarEnd.ipChanges++ }
        Pjsua.log(3, "IP change handled, listener restarted: ${param.restartListener}")
    }

    fun hangupAllCalls() {
        synchronized(Pjsua.lock) { calls.toList() }.forEach { it.hangup(CallOpParam()) }
    }

    /** Ends calls and drops accounts without callbacks. */
    fun libDestroy() {
        synchronized(Pjsua.lock) {
            calls.toList().forEach { it.drop() }
            accounts.clear()
            Pjsua.ringing.clear()
        }
    }

    fun delete() {
        synchronized(Pjsua.lock) {
            if (Pjsua.endpoint === this) Pjsua.endpoint = null
        }
    }

    companion object {
        @JvmStatic
        fun instance(): Endpoint =
            synchronized(Pjsua.lock) { Pjsua.endpoint } ?: throw Exception("Endpoint is not instantiated")
    }
}
