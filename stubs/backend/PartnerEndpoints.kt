// Stand-in for the services the app reaches at fixed addresses: the partner side (push token
// registration, token refresh, voicemail files, app devices), the feedback service, the
// integrations gateway and the tracking proxy.
package backend

import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Base64
import java.util.UUID
import kotlinx.serialization.json.JsonObject

internal object PartnerEndpoints {

    private const val MAX_DELTA = 500
    /** One-time codes of OAuth integration sign-ins -> (uid, integration). */
    private val authSessions = mutableMapOf<String, Pair<String, String>>()

    fun register() {
        // Unlike a standard OpenID Connect token endpoint, this one reads no client credentials.
        // Its refresh grant answers with an access token alone, with no token_type, expires_in or
        // new refresh token. Any grant type other than these two, and an unknown refresh token,
        // both get invalid_grant rather than unsupported_grant_type for the former.
        Routes.route("POST", Paths.partnerToken) { call ->
            val form = call.formBody
            // The authorization code in the form is never checked. Any code grant signs in the
            // first partner account of the state, where a real token endpoint would reject a code
            // it did not issue.
            if (form["grant_type"] == "authorization_code") return@route call.signIn()
            val uid = state.refreshTokens[form["refresh_token"]].takeIf { form["grant_type"] == "refresh_token" }
                ?: return@route call.respond(jsonOf("error" to "invalid_grant"), 400)
            call.respond(jsonOf("access_token" to accessToken(uid)))
        }

        Routes.route("POST", Paths.partnerDevices) { call ->
            val user = call.partnerUser()
            val body = call.json
            state.partnerPushRegistrations[body.requireString("deviceId")] = user.uid to body
            call.ok()
        }

        Routes.route("DELETE", "${Paths.partnerDevices}/{token}") { call ->
            call.partnerUser()
            state.partnerPushRegistrations.remove(call.param("token")) ?: throw HttpFailure(404, "Unknown push token")
            call.ok()
        }

        // The partner's inbox lives in the default app's Firestore (Accounts/{masterSipId}/channels/...).
        Routes.route("GET", "${Paths.partnerVoicemail}/{channelId}/{eventId}") { call ->
            val user = call.partnerUser()
            val path = "Accounts/${user.masterSipId}/channels/${call.param("channelId")}/inbox-events/${call.param("eventId")}"
            val document = Projection.await(FirebaseFirestore.getInstance(FirebaseApp.getInstance()).document(path).get())
            if (!document.exists()) throw HttpFailure(404, "No event $path")
            val seconds = document.getDouble("documentation.voicemail.visual.duration") ?: 8.0
            call.respond(200, Audio.tones(path, seconds).bytes, "audio/wav")
        }

        Routes.route("POST", Paths.appDevices) { call ->
            val user = call.partnerUser()
            val body = call.json
            val owner = user.masterSipId + body.requireString("owner")
            val devices = state.appDevices.getOrPut(owner) { mutableListOf() }
            devices += Triple(body.requireString("alias"), "$owner-app${devices.size + 1}", UUID.randomUUID().toString().take(12))
            call.ok()
        }

        Routes.route("GET", "${Paths.appDevices}/mobile_app_register/{userId}") { call ->
            call.partnerUser()
            call.respond(toJson(state.appDevices[call.param("userId")].orEmpty().map { (_, user, password) ->
                mapOf("sipCredentials" to mapOf("username" to user, "password" to password))
            }))
        }

        Routes.route("POST", Paths.feedback) { call ->
            call.partnerUser()
            val body = call.json
            body.requireString("description")
            state.feedback += body
            call.ok()
        }

        Routes.route("*", "${Paths.tracking}/**") { call -> call.respondText("1") }

        integrations()
    }

    /**
     * The provider's sign-in, its login page left out: the partner account of the state signs in. It gets
     * an access token, an ID token (the app refreshes with it) and a custom token of its Firebase user;
     * its users/{uid}/adapters entry keeps "access:id" as the partner's backend writes it.
     */
    private fun Call.signIn() {
        val account = state.accounts.firstOrNull { it.origin == "priviza_account" }
            ?: return respond(jsonOf("error" to "access_denied"), 400)
        val access = accessToken(account.uid)
        // The ID token is a random UUID, not a signed JWT as OpenID Connect gives, and it is also
        // the key under which the refresh grant finds the account.
        val id = UUID.randomUUID().toString().also { state.refreshTokens[it] = account.uid }
        Projection.await(FirebaseFirestore.getInstance(FirebaseApp.getInstance()).document("users/${account.uid}/adapters/app")
            .set(mapOf("adapterId" to "PRIVIZA_APP_PRIVIZA_ADAPTER", "key" to "$access:$id")))
        respond(jsonOf("access_token" to access, "id_token" to id, "firebase_token" to state.openSession(account)))
    }

