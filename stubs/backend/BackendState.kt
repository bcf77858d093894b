// Stand-in for the app's backend: everything it knows, held in memory. Accounts, channels and
// organisations are written through to the Firebase stand-ins by Projection; the rest are the
// backend's own records. Read and change it only under synchronized(Backend.state).
package backend

import java.util.UUID
import kotlinx.serialization.json.JsonObject

class Account(
    val uid: String,
    var email: String,
    var password: String,
    var firstName: String,
    var lastName: String,
    var number: String,
    var channelId: String,
) {
    var dateOfBirth: String? = null
    var street: String? = null
    var houseNumber: String? = null
    var zip: String? = null
    var city: String? = null
    /** "free" or "plus". */
    var plan: String = "free"
    /** "app_account", "organisation_account", "company_account" or "priviza_account". */
    var origin: String = "app_account"
    /** "none", "pending" or "verified". */
    var verification: String = "none"
    var verifyStartDate: String? = null
    /** The code printed in the verification letter. */
    var letterCode: String = java.util.concurrent.ThreadLocalRandom.current().nextInt(100000, 1000000).toString()
    /** "none", "pending", "verified" or "bounds". */
    var emailVerification: String = "none"
    var pendingDeletion: Boolean = false
    /** Plus booked through the beta programme rather than a purchase. */
    var lightBooked: Boolean = false
    val sipPassword: String = UUID.randomUUID().toString().take(12)
    /** A partner account's ids on the partner side: its Accounts document and its web user. */
    var masterSipId: String = uid
    var webUserId: String = "web$uid"

    val displayName: String get() = listOf(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
    val sipUser: String get() = uid + "e0"
}

class Member(val uid: String, var admin: Boolean, var active: Boolean = true)

/** A line; [organisationId] is set when an organisation owns it, else its owner is [ownerUid]. */
class Channel(val id: String, var type: String, var name: String, var number: String, var ownerUid: String) {
    var organisationId: String? = null
    val members: MutableMap<String, Member> = linkedMapOf()
    /** The SIP login of the line (a personal line shares its owner's). */
    var sipUser: String = id
    var sipPassword: String = UUID.randomUUID().toString().take(12)
}

class Membership(var admin: Boolean, var aiAllowed: Boolean)

class Organisation(val id: String, var name: String, var type: String) {
    val members: MutableMap<String, Membership> = linkedMapOf()
    /** The signed data processing agreement: when and by whom. */
    var avvConfirmedAt: Long? = null
    var avvConfirmedBy: String? = null
}

/** [aiRunning] is null when call AI isn't permitted on the call. */
class CallRecord(val callId: String, val channelId: String, val direction: String, var aiRunning: Boolean?)

class ChannelAnnouncement(
    val id: String,
    val channelId: String,
    var name: String,
    val type: String,
    var icon: String,
    var sourceText: String?,
    var bytes: ByteArray,
    val created: Long,
)

/** An integration of the catalogue: its Firestore entry and the contacts it serves. */
class Integration(val name: String, val configuration: JsonObject) {
    /** Contact id -> (contact JSON, last change in ms). */
    val contacts: MutableMap<String, Pair<JsonObject, Long>> = linkedMapOf()
    /** Contact id -> when it was deleted, in ms. */
    val deleted: MutableMap<String, Long> = linkedMapOf()
}

class Connection(val id: String, val uid: String, val name: String, var lastChangeAt: Long, var state: String)

class BackendState {
    val accounts = mutableListOf<Account>()
    val channels = linkedMapOf<String, Channel>()
    val organisations = linkedMapOf<String, Organisation>()

    /** Registration id -> (reserved number, reserved at ms). */
    val reservations = mutableMapOf<String, Pair<String, Long>>()
    /** Numbers handed out before generated ones. */
    val numberPool = ArrayDeque<String>()
    /** Postcode -> city -> streets. */
    val streets = mutableMapOf<String, Map<String, List<String>>>()

    /** OAuth access and refresh tokens -> uid; sessions of issued custom tokens -> uid. */
    val accessTokens = mutableMapOf<String, String>()
    val refreshTokens = mutableMapOf<String, String>()
    val sessions = mutableMapOf<String, String>()

    /** Push token -> its registration (uid, request body). */
    val pushRegistrations = mutableMapOf<String, Pair<String, JsonObject>>()
    val partnerPushRegistrations = mutableMapOf<String, Pair<String, JsonObject>>()
    /** Master SIP id + web user id of the owner -> app devices created on the partner side (alias, SIP user, SIP password). */
    val appDevices = mutableMapOf<String, MutableList<Triple<String, String, String>>>()

    val calls = mutableMapOf<String, CallRecord>()
    val announcements = linkedMapOf<String, ChannelAnnouncement>()
    /** E-mail -> channels an invitation waits for. */
    val invitations = mutableMapOf<String, MutableSet<String>>()
    val integrations = linkedMapOf<String, Integration>()
    val connections = linkedMapOf<String, Connection>()

    /** Purchase token -> uid that booked Plus with it. */
    val purchases = mutableMapOf<String, String>()
    val feedback = mutableListOf<JsonObject>()
    val smsFeedback = mutableListOf<JsonObject>()
    val callRatings = mutableListOf<JsonObject>()
    val deletionRequests = mutableListOf<JsonObject>()
    val textToSpeech = mutableListOf<String>()
    /** Chat session id -> the texts sent in it. */
    val chats = mutableMapOf<String, MutableList<String>>()
    val portingRequests = mutableListOf<JsonObject>()

    /** From the state file, written once by Projection: (database, path, value) in the RTDB... */
    internal val pendingRtdb = mutableListOf<Triple<String, String, Any?>>()
    /** ...Firestore documents (merged into what is there) and Storage objects. */
    internal val pendingDocuments = mutableListOf<Pair<String, Map<String, Any?>>>()
    internal val pendingFiles = mutableListOf<Pair<String, ByteArray>>()
    /** Documents of the default FirebaseApp's Firestore, where the partner data sources read. */
    internal val pendingPartnerDocuments = mutableListOf<Pair<String, Map<String, Any?>>>()

    private var counter = 0

    fun accountByEmail(email: String): Account? = accounts.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }

    fun accountByUid(uid: String): Account? = accounts.firstOrNull { it.uid == uid }

    /** Custom tokens are {"uid": ..., "session": ...}; a bare uid is accepted as well. */
    fun accountByIdToken(token: String): Account? {
        val trimmed = token.removePrefix("Bearer ").trim()
        if (!trimmed.startsWith("{")) return accountByUid(trimmed)
        val json = runCatching { kotlinx.serialization.json.Json.parseToJsonElement(trimmed) as JsonObject }.getOrNull() ?: return null
        val uid = json.string("uid") ?: return null
        val session = json.string("session")
        return if (session == null || sessions[session] == uid) accountByUid(uid) else null
    }

    /** A new custom token for [account] (valid until its sessions are revoked). */
    fun openSession(account: Account): String {
        val session = UUID.randomUUID().toString()
        sessions[session] = account.uid
        return jsonOf("uid" to account.uid, "session" to session).toString()
    }

    fun revokeSessions(uid: String) {
        sessions.values.removeAll { it == uid }
        accessTokens.values.removeAll { it == uid }
        refreshTokens.values.removeAll { it == uid }
    }

    fun channelsOf(uid: String): List<Channel> = channels.values.filter { uid in it.members }

    fun newId(prefix: String): String = "$prefix${++counter}".let { if (it in usedIds()) newId(prefix) else it }

    fun newUid(): String = generateSequence(1_000_001 + accounts.size) { it + 1 }.map { it.toString() }.first { accountByUid(it) == null }

    /** A number no account, channel or reservation holds: the pool first, then generated ones. */
    fun freeNumber(): String {
        val taken = accounts.map { it.number } + channels.values.map { it.number } + reservations.values.map { it.first }
        while (numberPool.isNotEmpty()) numberPool.removeFirst().let { if (it !in taken) return it }
        var candidate = 4930_5550_000L + accounts.size
        while ("+$candidate" in taken) candidate++
        return "+$candidate"
    }

    private fun usedIds(): Set<String> = channels.keys + organisations.keys + announcements.keys + connections.keys

    fun clear() {
        accounts.clear(); channels.clear(); organisations.clear(); reservations.clear(); numberPool.clear()
        streets.clear(); accessTokens.clear(); refreshTokens.clear(); sessions.clear(); pushRegistrations.clear()
        partnerPushRegistrations.clear(); appDevices.clear(); calls.clear(); announcements.clear()
        invitations.clear(); integrations.clear(); connections.clear(); purchases.clear(); feedback.clear()
        smsFeedback.clear(); callRatings.clear(); deletionRequests.clear(); textToSpeech.clear(); chats.clear()
        portingRequests.clear(); pendingRtdb.clear(); pendingDocuments.clear(); pendingFiles.clear(); pendingPartnerDocuments.clear()
    }
}
