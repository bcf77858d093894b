// Stand-in for PJSIP's pjsua2 Account (native library, not served): registration and incoming
// calls are played through FarEnd.
package org.pjsip.pjsua2

/**
 * Registers when created (onRegState 200, or the code FarEnd sets for the transport's IP family;
 * 401 without credentials) and gets the incoming calls FarEnd rings in. Callbacks run on the
 * pjsua2 worker thread.
 */
open class Account {
    internal var config: AccountConfig? = null
    internal var endpoint: Endpoint? = null
    private var regStatus = 0

    internal val isRegistered: Boolean
        get() = regStatus == pjsip_status_code.PJSIP_SC_OK

    val info: AccountInfo
        get() = synchronized(Pjsua.lock) {
            if (config == null) throw Exception("Account is not created")
            val info = AccountInfo()
            info.regStatus = regStatus
            info
        }

    fun create(cfg: AccountConfig) {
        val prm = synchronized(Pjsua.lock) {
            val ep = Pjsua.endpoint ?: throw Exception("Endpoint is not instantiated")
            config = cfg
            endpoint = ep
            if (this !in ep.accounts) ep.accounts += this
            val transport = ep.transports.getOrNull(cfg.sipConfig.transportId) ?: pjsip_transport_type_e.PJSIP_TRANSPORT_TLS
            val creds = cfg.sipConfig.authCreds
            val hasCredentials = (0 until creds.size()).any { creds[it].username.isNotEmpty() && creds[it].data.isNotEmpty() }
            regStatus = when {
                !hasCredentials -> pjsip_status_code.PJSIP_SC_UNAUTHORIZED
                (transport and pjsip_transport_type_e.PJSIP_TRANSPORT_IPV6) != 0 -> FarEnd.ipv6RegistrationCode
                else -> FarEnd.ipv4RegistrationCode
            }
            val prm = OnRegStateParam()
            prm.code = regStatus
            prm.reason = Pjsua.reasonPhrase(regStatus)
            prm.expiration = if (isRegistered) cfg.regConfig.timeoutSec else 0
            prm
        }
        Pjsua.log(3, "Registration of ${cfg.idUri}: ${prm.code} ${prm.reason}")
        Pjsua.post { onRegState(prm) }
    }

    open fun onRegState(prm: OnRegStateParam?) {
    }

    open fun onIncomingCall(prm: OnIncomingCallParam?) {
    }

    fun shutdown() {
        synchronized(Pjsua.lock) {
            endpoint?.accounts?.remove(this)
            regStatus = 0
        }
    }

    fun delete() {
        shutdown()
        synchronized(Pjsua.lock) { config = null }
    }
}
