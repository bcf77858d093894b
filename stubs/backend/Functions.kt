// Stand-in for the app's callable functions: POST /functions/<name> with {"data": ...} answers
// {"result": ...} or {"error": {"status", "message"}} (the protocol of the Functions stand-in),
// each working on the backend's state.
package backend

import backend.Projection.account
import backend.Projection.merge
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Base64
import java.util.UUID
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

/** A callable function's error: [status] is a FirebaseFunctionsException code name. */
internal class FunctionFailure(val status: String, message: String) : Exception(message)

internal object Functions {

    private val httpStatus = mapOf(
        "INVALID_ARGUMENT" to 400, "UNAUTHENTICATED" to 401, "PERMISSION_DENIED" to 403, "NOT_FOUND" to 404,
        "ALREADY_EXISTS" to 409, "FAILED_PRECONDITION" to 400,
    )

    private val failedPorting = setOf(
        "PORTING_NEGATIVE", "PORTING_PAUSED", "PORTING_CANCELLATION_REQUESTED", "PORTING_CANCELLED", "PORTING_REMOTE_STORNO",
    )

    private val handlers: Map<String, (Account, JsonObject) -> Any?> = mapOf(
        "accountCallDeletionRequest" to ::deletionRequest,
        "plusAppBookAndroid" to ::bookPlus,
        "callBookLight" to { user, _ -> bookLight(user) },
        "callCancelLight" to { user, _ -> cancelLight(user) },
        "dialogflowChat" to ::chat,
        "callGetActiveProfile" to { user, _ -> mapOf("id" to activeProfile(user).orEmpty()) },
        "callLogoutAll" to { user, _ -> logoutAll(user) },
        "portingCallImportRequest" to ::portingRequest,
        "portingCallResetFailedRequest" to { user, _ -> resetFailedPorting(user) },
        "httpCallStatisticStoreCallRating" to { user, data -> record(state.callRatings, user, data, "rating") },
        "callUploadSmsFeedback" to { user, data -> record(state.smsFeedback, user, data, "successful") },
        "callTransformToSpeech" to { _, data -> textToSpeech(data) },
    )

    fun register() {
        Routes.route("POST", "${Paths.functions}/{name}") { call ->
            val handler = handlers[call.param("name")]
                ?: return@route fail(call, FunctionFailure("NOT_FOUND", "No function ${call.param("name")}"))
            try {
                val user = call.user()
                val data = call.json["data"] as? JsonObject ?: JsonObject(emptyMap())
                call.respond(jsonOf("result" to handler(user, data)))
            } catch (failure: FunctionFailure) {
                fail(call, failure)
            } catch (failure: HttpFailure) {
                fail(call, FunctionFailure(if (failure.status == 401) "UNAUTHENTICATED" else "INVALID_ARGUMENT", failure.message.orEmpty()))
            }
        }
    }

    private fun fail(call: Call, failure: FunctionFailure) = call.respond(
        jsonOf("error" to mapOf("status" to failure.status, "message" to failure.message)),
        httpStatus[failure.status] ?: 500,
    )

    private fun JsonObject.text(key: String): String =
        string(key)?.takeIf { it.isNotBlank() } ?: throw FunctionFailure("INVALID_ARGUMENT", "$key is missing")

    /** Stores the request; the account is marked as pending deletion, which the app reads. */
    private fun deletionRequest(user: Account, data: JsonObject): Boolean {
        if (!data.text("email").equals(user.email, ignoreCase = true)) throw FunctionFailure("PERMISSION_DENIED", "Not this account's e-mail")
        state.deletionRequests += JsonObject(data + ("uid" to JsonPrimitive(user.uid)))
        user.pendingDeletion = true
        Projection.write { account(user) }
        return true
    }

    /** Books Plus for a purchase the app hands in; one purchase books one account. */
    private fun bookPlus(user: Account, data: JsonObject): Boolean {
        val token = data.text("purchaseToken")
        data.text("orderId")
        val owner = state.purchases[token]
        if (owner != null && owner != user.uid) throw FunctionFailure("ALREADY_EXISTS", "The purchase booked another account")
        state.purchases[token] = user.uid
        user.plan = "plus"
        user.lightBooked = false
        Projection.write { account(user) }
        return true
    }

    /** Plus of the beta programme: only for accounts with the beta feature toggle. */
    private fun bookLight(user: Account): Boolean {
        val toggles = Projection.await(firebase().default.getReference("users/${user.uid}/settings/featuretoggles").get()).value as? Map<*, *>
        if (toggles?.get("beta") != true && toggles?.get("androidBeta") != true) throw FunctionFailure("PERMISSION_DENIED", "Not in the beta programme")
        if (user.plan != "plus") {
            user.plan = "plus"
            user.lightBooked = true
            Projection.write { account(user) }
        }
        return true
    }

    private fun cancelLight(user: Account): Boolean {
        if (!user.lightBooked) return false
        user.plan = "free"
        user.lightBooked = false
        Projection.write { account(user) }
        return true
    }

