// Stand-in for the app's backend: finds the endpoint of a request ({name} segments are
// parameters, "**" takes the rest) and runs it under the state's lock; who is calling is told by
// the tokens the app sends.
package backend

internal class Route(val method: String, val pattern: List<String>, val handler: (Call) -> Unit) {
    fun matches(call: Call): Boolean {
        if (method != "*" && method != call.method) return false
        if (pattern.lastOrNull() == "**") {
            if (call.segments.size < pattern.size - 1) return false
        } else if (call.segments.size != pattern.size) {
            return false
        }
        return pattern.zip(call.segments).all { (part, segment) -> part == "**" || part.startsWith("{") || part == segment }
    }
}

internal object Routes {
    private val routes = mutableListOf<Route>()

    fun route(method: String, path: String, handler: (Call) -> Unit) {
        routes += Route(method, path.split('/').filter { it.isNotEmpty() }, handler)
    }

    init {
        AccountEndpoints.register()
        LineEndpoints.register()
        PartnerEndpoints.register()
        Functions.register()
    }

    fun dispatch(call: Call) {
        try {
            val route = routes.firstOrNull { it.matches(call) }
                ?: throw HttpFailure(404, "No endpoint for ${call.method} /${call.segments.joinToString("/")}")
            route.pattern.zip(call.segments).forEach { (part, segment) ->
                if (part.startsWith("{")) call.params[part.trim('{', '}')] = segment
            }
            synchronized(Backend.state) { route.handler(call) }
        } catch (failure: HttpFailure) {
            call.respond(jsonOf("code" to failure.status, "message" to failure.message), failure.status)
        } catch (e: Exception) {
            call.respond(jsonOf("code" to 500, "message" to e.toString()), 500)
        }
    }
}

internal val state: BackendState get() = Backend.state

/** The signed-in account: its ID token (the custom token it signed in with) in id_token or as a bearer. */
internal fun Call.user(): Account {
    val token = header("id_token") ?: header("Authorization") ?: header("X-SATELLITE-AUTHORIZATION")
    return token?.let { state.accountByIdToken(it) } ?: throw HttpFailure(401, "Not signed in")
}

/** The account of an OAuth access token (partner side), else of an ID token. */
internal fun Call.partnerUser(): Account {
    val bearer = (header("Authorization") ?: header("X-SATELLITE-AUTHORIZATION"))?.removePrefix("Bearer ")?.trim()
        ?: throw HttpFailure(401, "No token")
    return state.accessTokens[bearer]?.let { state.accountByUid(it) } ?: state.accountByIdToken(bearer)
        ?: throw HttpFailure(401, "Unknown token")
}

internal fun Call.channelOf(user: Account, channelId: String = param("channelId")): Channel {
    val channel = state.channels[channelId] ?: throw HttpFailure(404, "No channel $channelId")
    if (user.uid !in channel.members) throw HttpFailure(403, "Not a member of $channelId")
    return channel
}

internal fun firebase(): FirebaseStores = Projection.firebase() ?: throw HttpFailure(503, "The app's Firebase is not up yet")