    /** A JWT-shaped access token for [uid]; the app reads its expiry ("exp", an hour on). */
    private fun accessToken(uid: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        fun part(json: JsonObject) = encoder.encodeToString(json.toString().toByteArray())
        val claims = jsonOf("sub" to uid, "jti" to UUID.randomUUID().toString(), "exp" to System.currentTimeMillis() / 1000 + 3600)
        // The token is unsigned ("alg" none, empty third part), unlike the signed JWTs an OpenID
        // Connect provider issues. Only its claims mean anything.
        return "${part(jsonOf("alg" to "none"))}.${part(claims)}.".also { state.accessTokens[it] = uid }
    }

    private fun integrations() {
        Routes.route("POST", "/v2/integrations") { call ->
            val user = call.user()
            val body = call.json
            val integration = state.integrations[body.requireString("name")] ?: throw HttpFailure(404, "No such integration")
            body.requireString("key")
            connect(user, integration)
            call.ok()
        }

        Routes.route("DELETE", "/v2/integrations/{id}") { call ->
            val user = call.user()
            val connection = state.connections[call.param("id")]?.takeIf { it.uid == user.uid } ?: throw HttpFailure(404, "Not connected")
            state.connections.remove(connection.id)
            Projection.write { Projection.await(integrations.getReference("users/${user.uid}/${connection.id}").removeValue()) }
            call.ok()
        }

        Routes.route("GET", "/v2/integrations/{name}/auth-session") { call ->
            val user = call.user()
            val integration = state.integrations[call.param("name")] ?: throw HttpFailure(404, "No such integration")
            val code = UUID.randomUUID().toString()
            authSessions[code] = user.uid to integration.name
            call.respondText("${Backend.baseUrl}/v2/integrations/${integration.name}/authorize?code=$code")
        }

        // Where the browser signs in; it connects and sends the browser back to the app.
        Routes.route("GET", "/v2/integrations/{name}/authorize") { call ->
            val (uid, name) = authSessions.remove(call.query["code"]) ?: throw HttpFailure(403, "Unknown sign-in")
            connect(state.accountByUid(uid) ?: throw HttpFailure(403, "Unknown account"), state.integrations.getValue(name))
            call.redirect("exampleapp://integrationConnected/$name")
        }

        Routes.route("GET", "/v2/contacts/{name}") { call ->
            val integration = connectedIntegration(call)
            val offset = call.query["offset"]?.toIntOrNull() ?: 0
            val limit = call.query["limit"]?.toIntOrNull() ?: 100
            val contacts = integration.contacts.values.map { it.first }
            call.respond(jsonOf("items" to contacts.drop(offset).take(limit), "totalCount" to contacts.size))
        }

        Routes.route("GET", "/v2/contacts-sync/delta/{name}") { call ->
            val integration = connectedIntegration(call)
            val since = call.query["versionTimestamp"]?.toLongOrNull() ?: 0
            val changed = integration.contacts.values.filter { it.second > since }.map { it.first }
            val deleted = integration.deleted.filterValues { it > since }.keys.toList()
            if (changed.size + deleted.size > MAX_DELTA) throw HttpFailure(413, "Too many changes")
            call.respond(jsonOf("contacts" to changed, "totalCount" to integration.contacts.size, "deleted" to deleted))
        }

        Routes.route("POST", "/v2/contacts-sync") { call ->
            val user = call.user()
            state.connections.values.filter { it.uid == user.uid }.forEach { connection ->
                connection.lastChangeAt = System.currentTimeMillis()
                connection.state = "COMPLETE"
                project(connection)
            }
            call.ok()
        }
    }

    private fun connect(user: Account, integration: Integration) {
        if (state.connections.values.any { it.uid == user.uid && it.name == integration.name }) throw HttpFailure(409, "Already connected")
        val connection = Connection(state.newId("connection"), user.uid, integration.name, System.currentTimeMillis(), "COMPLETE")
        state.connections[connection.id] = connection
        project(connection)
    }

    private fun connectedIntegration(call: Call): Integration {
        val user = call.user()
        val name = call.param("name")
        if (state.connections.values.none { it.uid == user.uid && it.name == name }) throw HttpFailure(403, "Not connected to $name")
        return state.integrations[name] ?: throw HttpFailure(404, "No such integration")
    }

    /** users/{uid}/{connection} of the integration database, as RemoteConnectedIntegration reads it. */
    private fun project(connection: Connection) = Projection.write {
        Projection.await(integrations.getReference("users/${connection.uid}/${connection.id}").setValue(mapOf(
            "name" to connection.name, "id" to connection.id, "lastContactChangeAt" to connection.lastChangeAt,
            "syncState" to connection.state,
        )))
    }
}