    /** Replies to each text by quoting it; a conversation keeps its session id. */
    private fun chat(user: Account, data: JsonObject): Map<String, Any> {
        val text = data.text("text")
        val session = data.string("sessionId")?.takeIf { it in state.chats } ?: "${user.uid}-${UUID.randomUUID()}"
        val texts = state.chats.getOrPut(session) { mutableListOf() }.apply { add(text) }
        val answer = if (texts.size == 1) "${user.firstName}: \u201e$text\u201c" else "\u201e$text\u201c (${texts.size})"
        return mapOf("answer" to answer, "sessionId" to session)
    }

    /**
     * The profile in force now (settings/{uid}/reachability): an enabled manual one, else an
     * enabled schedule covering this moment in the profiles' time zone; null for the default.
     */
    fun activeProfile(user: Account): String? {
        val reachability = Projection.await(firebase().default.getReference("settings/${user.uid}/reachability").get()).value as? Map<*, *>
            ?: return null
        val zone = ((reachability["configuration"] as? Map<*, *>)?.get("timezone") as? String)?.takeIf { it.isNotBlank() } ?: "Europe/Berlin"
        val now = ZonedDateTime.now(runCatching { ZoneId.of(zone) }.getOrDefault(ZoneId.of("Europe/Berlin")))
        val enabled = (reachability["profiles"] as? Map<*, *>).orEmpty().values.filterIsInstance<Map<*, *>>().filter { it["enabled"] == true }
        fun trigger(profile: Map<*, *>) = profile["trigger"] as? Map<*, *>
        enabled.firstOrNull { trigger(it)?.get("type") == "MANUAL" }?.let { return it["id"] as? String }
        return enabled.firstOrNull { profile ->
            val trigger = trigger(profile)?.takeIf { it["type"] == "SCHEDULED" } ?: return@firstOrNull false
            val day = now.dayOfWeek.name.lowercase()
            val start = runCatching { LocalTime.parse(trigger["start"] as String) }.getOrNull() ?: return@firstOrNull false
            val end = runCatching { LocalTime.parse(trigger["end"] as String) }.getOrNull() ?: return@firstOrNull false
            val time = now.toLocalTime()
            (trigger["days"] as? Map<*, *>)?.get(day) == true &&
                if (start <= end) time >= start && time < end else time >= start || time < end
        }?.get("id") as? String
    }

    /** Ends every session of the account: its custom and OAuth tokens stop working, push registrations go. */
    private fun logoutAll(user: Account): Boolean {
        state.revokeSessions(user.uid)
        state.pushRegistrations.values.removeAll { it.first == user.uid }
        Projection.write { Projection.await(default.getReference("users/${user.uid}/account/tokens").removeValue()) }
        return true
    }

    /** A porting ticket for the number, in the Firestore "porting" collection the account screen reads. */
    private fun portingRequest(user: Account, data: JsonObject): Boolean {
        if (user.verification != "verified") throw FunctionFailure("FAILED_PRECONDITION", "The account is not verified")
        // A company's request names the company and its customer id; its first and last names come empty.
        val owner = if (data.string("companyName").isNullOrBlank()) listOf("firstName", "lastName") else listOf("companyName", "companyCustomerId")
        val fields = (owner + listOf("numberToPort", "daLong", "daShort")).associateWith { data.text(it) }
        val portAsap = (data["portAsap"] as? JsonPrimitive)?.booleanOrNull ?: false
        state.portingRequests += JsonObject(data + ("uid" to JsonPrimitive(user.uid)))
        val id = state.newId("porting")
        firebase().merge("porting/$id", fields + mapOf(
            "userId" to user.uid, "direction" to "IMPORT", "state" to "PORTING_REQUESTED", "portAsap" to portAsap,
            "companyName" to data.string("companyName"), "companyCustomerId" to data.string("companyCustomerId"),
            "dateOfBirth" to data.string("dateOfBirth"), "createdAt" to System.currentTimeMillis(),
        ))
        return true
    }

    /** Drops the account's failed import tickets (a planned state without a date counts as failed too). */
    private fun resetFailedPorting(user: Account): Boolean {
        val firestore = firebase().firestore
        val tickets = Projection.await(
            firestore.collection("porting").whereEqualTo("userId", user.uid).whereEqualTo("direction", "IMPORT").get()
        ).documents
        val failed = tickets.filter { ticket ->
            val ticketState = ticket.getString("state")
            ticketState in failedPorting || (ticketState != null && ticketState !in setOf("PORTING_VALIDATED", "PORTING_REQUESTED", "ANSWER_RECEIVED", "PORTING_COMPLETED") && ticket.getString("portDate") == null)
        }
        failed.forEach { Projection.await(it.reference.delete()) }
        return true
    }

    private fun record(list: MutableList<JsonObject>, user: Account, data: JsonObject, required: String): Boolean {
        data.text(required)
        list += JsonObject(data + ("uid" to JsonPrimitive(user.uid)))
        return true
    }

    /** Speech made from the text: its audio (base64) and wave form. */
    private fun textToSpeech(data: JsonObject): Map<String, Any> {
        val text = data.text("text")
        state.textToSpeech += text
        val audio = Audio.speech(text)
        return mapOf("audioContent" to Base64.getEncoder().encodeToString(audio.bytes), "waveForm" to audio.waveForm)
    }
}
